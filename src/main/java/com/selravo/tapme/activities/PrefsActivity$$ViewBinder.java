/*
 * Binds PrefsActivity's views and two label strings into its fields and returns an unbinder. Only
 * the change-name button gets a click listener, which calls onClickBtnChangeName, so it is the
 * only view the unbinder stores. The labels are read from the resources of the source's context at
 * bind time.
 */
package com.selravo.tapme.activities;

import android.content.res.Resources;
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

public class PrefsActivity$$ViewBinder<T extends com.selravo.tapme.activities.PrefsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // Each required lookup fails with a message naming the field if the id is missing from the
    // layout.
    view = finder.findRequiredView(source, R.id.snackbarPosition, "field 'coordinatorLayout'");
    target.coordinatorLayout = finder.castView(view, R.id.snackbarPosition, "field 'coordinatorLayout'");
    view = finder.findRequiredView(source, R.id.tv_name_val, "field 'tvDefineName'");
    target.tvDefineName = finder.castView(view, R.id.tv_name_val, "field 'tvDefineName'");
    view = finder.findRequiredView(source, R.id.button_name, "field 'btnChangeName' and method 'onClickBtnChangeName'");
    target.btnChangeName = finder.castView(view, R.id.button_name, "field 'btnChangeName'");
    unbinder.btnChangeNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClickBtnChangeName();
      }
    });
    view = finder.findRequiredView(source, R.id.adView, "field 'adLayout'");
    target.adLayout = finder.castView(view, R.id.adView, "field 'adLayout'");
    // The labels are plain string values with no listener, so unbind leaves them in place.
    Resources res = finder.getContext(source).getResources();
    target.lblChangeName = res.getString(R.string.change_name);
    target.lblDefineName = res.getString(R.string.define_name);
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends com.selravo.tapme.activities.PrefsActivity> implements Unbinder {
    View btnChangeNameView;

    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target becomes null after the first unbind, so calling it again throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.coordinatorLayout = null;
      target.tvDefineName = null;
      btnChangeNameView.setOnClickListener(null);
      target.btnChangeName = null;
      target.adLayout = null;
    }
  }
}
