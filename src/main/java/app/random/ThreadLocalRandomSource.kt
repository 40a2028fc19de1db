/*
 * Supplies createRandom from a per-instance storage object, casting its stored value to Random.
 */
package app.random

import java.util.Random

internal class ThreadLocalRandomSource : app.random.RandomBackedSource()
{
    val storage = app.random.ThreadLocalRandomStorage()

    override fun createRandom(): Random = storage.get() as Random
}
