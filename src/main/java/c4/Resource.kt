package c4

/**
 * The outcome of a call to the panel: the parsed data, or the error's message.
 */
sealed class Resource<out T> {
    class Success<out T>(val data: T) : Resource<T>()
    class Error(val message: String) : Resource<Nothing>()
}
