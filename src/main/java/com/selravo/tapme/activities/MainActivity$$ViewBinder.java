/*
 * Binds MainActivity's views to its fields and click handlers, and returns an unbinder that undoes
 * the binding. bind looks up each view by id in the source and casts it into the target's field.
 * For clickable views it also stores the view in the unbinder and attaches a listener that calls
 * back into the target. The three play buttons share onClickButton, the scores button calls
 * onClickScores, and the ad container gets a field but no listener.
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

public class MainActivity$$ViewBinder<T extends com.selravo.tapme.activities.MainActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent, and this description names the field and
    // method in that failure; castView then checks the view against the field's type.
    view = finder.findRequiredView(source, R.id.button_30, "field 'button30' and method 'onClickButton'");
    target.button30 = finder.castView(view, R.id.button_30, "field 'button30'");
    // The unbinder keeps its own reference because it must still reach the view to remove the
    // listener, and it clears the target field at that same point.
    unbinder.button30View = view;
    // The debouncing listener filters rapid repeat clicks, then passes the clicked view on so
    // onClickButton can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClickButton(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.button_60, "field 'button60' and method 'onClickButton'");
    target.button60 = finder.castView(view, R.id.button_60, "field 'button60'");
    unbinder.button60View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClickButton(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.button_random, "field 'buttonRandom' and method 'onClickButton'");
    target.buttonRandom = finder.castView(view, R.id.button_random, "field 'buttonRandom'");
    unbinder.buttonRandomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClickButton(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.button_scores, "field 'buttonScores' and method 'onClickScores'");
    target.buttonScores = finder.castView(view, R.id.button_scores, "field 'buttonScores'");
    unbinder.buttonScoresView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClickScores();
      }
    });
    // The ad container has no listener, so the unbinder stores no view for it.
    view = finder.findRequiredView(source, R.id.adView, "field 'adLayout'");
    target.adLayout = finder.castView(view, R.id.adView, "field 'adLayout'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends com.selravo.tapme.activities.MainActivity> implements Unbinder {
    View button30View;

    View button60View;

    View buttonRandomView;

    View buttonScoresView;

    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks bindings as already cleared, so a second call throws instead of
      // touching fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      button30View.setOnClickListener(null);
      target.button30 = null;

      button60View.setOnClickListener(null);
      target.button60 = null;

      buttonRandomView.setOnClickListener(null);
      target.buttonRandom = null;

      buttonScoresView.setOnClickListener(null);
      target.buttonScores = null;

      target.adLayout = null;
    }
  }
}
