/*
 * Connects OnlineGameFragment's annotated fields to views in the inflated layout and routes the
 * four answer buttons to its onClick, implementing ButterKnife's Unbinder. The constructor looks
 * up each required view by id and fails if one is missing or has the wrong type. It keeps the four
 * button views so unbind can detach their listeners. unbind clears every field and listener and
 * may run only once.
 */
package ru.brivinor.auto.ui.game_online;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.grantland.widget.AutofitTextView;

import ru.brivinor.auto.R;
import ru.brivinor.auto.ui.game_online.custom.StatusGameView;
import ru.brivinor.auto.ui.views.TypefaceTextView;

public class OnlineGameFragment_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind; a second unbind detects this.
     */
    private OnlineGameFragment target;

    /**
     * The four button views are kept only so unbind can remove their click listeners.
     */
    private View answerView1;
    private View answerView2;
    private View answerView3;
    private View answerView4;

    @UiThread
    public OnlineGameFragment_ViewBinding(final OnlineGameFragment target, View source) {
        this.target = target;

        target.imMyPhoto = Utils.findRequiredViewAsType(source, R.id.imMyPhoto_SOG, "field 'imMyPhoto'", ImageView.class);
        target.imEnemyPhoto = Utils.findRequiredViewAsType(source, R.id.imEnemyPhoto_SOG, "field 'imEnemyPhoto'", ImageView.class);
        target.tvMyName = Utils.findRequiredViewAsType(source, R.id.tvMyName_SOG, "field 'tvMyName'", TextView.class);
        target.tvEnemeyName = Utils.findRequiredViewAsType(source, R.id.tvEnemeyName_SOG, "field 'tvEnemeyName'", TextView.class);
        target.questionTextView = Utils.findRequiredViewAsType(source, R.id.question_text_view, "field 'questionTextView'", AutofitTextView.class);
        View view;
        // Button views are looked up and cast in two steps so the failure message names both the
        // field and the onClick method.
        view = Utils.findRequiredView(source, R.id.btnAnswer1_SOG, "field 'btnAnswer1' and method 'onClick'");
        target.btnAnswer1 = Utils.castView(view, R.id.btnAnswer1_SOG, "field 'btnAnswer1'", TypefaceTextView.class);
        answerView1 = view;
        // ButterKnife's DebouncingOnClickListener suppresses clicks that arrive in quick
        // succession, so a double tap does not report two answers.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnAnswer2_SOG, "field 'btnAnswer2' and method 'onClick'");
        target.btnAnswer2 = Utils.castView(view, R.id.btnAnswer2_SOG, "field 'btnAnswer2'", TypefaceTextView.class);
        answerView2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnAnswer3_SOG, "field 'btnAnswer3' and method 'onClick'");
        target.btnAnswer3 = Utils.castView(view, R.id.btnAnswer3_SOG, "field 'btnAnswer3'", TypefaceTextView.class);
        answerView3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnAnswer4_SOG, "field 'btnAnswer4' and method 'onClick'");
        target.btnAnswer4 = Utils.castView(view, R.id.btnAnswer4_SOG, "field 'btnAnswer4'", TypefaceTextView.class);
        answerView4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.myStatus = Utils.findRequiredViewAsType(source, R.id.sgvMe_SOG, "field 'myStatus'", StatusGameView.class);
        target.enemyStatus = Utils.findRequiredViewAsType(source, R.id.sgvEnemy_SOG, "field 'enemyStatus'", StatusGameView.class);
        target.mBannerContainer = Utils.findRequiredViewAsType(source, R.id.flBannerLayout, "field 'mBannerContainer'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OnlineGameFragment target = this.target;
        // Calling unbind twice throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imMyPhoto = null;
        target.imEnemyPhoto = null;
        target.tvMyName = null;
        target.tvEnemeyName = null;
        target.questionTextView = null;
        target.btnAnswer1 = null;
        target.btnAnswer2 = null;
        target.btnAnswer3 = null;
        target.btnAnswer4 = null;
        target.myStatus = null;
        target.enemyStatus = null;
        target.mBannerContainer = null;

        // Removing the listeners stops the button views from calling back into a fragment whose
        // bindings are cleared.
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
