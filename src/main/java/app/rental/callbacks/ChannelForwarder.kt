/*
 * Each time the source channel yields an element, runs producer and sends its result to target,
 * keeping an invalidation observer registered for the loop's lifetime.
 */
package app.rental.callbacks

import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import kotlinx.coroutines.channels.Channel
import java.util.concurrent.Callable

class ChannelForwarder(
    val owner: RoomDatabase,
    val token: InvalidationTracker.Observer,
    val source: Channel<Any?>,
    val producer: Callable<Any?>,
    val target: Channel<Any?>
) {
    suspend fun forward() {
        owner.invalidationTracker.addObserver(token)
        try {
            val iterator = source.iterator()
            while (iterator.hasNext()) {
                iterator.next()
                val item = producer.call()
                target.send(item)
            }
        } finally {
            // Runs even when the loop ends through cancellation or a failing call or send.
            owner.invalidationTracker.removeObserver(token)
        }
    }
}
