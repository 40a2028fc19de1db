/*
 * Each thread gets its own Random, so no generator state is shared between threads.
 */
package app.random

import java.util.Random

/**
 * One java.util.Random per thread, made on the thread's first draw.
 */
internal class ThreadLocalRandomStorage : ThreadLocal<Random>()
{
    override fun initialValue(): Random = Random()
}
