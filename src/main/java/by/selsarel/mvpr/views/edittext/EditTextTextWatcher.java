/*
 * A TextWatcher that shows a live character count. After each edit it measures the text, writes
 * the count into a counter TextView using a format string resource, and then reports the EditText
 * and its length to an optional listener. Only the after-change callback does any work.
 */
package by.selsarel.mvpr.views.edittext;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

public class EditTextTextWatcher implements TextWatcher {

    public interface AfterTextChangedListener {
        void afterTextChanged(EditText editText, int length);
    }

    /**
     * When this is 0, the counter is formatted with the count alone. Otherwise it is formatted
     * with both the count and this limit.
     */
    private int maxLength = 0;
    private TextView mTextView;
    private EditText mEditText;
    private int mTotalSymbolsFormat;
    private AfterTextChangedListener mAfterTextChangedListener;

    public EditTextTextWatcher(EditText editText,
                               TextView textView,
                               int maxLength,
                               int totalSymbolsFormat) {
        mEditText = editText;
        mTextView = textView;
        this.maxLength = maxLength;
        // This holds a string resource id. The resource's text is looked up again on every edit.
        mTotalSymbolsFormat = totalSymbolsFormat;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Empty or null text gives 0, because length() is only read when the text is not empty.
        int symbolsCount = 0;
        if (!TextUtils.isEmpty(s)) {
            symbolsCount = s.length();
        }
        if (mTextView != null) {
            // With a format of "%d/%d", a 12-character text and maxLength 100 give "12/100". With
            // maxLength 0, only the count is passed.
            if (maxLength != 0) {
                mTextView.setText(String.format(mTextView.getContext().getString(mTotalSymbolsFormat),
                        symbolsCount,
                        maxLength));
            } else {
                mTextView.setText(String.format(mTextView.getContext().getString(mTotalSymbolsFormat),
                        symbolsCount));
            }
        }
        // This runs whether or not a counter view is set, so the listener still gets the length
        // when mTextView is null.
        if (mAfterTextChangedListener != null) {
            mAfterTextChangedListener.afterTextChanged(mEditText, symbolsCount);
        }
    }

    public void setAfterTextChangedListener(AfterTextChangedListener afterTextChangedListener) {
        mAfterTextChangedListener = afterTextChangedListener;
    }

}
