/*
 * Error extends Resource<Nothing>, so one Error value fits any Resource<T> and can be returned
 * unchanged across types.
 */
package c4

/**
 * The outcome of a call to the panel: the parsed data, or the error's message.
 */
sealed class Resource<out T> {
    class Success<out T>(val data: T) : Resource<T>()
    /** [unreached]: the server did not answer (the message is the connection's). */
    class Error(val message: String, val unreached: Boolean = false) : Resource<Nothing>()
}
