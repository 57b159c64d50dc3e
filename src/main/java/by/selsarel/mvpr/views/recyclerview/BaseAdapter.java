/*
 * Base RecyclerView adapter that can put an optional header row first and an optional footer row
 * last, around a list that subclasses supply through the getBasicItem* methods. getItemCount adds
 * the header and footer rows to the basic count. getItemViewType gives them fixed types and shifts
 * every other type up by TYPE_ADAPTEE_OFFSET. onCreateViewHolder and onBindViewHolder undo that
 * shift and the header position before calling the basic-item methods.
 */
package by.selsarel.mvpr.views.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

public abstract class BaseAdapter<T, VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<VH> {

    /**
     * Both special types sit at the very bottom of the int range, so adding TYPE_ADAPTEE_OFFSET to
     * small basic types cannot reach them.
     */
    public final int TYPE_HEADER = Integer.MIN_VALUE;
    public final int TYPE_FOOTER = Integer.MIN_VALUE + 1;

    public final int TYPE_ADAPTEE_OFFSET = 2;

    Object mHeaderModel;
    Object mFooterModel;

    private boolean header = false;
    private boolean footer = false;

    public Object getHeaderModel() {
        return mHeaderModel;
    }

    public void setHeaderModel(Object headerModel) {
        mHeaderModel = headerModel;
    }

    public Object getFooterModel() {
        return mFooterModel;
    }

    public void setFooterModel(Object footerModel) {
        mFooterModel = footerModel;
    }

    private boolean progress;

    public void setProgress(boolean progress) {
        this.progress = progress;
    }

    /**
     * Changing either flag adds or removes a row, so the whole list is refreshed.
     */
    public void setUseHeader(boolean header) {
        this.header = header;
        notifyDataSetChanged();
    }

    public void setUseFooter(boolean footer) {
        this.footer = footer;
        notifyDataSetChanged();
    }

    public boolean useHeader() {
        return header;
    }

    public boolean useFooter() {
        return footer;
    }

    public abstract void addList(List<T> list);

    public abstract void setList(List<T> list);

    public abstract T getBasicItem(int index);

    public abstract void onBindBasicItemView(VH holder, int index);

    public abstract VH onCreateBasicItemViewHolder(ViewGroup parent, int viewType);

    public abstract int getBasicItemCount();

    /**
     * The default returns null. A subclass that turns the header on must override this.
     */
    public VH onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    public void onBindHeaderView(VH holder, int position) {
        //Bind view normally, as you would in a typical recyclerview
    }

    public VH onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    public void onBindFooterView(VH holder, int position) {
        //Bind view normally, as you would in a typical recyclerview
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return onCreateHeaderViewHolder(parent, viewType);
        } else if (viewType == TYPE_FOOTER) {
            return onCreateFooterViewHolder(parent, viewType);
        } else {
            // This removes the offset added in getItemViewType: view type 5 reaches the subclass
            // as basic type 3.
            return onCreateBasicItemViewHolder(parent, viewType - TYPE_ADAPTEE_OFFSET);
        }
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        if (position == 0 && holder.getItemViewType() == TYPE_HEADER) {
            onBindHeaderView(holder, position);
        } else if (position == getItemCount() - 1 && holder.getItemViewType() == TYPE_FOOTER) {
            onBindFooterView(holder, position);
        } else //Adjust position of data if header exists.
        {
            // With a header, adapter position 3 is basic index 2. Without one, the two are equal.
            onBindBasicItemView(holder, position - (useHeader() ? 1 : 0));
        }
    }

    @Override
    public int getItemCount() {
        // For example, 10 basic items with both header and footer give 12 rows.
        int count = getBasicItemCount();

        if (useHeader()) {
            count++; //Increment count to include header.
        }

        if (useFooter()) {
            count++; //Increment count to include footer.
        }

        return count;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0 && useHeader()) { //Return header type if it's in the 0th position.
            return TYPE_HEADER;
        } else if (position == getItemCount() - 1 && useFooter()) {
            return TYPE_FOOTER;
        }
        if (getBasicItemType(position) >= Integer.MAX_VALUE - TYPE_ADAPTEE_OFFSET) {
            new IllegalStateException("HeaderRecyclerViewAdapter offsets your BasicItemType by "
                    + TYPE_ADAPTEE_OFFSET + ".");
        }
        // A basic type of 0 becomes view type 2.
        return getBasicItemType(position) + TYPE_ADAPTEE_OFFSET;
    }

    /**
     * Subclasses can override this. The default returns TYPE_ADAPTEE_OFFSET when position equals
     * getBasicItemCount(), and TYPE_FOOTER otherwise.
     */
    public int getBasicItemType(int position) {
        if (position == getBasicItemCount()) {
            return TYPE_ADAPTEE_OFFSET;
        }
        return TYPE_FOOTER;
    }

    public boolean isFooter() {
        // An empty list returns false without touching the progress flag. A list that is not empty
        // clears progress and returns true from 10 items up, so 9 items give false.
        int size = getBasicItemCount();
        if (size == 0) {
            return false;
        } else {
            setProgress(false);
            return getBasicItemCount() >= 10; //todo const
        }
    }
}
