package com.torvavo.biologyenmcq;

import java.util.Random;

/**
 * Question bank: for each lesson, the question pictures (drawable ids) and, at the same index, the
 * number of the correct answer, 1 to 5 for A to E.
 */
public class QuestionBank {

    /**
     * Each _Q_array and its _A_array are parallel: the answer at index k belongs to the picture at
     * index k, so both must keep the same length and order.
     */
    public int[] Chemical_Q_array = {R.drawable.chemical_q1, R.drawable.chemical_q2, R.drawable.chemical_q3};
    public int[] Chemical_A_array = {1, 2, 3};
    public int[] Diversity_Q_array = {R.drawable.diversity_q1, R.drawable.diversity_q2, R.drawable.diversity_q3};
    public int[] Diversity_A_array = {4, 5, 1};
    public int[] Nutrition_Q_array = {R.drawable.nutrition_q1, R.drawable.nutrition_q2, R.drawable.nutrition_q3};
    public int[] Nutrition_A_array = {2, 3, 4};
    public int[] Respiration_Q_array = {R.drawable.respiration_q1, R.drawable.respiration_q2, R.drawable.respiration_q3};
    public int[] Respiration_A_array = {5, 1, 2};
    public int[] Transport_Q_array = {R.drawable.transport_q1, R.drawable.transport_q2, R.drawable.transport_q3};
    public int[] Transport_A_array = {3, 4, 5};
    public int[] Homeostasis_Q_array = {R.drawable.homeostasis_q1, R.drawable.homeostasis_q2, R.drawable.homeostasis_q3};
    public int[] Homeostasis_A_array = {1, 2, 3};
    public int[] Excretion_Q_array = {R.drawable.excretion_q1, R.drawable.excretion_q2, R.drawable.excretion_q3};
    public int[] Excretion_A_array = {4, 5, 1};
    public int[] Movement_Q_array = {R.drawable.movement_q1, R.drawable.movement_q2, R.drawable.movement_q3};
    public int[] Movement_A_array = {2, 3, 4};
    public int[] Reproduction_Q_array = {R.drawable.reproduction_q1, R.drawable.reproduction_q2, R.drawable.reproduction_q3};
    public int[] Reproduction_A_array = {5, 1, 2};
    public int[] Heredity_Q_array = {R.drawable.heredity_q1, R.drawable.heredity_q2, R.drawable.heredity_q3};
    public int[] Heredity_A_array = {3, 4, 5};

    /**
     * Shuffles both arrays in place with one random order, so each question keeps its answer, and
     * returns them as {questions, answers}.
     */
    public Object[] shuffleArrayQ(int[] questions, int[] answers) {
        Random random = new Random();
        // Swaps from the last index down, picking j from 0 to i inclusive, so every order is
        // equally likely; arrays of length 0 or 1 are left as they are.
        for (int i = questions.length - 1; i > 0; i--) {
            int j = random.nextInt(i + 1);
            int question = questions[i];
            questions[i] = questions[j];
            questions[j] = question;
            // The answer array must be at least as long as the question array, or a swap index
            // runs past its end.
            int answer = answers[i];
            answers[i] = answers[j];
            answers[j] = answer;
        }
        // These are the arrays passed in, now reordered, not copies.
        return new Object[]{questions, answers};
    }
}
