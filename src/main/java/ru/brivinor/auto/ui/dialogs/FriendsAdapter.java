/*
 * Turns a list of Friend objects into list rows. Each row shows the full name, the status (only
 * when it is not empty) and a circular photo loaded from photo_100 with a default image as
 * placeholder and on error. Rows are recycled through a ViewHolder kept in the view's tag, so the
 * row views are looked up only once. The adapter keeps the list reference it was given and reads
 * it directly, and each row's position doubles as its id.
 */
package ru.brivinor.auto.ui.dialogs;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import ru.brivinor.auto.R;
import ru.brivinor.auto.server.vk.Friend;

public class FriendsAdapter extends BaseAdapter {

    private ArrayList<Friend> mFriends;
    private Context mContext;

    public FriendsAdapter(ArrayList<Friend> mFriends, Context mContext) {
        this.mFriends = mFriends;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return mFriends.size();
    }

    @Override
    public Friend getItem(int position) {
        return mFriends.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // A new row is inflated only when the list has no recycled view to offer. Otherwise the
        // cached holder is taken from the tag.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_friend, viewGroup, false);
            holder = new ViewHolder();
            holder.name = (TextView) view.findViewById(R.id.tvName_IF);
            holder.status = (TextView) view.findViewById(R.id.tvStatus_IF);
            holder.image = (ImageView) view.findViewById(R.id.ivImage_IF);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        Friend currFriend = getItem(position);
        holder.name.setText(currFriend.first_name + " " + currFriend.last_name);
        // Visibility is set in both branches, because a recycled row may still carry GONE from a
        // friend whose status was empty.
        if (TextUtils.isEmpty(currFriend.status)) {
            holder.status.setVisibility(View.GONE);
        } else {
            holder.status.setVisibility(View.VISIBLE);
        }
        holder.status.setText(currFriend.status);
        // Picasso replaces any pending load on the same ImageView, so a recycled row ends up
        // showing this friend's photo.
        Picasso.with(mContext)
                .load(currFriend.photo_100)
                .transform(new CircleTransform())
                .placeholder(R.drawable.default_image)
                .error(R.drawable.default_image)
                .into(holder.image);

        return view;

    }

    private class ViewHolder {
        public TextView name;
        public TextView status;
        public ImageView image;
    }
}
