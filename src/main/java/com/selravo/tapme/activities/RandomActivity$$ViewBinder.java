/*
 * Binds the views of a RandomActivity layout into the activity's fields and sends taps on the nine
 * game buttons to its manageClick handler. bind finds each view by id in source through the
 * Finder, casts it to the field's type and assigns it. For each button it also keeps the view in
 * the InnerUnbinder it returns, so unbind can remove that click listener later. Each bind allows
 * only one unbind call, which clears every field it set and then drops the target.
 */
package com.selravo.tapme.activities;

import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.selravo.tapme.R;

public class RandomActivity$$ViewBinder<T extends com.selravo.tapme.activities.RandomActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first so each button view can be stored in it as that button is
    // bound. createUnbinder is protected so a subclass can supply its own InnerUnbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted text names the field this lookup serves; the Finder uses it to describe the field
    // when the view cannot be found or cast.
    view = finder.findRequiredView(source, R.id.root, "field 'root'");
    // root is declared as a plain View, so it needs no cast.
    target.root = view;
    view = finder.findRequiredView(source, R.id.snackbarPosition, "field 'snackbarPosition'");
    target.snackbarPosition = finder.castView(view, R.id.snackbarPosition, "field 'snackbarPosition'");
    view = finder.findRequiredView(source, R.id.time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.score, "field 'tvScore'");
    target.tvScore = finder.castView(view, R.id.score, "field 'tvScore'");
    view = finder.findRequiredView(source, R.id.msg, "field 'msg'");
    target.msg = finder.castView(view, R.id.msg, "field 'msg'");
    // The description names both the field and the click method because this one lookup feeds both
    // bindings.
    view = finder.findRequiredView(source, R.id.button_1, "field 'button_1' and method 'manageClick'");
    target.button_1 = finder.castView(view, R.id.button_1, "field 'button_1'");
    // The view is kept here so unbind can still reach it to remove the listener after
    // target.button_1 has been cleared.
    unbinder.buttonView1 = view;
    // All nine buttons forward to the same manageClick with the tapped view. The activity tells
    // the buttons apart by comparing ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.manageClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.button_2, "field 'button_2' and method 'manageClick'");
    target.button_2 = finder.castView(view, R.id.button_2, "field 'button_2'");
    unbinder.buttonView2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.manageClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.button_3, "field 'button_3' and method 'manageClick'");
    target.button_3 = finder.castView(view, R.id.button_3, "field 'button_3'");
    unbinder.buttonView3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.manageClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.button_4, "field 'button_4' and method 'manageClick'");
    target.button_4 = finder.castView(view, R.id.button_4, "field 'button_4'");
    unbinder.buttonView4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.manageClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.button_5, "field 'button_5' and method 'manageClick'");
    target.button_5 = finder.castView(view, R.id.button_5, "field 'button_5'");
    unbinder.buttonView5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.manageClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.button_6, "field 'button_6' and method 'manageClick'");
    target.button_6 = finder.castView(view, R.id.button_6, "field 'button_6'");
    unbinder.buttonView6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.manageClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.button_7, "field 'button_7' and method 'manageClick'");
    target.button_7 = finder.castView(view, R.id.button_7, "field 'button_7'");
    unbinder.buttonView7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.manageClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.button_8, "field 'button_8' and method 'manageClick'");
    target.button_8 = finder.castView(view, R.id.button_8, "field 'button_8'");
    unbinder.buttonView8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.manageClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.button_9, "field 'button_9' and method 'manageClick'");
    target.button_9 = finder.castView(view, R.id.button_9, "field 'button_9'");
    unbinder.buttonView9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.manageClick(p0);
      }
    });
    // The ad container is bound like the text fields, with no listener to undo.
    view = finder.findRequiredView(source, R.id.adView, "field 'adLayout'");
    target.adLayout = finder.castView(view, R.id.adView, "field 'adLayout'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target until unbind runs, plus the nine button views whose click listeners must be
   * removed.
   */
  protected static class InnerUnbinder<T extends com.selravo.tapme.activities.RandomActivity> implements Unbinder {
    private T target;

    View buttonView1;

    View buttonView2;

    View buttonView3;

    View buttonView4;

    View buttonView5;

    View buttonView6;

    View buttonView7;

    View buttonView8;

    View buttonView9;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A second call finds target already null and throws, so one bind allows exactly one unbind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // The target is dropped only after unbind(target) has finished clearing its fields.
      this.target = null;
    }

    /**
     * Sets every bound field to null so the activity keeps no references to its views. Each
     * button's listener is removed through the stored view just before that button's field is
     * cleared.
     */
    protected void unbind(T target) {
      target.root = null;
      target.snackbarPosition = null;
      target.tvTime = null;
      target.tvScore = null;
      target.msg = null;
      buttonView1.setOnClickListener(null);
      target.button_1 = null;
      buttonView2.setOnClickListener(null);
      target.button_2 = null;
      buttonView3.setOnClickListener(null);
      target.button_3 = null;
      buttonView4.setOnClickListener(null);
      target.button_4 = null;
      buttonView5.setOnClickListener(null);
      target.button_5 = null;
      buttonView6.setOnClickListener(null);
      target.button_6 = null;
      buttonView7.setOnClickListener(null);
      target.button_7 = null;
      buttonView8.setOnClickListener(null);
      target.button_8 = null;
      buttonView9.setOnClickListener(null);
      target.button_9 = null;
      target.adLayout = null;
    }
  }
}
