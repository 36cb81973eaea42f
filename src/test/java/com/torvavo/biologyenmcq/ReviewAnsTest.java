/*
 * Steps through the review of a twelve-question quiz, reached by playing four topics to the end
 * and passing through Review. Next and previous clamp at the ends: next past 12 stays on 12, and
 * previous before 1 stays on 1. The first press of next brings up question 1.
 */
package com.torvavo.biologyenmcq;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReviewAnsTest {

    private Intent review;
    private ReviewAns activity;

    private String text(int id) {
        // Whitespace is stripped so the checks ignore the spacing between a label and its value.
        return ((TextView) activity.findViewById(id)).getText().toString().replaceAll("\\s", "");
    }

    /** Checks that question number (1-based) is on screen with its picture and both letters. */
    private void assertShows(int number) {
        int i = number - 1;
        assertEquals("Questionnumber:" + number, text(R.id.txtquestionnumber));
        int picture = shadowOf(((ImageView) activity.findViewById(R.id.imgvw_answer)).getDrawable())
                .getCreatedFromResId();
        assertEquals(review.getIntArrayExtra("Questions")[i], picture);
        // The stored answer number becomes its letter, e.g. 4 gives 'D'.
        assertEquals("Correctanswer:" + (char) ('A' + review.getIntArrayExtra("Answers")[i] - 1),
                text(R.id.txtcorrectanswer));
        assertEquals("Youranswer:" + review.getCharArrayExtra("Your answer")[i], text(R.id.txtyouranswer));
    }

    private void press(int id, int times) {
        for (int i = 0; i < times; i++) {
            activity.findViewById(id).performClick();
        }
    }

    @Test
    public void nextAndPreviousStepThroughTheTestedQuestions() {
        ResultsMcq results = Robolectric.buildActivity(ResultsMcq.class,
                MainActivityTest.playToResults(MainActivityTest.FOUR_TOPICS)).setup().get();
        review = ResultsMcqTest.review(results);
        activity = Robolectric.buildActivity(ReviewAns.class, review).setup().get();

        // The positions run 1, then eleven presses to 12, held at 12, back to 11, up to 12, eleven
        // presses back to 1, held at 1, then 2.
        press(R.id.imgbtnnext, 1);
        assertShows(1);
        press(R.id.imgbtnnext, 11);
        assertShows(12);
        press(R.id.imgbtnnext, 1);
        assertShows(12);
        press(R.id.imgbtnprevious, 1);
        assertShows(11);
        press(R.id.imgbtnnext, 1);
        assertShows(12);
        press(R.id.imgbtnprevious, 11);
        assertShows(1);
        press(R.id.imgbtnprevious, 1);
        assertShows(1);
        press(R.id.imgbtnnext, 1);
        assertShows(2);
    }
}
