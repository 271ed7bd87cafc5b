/*
 * Models a die with numSides faces; roll returns a random value from 1 to numSides.
 */
package hu.sylerex.dobasok

class Kocka (private val numSides: Int) {
    fun roll() = (1..numSides).random()
}
