/*
 * Lets the user pick quiz topics and hands their questions to the quiz. On its first click, each
 * topic checkbox appends that topic's question ids and answer ids from QuestionBank into two
 * parallel buffers at the shared write position array_start_int, then locks itself; reset rewinds
 * the position and unlocks every box. OK copies the filled prefix into exact-size arrays and
 * passes them to MainActivity as extras. The buffers and the position are saved and restored, so a
 * recreated screen keeps the selection.
 */
package com.torvavo.biologyenmcq;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

public class Lesson extends AppCompatActivity {

    /**
     * Created with the activity; onCreate reads its per-topic arrays, and each question array is
     * paired index by index with the answer array of the same topic.
     */
    private QuestionBank mQuestionBank = new QuestionBank();
    private Button btn_ok;
    private Button btn_reset;
    private Button btn_more;
    private CheckBox Chemical;
    private CheckBox Diversity;
    private CheckBox Nutrition;
    private CheckBox Respiration;
    private CheckBox Transport;
    private CheckBox Homeostasis;
    private CheckBox Excretion;
    private CheckBox Movement;
    private CheckBox Reproduction;
    private CheckBox Heredity;
    /**
     * Per-topic question ids; entry i matches entry i of the same topic's answer array below.
     */
    private int[] Chemical_Q_array;
    private int[] Diversity_Q_array;
    private int[] Nutrition_Q_array;
    private int[] Respiration_Q_array;
    private int[] Transport_Q_array;
    private int[] Homeostasis_Q_array;
    private int[] Excretion_Q_array;
    private int[] Movement_Q_array;
    private int[] Reproduction_Q_array;
    private int[] Heredity_Q_array;
    /**
     * Per-topic answer ids, read at the same index as the question arrays, so each needs at least
     * as many entries as its question array.
     */
    private int[] Chemical_A_array;
    private int[] Diversity_A_array;
    private int[] Nutrition_A_array;
    private int[] Respiration_A_array;
    private int[] Transport_A_array;
    private int[] Homeostasis_A_array;
    private int[] Excretion_A_array;
    private int[] Movement_A_array;
    private int[] Reproduction_A_array;
    private int[] Heredity_A_array;
    /**
     * Shared buffers sized for every topic at once; entries at or past array_start_int are not
     * part of the current selection.
     */
    private int[] total_questionarray;
    private int[] total_answerarray;
    /**
     * Count of filled buffer entries and index of the next write; it starts at 0 and reset rewinds
     * it to 0.
     */
    private int array_start_int = 0;
    /**
     * Exact-size copies of the filled prefix, built only when OK proceeds.
     */
    private int[] selected_questions;
    private int[] selected_answers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lesson);

        btn_ok=findViewById(R.id.btn_ok);
        btn_reset=findViewById(R.id.btn_reset);
        btn_more=findViewById(R.id.btn_more_lesson);


        Chemical = findViewById(R.id.chk_chemical_and_cellular);
        Diversity = findViewById(R.id.chk_diversity);
        Nutrition = findViewById(R.id.chk_nutrition);
        Respiration = findViewById(R.id.chk_respiration);
        Transport = findViewById(R.id.chk_transport);
        Homeostasis = findViewById(R.id.chk_homeostasis);
        Excretion = findViewById(R.id.chk_excretion);
        Movement = findViewById(R.id.chk_movement);
        Reproduction = findViewById(R.id.chk_reproduction);
        Heredity = findViewById(R.id.chk_heredity);

        // Only references are taken here, so these fields point at QuestionBank's own arrays.
        Chemical_Q_array = mQuestionBank.Chemical_Q_array;
        Diversity_Q_array = mQuestionBank.Diversity_Q_array;
        Nutrition_Q_array = mQuestionBank.Nutrition_Q_array;
        Respiration_Q_array = mQuestionBank.Respiration_Q_array;
        Transport_Q_array = mQuestionBank.Transport_Q_array;
        Homeostasis_Q_array = mQuestionBank.Homeostasis_Q_array;
        Excretion_Q_array = mQuestionBank.Excretion_Q_array;
        Movement_Q_array = mQuestionBank.Movement_Q_array;
        Reproduction_Q_array = mQuestionBank.Reproduction_Q_array;
        Heredity_Q_array = mQuestionBank.Heredity_Q_array;

        Chemical_A_array = mQuestionBank.Chemical_A_array;
        Diversity_A_array = mQuestionBank.Diversity_A_array;
        Nutrition_A_array = mQuestionBank.Nutrition_A_array;
        Respiration_A_array = mQuestionBank.Respiration_A_array;
        Transport_A_array = mQuestionBank.Transport_A_array;
        Homeostasis_A_array = mQuestionBank.Homeostasis_A_array;
        Excretion_A_array = mQuestionBank.Excretion_A_array;
        Movement_A_array = mQuestionBank.Movement_A_array;
        Reproduction_A_array = mQuestionBank.Reproduction_A_array;
        Heredity_A_array = mQuestionBank.Heredity_A_array;

        // Summing all ten topic lengths lets the buffers hold every topic at once; since each box
        // locks after its first click, a topic is appended at most once before a reset and
        // array_start_int never passes total_length.
        int total_length = Chemical_Q_array.length + Diversity_Q_array.length + Nutrition_Q_array.length + Respiration_Q_array.length
                + Transport_Q_array.length + Homeostasis_Q_array.length + Excretion_Q_array.length + Movement_Q_array.length
                + Reproduction_Q_array.length + Heredity_Q_array.length;

        // Both buffers have the same length, so one write position serves them together.
        total_questionarray = new int[total_length];
        total_answerarray = new int[total_length];


        Chemical.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blue text and a disabled box mark the topic as added; disabling it stops a
                // second click from appending the same questions again or unchecking the box.
                Chemical.setTextColor(Color.BLUE);
                Chemical.setEnabled(false);

                // Topics land in click order: if this topic has 10 questions and is clicked when
                // array_start_int is 8, it fills entries 8 to 17 and leaves the count at 18.
                for (int i = 0; i < Chemical_Q_array.length; i++) {
                    total_questionarray[array_start_int] = Chemical_Q_array[i];
                    // The answer is read at the same index i, which keeps question and answer
                    // aligned in each buffer slot.
                    total_answerarray[array_start_int] = Chemical_A_array[i];
                    array_start_int++;
                }
            }
        });

        Diversity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Diversity.setTextColor(Color.BLUE);
                Diversity.setEnabled(false);

                // Same append as above; only the source arrays differ, so every topic handler must
                // advance the write position the same way.
                for (int i = 0; i < Diversity_Q_array.length; i++) {
                    total_questionarray[array_start_int] = Diversity_Q_array[i];
                    total_answerarray[array_start_int] = Diversity_A_array[i];
                    array_start_int++;
                }

            }
        });

        Nutrition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Nutrition.setTextColor(Color.BLUE);
                Nutrition.setEnabled(false);

                for (int i = 0; i < Nutrition_Q_array.length; i++) {
                    total_questionarray[array_start_int] = Nutrition_Q_array[i];
                    total_answerarray[array_start_int] = Nutrition_A_array[i];
                    array_start_int++;
                }
            }
        });

        Respiration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Respiration.setTextColor(Color.BLUE);
                Respiration.setEnabled(false);

                for (int i = 0; i < Respiration_Q_array.length; i++) {
                    total_questionarray[array_start_int] = Respiration_Q_array[i];
                    total_answerarray[array_start_int] = Respiration_A_array[i];
                    array_start_int++;
                }

            }
        });
        Transport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Transport.setTextColor(Color.BLUE);
                Transport.setEnabled(false);

                for (int i = 0; i < Transport_Q_array.length; i++) {
                    total_questionarray[array_start_int] = Transport_Q_array[i];
                    total_answerarray[array_start_int] = Transport_A_array[i];
                    array_start_int++;
                }

            }
        });

        Homeostasis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Homeostasis.setTextColor(Color.BLUE);
                Homeostasis.setEnabled(false);

                for (int i = 0; i < Homeostasis_Q_array.length; i++) {
                    total_questionarray[array_start_int] = Homeostasis_Q_array[i];
                    total_answerarray[array_start_int] = Homeostasis_A_array[i];
                    array_start_int++;
                }

            }
        });
        Excretion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Excretion.setTextColor(Color.BLUE);
                Excretion.setEnabled(false);

                for (int i = 0; i < Excretion_Q_array.length; i++) {
                    total_questionarray[array_start_int] = Excretion_Q_array[i];
                    total_answerarray[array_start_int] = Excretion_A_array[i];
                    array_start_int++;
                }

            }
        });
        Movement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Movement.setTextColor(Color.BLUE);
                Movement.setEnabled(false);

                for (int i = 0; i < Movement_Q_array.length; i++) {
                    total_questionarray[array_start_int] = Movement_Q_array[i];
                    total_answerarray[array_start_int] = Movement_A_array[i];
                    array_start_int++;
                }

            }
        });
        Reproduction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Reproduction.setTextColor(Color.BLUE);
                Reproduction.setEnabled(false);

                for (int i = 0; i < Reproduction_Q_array.length; i++) {
                    total_questionarray[array_start_int] = Reproduction_Q_array[i];
                    total_answerarray[array_start_int] = Reproduction_A_array[i];
                    array_start_int++;
                }
            }
        });

        Heredity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Heredity.setTextColor(Color.BLUE);
                Heredity.setEnabled(false);

                // The last topic handler follows the same rule, so the order of clicks, not the
                // order of these handlers, decides the buffer order.
                for (int i = 0; i < Heredity_Q_array.length; i++) {
                    total_questionarray[array_start_int] = Heredity_Q_array[i];
                    total_answerarray[array_start_int] = Heredity_A_array[i];
                    array_start_int++;
                }

            }
        });
        btn_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Non-cancelable dialog whose only button sends the user to this app's store
                // listing.
                AlertDialog.Builder ad=new AlertDialog.Builder(Lesson.this);
                ad.setTitle("More Lessons.");
                ad.setMessage("If you want more lessons and more questions, Please comment and rate as 5 star.");
                ad.setCancelable(false);
                ad.setPositiveButton("Rate and comment",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try{
                            // The store's own scheme is tried first, with the package name picking
                            // out this app's page; the catch below handles devices with nothing
                            // registered for that scheme.
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id="+getPackageName())));
                        }catch(ActivityNotFoundException ex)
                        {
                            // No store app installed: open the store page in a browser
                            startActivity(new Intent(Intent.ACTION_VIEW,Uri.
                                    parse("http://play.google.com/store/apps/details?id="+getPackageName())));
                        }
                    }
                });
                ad.create().show();
            }
        });

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A checked box means its click has already run and appended questions, because
                // checking and appending happen in the same click; with no box checked, the dialog
                // below is shown instead.
                if (Chemical.isChecked() || Diversity.isChecked() || Nutrition.isChecked()
                        || Respiration.isChecked() || Transport.isChecked() || Homeostasis.isChecked()
                        || Excretion.isChecked() || Movement.isChecked() || Reproduction.isChecked()
                        || Heredity.isChecked()) {

                    // The buffers are sized for all topics, so only the first array_start_int
                    // entries are copied; for example, 18 filled slots give two 18-element arrays
                    // with no unused tail.
                    selected_questions = new int[array_start_int];
                    selected_answers = new int[array_start_int];
                    for (int i = 0; i < array_start_int; i++) {
                        selected_questions[i] = total_questionarray[i];
                        selected_answers[i] = total_answerarray[i];
                    }
                    Intent i = new Intent(getApplicationContext(), MainActivity.class);
                    // Both arrays go as int array extras under fixed keys; index i of one array
                    // answers index i of the other.
                    i.putExtra("Total_Questions", selected_questions);
                    i.putExtra("Total_Answers", selected_answers);

                    startActivity(i);
                    // Finishing removes the picker from the back stack, so leaving the quiz does
                    // not return to this screen with its old selections.
                    finish();
                } else {
                    AlertDialog.Builder ad = new AlertDialog.Builder(Lesson.this);
                    ad.setTitle("Select Lesson");
                    ad.setMessage("Please select one or more lessons");
                    ad.setCancelable(false);
                    ad.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int arg1) {

                        }
                    });
                    ad.create().show();
                }
            }
        });

        btn_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Rewinding the count is enough to empty the buffers; old entries stay but are
                // overwritten by the next appends and are never copied beyond the count.
                array_start_int = 0;
                // Each box is unlocked, unchecked and set back to black, so it can be added again.
                Chemical.setEnabled(true);
                Diversity.setEnabled(true);
                Nutrition.setEnabled(true);
                Chemical.setTextColor(Color.BLACK);
                Diversity.setTextColor(Color.BLACK);
                Nutrition.setTextColor(Color.BLACK);
                Chemical.setChecked(false);
                Diversity.setChecked(false);
                Nutrition.setChecked(false);
                // The remaining seven boxes get the same three resets in a loop.
                for (CheckBox box : new CheckBox[]{Respiration, Transport, Homeostasis,
                        Excretion, Movement, Reproduction, Heredity}) {
                    box.setEnabled(true);
                    box.setTextColor(Color.BLACK);
                    box.setChecked(false);
                }
            }
        });


    }

    // A recreated picker (after a rotation, say) gets its boxes' checks back from the system; the
    // buffer and its count come back with them, and each checked box is shown as added again.
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The whole buffers are saved, unused tail included, together with the count that says how
        // much of them is filled.
        outState.putIntArray("total_questionarray", total_questionarray);
        outState.putIntArray("total_answerarray", total_answerarray);
        outState.putInt("array_start_int", array_start_int);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // The super call restores the view hierarchy first, so the boxes' checked states are
        // already back when the loop below reads them.
        super.onRestoreInstanceState(savedInstanceState);
        // This runs after onCreate, so these saved arrays replace the empty ones onCreate has just
        // allocated.
        total_questionarray = savedInstanceState.getIntArray("total_questionarray");
        total_answerarray = savedInstanceState.getIntArray("total_answerarray");
        array_start_int = savedInstanceState.getInt("array_start_int");
        // Only checked boxes are locked and coloured; their questions are already in the restored
        // buffer, so leaving them enabled would let a click append them twice.
        for (CheckBox box : new CheckBox[]{Chemical, Diversity, Nutrition, Respiration, Transport,
                Homeostasis, Excretion, Movement, Reproduction, Heredity}) {
            if (box.isChecked()) {
                box.setTextColor(Color.BLUE);
                box.setEnabled(false);
            }
        }
    }
}
