/*
 * Checks the lesson picker. Each ticked topic box turns blue and locks, and OK hands the quiz the
 * chosen lessons' pictures and answer numbers joined in click order. An empty selection raises a
 * Select Lesson dialog instead, Reset clears everything, and the rate button opens the store page.
 * The expected arrays come from a separate QuestionBank, so the tests expect the picker to pass
 * that bank's arrays on unchanged. Each test starts from a freshly set-up activity, and the
 * controller is kept so one test can recreate it.
 */
package com.torvavo.biologyenmcq;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.widget.CheckBox;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.stream.IntStream;

@RunWith(RobolectricTestRunner.class)
public class LessonTest {

    private final QuestionBank bank = new QuestionBank();
    private ActivityController<Lesson> controller;
    private Lesson lesson;

    @Before
    public void open() {
        controller = Robolectric.buildActivity(Lesson.class).setup();
        lesson = controller.get();
    }

    private CheckBox box(int id) {
        return (CheckBox) lesson.findViewById(id);
    }

    private Intent pressOk() {
        lesson.findViewById(R.id.btn_ok).performClick();
        // Returns the intent the click started, or null when nothing was started, which the
        // empty-selection test relies on.
        return shadowOf(lesson).getNextStartedActivity();
    }

    /**
     * Builds the expected extra for two topics: Nutrition's three entries followed by Chemical's
     * three give a six-entry array, in that order.
     */
    private static int[] join(int[] first, int[] second) {
        return IntStream.concat(IntStream.of(first), IntStream.of(second)).toArray();
    }

    @Test
    public void tickedTopicsReachTheQuizInClickOrder() {
        // Nutrition is clicked first so the joined arrays below show that click order decides the
        // sequence.
        box(R.id.chk_nutrition).performClick();
        box(R.id.chk_chemical_and_cellular).performClick();
        assertEquals(Color.BLUE, box(R.id.chk_nutrition).getCurrentTextColor());
        assertFalse(box(R.id.chk_nutrition).isEnabled());

        Intent quiz = pressOk();
        assertEquals(MainActivity.class.getName(), quiz.getComponent().getClassName());
        assertArrayEquals(join(bank.Nutrition_Q_array, bank.Chemical_Q_array),
                quiz.getIntArrayExtra("Total_Questions"));
        assertArrayEquals(join(bank.Nutrition_A_array, bank.Chemical_A_array),
                quiz.getIntArrayExtra("Total_Answers"));
        assertTrue(lesson.isFinishing());
    }

    @Test
    public void aRecreatedPickerKeepsItsTopics() {
        box(R.id.chk_nutrition).performClick();
        // recreate() destroys and rebuilds the activity, so the reference must be replaced; the
        // disabled box and the later join show that the selection survived the rebuild.
        lesson = controller.recreate().get();
        assertFalse(box(R.id.chk_nutrition).isEnabled());
        box(R.id.chk_chemical_and_cellular).performClick();
        assertArrayEquals(join(bank.Nutrition_Q_array, bank.Chemical_Q_array),
                pressOk().getIntArrayExtra("Total_Questions"));
    }

    @Test
    public void okWithNoTopicAsksForALesson() {
        assertNull(pressOk());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Select Lesson", shadowOf(dialog).getTitle().toString());
        assertFalse(lesson.isFinishing());
    }

    @Test
    public void resetEmptiesTheSelectionAndReenablesTheBoxes() {
        box(R.id.chk_chemical_and_cellular).performClick();
        box(R.id.chk_heredity).performClick();
        lesson.findViewById(R.id.btn_reset).performClick();
        for (int id : new int[]{R.id.chk_chemical_and_cellular, R.id.chk_heredity}) {
            assertTrue(box(id).isEnabled());
            assertFalse(box(id).isChecked());
            assertEquals(Color.BLACK, box(id).getCurrentTextColor());
        }

        // After Reset only the newly ticked topic may reach the quiz: the three Diversity entries,
        // with none from the two earlier topics.
        box(R.id.chk_diversity).performClick();
        assertArrayEquals(bank.Diversity_Q_array, pressOk().getIntArrayExtra("Total_Questions"));
    }

    @Test
    public void rateAndCommentOpensTheStorePage() {
        lesson.findViewById(R.id.btn_more_lesson).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Pressing the rate dialog's positive button and then idling the main looper, so that
        // posted work runs, is what starts the store intent.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(lesson).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.torvavo.biologyenmcq", store.getDataString());
    }
}
