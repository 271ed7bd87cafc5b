/*
 * Drives MainActivity under Robolectric through its buttons and radio buttons, then checks its
 * text, background, toasts, started activities and process exit. Each test calls start() first
 * because it fills the shared field a, which click, expected and kiir all read. expected()
 * rebuilds the sum text from the drawables the dice actually show, so the checks hold for any
 * roll.
 */
package hu.sylerex.dobasok

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowProcess
import org.robolectric.shadows.ShadowToast
import java.security.Permission

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private lateinit var a: MainActivity

    // Starts the app as its launcher does: the manifest's launch intent must name MainActivity.
    private fun start() {
        val intent = RuntimeEnvironment.getApplication().packageManager.getLaunchIntentForPackage("hu.sylerex.dobasok")!!
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        a = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    }

    private fun click(id: Int) = a.findViewById<View>(id).performClick()

    // The text that dobas() must write for the counted dice (0, 1, 2); each face is read from the name
    // of the die's image, which must be of the die's own set.
    private fun expected(vararg counted: Int): String {
        val faces = counted.map {
            // The index picks a die's view and its name prefix. An index outside 0..2 throws.
            val (id, set) = listOf(R.id.imageViewK1 to "dicez_", R.id.imageViewK2 to "dice_", R.id.imageViewK3 to "dicek_")[it]
            // The shadow records the drawable's source resource. For example, entry dice_4 with
            // prefix dice_ gives face 4.
            a.resources.getResourceEntryName(shadowOf(a.findViewById<ImageView>(id).drawable).createdFromResId).removePrefix(set).toInt()
        }
        // Faces 3, 5 and 2 give "3 + 5 + 2 =  10", with two spaces after the equals sign.
        return faces.joinToString(" + ") + " =  " + faces.sum()
    }

    private fun kiir() = a.findViewById<TextView>(R.id.textViewKiir).text.toString()

    @Test
    fun startShowsThreeDiceAndTheirSum() {
        start()
        assertEquals(expected(0, 1, 2), kiir())
    }

    @Test
    fun dobasRollsAgain() {
        start()
        // Every click must leave text that matches the shown dice. Each text is kept for the next
        // check.
        val texts = List(30) { click(R.id.bt_dobas); assertEquals(expected(0, 1, 2), kiir()); kiir() }
        // Thirty identical texts would mean the dice are not rerolled.
        assertTrue(texts.toSet().size > 1)
    }

    @Test
    fun countShowsOneTwoOrThreeDice() {
        start()
        // One die means only the middle view (index 1) is counted. Two dice mean indexes 0 and 1.
        for ((id, counted) in listOf(R.id.radioButton1 to intArrayOf(1), R.id.radioButton2 to intArrayOf(0, 1), R.id.radioButton3 to intArrayOf(0, 1, 2))) {
            click(id)
            click(R.id.bt_dobas)
            assertEquals(expected(*counted), kiir())
        }
        // With the label changed to 4, the click must take the nothing-selected path and show its
        // toast.
        a.findViewById<RadioButton>(R.id.radioButton1).text = "4"
        click(R.id.radioButton1)
        assertEquals("On radio button click : nothing selected", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun colourSetsBackground() {
        start()
        for ((id, colour) in listOf(R.id.radioButton21 to Color.YELLOW, R.id.radioButton22 to Color.BLUE, R.id.radioButton23 to Color.GRAY)) {
            click(id)
            // The cast requires the background to be a plain ColorDrawable.
            assertEquals(colour, (a.findViewById<View>(R.id.constraintLayout).background as ColorDrawable).color)
        }
    }

    @Test
    fun infoOpensAndVisszaReturns() {
        start()
        click(R.id.bt_info)
        // Robolectric records started intents instead of launching them, so InfoActivity is built
        // from the recorded intent.
        val intent = shadowOf(a).nextStartedActivity
        assertEquals(InfoActivity::class.java.name, intent.component!!.className)
        val info = Robolectric.buildActivity(InfoActivity::class.java, intent).setup().get()
        val vissza = ArrayList<View>()
        info.window.decorView.findViewsWithText(vissza, "Vissza", View.FIND_VIEWS_WITH_TEXT)
        // single() fails unless exactly one view shows "Vissza".
        vissza.single().performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(info).nextStartedActivity.component!!.className)
    }

    @Test
    @Suppress("DEPRECATION")
    fun kilepesEndsProcessWithStatus1() {
        start()
        var status: Int? = null
        // checkExit captures the status and throws, so the JVM survives System.exit.
        // checkPermission is emptied so that no other check fails.
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: Permission) {}
            override fun checkExit(code: Int) { status = code; throw SecurityException() }
        })
        try {
            assertThrows(SecurityException::class.java) { click(R.id.bt_kilepes) }
        } finally {
            // Removing the manager keeps later exits unblocked.
            System.setSecurityManager(null)
        }
        assertEquals(1, status)
        // Since the exit call throws out of the click, the kill and the move to back must both
        // happen before it.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()))
        assertTrue(shadowOf(a).isTaskMovedToBack)
    }
}
