/*
 * Gives a view the borderless ripple its own context's theme defines.
 */
package by.selsarel.utils;

import android.util.TypedValue;
import android.view.View;

public class ViewUtils {

    /**
     * Sets the theme's borderless selectable background (the unbounded ripple) on the view.
     */
    public static void setSelectableItemBackgroundBorderless(View view) {
        TypedValue outValue = new TypedValue();
        // resolveRefs true follows attribute references until a resource id is reached, which
        // setBackgroundResource needs.
        view.getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, outValue, true);
        view.setBackgroundResource(outValue.resourceId);
    }
}
