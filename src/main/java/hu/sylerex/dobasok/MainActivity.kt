/*
 * Runs the single screen of a three-dice roller: buttons roll, open the info screen or quit, and
 * two radio groups pick how many dice show and the background colour. Rolling and the count choice
 * meet only through view visibility: valtas hides or shows the first and third die, and dobas
 * later counts only the dice that are visible. Each handler looks its views up again with
 * findViewById, so no view is kept in a field. onCreate sets the layout before wiring the
 * listeners and ends with one roll, so the screen opens with dice and a total.
 */
package hu.sylerex.dobasok

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Process
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.widget.Button
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import kotlin.system.exitProcess

class MainActivity : AppCompatActivity()
{
    @SuppressLint("WrongViewCast")
    override fun onCreate (savedInstanceState: Bundle?)
    {
        super.onCreate (savedInstanceState)

        // The layout must be set before any findViewById below, or the lookups find nothing.
        setContentView (R.layout.activity_main)

        val bt_dobas: Button = findViewById(R.id.bt_dobas)
        val bt_info: Button = findViewById(R.id.bt_info)
        val bt_kilepes: Button = findViewById(R.id.bt_kilepes)

        val r1: RadioButton = findViewById(R.id.radioButton1)
        val r2: RadioButton = findViewById(R.id.radioButton2)
        val r3: RadioButton = findViewById(R.id.radioButton3)

        val y: RadioButton = findViewById(R.id.radioButton21)
        val b: RadioButton = findViewById(R.id.radioButton22)
        val g: RadioButton = findViewById(R.id.radioButton23)

        bt_dobas.setOnClickListener { dobas() }
        bt_info.setOnClickListener { info() }
        bt_kilepes.setOnClickListener { kilepes () }

        // All three count buttons share one handler, which reads the group's checked id rather
        // than which button fired.
        r1.setOnClickListener { valtas() }
        r2.setOnClickListener { valtas() }
        r3.setOnClickListener { valtas() }

        // The colour buttons likewise share valtas2.
        y.setOnClickListener { valtas2() }
        b.setOnClickListener { valtas2() }
        g.setOnClickListener { valtas2() }

        // This first roll uses the dice visibility set in the layout, since no count handler has
        // run yet.
        dobas()
    }

    private fun kilepes (): Unit
    {
        // The task goes to the back first, then the process kills itself; exitProcess(1) ends with
        // status 1 if execution gets past killProcess.
        moveTaskToBack(true);
        Process.killProcess(Process.myPid())
        exitProcess(1)
    }

    private fun info(): Unit
    {
        // An explicit intent naming InfoActivity, so no intent filter is involved.
        val i_html: Intent = Intent().setClass (this, InfoActivity::class.java)
        startActivity (i_html)
    }

    // Sets the background colour according to the selected colour button
    private fun valtas2()
    {
        val rg2: RadioGroup = findViewById(R.id.rg2)
        // checkedRadioButtonId is -1 when no button in rg2 is checked.
        val rbtn2: Int = rg2.checkedRadioButtonId
        val rb2: RadioButton = findViewById(rbtn2)
        val con_lay: ConstraintLayout = findViewById(R.id.constraintLayout)

        if (rbtn2 != -1)
        {
            // Matching is on the button's label text; any label other than Y, B or G leaves the
            // background unchanged.
            when (rb2.text)
            {
                "Y" -> con_lay.setBackgroundColor (Color.YELLOW)
                "B" -> con_lay.setBackgroundColor (Color.BLUE)
                "G" -> con_lay.setBackgroundColor (Color.GRAY)
            }
        }
    }

    // Shows or hides the first and third die according to the selected count
    private fun valtas()
    {
        val k1: ImageView = findViewById(R.id.imageViewK1)
        val k3: ImageView = findViewById(R.id.imageViewK3)

        val rg1: RadioGroup = findViewById(R.id.rg1)
        val rbtn: Int = rg1.checkedRadioButtonId
        val rb: RadioButton = findViewById(rbtn)

        // -1 means nothing is checked in rg1, so visibility stays as it is.
        if (rbtn != -1)
        {
            // Only visibility changes here; the text and total keep the last roll until dobas runs
            // again, when hidden dice drop out of the sum.
            when (rb.text)
            {
                "1" ->
                {
                    k1.visibility = INVISIBLE
                    k3.visibility = INVISIBLE
                }
                "2" ->
                {
                    k1.visibility = VISIBLE
                    k3.visibility = INVISIBLE
                }
                "3" ->
                {
                    k1.visibility = VISIBLE
                    k3.visibility = VISIBLE
                }

                else -> {
                    // Reached only when the checked button's label is not 1, 2 or 3.
                    Toast.makeText (applicationContext, "On radio button click : nothing selected", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    private fun dobas()
    {
        // A six-sided die, so each roll is 1 to 6 and each else branch below stands for 6.
        val kocka = Kocka (6)
        val tv: TextView = findViewById(R.id.textViewKiir)
        val k1: ImageView = findViewById(R.id.imageViewK1)
        val k2: ImageView = findViewById(R.id.imageViewK2)
        val k3: ImageView = findViewById(R.id.imageViewK3)

        // osszeg is the running sum and szoveg the expression text, both built only from visible
        // dice.
        var osszeg = 0
        var szoveg = ""
        var dobas  = 0

        // Each die is rolled and its image set even when hidden; visibility decides only whether
        // it counts.
        for (i in 1..3)
        {
            dobas = kocka.roll()
            if (i == 1)
            {
                when (dobas)
                {
                    1 -> k1.setImageResource (R.drawable.dicez_1)
                    2 -> k1.setImageResource (R.drawable.dicez_2)
                    3 -> k1.setImageResource (R.drawable.dicez_3)
                    4 -> k1.setImageResource (R.drawable.dicez_4)
                    5 -> k1.setImageResource (R.drawable.dicez_5)
                    else -> k1.setImageResource (R.drawable.dicez_6)
                }

                if (k1.visibility == VISIBLE)
                {
                    // The first die's term carries its own trailing plus, because it is only
                    // visible together with the second.
                    szoveg += dobas.toString() + " + "
                    osszeg += dobas
                }
            }
            else if (i == 2)
            {
                when (dobas)
                {
                    1 -> k2.setImageResource (R.drawable.dice_1)
                    2 -> k2.setImageResource (R.drawable.dice_2)
                    3 -> k2.setImageResource (R.drawable.dice_3)
                    4 -> k2.setImageResource (R.drawable.dice_4)
                    5 -> k2.setImageResource (R.drawable.dice_5)
                    else -> k2.setImageResource (R.drawable.dice_6)
                }
                if (k2.visibility == VISIBLE)
                {
                    // The second die adds no separator of its own; its neighbours supply them.
                    szoveg += dobas.toString()
                    osszeg += dobas
                }
            }
            else
            {
                when (dobas)
                {
                    1 -> k3.setImageResource (R.drawable.dicek_1)
                    2 -> k3.setImageResource (R.drawable.dicek_2)
                    3 -> k3.setImageResource (R.drawable.dicek_3)
                    4 -> k3.setImageResource (R.drawable.dicek_4)
                    5 -> k3.setImageResource (R.drawable.dicek_5)
                    else -> k3.setImageResource (R.drawable.dicek_6)
                }
                if (k3.visibility == VISIBLE)
                {
                    // The third die adds its leading plus: rolls 4, 2, 5 with all visible give "4
                    // + 2 + 5 =  11", with two dice "4 + 2 =  6".
                    szoveg += " + " + dobas.toString()
                    osszeg += dobas
                }
            }
            // This runs on every pass, so the last pass leaves the full text, with two spaces
            // after the equals sign.
            tv.text = szoveg + " =  " + osszeg.toString()
        }
    }
}
