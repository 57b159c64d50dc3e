/*
 * Loads a drawable resource and returns a tinted copy, using the support library's compat calls so
 * the tint is applied the same way on every supported API level.
 */
package by.selsarel.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;

public class DrawableUtils {

    /**
     * Returns the drawable tinted with the colour resource. mutate() keeps the tint off other
     * users of the same resource. Returns null when the drawable is not found.
     */
    public static Drawable getDrawable(Context context, @DrawableRes int drawableRes, @ColorRes int colorRes) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        if (drawable == null) {
            return null;
        }
        // wrap returns the drawable that DrawableCompat can tint; the tint goes on that wrapper,
        // so the wrapper, not the original, must be returned.
        drawable = DrawableCompat.wrap(drawable.mutate());
        // The colour resource is resolved against the context's theme and resources before being
        // set as the tint.
        DrawableCompat.setTint(drawable, ContextCompat.getColor(context, colorRes));
        return drawable;
    }
}
