/*
 * A LinearLayoutManager that stops RecyclerView from scrolling on its own to bring a child into
 * view when that child, or a view inside it, takes focus. Apart from that it lays out exactly like
 * its parent class.
 */
package by.selsarel.mvpr.views.recyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class NotScrollingToFocuesChildrenLinearLayoutManager extends LinearLayoutManager {

    public NotScrollingToFocuesChildrenLinearLayoutManager(Context context) {
        super(context);
    }

    public NotScrollingToFocuesChildrenLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public NotScrollingToFocuesChildrenLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean onRequestChildFocus(RecyclerView parent, RecyclerView.State state, View child, View focused) {
        // Returning true tells RecyclerView the focus request was handled, so its default scroll
        // to the focused child is skipped. Both overloads do this, so the behavior is the same
        // whichever one RecyclerView calls.
        return true;
    }

    @Override
    public boolean onRequestChildFocus(RecyclerView parent, View child, View focused) {
        return true;
    }
}
