/*
 * Shows the outcome of a finished multiple-choice quiz and lets the user exit, retry or review
 * answers. onCreate sets up the ads and the three buttons, then reads the quiz arrays and a marks
 * pair from the launching intent. It turns the correct count into a rounded percentage and a grade
 * label, and fills the text views. The question, answer and chosen-answer arrays are kept in
 * fields so the review path can forward them to ReviewAns: from the dialog when no rewarded video
 * is ready, or from onRewarded after one is watched. The rewarded ad instance follows the activity
 * lifecycle through onPause, onResume and onDestroy.
 */
package com.torvavo.biologyenmcq;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class ResultsMcq extends AppCompatActivity implements RewardedVideoAdListener{

    TextView mcorrectAnswers, mpercentage, mstatus, mtotalQuestion;
    Button mbtnexit, mbtntryagain, mbtnreview;
    /**
     * Drawable resource ids, one per question; ReviewAns passes each one to setImageResource.
     */
    int[] questions; // from intent extras
    /**
     * Correct option per question as a code from 1 to 5, which ReviewAns shows as the letters A to
     * E.
     */
    int[] answers;  // from intent extras
    char[] youranswer; // from intent extras
    /**
     * Number of questions in the quiz, taken from marks[0] and forwarded as the "Tested Questions"
     * extra.
     */
    int tested_question;
    private RewardedVideoAd rewardedVideoAd;

    private InterstitialAd interAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.result_mcq);

        //call the reward video ad
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        // The listener is set before the first load so that every callback, including onRewarded,
        // reaches this activity.
        rewardedVideoAd.setRewardedVideoAdListener(this);
        loadRewardedVideoAd();

        // banner ad....
        AdView adView = findViewById(R.id.adView1);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        //interstitial.....
        interAd = new InterstitialAd(this.getApplicationContext());
        interAd.setAdUnitId(getString(R.string.admob_interstitial_id));

        AdRequest adRequests = new AdRequest.Builder().build();
        interAd.loadAd(adRequests);


        //hooks
        mcorrectAnswers = findViewById(R.id.txtrightAnswers);
        mpercentage = findViewById(R.id.textView7);
        mstatus = findViewById(R.id.textView8);
        mtotalQuestion = findViewById(R.id.txttotal_answer);
        mbtnexit = findViewById(R.id.btnexit);
        mbtntryagain = findViewById(R.id.btntryagain);
        mbtnreview = findViewById(R.id.btnreview);

        //button exit function
        mbtnexit.setOnClickListener(new View.OnClickListener( ) {
            @Override
            public void onClick(View view) {
                showMyInterstitialAd();
                finish();
            }
        });

        // try again button
        mbtntryagain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restarts from Lesson; finishing here keeps this result screen out of the back
                // stack.
                Intent i = new Intent(getApplicationContext(), Lesson.class);
                startActivity(i);
                finish();

            }
        });

        //review answers button
        mbtnreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              AlertDialog.Builder builder = new AlertDialog.Builder(ResultsMcq.this);
              builder.setTitle("Rewarded video is loading...");
              builder.setMessage("After watching this video, you can review your answers");
              builder.setCancelable(false);
              builder.setPositiveButton("Show rewarded video ", new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {

                      // show the reward video if it is loaded, otherwise go straight to the review
                      if(rewardedVideoAd.isLoaded()){
                          rewardedVideoAd.show();
                      }else{
                          // Starts a fresh load for a later attempt but does not wait for it: the
                          // review opens right away, with the same extras onRewarded sends.
                          rewardedVideoAd.loadAd(getString(R.string.reward_ad_unit_id), new AdRequest.Builder().build());


                          // The four extra keys here must match those read in ReviewAns.onCreate
                          // and sent in onRewarded below.
                          Intent i = new Intent(getApplicationContext(), ReviewAns.class);
                          i.putExtra("Questions", questions);
                          i.putExtra("Answers", answers);
                          i.putExtra("Tested Questions", tested_question); // to know number of questions
                          i.putExtra("Your answer", youranswer);
                          //start the activity
                          startActivity(i);
                          finish();
                      }

                  }
              });
                AlertDialog alertDialog =  builder.create();
                alertDialog.show();

            }
        });

        //get extra data from the intent
        Bundle bundle = getIntent().getExtras();
        // These fields are filled after the click listeners are attached, which works because the
        // listeners read them only when a button is clicked.
        questions = bundle.getIntArray("Questions");
        answers = bundle.getIntArray("Answers");
        youranswer = bundle.getCharArray("Your answer");
        // marks holds the question count at index 0 and the correct count at index 1.
        int[] marks = bundle.getIntArray("Marks");
        tested_question = marks[0];
        int r_answer = marks[1];
        //calculate percentage
        int percentage = Math.round((r_answer*100f)/(marks[0]));

        // The float multiply keeps the fraction until rounding: 17 of 20 gives 85.0, which rounds
        // to 85 and shows Excellent, while 2 of 3 gives 66.67, which rounds to 67 and shows Good.
        // The bands are 85 and up, 70 to 84, 50 to 69, and below 50.
        if (percentage >= 85)
            mstatus.setText("Excellent !");
        else if (percentage >= 70 && percentage <85)
            mstatus.setText("Very Good !");
        else if (percentage >= 50 && percentage <70)
            mstatus.setText("Good !");
        else
            mstatus.setText("Weak !");

        // show the results
        mtotalQuestion.setText(String.valueOf(marks[0]));
        mcorrectAnswers.setText(String.valueOf(marks[1]));
        mpercentage.setText(percentage +"%");

    }

    private void loadRewardedVideoAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        rewardedVideoAd.loadAd(getString(R.string.reward_ad_unit_id), adRequest);
    }


    /**
     * Back only triggers the interstitial; super.onBackPressed is not called, so the activity
     * stays open until the exit or try-again button finishes it.
     */
    @Override
    public void onBackPressed() {
        showMyInterstitialAd();
    }

    /**
     * Shows the interstitial at once if it is loaded; otherwise the listener shows it when its
     * load completes.
     */
    private void showMyInterstitialAd() {
        if (interAd.isLoaded()) {
            interAd.show();
        }

        // A new listener is set on every call and replaces the earlier one, so an ad that finishes
        // loading later is still shown.
        interAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

                if(interAd.isLoaded()){
                    interAd.show();
                }
            }

            @Override
            public void onAdLeftApplication() {

            }
        });
    }

    /**
     * The loaded, opened, started, completed, left-application and failed-to-load callbacks only
     * show a toast and change no state.
     */
    @Override
    public void onRewardedVideoAdLoaded() {
        Toast.makeText(this, "on rewarded video ad loaded", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRewardedVideoAdOpened() {

        Toast.makeText(this, "on rewarded video ad opened", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRewardedVideoStarted() {

        Toast.makeText(this, "on rewarded video ad started", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRewardedVideoAdClosed() {
        loadRewardedVideoAd();//load next rewarded ad ,when one is closed
    }

    /**
     * Called when the user earns the reward. It opens the review with the same extras as the
     * dialog's fallback and then finishes, so back from the review does not return here.
     */
    @Override
    public void onRewarded(RewardItem rewardItem) {

        Intent i = new Intent(getApplicationContext(), ReviewAns.class);
        i.putExtra("Questions", questions);
        i.putExtra("Answers", answers);
        i.putExtra("Tested Questions", tested_question); // to know number of questions
        i.putExtra("Your answer", youranswer);
        //start the activity
        startActivity(i);
        finish();
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

        Toast.makeText(this, "on rewarded video ad left application", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

        Toast.makeText(this, "on rewarded video ad fail to load,please check the internet connection...", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onRewardedVideoCompleted() {

        Toast.makeText(this, "on rewarded video ad completed", Toast.LENGTH_SHORT).show();

    }

    /**
     * Pause and resume are forwarded to the rewarded ad before the superclass call, and onDestroy
     * releases it.
     */
    @Override
    protected void onPause() {
        rewardedVideoAd.pause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        rewardedVideoAd.resume(this);
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        rewardedVideoAd.destroy(this);
        super.onDestroy();
    }
}
