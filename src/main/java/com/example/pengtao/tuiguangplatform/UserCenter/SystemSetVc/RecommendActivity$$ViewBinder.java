/*
 * Looks up bodyEditView by resource id in the source, casts it and stores it on the activity;
 * unbind sets the field to null so the activity stops holding the view.
 */
package com.example.pengtao.tuiguangplatform.UserCenter.SystemSetVc;

import android.view.View;

import butterknife.ButterKnife;

import com.example.pengtao.tuiguangplatform.R;

public class RecommendActivity$$ViewBinder<T extends RecommendActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bodyEditView, "field 'bodyEditView'");
    target.bodyEditView = finder.castView(view, R.id.bodyEditView, "field 'bodyEditView'");
  }

  @Override public void unbind(T target) {
    target.bodyEditView = null;
  }
}
