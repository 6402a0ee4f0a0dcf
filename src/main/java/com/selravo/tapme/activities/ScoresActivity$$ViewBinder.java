/*
 * Binds the scores screen's four mode buttons and its ad container onto a ScoresActivity, and
 * returns an unbinder that undoes the binding. bind looks up each view by id in source and casts
 * it into the matching target field. Each of the four buttons also gets a debouncing click
 * listener that forwards to target.onClickButtons. The button views are kept on the unbinder as
 * well, because removing their listeners later needs the views after the target fields are nulled.
 * Unbinding can be done once; a second call throws.
 */
package com.selravo.tapme.activities;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.selravo.tapme.R;

public class ScoresActivity$$ViewBinder<T extends ScoresActivity> implements ViewBinder<T> {
  @Override 
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created first so that each button view can be stored on it as that view is bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if the layout lacks this id, so all five ids must exist in the
    // inflated layout.
    view = finder.findRequiredView(source, R.id.button_scores_30, "field 'buttonScores30' and method 'onClickButtons'");
    target.buttonScores30 = finder.castView(view, R.id.button_scores_30, "field 'buttonScores30'");
    unbinder.scores30View = view;
    // All four buttons share onClickButtons, which tells them apart by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButtons(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.button_scores_60, "field 'buttonScores60' and method 'onClickButtons'");
    target.buttonScores60 = finder.castView(view, R.id.button_scores_60, "field 'buttonScores60'");
    unbinder.scores60View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButtons(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.button_scores_random, "field 'buttonScoresRandom' and method 'onClickButtons'");
    target.buttonScoresRandom = finder.castView(view, R.id.button_scores_random, "field 'buttonScoresRandom'");
    unbinder.scoresRandomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButtons(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.button_prefs, "field 'buttonPrefs' and method 'onClickButtons'");
    target.buttonPrefs = finder.castView(view, R.id.button_prefs, "field 'buttonPrefs'");
    unbinder.prefsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButtons(p0);
      }
    });
    // The ad container gets no listener, so the unbinder has no need to keep its view.
    view = finder.findRequiredView(source, R.id.adView, "field 'adLayout'");
    target.adLayout = finder.castView(view, R.id.adView, "field 'adLayout'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ScoresActivity> implements Unbinder {
    private T target;
    View scores30View;
    View scores60View;
    View scoresRandomView;
    View prefsView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the bound flag: it is null only after a completed unbind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      // Listeners are removed through the saved views rather than the target fields, because each
      // field is cleared on the line after its listener.
      scores30View.setOnClickListener(null);
      target.buttonScores30 = null;
      scores60View.setOnClickListener(null);
      target.buttonScores60 = null;
      scoresRandomView.setOnClickListener(null);
      target.buttonScoresRandom = null;
      prefsView.setOnClickListener(null);
      target.buttonPrefs = null;
      target.adLayout = null;
    }
  }
}
