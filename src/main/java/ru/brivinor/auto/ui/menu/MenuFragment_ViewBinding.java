/*
 * Wires MenuFragment to its layout: the constructor looks up views by id in the given root, stores
 * two of them in the fragment's fields and attaches debounced click listeners that forward to
 * fragment methods, and unbind later detaches them. The five clickable views are kept in fields
 * only so unbind can clear their listeners. The banner container gets no listener and is not kept
 * here. Construction needs the layout to exist already, and unbind may run only once.
 */
package ru.brivinor.auto.ui.menu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.brivinor.auto.R;

public class MenuFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private MenuFragment target;

  private View otherGamesTextView;

  private View tviOSGamesSMView;

  private View imBtnVkSMView;

  private View imBtnFacebookSMView;

  private View privacyPolicyView;

  @UiThread
  public MenuFragment_ViewBinding(final MenuFragment target, View source) {
    this.target = target;

    View view;
    // The description string appears in the exception thrown when the id is missing from source,
    // so a layout without this view fails here rather than later.
    view = Utils.findRequiredView(source, R.id.other_games_text_view, "field 'mOtherGamesTextView' and method 'onClick'");
    target.mOtherGamesTextView = Utils.castView(view, R.id.other_games_text_view, "field 'mOtherGamesTextView'", TextView.class);
    otherGamesTextView = view;
    // Both this view and privacyPolicy forward to the same onClick, which must tell them apart by
    // the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mBannerContainer = Utils.findRequiredViewAsType(source, R.id.flBannerLayout, "field 'mBannerContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tviOSGames_SM, "method 'tviOSGames_SMOnClick'");
    tviOSGamesSMView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tviOSGames_SMOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imBtnVk_SM, "method 'imBtnVk_SMOnClick'");
    imBtnVkSMView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imBtnVk_SMOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imBtnFacebook_SM, "method 'imBtnFacebook_SMOnClick'");
    imBtnFacebookSMView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imBtnFacebook_SMOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacyPolicy, "method 'onClick'");
    privacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MenuFragment target = this.target;
    // Nulling target before clearing the rest makes a second unbind call throw instead of reaching
    // the already nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOtherGamesTextView = null;
    target.mBannerContainer = null;

    otherGamesTextView.setOnClickListener(null);
    otherGamesTextView = null;
    tviOSGamesSMView.setOnClickListener(null);
    tviOSGamesSMView = null;
    imBtnVkSMView.setOnClickListener(null);
    imBtnVkSMView = null;
    imBtnFacebookSMView.setOnClickListener(null);
    imBtnFacebookSMView = null;
    privacyPolicyView.setOnClickListener(null);
    privacyPolicyView = null;
  }
}
