/*
 * Checks the results screen fed by a real three-question quiz answered right, wrong, right: the
 * totals, the percentage and its band, the try-again, exit and back keys, and the Review path with
 * and without a rewarded video. finishQuiz plays the quiz first and only then cuts the network for
 * the offline case, so the quiz runs as usual and only the results screen sees no connection.
 * ReviewAnsTest calls review to reach the review screen.
 */
package com.torvavo.biologyenmcq;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ResultsMcqTest {

    private Intent quizEnd;
    private ResultsMcq results;

    /** Plays a three-question quiz (right, wrong, right) and opens its results, online or not. */
    private void finishQuiz(boolean online) {
        quizEnd = MainActivityTest.playToResults(R.id.chk_chemical_and_cellular);
        if (!online) {
            ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // With no active network reported, the results screen starts offline.
            shadowOf(connectivity).setActiveNetworkInfo(null);
        }
        results = Robolectric.buildActivity(ResultsMcq.class, quizEnd).setup().get();
    }

    private String text(int id) {
        return ((TextView) results.findViewById(id)).getText().toString();
    }

    /** Presses Review and the dialog's button; returns what that opens. */
    static Intent review(ResultsMcq results) {
        results.findViewById(R.id.btnreview).performClick();
        // Here the dialog is the support-library AlertDialog, so it is fetched as a plain Dialog
        // and cast.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(results).getNextStartedActivity();
    }

    private void assertOpensTheReview(Intent review) {
        assertEquals(ReviewAns.class.getName(), review.getComponent().getClassName());
        assertArrayEquals(quizEnd.getIntArrayExtra("Questions"), review.getIntArrayExtra("Questions"));
        assertArrayEquals(quizEnd.getIntArrayExtra("Answers"), review.getIntArrayExtra("Answers"));
        // Three questions were tested, and the review receives that count; 0 is only the default
        // used if the extra were absent.
        assertEquals(3, review.getIntExtra("Tested Questions", 0));
        assertArrayEquals(quizEnd.getCharArrayExtra("Your answer"), review.getCharArrayExtra("Your answer"));
        assertTrue(results.isFinishing());
    }

    @Test
    public void showsTheTotalRightAnswersPercentageAndBand() {
        finishQuiz(true);
        assertEquals("3", text(R.id.txttotal_answer));
        assertEquals("2", text(R.id.txtrightAnswers));
        // Two of three right is 66.7%, shown rounded as 67%, which falls in the Good band.
        assertEquals("67%", text(R.id.textView7));
        assertEquals("Good !", text(R.id.textView8));
    }

    @Test
    public void eachBandStartsAtItsPercentage() {
        // Each {total, right} pair sits on either side of a band edge: 85% and 80%, 70% and 65%,
        // 50% and 45%. Only Marks is given, which is enough to pick the band.
        int[][] marks = {{20, 17}, {20, 16}, {20, 14}, {20, 13}, {20, 10}, {20, 9}};
        String[] bands = {"Excellent !", "Very Good !", "Very Good !", "Good !", "Good !", "Weak !"};
        for (int i = 0; i < marks.length; i++) {
            Intent intent = new Intent().putExtra("Marks", marks[i]);
            results = Robolectric.buildActivity(ResultsMcq.class, intent).setup().get();
            assertEquals(bands[i], text(R.id.textView8));
        }
    }

    @Test
    public void tryAgainOpensTheLessonPickerExitClosesAndBackStays() {
        finishQuiz(true);
        // A full back press, down then up: the screen must stay open, and the interstitial field,
        // read by reflection, must no longer report loaded.
        results.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        results.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(results.isFinishing());
        assertFalse("the loaded interstitial is shown", ((InterstitialAd) ReflectionHelpers.getField(results, "interAd")).isLoaded());

        results.findViewById(R.id.btntryagain).performClick();
        assertEquals(Lesson.class.getName(), shadowOf(results).getNextStartedActivity().getComponent().getClassName());
        assertTrue(results.isFinishing());

        // Try again finished the first results screen, so a new quiz and results screen are built
        // to test exit.
        finishQuiz(true);
        results.findViewById(R.id.btnexit).performClick();
        assertTrue(results.isFinishing());
    }

    @Test
    public void reviewShowsTheLoadedVideoAndItsRewardOpensTheReview() {
        finishQuiz(true);
        assertOpensTheReview(review(results));
        // Online, the video plays through to its completion toast before the review opens.
        assertTrue(ShadowToast.showedToast("on rewarded video ad completed"));
    }

    @Test
    public void reviewWithNoVideoLoadedOpensTheReviewDirectly() {
        finishQuiz(false);
        assertOpensTheReview(review(results));
        // Offline, no video opened, yet the review still opens with the same extras.
        assertFalse(ShadowToast.showedToast("on rewarded video ad opened"));
    }
}
