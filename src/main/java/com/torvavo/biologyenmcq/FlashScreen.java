/*
 * Start screen with three buttons: one opens the Lesson topic picker, and the other two show
 * fixed, non-cancelable dialogs listing the course topics and the play rules. No state is kept
 * between clicks; each click builds its dialog anew.
 */
package com.torvavo.biologyenmcq;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

public class FlashScreen extends Activity {

    private Button btnstart;
    private Button btnhelp;
    private Button btnabout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView adds content, or the
        // platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // Hide title
        setContentView(R.layout.flash_screen);
        btnstart = findViewById(R.id.btnstart);
        btnhelp = findViewById(R.id.btnhelp);
        btnabout = findViewById(R.id.btnabout);

        btnstart.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Lesson is started without finishing this screen, so pressing back from the
                // picker returns here.
                Intent mainIntent = new Intent(getApplicationContext(), Lesson.class);
                startActivity(mainIntent);
            }
        });

        btnabout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                AlertDialog.Builder ad = new AlertDialog.Builder(FlashScreen.this);
                ad.setTitle(getString(R.string.about));
                // The topic list mixes string resources with literal names joined by newlines, so
                // renaming a topic means editing both kinds.
                ad.setMessage(getString(R.string.app_content) + "\n"
                        + getString(R.string.chemical_and_cellular_basis_of_life)
                        + "\n" + getString(R.string.diversity_of_organisms) + "\n"
                        + getString(R.string.nutrition) + "\n"
                        + getString(R.string.respiration) + "\nTransport" + "\n" + "Co-ordination and Homeostasis" + "\n"
                        + "Excretion" + "\n" + "Support and Movement" + "\n" + "Reproduction,Growth and Development" + "\n" + "Heredity");
                // With cancel turned off, back or an outside tap does not close the dialog; only
                // the OK button does, through the builder's default dismissal, since its listener
                // does nothing.
                ad.setCancelable(false);
                ad.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int arg1) {

                    }
                });
                ad.create().show();
            }
        });
        btnhelp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                AlertDialog.Builder ad = new AlertDialog.Builder(FlashScreen.this);
                ad.setTitle("HELP");
                // Same pattern as the About dialog: a fixed help text that only OK dismisses.
                ad.setMessage("You can play this game until 5 incorrect answers (or 1 hour)."
                        + "If you like this app, please Rate this app on the Play Store!");
                ad.setCancelable(false);
                ad.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int arg1) {

                    }
                });
                ad.create().show();
            }
        });
    }

}
