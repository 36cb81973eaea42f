/*
 * Runs a timed multiple-choice quiz in which each question is an image and the answer is one of
 * five buttons. onCreate takes question image ids and their matching answer numbers from the
 * launching intent, has QuestionBank shuffle them as pairs, starts a one-hour countdown and shows
 * the first question through updateQuestion. Each answer click records the chosen letter, counts
 * it as right or wrong, swaps the answer buttons for a next button and checks connectivity. The
 * next button calls updateQuestion again. The quiz ends when the questions run out, when next is
 * pressed after the tenth wrong answer, or when the countdown finishes; a dialog then hands the
 * tallies and answers to ResultsMcq.
 */
package com.torvavo.biologyenmcq;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.FloatingActionButton;
import android.text.format.DateUtils;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.concurrent.TimeUnit;

/**
 * Quiz state lives in fields shared by the click listeners, updateQuestion and the inner Counter,
 * whose callbacks all run on the main thread because the timer is created in onCreate.
 */
public class MainActivity extends Activity {

    /**
     * Only shuffleArrayQ is called on it, once, in onCreate.
     */
    private QuestionBank mQuestionBank = new QuestionBank();
    /**
     * Count of correct answers, shown by updateScore and sent as the second entry of the Marks
     * extra.
     */
    private int mMarks;
    /**
     * Count of wrong answers; updateQuestion stops serving questions once this reaches 10.
     */
    private int mnumber_of_wrongs = 0;
    private int percentage;

    /**
     * The question itself is a drawable set from questionarray, not text.
     */
    private ImageView mquestion_view;
    private TextView mtxtstatus; // to show status
    private Button mans_one;
    private Button mans_two;
    private Button mans_three;
    private Button mans_four;
    private Button mans_five;
    private TextView mtxttimer;
    private TextView mtxtQnumber;
    private Button btnnext;

    private TextView mtxtmarks; // to show score
    /**
     * How many questions have been shown. After updateQuestion it is both the one-based number of
     * the question on screen and the index of the next one.
     */
    private int mQuestionNumber = 0;
    /**
     * Correct option of the question on screen, 1 to 5 for buttons A to E, copied from answerarray
     * by updateQuestion.
     */
    private int mAnswer;

    private LinearLayout btnnextlayout, btnlayout;
    private ImageView imgviewstate;
    private TextView txtCorrectOrWrong, txtCorrectAnswerIs;

    /**
     * Upper bound for serving questions; Counter.onFinish lowers it to mQuestionNumber to end the
     * quiz early.
     */
    public int number_of_questions;
    private Counter timer;
    private String mTime;

    /**
     * Shuffled drawable ids; answerarray holds the correct option for the same index.
     */
    private int[] questionarray;
    private int[] answerarray;
    /**
     * Letter picked for each question by position; questions never answered keep the default zero
     * char.
     */
    private char[] your_answer;

    FloatingActionButton fab, fabshare,
            fabvideo, fabrate, fabmoreapps;


    Animation fabOpen, fabClose, rotateForward,
            rotateBackward;


    /**
     * True while the floating menu is open, flipped on each animateFab call.
     */
    boolean isOpen = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView, or the platform throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_main);


        fab = findViewById(R.id.fab);
        fabshare = findViewById(R.id.fabshare);

        fabvideo = findViewById(R.id.fabvideo);
        fabrate = findViewById(R.id.fabrate);
        fabmoreapps = findViewById(R.id.fabmoreapps);


        // The four animations are loaded once here and reused by every animateFab call.
        fabOpen = AnimationUtils.loadAnimation(this, R.anim.fab_open);

        fabClose = AnimationUtils.loadAnimation(this, R.anim.fab_close);

        rotateForward = AnimationUtils.loadAnimation(this, R.anim.rotate_forward);

        rotateBackward = AnimationUtils.loadAnimation(this, R.anim.rotate_backward);




        fab.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                animateFab();
            }
        });

        fabshare.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {


                // Hands a plain-text message with the store link to whichever app the user picks
                // to share through.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Download BIOLOGY MCQ  app " +
                        "http://play.google.com/store/apps/details?id=com.torvavo.biologyenmcq");
                sendIntent.setType("text/plain");
                startActivity(sendIntent);

            }
        });

        fabvideo.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                youtubemessage();
            }
        });

        fabrate.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {


                rateme();
            }
        });

        fabmoreapps.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                // The market scheme opens the store app; if nothing handles it, the catch opens
                // the web listing instead.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://pub:Sample Developer")));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/developer?id=Sample Developer")));

                }


            }
        });


        mtxttimer = findViewById(R.id.txttimer);
        mtxtmarks = findViewById(R.id.txtcorrectmarks);//number of right
        mtxtstatus = findViewById(R.id.txtstatus);
        mtxtQnumber = findViewById(R.id.txtQnumber);

        txtCorrectOrWrong = findViewById(R.id.txtstate);
        txtCorrectAnswerIs = findViewById(R.id.txtCorrectAnsIs);
        mans_one = findViewById(R.id.btn1);
        mans_two = findViewById(R.id.btn2);
        mans_three = findViewById(R.id.btn3);
        mans_four = findViewById(R.id.btn4);
        mans_five = findViewById(R.id.btn5);
        btnnext = findViewById(R.id.btnnext);

        mquestion_view = findViewById(R.id.question_view);
        imgviewstate = findViewById(R.id.imgstate);

        btnnextlayout = findViewById(R.id.lloutnext);

        // The next button stays hidden until an answer has been given.
        btnnextlayout.setVisibility(View.GONE);
        btnlayout = findViewById(R.id.layoutbutton);

        // Ad setup runs before any question appears; the listener override below does nothing.
        MobileAds.initialize(this, getString(R.string.admob_app_id));
        AdView adView = findViewById(R.id.adView1);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLeftApplication() {
            }
        });

        //receives questions list from previous activity
        Bundle extras = getIntent().getExtras();
        // The launching activity must supply both arrays, paired by index, so that questions and
        // answers stay matched through the shuffle.
        int[] QarrayIntent = extras.getIntArray("Total_Questions");
        int[] AarrayIntent = extras.getIntArray("Total_Answers");

        //give questions and answers array to shuffleArrayQ
        Object[] obarray = mQuestionBank.shuffleArrayQ(QarrayIntent, AarrayIntent);

        // shuffleArrayQ returns the question ids at index 0 and the answers at index 1, both as
        // int arrays, which these casts rely on.
        questionarray = (int[]) obarray[0];
        answerarray = (int[]) obarray[1];

        number_of_questions = questionarray.length;
        // your_answer is sized to the full question list, so it stays aligned with questionarray
        // even when the quiz ends early.
        your_answer = new char[questionarray.length];

        // Counts down one hour, ticking every second to refresh the clock text.
        timer = new Counter(DateUtils.HOUR_IN_MILLIS, DateUtils.SECOND_IN_MILLIS);
        //set timer 1hour
        timer.start();

        // Shows question 1, after which mQuestionNumber is 1.
        updateQuestion();

        // Connectivity is checked once at start and again after every answer.
        onInternet();


        // The five answer handlers differ only in the number compared and the letter stored.
        // Example: if mAnswer is 3 and A is pressed, 1 does not match, so wrongAlert runs, 'A' is
        // stored for the current question and the wrong count rises by one.
        mans_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int userSelection = 1;
                if (userSelection == mAnswer) {
                    // right answer
                    correctAlert();
                    // mQuestionNumber was incremented when this question was shown, so its slot is
                    // one position back; for question 1 that is index 0.
                    your_answer[mQuestionNumber - 1] = 'A';
                    mMarks = mMarks + 1;
                    updateScore(mMarks);


                    onInternet();
                } else {
                    // wrong answer
                    wrongAlert();
                    your_answer[mQuestionNumber - 1] = 'A';
                    mnumber_of_wrongs = mnumber_of_wrongs + 1;
                    // Passes the unchanged correct count, since the method refreshes both tallies
                    // at once.
                    updateWrongScore(mMarks);
                    onInternet();

                }
            }
        });

        mans_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int userSelection = 2;
                if (userSelection == mAnswer) {
                    correctAlert();
                    your_answer[mQuestionNumber - 1] = 'B';
                    mMarks = mMarks + 1;
                    updateScore(mMarks);


                    onInternet();
                } else {
                    wrongAlert();
                    your_answer[mQuestionNumber - 1] = 'B';
                    mnumber_of_wrongs = mnumber_of_wrongs + 1;
                    updateWrongScore(mMarks);
                    onInternet();

                }
            }
        });

        mans_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int userSelection = 3;
                if (userSelection == mAnswer) {
                    correctAlert();
                    your_answer[mQuestionNumber - 1] = 'C';
                    mMarks = mMarks + 1;
                    updateScore(mMarks);


                    onInternet();
                } else {
                    wrongAlert();
                    your_answer[mQuestionNumber - 1] = 'C';
                    mnumber_of_wrongs = mnumber_of_wrongs + 1;
                    updateWrongScore(mMarks);
                    onInternet();
                }
            }
        });

        mans_four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int userSelection = 4;
                if (userSelection == mAnswer) {
                    correctAlert();
                    your_answer[mQuestionNumber - 1] = 'D';
                    mMarks = mMarks + 1;
                    updateScore(mMarks);


                    onInternet();
                } else {
                    wrongAlert();
                    your_answer[mQuestionNumber - 1] = 'D';
                    mnumber_of_wrongs = mnumber_of_wrongs + 1;
                    updateWrongScore(mMarks);
                    onInternet();

                }
            }
        });

        mans_five.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int userSelection = 5;
                if (userSelection == mAnswer) {
                    correctAlert();
                    your_answer[mQuestionNumber - 1] = 'E';
                    mMarks = mMarks + 1;
                    updateScore(mMarks);


                    onInternet();
                } else {
                    wrongAlert();
                    your_answer[mQuestionNumber - 1] = 'E';
                    mnumber_of_wrongs = mnumber_of_wrongs + 1;
                    updateWrongScore(mMarks);
                    onInternet();

                }
            }
        });


        // Moves on to the next question or to an end dialog, then restores the answer buttons and
        // resets the feedback text.
        btnnext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                updateQuestion();
                mans_one.setEnabled(true);
                mans_two.setEnabled(true);
                mans_three.setEnabled(true);
                mans_four.setEnabled(true);
                mans_five.setEnabled(true);

                txtCorrectOrWrong.setText("");
                txtCorrectAnswerIs.setText("Choose your answer");
                btnnextlayout.setVisibility(View.GONE);
                btnlayout.setVisibility(View.VISIBLE);
            }
        });


    }

    /**
     * Opens this app's store page, using the store app when it handles the market scheme and the
     * web page otherwise; the package name is read at run time, so the link follows the installed
     * application id.
     */
    public void rateme() {

        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
                    + this.getPackageName())));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="
                    + this.getPackageName())));
        }
    }

    /**
     * Shows a dialog that cannot be cancelled; its only button opens a YouTube channel page.
     */
    public void youtubemessage() {


        android.support.v7.app.AlertDialog.Builder alertbox = new android.support.v7.app.AlertDialog.Builder(this);

        alertbox.setTitle("MS tube");
        alertbox.setMessage(" Watch all videos about \n *Maths  \n *Maths tricks \n *Physics \n *chemistry...\nFor more videos please subscribe this channel..");
        alertbox.setIcon(R.drawable.youtubeicon);
        alertbox.setCancelable(false);
        alertbox.setPositiveButton("Ms tube", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface arg0, int arg1) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID?sub_confirmation=1")));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID?sub_confirmation=1")));
                }

            }
        });


        alertbox.create().show();

    }

    //This method displays next question if there are any question left otherwise, it will
    //shows results of current game.
    private void updateQuestion() {

        // Three cases: with questions left and fewer than 10 wrongs, the next question is shown;
        // with questions left and exactly 10 wrongs, the game ends; anything else, including a
        // list used up or lowered by the timer, shows the finished dialog. Example: with 20
        // questions and mQuestionNumber 5, the first case loads index 5 and labels it 6.
        if (number_of_questions > mQuestionNumber && mnumber_of_wrongs < 10) {
            mquestion_view.setImageResource(questionarray[mQuestionNumber]);
            mAnswer = answerarray[mQuestionNumber];
            mQuestionNumber++;
            mtxtQnumber.setText(mQuestionNumber + "");
        } else if (number_of_questions > mQuestionNumber && mnumber_of_wrongs == 10) {
            android.app.AlertDialog.Builder alertbuilder = new android.app.AlertDialog.Builder(this);
            alertbuilder.setTitle("10 Wrong Answers!!.GAME OVER.");
            percentage = Math.round((mMarks * 100) / mQuestionNumber);
            alertbuilder.setMessage("Better luck next time!");
            alertbuilder.setCancelable(false);
            alertbuilder.setPositiveButton("SHOW RESULTS", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface arg0, int arg1) {
                    Intent intent = new Intent(getApplicationContext(), ResultsMcq.class);
                    // Marks carries the number of questions shown, then the correct count.
                    int[] marks = {mQuestionNumber, mMarks};

                    intent.putExtra("Marks", marks);
                    // The arrays go in shuffled order so that index i of the questions, answers
                    // and your_answer all refer to the same question.
                    intent.putExtra("Questions", questionarray);
                    intent.putExtra("Answers", answerarray);
                    intent.putExtra("Your answer", your_answer);

                    startActivity(intent);
                    // finish closes the quiz so that back does not return to it, and the countdown
                    // is stopped with it.
                    finish();
                    timer.cancel(); //stops timer
                }
            });


            alertbuilder.create().show();


        } else {
            android.app.AlertDialog.Builder alertbuilder = new android.app.AlertDialog.Builder(this);
            // Also reached from the timer, so the title can appear before every question has been
            // shown.
            alertbuilder.setTitle("No more questions.");
            percentage = Math.round((mMarks * 100) / mQuestionNumber);
            alertbuilder.setMessage("You have answered all questions! According to your comments and ratings, we will add more questions to next update");
            alertbuilder.setCancelable(false);
            alertbuilder.setPositiveButton("SHOW RESULTS", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface arg0, int arg1) {
                    //sends shuffled questions,answers and users answer to next activity

                    Intent intent = new Intent(getApplicationContext(), ResultsMcq.class);
                    int[] marks = {mQuestionNumber, mMarks};

                    intent.putExtra("Marks", marks);
                    intent.putExtra("Questions", questionarray);
                    intent.putExtra("Answers", answerarray);
                    intent.putExtra("Your answer", your_answer);
                    startActivity(intent);
                    finish();
                    timer.cancel(); //stops timer

                }
            });

            alertbuilder.create().show();


        }
    }

    /**
     * Both tally views are rewritten after every answer, so the correct and wrong counts on screen
     * stay current.
     */
    private void updateScore(int point) {
        mtxtmarks.setText("" + point);
        mtxtstatus.setText("" + mnumber_of_wrongs);
    }

    private void updateWrongScore(int point) {

        mtxtmarks.setText("" + point);
        mtxtstatus.setText("" + mnumber_of_wrongs);

    }

    /**
     * Hides the answer button layout, shows the next layout and labels the correct option.
     */
    private void correctAlert() {
        btnnextlayout.setVisibility(View.VISIBLE);
        btnlayout.setVisibility(View.GONE);

        txtCorrectOrWrong.setText("CORRECT ! ");
        txtCorrectOrWrong.setTextColor(Color.GREEN);

        imgviewstate.setVisibility(View.VISIBLE);
        imgviewstate.setImageResource(R.drawable.right_alert);
        // Maps the option number to a letter in the same 1 to A through 5 to E order that the
        // answer handlers store; any other value shows Error.
        if (mAnswer == 1) {
            txtCorrectAnswerIs.setText("Correct Answer is : A");
        } else if (mAnswer == 2) {
            txtCorrectAnswerIs.setText("Correct Answer is : B");
        } else if (mAnswer == 3) {
            txtCorrectAnswerIs.setText("Correct Answer is : C");
        } else if (mAnswer == 4) {
            txtCorrectAnswerIs.setText("Correct Answer is : D");
        } else if (mAnswer == 5) {
            txtCorrectAnswerIs.setText("Correct Answer is : E");
        } else {
            txtCorrectAnswerIs.setText("Error");
        }
    }

    /**
     * Same steps as correctAlert except for the red text and the wrong image.
     */
    private void wrongAlert() {

        btnnextlayout.setVisibility(View.VISIBLE);
        btnlayout.setVisibility(View.GONE);

        txtCorrectOrWrong.setText("WRONG ! ");
        txtCorrectOrWrong.setTextColor(Color.RED);

        imgviewstate.setVisibility(View.VISIBLE);
        imgviewstate.setImageResource(R.drawable.wrong_alert);
        if (mAnswer == 1) {
            txtCorrectAnswerIs.setText("Correct Answer is : A");
        } else if (mAnswer == 2) {
            txtCorrectAnswerIs.setText("Correct Answer is : B");
        } else if (mAnswer == 3) {
            txtCorrectAnswerIs.setText("Correct Answer is : C");
        } else if (mAnswer == 4) {
            txtCorrectAnswerIs.setText("Correct Answer is : D");
        } else if (mAnswer == 5) {
            txtCorrectAnswerIs.setText("Correct Answer is : E");
        } else {
            txtCorrectAnswerIs.setText("Error");
        }
    }

    /**
     * Called at start and after every answer.
     */
    public void onInternet() {

        ConnectivityManager cmg = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // Either Wi-Fi or mobile data connected or connecting lets the quiz continue without a
        // dialog.
        boolean isWiFi = cmg.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting();

        if (isWiFi) {

        } else {
            try {

                // Reached only when Wi-Fi is down. Any exception thrown in this block is
                // swallowed, and then no dialog appears.
                boolean isMobile = cmg.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnectedOrConnecting();
                if (isMobile) {

                } else {
                    android.app.AlertDialog.Builder alertbuilder = new android.app.AlertDialog.Builder(this);
                    alertbuilder.setTitle("Oops !!");

                    alertbuilder.setMessage("PLEASE CONNECT THE INTERNET..");
                    // The dialog cannot be dismissed; its only button finishes the activity,
                    // ending the quiz.
                    alertbuilder.setCancelable(false);
                    alertbuilder.setPositiveButton("CLOSE", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface arg0, int arg1) {

                            finish();


                        }
                    });

                    alertbuilder.create().show();
                }
            } catch (Exception e) {

            }


        }
    }

    // Opens or closes the menu: the four menu buttons show and take clicks only while it is open,
    // scaling in or out, and the main button turns with them.
    private void animateFab() {
        isOpen = !isOpen;
        fab.startAnimation(isOpen ? rotateForward : rotateBackward);
        for (FloatingActionButton menu : new FloatingActionButton[]{fabshare, fabvideo, fabrate, fabmoreapps}) {
            menu.setVisibility(isOpen ? View.VISIBLE : View.INVISIBLE);
            menu.startAnimation(isOpen ? fabOpen : fabClose);
            menu.setClickable(isOpen);
        }
    }

    // The countdown ends with the screen, so its onFinish cannot reach a destroyed activity.
    @Override
    protected void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }

    /**
     * Drives the on-screen clock and ends the quiz when time runs out; as an inner class it reads
     * and writes the activity's fields directly.
     */
    public class Counter extends CountDownTimer {

        public Counter(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }


        public void onTick(long millisUntilFinished) {
            // Shows minutes and seconds within the hour. Example: with 3,599,000 ms left, minutes
            // are 59 minus 0 and seconds are 3,599 minus 3,540, giving 59:59.
            String hms = String.format("%02d:%02d",
                    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
            mtxttimer.setText(hms);
        }

        public void onFinish() {
            // When time runs out with questions left, the questions shown so far become the whole
            // quiz, so updateQuestion ends the game and offers the results.
            if (number_of_questions > mQuestionNumber) {
                mtxttimer.setText("STOP !");
                // Example: with 30 questions and question 12 on screen, number_of_questions
                // becomes 12, both question-left conditions in updateQuestion fail, and the
                // finished dialog appears.
                number_of_questions = mQuestionNumber;
                updateQuestion();
            } else {
                // Every question has already been served, so no dialog is raised here and only the
                // label changes.
                mtxttimer.setText("STOP !");
            }
        }
    }
}
