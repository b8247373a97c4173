/*
 * Suspends until the event is emitted into the holder's event flow.
 */
package app.helpers

import com.zennoto.rentalcars.dataprovider.event_bus.MessageEvent

suspend fun postMessageEvent(holder: EventHolder, event: MessageEvent) {
    holder.eventFlow.emit(event)
}
