/*
 * Auto-fitting text view that hands itself to FontManager from every constructor, so each instance
 * gets the app font however it is inflated or created.
 */
package ru.brivinor.auto.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import me.grantland.widget.AutofitTextView;

import ru.brivinor.auto.phone_managers.FontManager;

public class TypefaceTextView extends AutofitTextView {

    public TypefaceTextView(Context context) {
        super(context);
        initTypaface();
    }

    public TypefaceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTypaface();
    }

    public TypefaceTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTypaface();
    }

    private void initTypaface() {
        // The layout editor preview runs in edit mode, where the font setup is skipped.
        if (!isInEditMode()) {
            FontManager.initializeFont(this);
        }
    }

}
