/*
 * Checks that Question.getRandomAnswers shuffles a copy: every draw holds the same four answers,
 * getPosAnswer points at the right one, and the stored answers keep their order.
 */
package ru.brivinor.auto.parser.models;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

public class QuestionTest {

    @Test
    public void shuffleKeepsPosAnswerOnRightAnswer() {
        Question question = new Question();
        String[] answers = {"right", "w1", "w2", "w3"};
        question.setAnswers(answers);
        boolean[] seen = new boolean[4];
        // Over 200 draws, a fair shuffle is very unlikely to miss any of the four positions for
        // the right answer.
        for (int i = 0; i < 200; i++) {
            String[] shuffled = question.getRandomAnswers();
            assertEquals("right", shuffled[question.getPosAnswer()]);
            String[] sorted = shuffled.clone();
            Arrays.sort(sorted);
            assertArrayEquals(new String[]{"right", "w1", "w2", "w3"}, sorted);
            seen[question.getPosAnswer()] = true;
        }
        // The right answer lands on every button over 200 draws.
        assertArrayEquals(new boolean[]{true, true, true, true}, seen);
        assertArrayEquals(new String[]{"right", "w1", "w2", "w3"}, question.getAnswers());
    }
}
