package app.random

import java.io.Serializable
import platform.PlatformSupport

abstract class RandomSource
{

    /**
     * Returns the next pseudorandom [Int] value from this [RandomSource].
     */
    abstract fun nextInt2(): Int

    // Holds no state and forwards to SHARED, so a deserialized copy still draws from the platform
    // source.
    class DelegatingRandomSource : RandomSource(), Serializable
    {
        override fun nextInt2(): Int = SHARED.nextInt2()
    }

    companion object
    {
        /**
         * Serializable instance that delegates to [SHARED].
         */
        val DEFAULT = DelegatingRandomSource()

        /**
         * Platform-provided [RandomSource] that [DEFAULT] delegates to.
         */
        val SHARED: RandomSource = PlatformSupport.implementations.defaultRandom()
    }
}
