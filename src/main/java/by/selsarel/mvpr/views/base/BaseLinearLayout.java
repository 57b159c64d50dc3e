/*
 * Abstract LinearLayout whose constructors pass their arguments unchanged to the superclass,
 * giving subclasses the code, XML and styled-inflation entry points.
 */
package by.selsarel.mvpr.views.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Common base for the library's linear layouts; it adds only the three view constructors.
 */
public abstract class BaseLinearLayout extends LinearLayout {

    public BaseLinearLayout(Context context) {
        super(context);
    }

    /**
     * LayoutInflater uses this form when the view comes from a layout file.
     */
    public BaseLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
