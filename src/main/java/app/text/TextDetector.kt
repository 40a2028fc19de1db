/*
 * Guesses whether a buffer holds text by decoding up to 16 UTF-8 code points from its first 64
 * bytes and rejecting any control character that is not whitespace. copyTo leaves the source
 * unread.
 */
package app.text

import java.io.EOFException
import okio.Buffer

object TextDetector
{
    fun isText(source: Buffer): Boolean {
        return try {
            val prefix = Buffer()
            val byteCount = if (source.size < 64) source.size else 64L

            source.copyTo(prefix, 0L, byteCount)

            for (i in 0 until 16) {
                if (prefix.exhausted()) {
                    return true
                }

                val codePoint = prefix.readUtf8CodePoint()
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false
                }
            }

            true
        } catch (e: EOFException) {
            false
        }
    }
}
