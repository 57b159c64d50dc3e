/*
 * Loads the Impact typeface from assets once into a static field and applies it to text views.
 */
package ru.brivinor.auto.phone_managers;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

public abstract class FontManager {
    private static Typeface font;

    public static void configuringFont(Context context) {
        font = Typeface.createFromAsset(context.getAssets(),
                "fonts/Impact.ttf");
    }

    /**
     * The first call loads the font even for a non-TextView; TextView subclasses also match.
     */
    public static void initializeFont(View view) {
        if (font == null)
            configuringFont(view.getContext());
        if(view instanceof TextView)
            ((TextView) view).setTypeface(font);
    }

}
