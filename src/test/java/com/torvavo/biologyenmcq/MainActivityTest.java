/*
 * Exercises the quiz screen end to end: each test first runs a real lesson picker to produce the
 * quiz intent, then builds the quiz from it. startQuiz records a map from each question picture to
 * its answer number, so the helpers can look up the picture on screen and press a right or wrong
 * letter whatever order the quiz shows. The tests cover scoring, the hand-off to results after the
 * last question or after ten wrong answers, the hour timer, rotation, the network check and the
 * floating menu. playToResults and FOUR_TOPICS are package-visible so that the results and review
 * tests can reach a finished quiz the same way.
 */
package com.torvavo.biologyenmcq;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Index k holds the button for answer number k+1, so A to E map to btn1 to btn5.
     */
    private static final int[] LETTER_BUTTONS = {R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5};
    /**
     * Four lessons of three questions each give a twelve-question quiz, long enough for ten wrong
     * answers before the questions run out.
     */
    static final int[] FOUR_TOPICS = {R.id.chk_chemical_and_cellular, R.id.chk_diversity,
            R.id.chk_nutrition, R.id.chk_respiration};

    /**
     * Maps each question picture id to its correct answer number, filled in the picker's order; it
     * stays valid after the quiz reorders questions because each picture keeps its answer.
     */
    private final Map<Integer, Integer> answerOf = new HashMap<>();
    private int[] chosenQuestions;
    private ActivityController<MainActivity> controller;
    private MainActivity quiz;

    /** Opens the quiz as the lesson picker's OK does, with the given topics ticked. */
    private void startQuiz(int... topics) {
        Lesson lesson = Robolectric.buildActivity(Lesson.class).setup().get();
        for (int topic : topics) {
            lesson.findViewById(topic).performClick();
        }
        lesson.findViewById(R.id.btn_ok).performClick();
        Intent intent = shadowOf(lesson).getNextStartedActivity();
        // Cloned so that this keeps the picker's order even if the quiz reorders the very array
        // the intent holds; the shuffle test compares against it.
        chosenQuestions = intent.getIntArrayExtra("Total_Questions").clone();
        int[] answers = intent.getIntArrayExtra("Total_Answers");
        for (int i = 0; i < answers.length; i++) {
            answerOf.put(chosenQuestions[i], answers[i]);
        }
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        quiz = controller.get();
    }

    private String text(int id) {
        return ((TextView) quiz.findViewById(id)).getText().toString();
    }

    private int shown(int imageViewId) {
        // Returns the drawable resource the view was given, as Robolectric records it, so the
        // question on screen can be matched to its id.
        return shadowOf(((ImageView) quiz.findViewById(imageViewId)).getDrawable()).getCreatedFromResId();
    }

    /** Answers the question on screen, right or wrong, and returns the letter pressed. */
    private char answer(boolean right) {
        int correct = answerOf.get(shown(R.id.question_view));
        // A wrong letter is the next one round the five: correct 2 gives 3, and correct 5 wraps to
        // 1, so it never equals the right one.
        int letter = right ? correct : correct % 5 + 1;
        quiz.findViewById(LETTER_BUTTONS[letter - 1]).performClick();
        // Converts the number to its letter, e.g. 3 to 'C', the form the results intent uses for
        // the player's answers.
        return (char) ('A' + letter - 1);
    }

    private void next() {
        quiz.findViewById(R.id.btnnext).performClick();
    }

    /**
     * The quiz may raise either a platform or a support-library AlertDialog, which share no button
     * API, hence the cast by type. Idling the looper lets the click's dismissal and listeners run
     * before the caller checks what was started.
     */
    private static void press(android.app.Dialog dialog, int which) {
        if (dialog instanceof AlertDialog) {
            ((AlertDialog) dialog).getButton(which).performClick();
        } else {
            ((android.support.v7.app.AlertDialog) dialog).getButton(which).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Plays a quiz of the given topics to its end: right, wrong, right... Returns the results' intent. */
    static Intent playToResults(int... topics) {
        // A fresh instance holds its own map and controller, so callers from other test classes
        // need no setup of their own.
        MainActivityTest test = new MainActivityTest();
        test.startQuiz(topics);
        // Even indices are answered right and odd ones wrong, so three questions give two right
        // and one wrong.
        for (int i = 0; i < test.chosenQuestions.length; i++) {
            test.answer(i % 2 == 0);
            test.next();
        }
        // Pressing next after the last answer raises the end dialog, and its positive button opens
        // the results.
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        return shadowOf(test.quiz).getNextStartedActivity();
    }

    @Test
    public void questionsComeShuffledEachWithItsAnswer() {
        startQuiz(FOUR_TOPICS);
        assertEquals("1", text(R.id.txtQnumber));
        int[] order = new int[chosenQuestions.length];
        for (int i = 0; i < order.length; i++) {
            assertEquals(String.valueOf(i + 1), text(R.id.txtQnumber));
            order[i] = shown(R.id.question_view);
            answer(true);
            assertEquals("CORRECT ! ", text(R.id.txtstate));
            next();
        }
        // A differing order shows that the quiz reshuffled; sorting both arrays then shows every
        // chosen question appeared exactly once.
        assertFalse(Arrays.equals(chosenQuestions, order));
        Arrays.sort(order);
        Arrays.sort(chosenQuestions);
        assertArrayEquals(chosenQuestions, order);
        // Every answer was right, so the score equals the question count, 12.
        assertEquals(String.valueOf(order.length), text(R.id.txtcorrectmarks));
    }

    @Test
    public void rightAndWrongAnswersAreMarkedAndNextTakesTheirPlace() {
        startQuiz(R.id.chk_chemical_and_cellular);
        char right = answer(true);
        assertEquals("CORRECT ! ", text(R.id.txtstate));
        assertEquals("Correct Answer is : " + right, text(R.id.txtCorrectAnsIs));
        assertEquals(R.drawable.right_alert, shown(R.id.imgstate));
        assertEquals("1", text(R.id.txtcorrectmarks));
        // After an answer the letter buttons hide and the next button shows; pressing next swaps
        // them back.
        assertEquals(View.GONE, quiz.findViewById(R.id.layoutbutton).getVisibility());
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.lloutnext).getVisibility());

        next();
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.layoutbutton).getVisibility());
        assertEquals(View.GONE, quiz.findViewById(R.id.lloutnext).getVisibility());
        answer(false);
        assertEquals("WRONG ! ", text(R.id.txtstate));
        assertEquals(R.drawable.wrong_alert, shown(R.id.imgstate));
        assertEquals("1", text(R.id.txtcorrectmarks));
        // After one wrong answer the right count stays at 1 and txtstatus reads 1.
        assertEquals("1", text(R.id.txtstatus));
    }

    @Test
    public void afterTheLastQuestionShowResultsOpensTheResults() {
        startQuiz(R.id.chk_chemical_and_cellular);
        int[] questions = new int[3];
        char[] letters = new char[3];
        for (int i = 0; i < 3; i++) {
            questions[i] = shown(R.id.question_view);
            letters[i] = answer(i != 1);
            next();
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No more questions.", shadowOf(dialog).getTitle().toString());
        press(dialog, DialogInterface.BUTTON_POSITIVE);

        Intent results = shadowOf(quiz).getNextStartedActivity();
        assertEquals(ResultsMcq.class.getName(), results.getComponent().getClassName());
        // Marks holds the questions answered and the right answers: right, wrong, right gives {3,
        // 2}.
        assertArrayEquals(new int[]{3, 2}, results.getIntArrayExtra("Marks"));
        assertArrayEquals(questions, results.getIntArrayExtra("Questions"));
        // Only the last answer is checked against the map, which ties the answers array to the
        // order shown.
        assertEquals(answerOf.get(questions[2]).intValue(), results.getIntArrayExtra("Answers")[2]);
        assertArrayEquals(letters, results.getCharArrayExtra("Your answer"));
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void tenWrongAnswersEndTheGame() {
        startQuiz(FOUR_TOPICS);
        for (int i = 0; i < 10; i++) {
            answer(false);
            next();
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Ten wrong answers end the game at question ten of twelve; Marks {10, 0} then counts ten
        // answered and none right.
        assertEquals("10 Wrong Answers!!.GAME OVER.", shadowOf(dialog).getTitle().toString());
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        Intent results = shadowOf(quiz).getNextStartedActivity();
        assertEquals(ResultsMcq.class.getName(), results.getComponent().getClassName());
        assertArrayEquals(new int[]{10, 0}, results.getIntArrayExtra("Marks"));
    }

    @Test
    public void theHourCountsDownAndStops() {
        startQuiz(R.id.chk_chemical_and_cellular);
        answer(true);
        // Idling the main looper advances Robolectric's clock, so the countdown runs without real
        // waiting; half an hour in, the display reads 29:59.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30));
        assertEquals("29:59", text(R.id.txttimer));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30));
        assertEquals("STOP !", text(R.id.txttimer));
        // The number stays at 1 because next was never pressed; the one right answer gives Marks
        // {1, 1}.
        assertEquals("1", text(R.id.txtQnumber));
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertArrayEquals(new int[]{1, 1}, shadowOf(quiz).getNextStartedActivity().getIntArrayExtra("Marks"));
    }

    @Test
    public void aRotatedQuizKeepsItsScore() {
        startQuiz(R.id.chk_chemical_and_cellular);
        answer(true);
        Configuration landscape = new Configuration(quiz.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // A configuration change rebuilds the activity unless the activity handles the change
        // itself, so the new instance is taken and must still show the earlier score.
        quiz = controller.configurationChange(landscape).get();
        assertEquals("1", text(R.id.txtcorrectmarks));
    }

    @Test
    public void aLeftQuizStopsItsTimer() {
        startQuiz(R.id.chk_chemical_and_cellular);
        // After destroy, a full hour on the clock must not reach STOP, so no timer may be left
        // running on the closed quiz.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
        assertFalse("STOP !".equals(text(R.id.txttimer)));
    }

    @Test
    public void noNetworkShowsOopsAndCloseEndsTheQuiz() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only a disconnected mobile network is reported, and it is set before the quiz is built
        // so that the quiz's start-up network check sees it.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, false));
        startQuiz(R.id.chk_chemical_and_cellular);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Oops !!", shadowOf(dialog).getTitle().toString());
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void theMainButtonOpensAndClosesTheMenu() {
        startQuiz(R.id.chk_chemical_and_cellular);
        View share = quiz.findViewById(R.id.fabshare);
        // The menu starts hidden; each press of the main button toggles the items' visibility and
        // clickability and plays the matching open or close animation and rotation.
        assertEquals(View.INVISIBLE, share.getVisibility());

        quiz.findViewById(R.id.fab).performClick();
        assertEquals(View.VISIBLE, share.getVisibility());
        assertSame(quiz.fabOpen, share.getAnimation());
        assertSame(quiz.rotateForward, quiz.fab.getAnimation());
        assertTrue(share.isClickable());

        quiz.findViewById(R.id.fab).performClick();
        assertEquals(View.INVISIBLE, share.getVisibility());
        assertSame(quiz.fabClose, share.getAnimation());
        assertSame(quiz.rotateBackward, quiz.fab.getAnimation());
        assertFalse(share.isClickable());
    }

    @Test
    public void menuButtonsShareShowTheChannelRateAndOpenTheMakersApps() {
        startQuiz(R.id.chk_chemical_and_cellular);
        quiz.findViewById(R.id.fabshare).performClick();
        Intent share = shadowOf(quiz).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.torvavo.biologyenmcq"));

        quiz.findViewById(R.id.fabvideo).performClick();
        // The channel button asks first, and the positive answer opens the channel page.
        press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(shadowOf(quiz).getNextStartedActivity().getDataString().startsWith("https://www.youtube.com/channel/"));

        quiz.findViewById(R.id.fabrate).performClick();
        assertEquals("market://details?id=com.torvavo.biologyenmcq", shadowOf(quiz).getNextStartedActivity().getDataString());

        quiz.findViewById(R.id.fabmoreapps).performClick();
        // More apps opens a store link, which is checked only by its scheme.
        assertEquals("market", shadowOf(quiz).getNextStartedActivity().getScheme());
    }

    @Test
    public void rateFallsBackToTheWebPageWithoutAStoreApp() {
        startQuiz(R.id.chk_chemical_and_cellular);
        // With activity checking on, starting an intent that no registered activity handles fails
        // as it would on a device, so the store link cannot open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        shadowOf(quiz.getPackageManager()).addActivityIfNotPresent(browser);
        // Only http ACTION_VIEW links resolve, to the registered browser, so rate must fall back
        // to the store's web page.
        shadowOf(quiz.getPackageManager()).addIntentFilterForActivity(browser, web);

        quiz.findViewById(R.id.fabrate).performClick();
        assertEquals("http://play.google.com/store/apps/details?id=com.torvavo.biologyenmcq",
                shadowOf(quiz).getNextStartedActivity().getDataString());
    }
}
