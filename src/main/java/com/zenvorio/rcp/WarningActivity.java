/*
 * Shows an HTML warning with clickable links, then moves to MainActivity. The "showWarning" flag
 * in the default shared preferences, true when absent, decides between showing the warning and
 * forwarding at once. Checking "don't show again" before pressing OK stores false, so later
 * launches skip the warning. Both paths call finish after starting MainActivity, which removes
 * this screen from the back stack.
 */
package com.zenvorio.rcp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class WarningActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        boolean showWarning = preferences.getBoolean("showWarning", true);
        if (showWarning) {
            setContentView(R.layout.activity_warning);
            TextView warningText = findViewById(R.id.warningText);
            String rawHtml = getString(R.string.warning);
            // The two-argument fromHtml exists only from API 24 (N); flag 0 is the legacy mode,
            // matching the one-argument form used on older versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                warningText.setText(Html.fromHtml(rawHtml, 0));
            } else {
                warningText.setText(Html.fromHtml(rawHtml));
            }
            // Makes the links in the warning text clickable
            warningText.setMovementMethod(LinkMovementMethod.getInstance());
            final CheckBox dontShowAgain = findViewById(R.id.checkboxDontShowAgain);
            Button buttonOk = findViewById(R.id.buttonOk);
            buttonOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The flag is written only when the box is checked, so an unchecked box keeps
                    // the warning for next time; apply saves it asynchronously.
                    if (dontShowAgain.isChecked()) {
                        preferences.edit().putBoolean("showWarning", false).apply();
                    }
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
        } else {
            // On this path no layout is ever set; the activity only forwards and closes.
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(intent);
            finish();
        }
    }
}
