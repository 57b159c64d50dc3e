/*
 * Declares toolbar control for a screen: title and subtitle text and colors, an optional image
 * view, alpha, app bar expand and collapse, and the home-as-up indicator.
 */
package by.selsarel.mvpr.mvp.presenter.ui.callbacks;

import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.FloatRange;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

public interface HasToolbar {

    void setTitle(@StringRes int titleRes);

    void setTitle(CharSequence title);

    void setToolbarTitleColor(@ColorRes int color);

    void setToolbarSubTitleColor(@ColorRes int color);

    void setToolbarHasImageView(boolean hasImageView);

    void setToolbarHasSubTitle(boolean hasSubTitle);

    void setToolbarImageView(@DrawableRes int imageRes, @ColorRes int backgroundRes);

    void setToolbarImageView(@DrawableRes int imageRes);

    /**
     * Alpha must lie between 0 (transparent) and 1 (opaque), as the FloatRange annotation
     * declares.
     */
    void setToolbarAlpha(@FloatRange(from = 0, to = 1) float alpha);

    void expandAppBar();

    void collapseAppBar();

    void setSubTitle(CharSequence subTitle);

    void setSubTitle(@StringRes int titleRes);

    void hideToolbarImageView();

    void hideToolbarTitle();

    void showToolbarImageView();

    void showToolbarTitle();

    /**
     * Null is allowed, per the annotation.
     */
    void setHomeAsUpIndicator(@Nullable Drawable indicator);

    void hideHomeAsUp();

    void showBackButtonOnToolbar(boolean isBackButtonEnabled);
}
