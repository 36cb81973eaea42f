/*
 * Checks that the shuffle keeps each pair and each entry: question 1000 + i is paired with answer
 * i, so every shuffled position must still satisfy question = 1000 + answer. Sorting the questions
 * must give back the original run. Clones are passed because the shuffle works in place.
 */
package com.torvavo.biologyenmcq;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Arrays;

public class QuestionBankTest {

    @Test
    public void shuffleKeepsEachQuestionWithItsAnswerAndEveryEntryOnce() {
        int[] questions = new int[50];
        int[] answers = new int[50];
        for (int i = 0; i < 50; i++) {
            questions[i] = 1000 + i;
            answers[i] = i;
        }
        Object[] shuffled = new QuestionBank().shuffleArrayQ(questions.clone(), answers.clone());
        int[] shuffledQuestions = (int[]) shuffled[0];
        int[] shuffledAnswers = (int[]) shuffled[1];
        for (int i = 0; i < 50; i++) {
            assertEquals(shuffledQuestions[i], 1000 + shuffledAnswers[i]);
        }
        Arrays.sort(shuffledQuestions);
        assertArrayEquals(questions, shuffledQuestions);
    }
}
