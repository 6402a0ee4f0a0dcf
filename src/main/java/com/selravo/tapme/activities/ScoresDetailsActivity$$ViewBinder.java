/*
 * Binds the score details screen's views onto a ScoresDetailsActivity: a coordinator layout for
 * snackbars, the mode image, five score text views and the ad container. Each view is found by id
 * in source and cast into its target field, and no listeners are set. The returned unbinder only
 * nulls those fields and can be used once.
 */
package com.selravo.tapme.activities;

import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.selravo.tapme.R;

public class ScoresDetailsActivity$$ViewBinder<T extends ScoresDetailsActivity> implements ViewBinder<T> {
  @Override 
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder keeps nothing but the target, since there are no listeners to remove later.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each lookup throws if its id is absent, so binding either fills all eight fields or stops at
    // the first missing id, leaving the fields set before it in place.
    view = finder.findRequiredView(source, R.id.snackbarPosition, "field 'coordinatorLayout'");
    target.coordinatorLayout = finder.castView(view, R.id.snackbarPosition, "field 'coordinatorLayout'");
    view = finder.findRequiredView(source, R.id.img, "field 'image'");
    target.image = finder.castView(view, R.id.img, "field 'image'");
    view = finder.findRequiredView(source, R.id.tv_score_1, "field 'tvScore1'");
    target.tvScore1 = finder.castView(view, R.id.tv_score_1, "field 'tvScore1'");
    view = finder.findRequiredView(source, R.id.tv_score_2, "field 'tvScore2'");
    target.tvScore2 = finder.castView(view, R.id.tv_score_2, "field 'tvScore2'");
    view = finder.findRequiredView(source, R.id.tv_score_3, "field 'tvScore3'");
    target.tvScore3 = finder.castView(view, R.id.tv_score_3, "field 'tvScore3'");
    view = finder.findRequiredView(source, R.id.tv_score_4, "field 'tvScore4'");
    target.tvScore4 = finder.castView(view, R.id.tv_score_4, "field 'tvScore4'");
    view = finder.findRequiredView(source, R.id.tv_score_5, "field 'tvScore5'");
    target.tvScore5 = finder.castView(view, R.id.tv_score_5, "field 'tvScore5'");
    view = finder.findRequiredView(source, R.id.adView, "field 'adLayout'");
    target.adLayout = finder.castView(view, R.id.adView, "field 'adLayout'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ScoresDetailsActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks bindings that are already cleared, so a second unbind throws instead
      // of doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      // Only the fields are cleared; the views themselves are left as they are.
      target.coordinatorLayout = null;
      target.image = null;
      target.tvScore1 = null;
      target.tvScore2 = null;
      target.tvScore3 = null;
      target.tvScore4 = null;
      target.tvScore5 = null;
      target.adLayout = null;
    }
  }
}
