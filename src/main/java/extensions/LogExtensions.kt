/*
 * Logs errors tagged by class name; anonymous classes have an empty simple name, so "App" is used
 * for them.
 */
package extensions

import android.util.Log

/** Logs an error tagged with the simple class name of the object that reports it. */
fun Any.logError(message: String?) {
    Log.e(javaClass.simpleName.ifEmpty { "App" }, message ?: "null")
}
