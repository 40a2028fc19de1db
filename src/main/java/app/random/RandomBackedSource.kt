/*
 * Produces each int from whatever Random the subclass's createRandom returns on that call.
 */
package app.random

import java.util.Random

internal abstract class RandomBackedSource : RandomSource()
{

    final override fun nextInt2(): Int = createRandom().nextInt()

    abstract fun createRandom(): Random
}
