/*
 * Supplies toolbar behaviour for activities whose layouts may hold an app bar, a toolbar, custom
 * title and subtitle views and an image view. After the parent's onCreate it looks up each view
 * and, if a toolbar exists, installs it as the support action bar with the back button off. Every
 * HasToolbar method works only on the views that were found and does nothing when its view is
 * absent. Titles go to the custom text views, and the action bar's own title display is kept off.
 */
package by.selsarel.mvpr.mvp.activities;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.FloatRange;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import by.selsarel.mvpr.R;
import by.selsarel.mvpr.mvp.presenter.ui.callbacks.HasToolbar;
import by.selsarel.utils.DrawableUtils;
import by.selsarel.utils.ViewUtils;

public abstract class BaseToolbarActivity extends BaseSmoothBarActivity implements HasToolbar {

	public static final String TAG = "BaseToolbarActivity";

	@Nullable
	Toolbar mToolbar;
	@Nullable
	AppBarLayout mAppBarLayout;
	@Nullable
	TextView mToolbarTitle;
	@Nullable
	TextView mToolbarSubTitle;
	@Nullable
	ImageView mToolbarImageView;
	@Nullable
	OnToolbarTitleClickListener mOnToolbarTitleClickListener;

	/**
	 * A primary-colour background created on the first setToolbarAlpha call and reused by later
	 * calls.
	 */
	ColorDrawable mColorDrawable;

	/**
	 * Callback for taps on the custom title view.
	 */
	public interface OnToolbarTitleClickListener {
		void onToolbarTitleClicked();
	}

	@Nullable
	public Toolbar getToolbar() {
		return mToolbar;
	}

	@Nullable
	public AppBarLayout getAppBarLayout() {
		return mAppBarLayout;
	}

	@Nullable
	public TextView getToolbarTitle() {
		return mToolbarTitle;
	}

	@Nullable
	public TextView getToolbarSubTitle() {
		return mToolbarSubTitle;
	}

	@Nullable
	public ImageView getToolbarImageView() {
		return mToolbarImageView;
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initializeToolbar();
	}

	/**
	 * Each view is looked up by id. Any id missing from the current content view leaves its field
	 * null, which the other methods check for.
	 */
	protected void initializeToolbar() {
		mAppBarLayout = findViewById(R.id.appBarLayout);
		mToolbar = findViewById(R.id.toolbar);
		mToolbarTitle = findViewById(R.id.toolbar_title);
		mToolbarSubTitle = findViewById(R.id.toolbar_subtitle);
		mToolbarImageView = findViewById(R.id.toolbarImageView);

		// Without a toolbar the action bar setup is skipped. The title, subtitle and image views
		// found above still work.
		if (mToolbar == null) {
			return;
		}
		setSupportActionBar(mToolbar);
		showBackButtonOnToolbar(false);
	}

	/**
	 * A listener makes the title clickable with a borderless selectable background. A null
	 * listener, or a missing title view, leaves the stored listener as it was. A null listener
	 * with a title view also turns off clickability.
	 */
	protected void setOnToolbarTitleClickListener(OnToolbarTitleClickListener onToolbarTitleClickListener) {
		if (mToolbarTitle != null && onToolbarTitleClickListener != null) {
			this.mOnToolbarTitleClickListener = onToolbarTitleClickListener;
			mToolbarTitle.setClickable(true);
			ViewUtils.setSelectableItemBackgroundBorderless(mToolbarTitle);
			// The stored field is read when the tap happens, so a later listener replaces this one
			// without adding a new click handler.
			mToolbarTitle.setOnClickListener(v -> {
				if (mOnToolbarTitleClickListener != null) {
                    mOnToolbarTitleClickListener.onToolbarTitleClicked();
				}
			});
		} else if (mToolbarTitle != null) {
			mToolbarTitle.setClickable(false);
		}
	}

	public void showToolbarTitle() {
		if (mToolbarTitle != null) {
			mToolbarTitle.setVisibility(View.VISIBLE);
		}
	}

	public void hideToolbarTitle() {
		if (mToolbarTitle != null) {
			mToolbarTitle.setVisibility(View.GONE);
		}
	}

	protected void setStatusBarMargin() {
		Toolbar toolbar = getToolbar();
		if (toolbar == null) {
			return;
		}
		// The cast requires the toolbar's direct parent to be an AppBarLayout. Any other parent
		// throws ClassCastException.
		AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
		layoutParams.setMargins(0, getStatusBarHeight(), 0, 0);
	}

	/**
	 * The platform dimension is looked up by name. getIdentifier returns 0 when it is not found,
	 * and the height is then 0.
	 */
	public int getStatusBarHeight() {
		int statusBarHeight = 0;
		int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			statusBarHeight = getResources().getDimensionPixelSize(resourceId);
		}
		return statusBarHeight;
	}

	/**
	 * show switches the up arrow, the home icon and the home button together. The arrow drawable
	 * is set and the action bar title stays off either way.
	 */
	public void showBackButtonOnToolbar(boolean show) {
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(show);
			actionBar.setDisplayShowHomeEnabled(show);
			actionBar.setDisplayShowTitleEnabled(false);
			setHomeAsUpIndicator(DrawableUtils.getDrawable(this, R.drawable.ic_left, getDrawerArrowColor()));
			actionBar.setHomeActionContentDescription(getString(R.string.go_back));
			actionBar.setHomeButtonEnabled(show);
		}
		if (mToolbar == null) {
			return;
		}
		// The navigation click listener is installed even when show is false, and a tap calls
		// onBackPressed.
		mToolbar.setNavigationOnClickListener(v -> BaseToolbarActivity.this.onBackPressed());
	}

	protected @ColorRes int getDrawerArrowColor() {
		return R.color.drawerArrowColor;
	}

	@Override
	public void setHomeAsUpIndicator(@Nullable Drawable drawable) {
		ActionBar actionBar = getSupportActionBar();
		// A null drawable is ignored, so the previous indicator stays.
		if (actionBar != null && drawable != null) {
			actionBar.setHomeAsUpIndicator(drawable);
		}
	}

	@Override
	public void hideHomeAsUp() {
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		}
	}

	/**
	 * The string resource is resolved and passed to the CharSequence overload. That overload only
	 * sets the custom title view and does not call Activity's own setTitle.
	 */
	@Override
	public void setTitle(@StringRes int title) {
		setTitle(getString(title));
	}

	@Override
	public void setSubTitle(@StringRes int title) {
		setSubTitle(getString(title));
	}

	@Override
	public void setToolbarTitleColor(@ColorRes int color) {
		if (mToolbarTitle != null) {
			mToolbarTitle.setTextColor(ContextCompat.getColor(this, color));
		}
	}

	@Override
	public void setToolbarSubTitleColor(@ColorRes int color) {
		if (mToolbarSubTitle != null) {
			mToolbarSubTitle.setTextColor(ContextCompat.getColor(this, color));
		}
	}

	@Override
	public void setTitle(CharSequence title) {
		if (mToolbarTitle != null) {
			mToolbarTitle.setText(title);
		}
	}

	@Override
	public void setSubTitle(CharSequence title) {
		if (mToolbarSubTitle != null) {
			mToolbarSubTitle.setText(title);
		}
	}

	@Override
	public void expandAppBar() {
		if (mAppBarLayout != null) {
			mAppBarLayout.setExpanded(true, true);
		}
	}

	@Override
	public void collapseAppBar() {
		if (mAppBarLayout != null) {
			mAppBarLayout.setExpanded(false, true);
		}
	}

	@Override
	public void setToolbarAlpha(@FloatRange(from = 0.0, to = 1.0) float alpha) {
		if (mColorDrawable == null) {
			mColorDrawable = new ColorDrawable(ContextCompat.getColor(this, R.color.colorPrimary));
		}
		// Maps 0..1 onto 0..255 by truncation. For example, 0.5 gives 127.5, which becomes 127.
		int alphaValue = (int) (255 * alpha);
		mColorDrawable.setAlpha(alphaValue);
		if (mToolbar != null) {
			mToolbar.setBackground(mColorDrawable);
		}
	}

	@Override
	public void setToolbarHasSubTitle(boolean hasSubTitle) {
		if (mToolbarSubTitle != null) {
			if (!hasSubTitle) {
				// The text is cleared on hide, so old text does not show up again when the
				// subtitle is made visible later.
				mToolbarSubTitle.setText("");
			}
			mToolbarSubTitle.setVisibility(hasSubTitle ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public void setToolbarHasImageView(boolean hasImageView) {
		if (hasImageView) {
			showToolbarImageView();
		} else {
			hideToolbarImageView();
		}
	}

	@Override
	public void setToolbarImageView(@DrawableRes int drawableRes) {
		if (mToolbarImageView != null) {
			// mutate gives this drawable its own state, so later changes to it do not reach other
			// drawables loaded from the same resource.
			Drawable drawable = ContextCompat.getDrawable(this, drawableRes).mutate();
			mToolbarImageView.setImageDrawable(drawable);
		}
	}

	@Override
	public void setToolbarImageView(@DrawableRes int drawableRes, @ColorRes int color) {
		if (mToolbarImageView != null) {
			// DrawableUtils builds the drawable from the resource and colour, the same way the
			// back arrow is built in showBackButtonOnToolbar.
			mToolbarImageView.setImageDrawable(DrawableUtils.getDrawable(this, drawableRes, color));
		}
	}

	@Override
	public void showToolbarImageView() {
		if (mToolbarImageView != null) {
            mToolbarImageView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void hideToolbarImageView() {
		if (mToolbarImageView != null) {
            mToolbarImageView.setVisibility(View.GONE);
		}
	}
}
