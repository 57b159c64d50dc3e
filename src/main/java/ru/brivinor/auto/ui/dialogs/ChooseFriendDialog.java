package ru.brivinor.auto.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

import ru.brivinor.auto.R;
import ru.brivinor.auto.server.vk.Friend;

/**
 * Dialog for choosing a friend.
 */
public class ChooseFriendDialog extends Dialog implements AdapterView.OnItemClickListener {

	/**
	 * An interface to determine if a friend has been selected or no.
	 */
	private IFriendInterface iFriendInterface;
	/**
	 * An array where all the user's friends.
	 */
	private ArrayList<Friend> mListFirends;

	/**
	 * A ListView an array of friends.
	 */
	private ListView mListFriendsView;

	/** Create a new Dialog
	 * @param context
	 * @param iFriendInterface - an interface to determine if a friend has been selected or none.
	 * @param friends - an array where all the user's friends.
	 */
	public ChooseFriendDialog(Context context,
			IFriendInterface iFriendInterface, ArrayList<Friend> friends) {
		// The translucent, no-title theme leaves the whole look to the layout.
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		this.iFriendInterface = iFriendInterface;
		mListFirends = friends;
		init();
	}

	/**
	 * Runs from the constructor. iFriendInterface must be non-null, because every dismissal calls
	 * it.
	 */
	private void init() {
		setContentView(R.layout.dialog_choose_friend);
		mListFriendsView = (ListView) findViewById(R.id.lvFriends_DCF);
		mListFriendsView.setOnItemClickListener(this);
		mListFriendsView.setAdapter(new FriendsAdapter(mListFirends,
				getContext()));
		findViewById(R.id.tvBack_DCF).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dismiss();

					}
				});
	}

	/**
	 * Every dismissal reports null to the listener. This covers the back view and the system back
	 * key; an item click closes the dialog without it.
	 */
	@Override
	public void dismiss() {
		iFriendInterface.choosed(null);
		super.dismiss();
	}

	/**
	 * An interface to determine if a friend has been selected or no.
	 */
	public interface IFriendInterface {
		/**
		 * A method to determine if a friend has been selected or no.
		 * @param friend
		 */
		public void choosed(Friend friend);
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		// The position indexes mListFirends directly, since the adapter is built on that same
		// list. Only the chosen friend is reported, so the dialog closes past dismiss().
		iFriendInterface.choosed(mListFirends.get(position));
		super.dismiss();
	}
}
