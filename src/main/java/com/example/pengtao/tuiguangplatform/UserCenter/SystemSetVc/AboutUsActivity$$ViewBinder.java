/*
 * Finds titleLabel and ruleLabel in the source by resource id, casts each one and assigns it to
 * the activity; unbind sets both fields to null. Both views are required, so a layout missing
 * either one cannot be bound.
 */
package com.example.pengtao.tuiguangplatform.UserCenter.SystemSetVc;

import android.view.View;

import butterknife.ButterKnife;

import com.example.pengtao.tuiguangplatform.R;

public class AboutUsActivity$$ViewBinder<T extends AboutUsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleLabel, "field 'titleLabel'");
    target.titleLabel = finder.castView(view, R.id.titleLabel, "field 'titleLabel'");
    view = finder.findRequiredView(source, R.id.ruleLabel, "field 'ruleLabel'");
    target.ruleLabel = finder.castView(view, R.id.ruleLabel, "field 'ruleLabel'");
  }

  @Override public void unbind(T target) {
    target.titleLabel = null;
    target.ruleLabel = null;
  }
}
