/*
 * Plain holder for a question's text, its answers and the index of the correct one;
 * getRandomAnswers shuffles the first four answers and moves posAnswer to wherever answer 0 lands.
 */
package ru.brivinor.auto.parser.models;

import java.util.Random;

@SuppressWarnings("unused")
public final class Question {

    private String question;
    private String answer;
    private String[] answers;
    private int posAnswer;


    public String[] getAnswers() {
        return answers;
    }

    public void setAnswers(String[] answers) {
        this.answers = answers;
    }

    public int getPosAnswer() {
        return posAnswer;
    }

    public void setPosAnswer(int posAnswer) {
        this.posAnswer = posAnswer;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }


    /**
     * Draws indexes 0 to 3 at random and redoes any draw already used, which yields a permutation;
     * the slot that receives original answer 0 becomes posAnswer. Example: draws 2,0,3,1 give
     * answers a2,a0,a3,a1 and posAnswer 1. Needs at least four answers.
     */
    public String[] getRandomAnswers() {
        String[] answers = new String[4];
        int[] nums = new int[4];
        Random random = new Random();
        for (int i = 0; i < 4; i++) {
            int temp = random.nextInt(4);
            boolean check = true;
            for (int j = 0; j < i; j++) {
                if (nums[j] == temp) {
                    check = false;
                    break;
                }
            }
            if (check) {
                nums[i] = temp;
                answers[i] = this.getAnswers()[temp];
                if (temp == 0)
                    this.setPosAnswer(i);
            } else i--;
        }

        return answers;
    }
}
