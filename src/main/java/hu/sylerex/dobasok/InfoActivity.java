package hu.sylerex.dobasok;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Ez az osztály az információs oldalt valósítja meg.
 *
 * <p>
 * Az oldalon egy "Vissza" gombra kattintva visszatérhet a felhasználó a főmenübe.
 * </p>
 *
 */
public class InfoActivity extends AppCompatActivity {
    private TextView szovegmezo;
    private Button nyomogomb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
    }

    /**
     * A layout onClick attribute can only bind to a public void method taking a single View, so
     * this signature must stay as is.
     */
    public void onClickVissza(View view) {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }
}
