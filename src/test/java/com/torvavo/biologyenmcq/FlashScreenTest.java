/*
 * Drives the app's first screen under Robolectric and checks its three buttons: Start opens the
 * lesson picker, About shows a dialog naming the ten lessons, and Help shows the rules. Each test
 * gets a fresh activity from the @Before method, which finds the launch screen through the package
 * manager instead of naming its class. The dialog tests press the positive button and then idle
 * the main looper before checking that the dialog is gone, since the dismissal may run as a posted
 * message rather than inside the click.
 */
package com.torvavo.biologyenmcq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class FlashScreenTest {

    private Activity activity;

    /** Starts the app as the launcher does, through the manifest's MAIN/LAUNCHER entry. */
    @Before
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher intent names the class only as a string, so it is loaded by reflection and
        // narrowed to Activity; a launcher entry that is not an Activity would fail here with
        // ClassCastException.
        Class<? extends Activity> start = Class.forName(launcher.getComponent().getClassName())
                .asSubclass(Activity.class);
        // setup() runs create, start and resume and makes the view visible, so the buttons can
        // take clicks.
        activity = Robolectric.buildActivity(start, launcher).setup().get();
    }

    @Test
    public void startOpensTheLessonPicker() {
        activity.findViewById(R.id.btnstart).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Lesson.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void aboutListsTheTenLessonsAndOkClosesIt() {
        activity.findViewById(R.id.btnabout).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String message = shadowOf(dialog).getMessage().toString();
        for (String lesson : new String[]{"Chemical and Cellular Basis of Life", "Diversity of Organisms",
                "Nutrition", "Respiration", "Transport", "Co-ordination and Homeostasis", "Excretion",
                "Support and Movement", "Reproduction,Growth and Development", "Heredity"}) {
            assertTrue(lesson, message.contains(lesson));
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void helpShowsTheRulesAndOkClosesIt() {
        activity.findViewById(R.id.btnhelp).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("HELP", shadowOf(dialog).getTitle().toString());
        assertTrue(shadowOf(dialog).getMessage().toString().contains("incorrect answers"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }
}
