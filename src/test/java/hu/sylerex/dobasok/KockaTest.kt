/*
 * Checks that Kocka(n).roll() yields exactly faces 1..n, and that a zero-sided die throws.
 */
package hu.sylerex.dobasok

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class KockaTest {
    @Test
    fun rollGivesEveryFaceAndNothingElse() {
        val kocka = Kocka(6)
        // A thousand rolls make missing any of six faces very unlikely.
        assertEquals((1..6).toSet(), List(1000) { kocka.roll() }.toSet())
    }

    @Test
    fun rollWithoutSidesThrows() {
        assertThrows(NoSuchElementException::class.java) { Kocka(0).roll() }
    }
}
