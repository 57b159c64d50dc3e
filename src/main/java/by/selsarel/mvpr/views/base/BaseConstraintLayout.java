/*
 * Abstract ConstraintLayout whose constructors hand their arguments straight to the superclass, so
 * subclasses can be built in code, inflated from XML or inflated with a style attribute.
 */
package by.selsarel.mvpr.views.base;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;

/**
 * Common base for the library's constraint layouts; it adds only the three view constructors.
 */
public abstract class BaseConstraintLayout extends ConstraintLayout {

    public BaseConstraintLayout(Context context) {
        super(context);
    }

    /**
     * LayoutInflater uses this form when the view comes from a layout file.
     */
    public BaseConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
