/*
 * An AppCompatEditText that caps its length, shows an optional character counter, and handles the
 * Enter key itself. The limit comes from the maxSymbolsLength XML attribute and is enforced by an
 * InputFilter. setCounterView fills the counter at once and then attaches an EditTextTextWatcher,
 * which keeps the counter current and calls back into this view to update mIsFilled. Enter key
 * presses go to an OnEnterPressListener.
 */
package by.selsarel.mvpr.views.edittext;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.StringRes;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import by.selsarel.mvpr.R;

public class LimitedEditText extends AppCompatEditText implements EditTextTextWatcher.AfterTextChangedListener {
    private int mMaxSymbolsLength;
    private boolean mIsFilled;

    public interface OnEnterPressListener {
        void onEnterPressed();
    }

    OnEnterPressListener mOnEnterPressListener;

    /**
     * This constructor does not call initView. No attribute is read, no length filter is set, and
     * mMaxSymbolsLength stays 0.
     */
    public LimitedEditText(Context context) {
        super(context);
    }

    public LimitedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public LimitedEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    public void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LimitedEditText, defStyleAttr, 0);
        // If the attribute is absent, the limit is 100 characters.
        mMaxSymbolsLength = a.getInt(R.styleable.LimitedEditText_maxSymbolsLength, 100);
        // The TypedArray is recycled before setup runs, because setup only needs the value already
        // copied into mMaxSymbolsLength.
        a.recycle();
        setup();
    }

    public void setup() {
        // setFilters replaces the whole filter array, so any filters set earlier are dropped. Text
        // longer than the limit is cut off as it is typed or pasted.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(mMaxSymbolsLength)});
    }

    public void setCounterView(TextView view, @StringRes int totalSymbolsFormat) {
        // The counter is written now so it is correct before the first edit. After that, the
        // watcher updates it.
        int symbolsCount = getText().toString().length();
        view.setText(String.format(getContext().getString(totalSymbolsFormat),
                symbolsCount,
                mMaxSymbolsLength));
        EditTextTextWatcher editTextTextWatcher = new EditTextTextWatcher(this, view, mMaxSymbolsLength, totalSymbolsFormat);
        editTextTextWatcher.setAfterTextChangedListener(this);
        // Each call adds another watcher rather than replacing the last one.
        addTextChangedListener(editTextTextWatcher);
    }

    @Override
    public void afterTextChanged(EditText editText, int length) {
        // The filled flag is true once the text holds at least one character, and false again when
        // it is cleared.
        mIsFilled = length != 0;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            if (mOnEnterPressListener != null) {
                mOnEnterPressListener.onEnterPressed();
            }
            // Enter is consumed even when no listener is set, so the superclass never handles that
            // key-down.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void setOnEnterPressListener(OnEnterPressListener onEnterPressListener) {
        mOnEnterPressListener = onEnterPressListener;
    }
}
