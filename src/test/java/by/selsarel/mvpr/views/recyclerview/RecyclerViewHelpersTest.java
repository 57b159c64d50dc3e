/*
 * Exercises the recycler-view helpers against a real RecyclerView in a Robolectric activity:
 * BaseAdapter with optional header and footer rows, EmptyDataListObserver,
 * EndlessRecyclerOnScrollListener and NotScrollingToFocuesChildrenLinearLayoutManager. CarAdapter
 * stores plain strings and binds every row, header and footer included, as a 100-pixel-tall
 * TextView. rows can therefore read back the visible order as text, and each test can size the
 * list to show a known number of rows. show attaches the list at a given height and idles the main
 * looper, so layout has run before any assertion.
 */
package by.selsarel.mvpr.views.recyclerview;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RecyclerViewHelpersTest {

    static class CarAdapter extends BaseAdapter<String, RecyclerView.ViewHolder> {
        final List<String> mCars = new ArrayList<>();

        /**
         * Notifies with notifyDataSetChanged, which the registered observer counts as a change.
         */
        @Override public void addList(List<String> list) { mCars.addAll(list); notifyDataSetChanged(); }
        @Override public void setList(List<String> list) { mCars.clear(); addList(list); }
        @Override public String getBasicItem(int index) { return mCars.get(index); }
        @Override public void onBindBasicItemView(RecyclerView.ViewHolder holder, int index) { text(holder, getBasicItem(index)); }
        @Override public RecyclerView.ViewHolder onCreateBasicItemViewHolder(ViewGroup parent, int viewType) { return row(parent); }
        @Override public int getBasicItemCount() { return mCars.size(); }
        @Override public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) { return row(parent); }
        @Override public void onBindHeaderView(RecyclerView.ViewHolder holder, int position) { text(holder, "header"); }
        @Override public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) { return row(parent); }
        @Override public void onBindFooterView(RecyclerView.ViewHolder holder, int position) { text(holder, "footer"); }

        private static void text(RecyclerView.ViewHolder holder, String text) {
            ((TextView) holder.itemView).setText(text);
        }

        private static RecyclerView.ViewHolder row(ViewGroup parent) {
            TextView row = new TextView(parent.getContext());
            // The fixed 100-pixel height turns list heights into row counts; for example, 250
            // pixels shows two full rows and half of a third.
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
            // Rows can take focus, so the focus test can request focus on a child.
            row.setFocusableInTouchMode(true);
            return new RecyclerView.ViewHolder(row) { };
        }
    }

    private final Activity mActivity = Robolectric.buildActivity(Activity.class).setup().get();
    private final CarAdapter mAdapter = new CarAdapter();
    private final RecyclerView mList = new RecyclerView(mActivity);
    private final LinearLayoutManager mLayoutManager = new NotScrollingToFocuesChildrenLinearLayoutManager(mActivity);

    private void show(int height) {
        mList.setLayoutManager(mLayoutManager);
        mList.setAdapter(mAdapter);
        FrameLayout root = new FrameLayout(mActivity);
        root.addView(mList, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        mActivity.setContentView(root);
        // Without idling, the layout pass after setContentView would not run and the list would
        // have no children to read.
        idle();
    }

    private static void idle() {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private List<String> rows() {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < mList.getChildCount(); i++) {
            texts.add(((TextView) mList.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    @Test
    public void headerAndFooterSurroundItemsAndObserverHearsChanges() {
        AtomicInteger changes = new AtomicInteger();
        // changes counts every notification the observer receives, of whatever kind.
        mAdapter.registerAdapterDataObserver(new EmptyDataListObserver(changes::incrementAndGet));
        mAdapter.addList(Arrays.asList("Audi", "BMW", "Lada"));
        mAdapter.setUseFooter(true);
        show(1000);
        assertEquals(Arrays.asList("Audi", "BMW", "Lada", "footer"), rows());

        mAdapter.setUseHeader(true);
        idle();
        assertEquals(Arrays.asList("header", "Audi", "BMW", "Lada", "footer"), rows());

        mAdapter.notifyItemRemoved(1);
        // Four changes in all, spread over addList, the footer and header toggles, and
        // notifyItemRemoved.
        assertEquals(4, changes.get());
    }

    @Test
    public void endlessListenerAsksForNextPageOncePerLoad() {
        List<Integer> pages = new ArrayList<>();
        mList.addOnScrollListener(new EndlessRecyclerOnScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                pages.add(currentPage);
            }
        });
        // One full page of items. In a 400-pixel list only the first four rows are laid out, so no
        // load is asked for before scrolling.
        mAdapter.addList(Collections.nCopies(EndlessRecyclerOnScrollListener.ITEMS_PER_PAGE, "car"));
        show(400);
        assertEquals(Collections.emptyList(), pages);

        // Scrolling far to the end asks for page 2. Scrolling back up and down again must not
        // repeat the request while that page has not arrived.
        mList.scrollBy(0, 10000);
        mList.scrollBy(0, -300);
        mList.scrollBy(0, 300);
        assertEquals(Collections.singletonList(2), pages);

        // The second page arrives and ends the pending load, so the next scroll to the end asks
        // for page 3.
        mAdapter.addList(Collections.nCopies(EndlessRecyclerOnScrollListener.ITEMS_PER_PAGE, "car"));
        idle();
        mList.scrollBy(0, 10000);
        assertEquals(Arrays.asList(2, 3), pages);
    }

    @Test
    public void focusedChildDoesNotScrollList() {
        mAdapter.addList(Collections.nCopies(10, "car"));
        // 250 pixels hold two 100-pixel rows in full and 50 pixels of the third.
        show(250);
        // The third row is cut off at the bottom.
        mList.getChildAt(2).requestFocus();
        idle();
        // The list stays at the top: focusing the partly hidden row did not scroll it into view.
        assertEquals(0, mLayoutManager.findFirstCompletelyVisibleItemPosition());
        assertEquals(0, mList.getChildAt(0).getTop());
    }
}
