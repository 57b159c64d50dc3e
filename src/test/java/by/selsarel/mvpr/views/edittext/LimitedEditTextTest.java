/*
 * Checks LimitedEditText's length cap and its Enter key handling. The cap comes from the
 * maxSymbolsLength attribute, or is 100 when the attribute is absent. Each view is built directly
 * from a Robolectric attribute set on a set-up activity.
 */
package by.selsarel.mvpr.views.edittext;

import android.app.Activity;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

import by.selsarel.mvpr.R;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LimitedEditTextTest {

    private final Activity mActivity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void maxSymbolsLengthLimitsInputWithDefaultOf100() {
        LimitedEditText limited = new LimitedEditText(mActivity,
                Robolectric.buildAttributeSet().addAttribute(R.attr.maxSymbolsLength, "5").build());
        // With a cap of 5, the 11-character text is cut to its first five characters.
        limited.setText("Lamborghini");
        assertEquals("Lambo", limited.getText().toString());

        LimitedEditText unlimited = new LimitedEditText(mActivity, Robolectric.buildAttributeSet().build());
        // Builds 150 'a' characters by replacing the NUL chars of a new char array; the default
        // cap keeps 100 of them.
        unlimited.setText(new String(new char[150]).replace('\0', 'a'));
        assertEquals(100, unlimited.getText().length());
    }

    @Test
    public void enterGoesToListenerInsteadOfText() {
        LimitedEditText editText = new LimitedEditText(mActivity, Robolectric.buildAttributeSet().build());
        AtomicInteger presses = new AtomicInteger();
        editText.setOnEnterPressListener(presses::incrementAndGet);
        editText.setText("Audi");

        // Only the down event is sent. One press is counted and the text is unchanged, so Enter
        // goes to the listener and is not inserted.
        editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals(1, presses.get());
        assertEquals("Audi", editText.getText().toString());
    }
}
