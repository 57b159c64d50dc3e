/*
 * Binds the game screen's tip, question, answer and banner views into GameActivity fields by id.
 * Clicks on the tip button and the four answer buttons are routed to GameActivity.onClick. It
 * keeps its own references to those five clickable views so that unbind can detach their listeners
 * after clearing the activity's fields. Each binding can be unbound only once.
 */
package ru.brivinor.auto.ui.game_offline;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.grantland.widget.AutofitTextView;

import ru.brivinor.auto.R;

public class GameActivity_ViewBinding implements Unbinder {
  private GameActivity target;

  private View tipView;

  private View answerView1;

  private View answerView2;

  private View answerView3;

  private View answerView4;

  @UiThread
  public GameActivity_ViewBinding(GameActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set with
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GameActivity_ViewBinding(final GameActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the field and method, if the id is missing from the layout;
    // castView does the same when the view is not a Button.
    view = Utils.findRequiredView(source, R.id.btnTip_SG, "field 'btnTipSG' and method 'onClick'");
    target.btnTipSG = Utils.castView(view, R.id.btnTip_SG, "field 'btnTipSG'", Button.class);
    tipView = view;
    // DebouncingOnClickListener drops clicks that arrive too soon after an earlier one, so a
    // double tap on an answer is scored once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.questionTextView = Utils.findRequiredViewAsType(source, R.id.question_text_view, "field 'questionTextView'", AutofitTextView.class);
    view = Utils.findRequiredView(source, R.id.btnAnswer1_SG, "field 'btnAnswer1' and method 'onClick'");
    target.btnAnswer1 = Utils.castView(view, R.id.btnAnswer1_SG, "field 'btnAnswer1'", TextView.class);
    answerView1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnAnswer2_SG, "field 'btnAnswer2' and method 'onClick'");
    target.btnAnswer2 = Utils.castView(view, R.id.btnAnswer2_SG, "field 'btnAnswer2'", TextView.class);
    answerView2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnAnswer3_SG, "field 'btnAnswer3' and method 'onClick'");
    target.btnAnswer3 = Utils.castView(view, R.id.btnAnswer3_SG, "field 'btnAnswer3'", TextView.class);
    answerView3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnAnswer4_SG, "field 'btnAnswer4' and method 'onClick'");
    target.btnAnswer4 = Utils.castView(view, R.id.btnAnswer4_SG, "field 'btnAnswer4'", TextView.class);
    answerView4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The banner container gets no listener; GameActivity passes it to the ads manager in
    // onCreate.
    target.mBannerContainer = Utils.findRequiredViewAsType(source, R.id.flBannerLayout, "field 'mBannerContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameActivity target = this.target;
    // Clearing target first makes a second unbind call fail here instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnTipSG = null;
    target.questionTextView = null;
    target.btnAnswer1 = null;
    target.btnAnswer2 = null;
    target.btnAnswer3 = null;
    target.btnAnswer4 = null;
    target.mBannerContainer = null;

    // Removing the listeners releases the anonymous classes that reference the activity.
    tipView.setOnClickListener(null);
    tipView = null;
    answerView1.setOnClickListener(null);
    answerView1 = null;
    answerView2.setOnClickListener(null);
    answerView2 = null;
    answerView3.setOnClickListener(null);
    answerView3 = null;
    answerView4.setOnClickListener(null);
    answerView4 = null;
  }
}
