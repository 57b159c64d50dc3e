/*
 * A scroll listener for a LinearLayoutManager that holds the paging state between scroll events.
 * The loading flag stays set until the item count grows past previousTotal. Once it clears, a
 * scroll that comes within visibleThreshold items of the end moves to the next page and calls
 * onLoadMore. reset and the setters let callers restart or adjust paging, for example after a
 * refresh.
 */
package by.selsarel.mvpr.views.recyclerview;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Calls {@link #onLoadMore(int)} with the next page number when the list is scrolled near its end.
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    public static final int STARTING_PAGE = 1;
    public static final int ITEMS_PER_PAGE = 25;

    private int previousTotal = 0;

    /**
     * This starts as true, so nothing is requested until the first page of data has arrived and
     * raised the count above 0.
     */
    private boolean loading = true;

    private int visibleThreshold = 2;

    private int currentPage = STARTING_PAGE;

    private int perPage = ITEMS_PER_PAGE;

    /**
     * Определяет количество элементов в списке, не подпадающих под постраничную навигацию для проверки
     * полученного количества элеменов на каждом шаге навигации.
     */
    private int definedItemsCount = 0;
    private LinearLayoutManager mLayoutManager;

    public void setPreviousTotal(int previousTotal) {
        this.previousTotal = previousTotal;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getPerPage() {
        return perPage;
    }

    public void setPerPage(int perPage) {
        this.perPage = perPage;
    }

    public int getDefinedItemsCount() {
        return definedItemsCount;
    }

    public void setDefinedItemsCount(int definedItemsCount) {
        this.definedItemsCount = definedItemsCount;
    }

    public EndlessRecyclerOnScrollListener(LinearLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // This counts the views currently attached to the RecyclerView, which can include ones
        // only partly on screen.
        int visibleItemCount = recyclerView.getChildCount();
        int totalItemCount = mLayoutManager.getItemCount();
        totalItemCount -= definedItemsCount;
        int firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();

        if (loading) {
            // For example, with previousTotal 0 and the first 25 items loaded, loading clears and
            // previousTotal becomes 25.
            if (totalItemCount > previousTotal) {
                loading = false;
                previousTotal = totalItemCount;
            }
        }
        // With 25 items and 8 views attached, this fires once the first visible position reaches
        // 15, since 25 - 8 = 17 <= 15 + 2. Fewer than perPage items mean the data ran out, so no
        // more pages are requested.
        if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold) && totalItemCount >= perPage) {
            // End has been reached
            currentPage++;

            onLoadMore(currentPage);

            // This blocks further requests until the count grows past previousTotal. If a load
            // adds nothing, the listener stays blocked until setLoading(false) or reset is called.
            loading = true;
        }
    }

    public abstract void onLoadMore(int currentPage);

    /**
     * definedItemsCount and perPage keep their values.
     */
    public void reset() {
        previousTotal = 0;
        loading = true;
        currentPage = STARTING_PAGE;
    }
}
