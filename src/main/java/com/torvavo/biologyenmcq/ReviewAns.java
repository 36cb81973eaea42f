/*
 * Steps through a finished quiz one question at a time, showing the question image, the correct
 * option letter and the user's chosen answer. onCreate loads a banner and reads the four extras
 * sent by ResultsMcq into final locals that the two button listeners capture. Nothing is shown
 * until a button is pressed. Both listeners share question_number, which holds the index just past
 * the question on screen: next shows questions[question_number] and then increments it, and
 * previous goes back two places before doing the same.
 */
package com.torvavo.biologyenmcq;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class ReviewAns extends AppCompatActivity {


    ImageView imgvw_answer;
    /**
     * Index of the next question to show: 0 means none has been shown yet, and after index k is
     * shown it holds k + 1.
     */
    int question_number = 0;
    TextView text_correct_answer, text_question_number, text_your_answer;
    ImageButton btn_next_question, btn_previous_question;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_ans);


        //ad banner
        AdView mAdView = findViewById(R.id.nativeadview);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        //get extra data from ResultsMcq
        Bundle bundle = getIntent().getExtras();
        // All three arrays are indexed by the same question position and need at least
        // tested_questions entries; answers holds codes 1 to 5 for the letters A to E.
        final int[] questions = bundle.getIntArray("Questions");
        final int[] answers = bundle.getIntArray("Answers");
        final int tested_questions = bundle.getInt("Tested Questions");
        final char[] youranswer = bundle.getCharArray("Your answer");


        // hooks,,,...
        imgvw_answer = findViewById(R.id.imgvw_answer);
        text_correct_answer = findViewById(R.id.txtcorrectanswer);
        text_your_answer = findViewById(R.id.txtyouranswer);
        text_question_number = findViewById(R.id.txtquestionnumber);
        btn_next_question = findViewById(R.id.imgbtnnext);
        btn_previous_question = findViewById(R.id.imgbtnprevious);


        //set data on views...
        btn_previous_question.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Stepping back is allowed only while a question before the one shown exists: the
                // index goes back two places to it, and moves past it once it is displayed, as
                // next does. Otherwise the else branch shows the first question.
                if (question_number > 1) {

                    // Example: with the third question shown, the index is 3. It drops to 1, the
                    // second question is shown as number 2, and the index becomes 2.
                    question_number -= 2;
                    text_question_number.setText("Question number: " + (question_number + 1));
                    int correct = answers[question_number];
                    // A code outside 1 to 5 matches no branch and leaves the previous
                    // correct-answer text on screen.
                    if (correct == 1) {
                        text_correct_answer.setText("Correct answer: A");
                    } else if (correct == 2) {
                        text_correct_answer.setText("Correct answer  : B");

                    } else if (correct == 3) {
                        text_correct_answer.setText("Correct answer  : C");
                    } else if (correct == 4) {
                        text_correct_answer.setText("Correct answer  : D");
                    } else if (correct == 5) {
                        text_correct_answer.setText("Correct answer : E");
                    }


                    //set your answer
                    char c = youranswer[question_number];
                    text_your_answer.setText("Your answer : " + c);

                    // questions holds drawable resource ids, so each question is shown as an image
                    // rather than as text.
                    imgvw_answer.setImageResource(questions[question_number]);
                    ++question_number;

                } else {
                    // Here question_number is 1 with the first question shown, or 0 with none
                    // shown yet; then the first is shown, and next goes on to the second.
                    if (question_number == 0) {
                        text_question_number.setText("Question number : " + (question_number + 1));
                        int correct = answers[question_number];
                        if (correct == 1) {
                            text_correct_answer.setText("Correct answer : A");
                        } else if (correct == 2) {
                            text_correct_answer.setText("Correct answer : B");
                        } else if (correct == 3) {
                            text_correct_answer.setText("Correct answer : C");
                        } else if (correct == 4) {
                            text_correct_answer.setText("Correct answer : D");
                        } else if (correct == 5) {
                            text_correct_answer.setText("Correct answer : E");
                        }

                        //set your answer
                        char c = youranswer[question_number];
                        text_your_answer.setText("Your answer  : " + c);

                        imgvw_answer.setImageResource(questions[question_number]);
                        // Setting 1 directly gives the same state as after next has shown the
                        // first question.
                        question_number = 1;


                    }
                }

            }
        });

        //button click next

        btn_next_question.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops at the last question: with 3 tested questions, presses show indexes 0, 1
                // and 2, then the index is 3 and further presses do nothing.
                if(question_number <  tested_questions){
                    text_question_number.setText("Question number : " + (question_number + 1));
                    int correct = answers[question_number];
                    if(correct ==1){
                        text_correct_answer.setText("Correct answer : A");
                    }else if (correct == 2){
                        text_correct_answer.setText("Correct answer: B");
                    }else if (correct == 3){
                        text_correct_answer.setText("Correct answer : C");
                    } else if (correct == 4){
                        text_correct_answer.setText("Correct answer : D");
                    }else if (correct == 5){
                        text_correct_answer.setText("Correct answer : E");
                    }

                    //set your answer
                    char c = youranswer[question_number];
                    text_your_answer.setText("Your answer : " + c);

                    imgvw_answer.setImageResource(questions[question_number]);

                    // Incrementing after display keeps the index one past the shown question,
                    // which is the state the previous button relies on.
                    ++question_number;

                }

            }
        });


    }
}
