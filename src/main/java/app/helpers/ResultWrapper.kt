package app.helpers

/**
 * A value handed from a view model to its screen through LiveData. The screen takes it once with
 * getContentIfNotHandled (null afterwards, so a re-delivered value after a configuration change is
 * not applied twice); data and value read it without taking it.
 */
open class ResultWrapper<out T>(private val content: T) {

    var hasBeenHandled = false
        private set

    val data: T
        get() = content

    val value: T
        get() = content

    fun getContentIfNotHandled(): T? {
        if (hasBeenHandled) {
            return null
        }
        hasBeenHandled = true
        return content
    }
}
