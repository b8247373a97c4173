package app.logging

import timber.log.Timber

/**
 * The app's logger, over Timber (CarRentalBase plants the tree). log() writes a debug line with no
 * tag; tag(name) gives a logger whose lines carry that tag.
 */
object AppLogger {

    @JvmStatic
    fun log(message: String?) {
        Timber.d(message)
    }

    /** Logs a caught exception with its stack trace. */
    @JvmStatic
    fun error(error: Throwable?) {
        Timber.e(error)
    }

    @JvmStatic
    fun tag(tag: String): Tagged = Tagged(tag)

    @JvmStatic
    fun tagged(tag: String): Tagged = tag(tag)

    @JvmStatic
    fun tagT(tag: String): Tagged = tag(tag)

    @JvmStatic
    fun get(tag: String): Tagged = tag(tag)

    @JvmStatic
    fun forTag(tag: String): Tagged = tag(tag)

    @JvmStatic
    fun getLogger(tag: String): Tagged = tag(tag)

    class Tagged(private val tag: String) {

        fun log(message: String?) {
            Timber.tag(tag).d(message)
        }

        fun debug(message: String?) {
            Timber.tag(tag).d(message)
        }

        fun d(message: String?, error: Throwable? = null) {
            Timber.tag(tag).d(error, message)
        }

        fun info(message: String?) {
            Timber.tag(tag).i(message)
        }

        @JvmOverloads
        fun error(message: String?, error: Throwable? = null) {
            Timber.tag(tag).e(error, message)
        }
    }
}

/**
 * Same as AppLogger.log, for files that import the function alone.
 */
fun log(message: String?) = AppLogger.log(message)
