/*
 * Looks up bodyGridView by its resource id in the given source, casts it and stores it on the
 * activity; unbind sets the field back to null so the activity no longer holds the view.
 */
package com.example.pengtao.tuiguangplatform.UserCenter.PointShopClasses;

import android.view.View;

import butterknife.ButterKnife;

import com.example.pengtao.tuiguangplatform.R;

public class PointShopHomeVc$$ViewBinder<T extends PointShopHomeVc> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bodyGridView, "field 'bodyGridView'");
    target.bodyGridView = finder.castView(view, R.id.bodyGridView, "field 'bodyGridView'");
  }

  @Override public void unbind(T target) {
    target.bodyGridView = null;
  }
}
