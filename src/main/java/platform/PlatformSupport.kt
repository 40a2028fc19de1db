package platform

import app.random.RandomSource
import app.random.ThreadLocalRandomSource

/**
 * The platform's implementations that the app's random source draws from: on the JVM, a
 * thread-local java.util.Random.
 */
object PlatformSupport
{
    val implementations = Implementations()

    class Implementations
    {
        fun defaultRandom(): RandomSource = ThreadLocalRandomSource()
    }
}
