/*
 * Checks how JSONDataParser.getParseQuestions reads questions.json from a context's assets.
 * withAsset writes a one-entry zip and loads it into a fresh AssetManager through the hidden
 * addAssetPath method. It then wraps the Robolectric application so that getAssets returns that
 * manager. One test leaves questions.json out and expects an empty list; the other expects parsing
 * to keep only the entries before the first malformed one.
 */
package ru.brivinor.auto.parser;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import ru.brivinor.auto.parser.models.Question;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class JSONDataParserTest {

    /** A context whose assets hold only the given questions.json (none when json is null). */
    private static Context withAsset(String json) throws Exception {
        File apk = File.createTempFile("questions", ".zip");
        apk.deleteOnExit();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            // A null json still writes an entry, under another name, so the zip stays valid while
            // questions.json is absent.
            zip.putNextEntry(new ZipEntry(json == null ? "assets/other.json" : "assets/questions.json"));
            zip.write((json == null ? "[]" : json).getBytes("UTF-8"));
            zip.closeEntry();
        }
        // The new manager starts with no asset paths, so only the zip's assets are visible;
        // addAssetPath is reached by reflection because it is not public API.
        final AssetManager assets = AssetManager.class.getDeclaredConstructor().newInstance();
        Method addAssetPath = AssetManager.class.getDeclaredMethod("addAssetPath", String.class);
        addAssetPath.setAccessible(true);
        addAssetPath.invoke(assets, apk.getPath());
        return new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public AssetManager getAssets() {
                return assets;
            }
        };
    }

    @Test
    public void missingAssetGivesEmptyList() throws Exception {
        assertTrue(JSONDataParser.getParseQuestions(withAsset(null)).isEmpty());
    }

    @Test
    public void malformedEntryKeepsEntriesBeforeIt() throws Exception {
        // The second entry has only a question and one answer. The third is well formed but is
        // dropped too, which shows that parsing stops at a bad entry rather than skipping it.
        ArrayList<Question> questions = JSONDataParser.getParseQuestions(withAsset(
                "[[\"Q1\", \"right\", \"w1\", \"w2\", \"w3\"], [\"Q2\", \"right\"], [\"Q3\", \"a\", \"b\", \"c\", \"d\"]]"));
        assertEquals(1, questions.size());
        assertEquals("Q1", questions.get(0).getQuestion());
        // Answers keep file order, with the right answer first.
        assertArrayEquals(new String[]{"right", "w1", "w2", "w3"}, questions.get(0).getAnswers());
    }
}
