/*
 * Connects GameActivity's annotated view fields to the views in its layout and routes the game
 * button's clicks to manageClick. bind looks up each view by id, casts it to its field's type and
 * returns an unbinder that later clears those fields. The unbinder also keeps the button view so
 * it can detach the click listener.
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

public class GameActivity$$ViewBinder<T extends GameActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = (View) finder.findRequiredView(source, R.id.root, "field 'root'");
    target.root = view;
    view = (View) finder.findRequiredView(source, R.id.snackbarPosition, "field 'snackbarPosition'");
    target.snackbarPosition = (CoordinatorLayout) finder.castView(view, R.id.snackbarPosition, "field 'snackbarPosition'");
    view = (View) finder.findRequiredView(source, R.id.button_game, "field 'buttonGame' and method 'manageClick'");
    target.buttonGame = (Button) finder.castView(view, R.id.button_game, "field 'buttonGame'");
    // Kept on the unbinder so unbind can remove the click listener from this exact view.
    unbinder.buttonGameView = view;
    // Every tap on the game button goes to manageClick, which handles both the press that starts a
    // round and the taps that are counted.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.manageClick();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.time, "field 'tvTime'");
    target.tvTime = (TextView) finder.castView(view, R.id.time, "field 'tvTime'");
    view = (View) finder.findRequiredView(source, R.id.score, "field 'tvScore'");
    target.tvScore = (TextView) finder.castView(view, R.id.score, "field 'tvScore'");
    view = (View) finder.findRequiredView(source, R.id.msg, "field 'msg'");
    target.msg = (TextView) finder.castView(view, R.id.msg, "field 'msg'");
    view = (View) finder.findRequiredView(source, R.id.adView, "field 'adLayout'");
    target.adLayout = (RelativeLayout) finder.castView(view, R.id.adView, "field 'adLayout'");
    return unbinder;
  }

  /**
   * Overridable hook so a subclass binder can supply its own InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends GameActivity> implements Unbinder {
    View buttonGameView;

    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call fails here, because target is set to null after the first one.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls every field that bind set, so the activity stops holding its views. buttonGameView is
     * used without a null check because bind assigns it before returning the unbinder.
     */
    protected void unbind(T target) {
      target.root = null;
      target.snackbarPosition = null;
      buttonGameView.setOnClickListener(null);
      target.buttonGame = null;
      target.tvTime = null;
      target.tvScore = null;
      target.msg = null;
      target.adLayout = null;
    }
  }
}
