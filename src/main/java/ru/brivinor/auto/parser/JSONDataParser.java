/*
 * Turns the question asset into Question objects. loadJSONFromAsset reads the whole file named by
 * the json_file_name string resource, getParseQuestions parses it as a top-level JSON array, and
 * getQuestion maps each inner array onto a Question. Failures are printed and swallowed, so
 * callers always get a list, which may be empty or partial.
 */
package ru.brivinor.auto.parser;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import ru.brivinor.auto.R;
import ru.brivinor.auto.parser.models.Question;

public abstract class JSONDataParser {

    /**
     * Each entry is positional: index 0 is the question text and indexes 1 to 4 are the four
     * answers, so a shorter array throws JSONException.
     */
    private static Question getQuestion(JSONArray jsonArray) throws JSONException {
        Question question = new Question();
        question.setQuestion(jsonArray.getString(0));
        question.setAnswers(new String[]{
                jsonArray.getString(1),
                jsonArray.getString(2),
                jsonArray.getString(3),
                jsonArray.getString(4)
        });
        question.setPosAnswer(1);
        return question;
    }

    private static String loadJSONFromAsset(Context context) {
        String json;
        try {
            InputStream is = context.getAssets().open(context.getString(R.string.json_file_name));

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");

        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * A JSONException mid-loop stops parsing but keeps the questions added so far; a failed read
     * leaves the list empty.
     */
    public static ArrayList<Question> getParseQuestions(Context context) {
        ArrayList<Question> listQuestions = new ArrayList<>();
        try {
            String jsonAllFile = loadJSONFromAsset(context);
            if (jsonAllFile != null) {
                JSONArray arrayAll = new JSONArray(jsonAllFile);
                for (int i = 0; i < arrayAll.length(); i++) {
                    JSONArray arrayQuestions = arrayAll.getJSONArray(i);
                    Question question = getQuestion(arrayQuestions);
                    listQuestions.add(question);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return listQuestions;
    }


}
