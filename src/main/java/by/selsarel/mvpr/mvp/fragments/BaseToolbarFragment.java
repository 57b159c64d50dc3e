/*
 * Finds the app bar, toolbar, title, subtitle and image views in the fragment's own layout after
 * the view is created, and when a toolbar is found installs it as the activity's support action
 * bar. Each toolbar method acts on the fragment's own view when the matching field is non-null;
 * otherwise it passes the same call to the host BaseToolbarActivity. This lets a fragment without
 * its own toolbar still drive the activity's toolbar. Before onViewCreated the fields are null, so
 * calls go to the activity, and several of those paths cast getActivity() and assume it is a
 * BaseToolbarActivity.
 */
package by.selsarel.mvpr.mvp.fragments;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import by.selsarel.mvpr.R;
import by.selsarel.mvpr.mvp.activities.BaseToolbarActivity;
import by.selsarel.mvpr.mvp.fragments.smooth.SmoothBarFragment;
import by.selsarel.mvpr.mvp.presenter.ui.callbacks.HasToolbar;
import by.selsarel.utils.DrawableUtils;

public abstract class BaseToolbarFragment extends SmoothBarFragment implements HasToolbar {

	public static final String TAG = "BaseToolbarFragment";

	/**
	 * Each view field is set by findViewById in onViewCreated and is null when the layout lacks
	 * that id; null is the signal to hand the call to the activity.
	 */
	@Nullable
	AppBarLayout mAppBarLayout;
	@Nullable
	Toolbar mToolbar;
	@Nullable
	TextView mToolbarTitle;
	TextView mToolbarSubTitle;
	ImageView mToolbarImageView;

	/**
	 * Created lazily by setToolbarAlpha and then reused, so each alpha change updates the same
	 * drawable.
	 */
	ColorDrawable mColorDrawable;

	@Nullable
	public Toolbar getToolbar() {
		return mToolbar;
	}

	@Nullable
	public AppBarLayout getAppBarLayout() {
		return mAppBarLayout;
	}

	@Override
	public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mAppBarLayout = view.findViewById(R.id.appBarLayout);
		mToolbar = view.findViewById(R.id.toolbar);
		mToolbarTitle = view.findViewById(R.id.toolbar_title);
		mToolbarSubTitle = view.findViewById(R.id.toolbar_subtitle);
		mToolbarImageView = view.findViewById(R.id.toolbarImageView);

		// Without its own toolbar the fragment leaves the activity's action bar untouched here and
		// does not reset the back button.
		if ( mToolbar == null ) return;

		AppCompatActivity activity = (AppCompatActivity) getActivity();
		if ( activity != null ) {
			activity.setSupportActionBar(mToolbar);
		}
		// The back button starts hidden; subclasses that want it call
		// showBackButtonOnToolbar(true) after super.
		showBackButtonOnToolbar(false);
	}

	@Override
	public void showToolbarTitle() {
		if ( mToolbarTitle != null ) {
			mToolbarTitle.setVisibility(View.VISIBLE);
		} else {
			BaseToolbarActivity activity = (BaseToolbarActivity)getActivity();
			if ( activity != null ) {
				activity.showToolbarTitle();
			}
		}
	}

	@Override
	public void hideToolbarTitle() {
		if ( mToolbarTitle != null ) {
			mToolbarTitle.setVisibility(View.GONE);
		} else {
			BaseToolbarActivity activity = (BaseToolbarActivity)getActivity();
			if ( activity != null ) {
				activity.hideToolbarTitle();
			}
		}
	}

	/**
	 * Pushes the toolbar down by the status bar height. The cast assumes the toolbar's parent is
	 * an AppBarLayout.
	 */
	protected void setStatusBarMargin() {
		Toolbar toolbar = getToolbar();
		if (toolbar == null) return;
		AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
		params.setMargins(0, getStatusBarHeight(), 0, 0);
	}

	/**
	 * Looks up the platform dimen by name; getIdentifier gives 0 when it is not found, and the
	 * result is then 0 pixels.
	 */
	public int getStatusBarHeight() {
		int result = 0;
		int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

	/**
	 * The support action bar is updated whether it is the fragment's toolbar or the activity's.
	 * The title display is always turned off because titles go to the custom title view. With no
	 * own toolbar, the call also goes to a BaseToolbarActivity host. With its own toolbar,
	 * navigation clicks go to onBackPressed, which passes the press to the activity; the listener
	 * is set even when show is false.
	 */
	@Override
	public void showBackButtonOnToolbar(boolean show) {
		AppCompatActivity activity = (AppCompatActivity) getActivity();
		if ( activity == null ) return;

		ActionBar actionBar = activity.getSupportActionBar();
		if ( actionBar != null ) {
			actionBar.setDisplayHomeAsUpEnabled(show);
			actionBar.setDisplayShowHomeEnabled(show);
			actionBar.setDisplayShowTitleEnabled(false);
			// The back arrow is tinted with getDrawerArrowColor, which subclasses can override.
			setHomeAsUpIndicator(DrawableUtils.getDrawable(getActivity(), R.drawable.ic_left, getDrawerArrowColor()));
			actionBar.setHomeActionContentDescription(getString(R.string.go_back));
			actionBar.setHomeButtonEnabled(show);
		}
		if ( mToolbar == null ) {
			if ( activity instanceof BaseToolbarActivity)
				((BaseToolbarActivity)activity).showBackButtonOnToolbar(show);
			return;
		}

		mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}


	/**
	 * Colour resource for the back arrow drawn in showBackButtonOnToolbar.
	 */
	@ColorRes
	protected int getDrawerArrowColor() {
		return R.color.drawerArrowColor;
	}

	@Override
	public void setHomeAsUpIndicator(@Nullable Drawable drawable) {
		AppCompatActivity activity = (AppCompatActivity) getActivity();
		if ( activity == null ) return;

		ActionBar actionBar = activity.getSupportActionBar();
		// A null drawable is ignored, so the current indicator stays.
		if ( actionBar != null && drawable != null ) {
			actionBar.setHomeAsUpIndicator(drawable);
		}
	}

	@Override
	public void hideHomeAsUp() {
		AppCompatActivity activity = (AppCompatActivity) getActivity();
		if ( activity == null ) return;

		ActionBar actionBar = activity.getSupportActionBar();
		if ( actionBar != null ) {
			actionBar.setDisplayHomeAsUpEnabled(false);
		}
	}

	@Override
	public void setToolbarTitleColor(@ColorRes int color) {
		if ( mToolbarTitle != null ) {
			FragmentActivity activity = getActivity();
			if ( activity == null ) return;

			mToolbarTitle.setTextColor(ContextCompat.getColor(activity, color));
		} else {
			BaseToolbarActivity activity = (BaseToolbarActivity) getActivity();
			// isFinishing also covers a null activity, so the cast result is only used when it is
			// non-null.
			if ( ! isFinishing(activity) )
				activity.setToolbarTitleColor(color);
		}
	}

	@Override
	public void expandAppBar() {
		if ( mAppBarLayout != null )
			mAppBarLayout.setExpanded(true, true);
		else {
			BaseToolbarActivity activity = (BaseToolbarActivity) getActivity();
			if ( ! isFinishing(activity) )
				activity.expandAppBar();
		}
	}

	@Override
	public void collapseAppBar() {
		if ( mAppBarLayout != null )
			mAppBarLayout.setExpanded(false, true);
		else {
			BaseToolbarActivity activity = (BaseToolbarActivity) getActivity();
			if ( ! isFinishing(activity) )
				activity.collapseAppBar();
		}
	}

	@Override
	public void setTitle(@StringRes int titleResId) {
		setTitle(getString(titleResId));
	}

	@Override
	public void setTitle(CharSequence title) {
		if ( mToolbarTitle != null ) {
			mToolbarTitle.setText(title);
		} else {
			BaseToolbarActivity activity = (BaseToolbarActivity) getActivity();
			if ( ! isFinishing(activity) )
				activity.setTitle(title);
		}
	}

	@Override
    public void setToolbarHasSubTitle(boolean show) {
		if ( mToolbarSubTitle != null ) {
			// Hiding also clears the text, so showing the subtitle again shows nothing until
			// setSubTitle is called.
			if ( ! show ) mToolbarSubTitle.setText("");
			mToolbarSubTitle.setVisibility(show? View.VISIBLE : View.GONE);
		} else {
			FragmentActivity activity = getActivity();
			if ( activity instanceof BaseToolbarActivity )
				((BaseToolbarActivity)activity).setToolbarHasSubTitle(show);
		}
	}

	@Override
	public void setSubTitle(CharSequence title) {
		if ( mToolbarSubTitle != null ) {
			mToolbarSubTitle.setText(title);
		} else {
			FragmentActivity activity = getActivity();
			if ( activity instanceof BaseToolbarActivity )
				((BaseToolbarActivity)activity).setSubTitle(title);
		}
	}

	@Override
	public void setSubTitle(@StringRes int titleResId) {
		setSubTitle(getString(titleResId));
	}

	@Override
	public void setToolbarSubTitleColor(@ColorRes int color) {
		if ( mToolbarSubTitle != null ) {
			FragmentActivity activity = getActivity();
			if ( activity == null ) return;

			mToolbarSubTitle.setTextColor(ContextCompat.getColor(activity, color));
		} else {
			FragmentActivity activity = getActivity();
			if ( activity instanceof BaseToolbarActivity )
				((BaseToolbarActivity)activity).setToolbarSubTitleColor(color);
		}
	}

	@Override
	public void setToolbarAlpha(@FloatRange(from = 0.0, to = 1.0) float alpha) {
		BaseToolbarActivity activity = (BaseToolbarActivity) getActivity();
		// Returns before anything else when there is no activity, even if the fragment has its own
		// toolbar.
		if ( activity == null ) return;

		if ( mColorDrawable == null ) {
			mColorDrawable = new ColorDrawable(ContextCompat.getColor(activity, R.color.colorPrimary));
		}

		// Maps 0..1 to 0..255 by truncation, so 0.5 gives 127 and 1.0 gives 255 on a colorPrimary
		// background.
		int alpha1 = (int) (alpha * 255);
		mColorDrawable.setAlpha(alpha1);
		if ( mToolbar != null ) {
			mToolbar.setBackground(mColorDrawable);
		} else {
			// The activity receives the original float, not the converted int.
			activity.setToolbarAlpha(alpha);
		}
	}

	@Override
	public void hideToolbarImageView() {
		if ( mToolbarImageView != null ) {
			mToolbarImageView.setVisibility(View.GONE);
		} else {
			BaseToolbarActivity activity = (BaseToolbarActivity) getActivity();
			if ( activity != null ) {
				activity.hideToolbarImageView();
			}
		}
	}

	@Override
	public void showToolbarImageView() {
		if ( mToolbarImageView != null ) {
			mToolbarImageView.setVisibility(View.VISIBLE);
		} else {
			BaseToolbarActivity activity = (BaseToolbarActivity) getActivity();
			if ( activity != null ) {
				activity.showToolbarImageView();
			}
		}
	}

	@Override
	public void setToolbarHasImageView(boolean hasImageView) {
		if ( mToolbarImageView != null ) {
			// Routed through show and hide, which see the non-null field and act on the local
			// view.
			if ( hasImageView ) showToolbarImageView();
			else hideToolbarImageView();
		} else {
			BaseToolbarActivity activity = (BaseToolbarActivity) getActivity();
			if ( activity != null ) {
				activity.setToolbarHasImageView(hasImageView);
			}
		}
	}

	@Override
	public void setToolbarImageView(int drawableResId) {
		if ( mToolbarImageView != null ) {
			// mutate() gives this drawable its own state, so later changes to it do not spread to
			// other users of the same resource. It assumes getDrawable returns non-null.
			Drawable drawable = ContextCompat.getDrawable(getActivity(), drawableResId).mutate();
			mToolbarImageView.setImageDrawable(drawable);
		} else {
			BaseToolbarActivity activity = (BaseToolbarActivity) getActivity();
			if ( activity != null ) {
				activity.setToolbarImageView(drawableResId);
			}
		}
	}

	@Override
	public void setToolbarImageView(int drawableRes, int colorRes) {
		if ( mToolbarImageView != null ) {
			// Tinted through DrawableUtils with the colour resource, the same helper used for the
			// back arrow.
			mToolbarImageView.setImageDrawable(DrawableUtils.getDrawable(getActivity(), drawableRes, colorRes));
		} else {
			BaseToolbarActivity activity = (BaseToolbarActivity) getActivity();
			if ( activity != null ) {
				activity.setToolbarImageView(drawableRes, colorRes);
			}
		}
	}
}
