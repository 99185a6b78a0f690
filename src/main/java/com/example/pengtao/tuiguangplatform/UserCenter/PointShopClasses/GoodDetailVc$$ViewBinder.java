/*
 * Wires the six view fields of GoodDetailVc to the views with matching ids inside the given source
 * when ButterKnife.bind runs, and clears them again on unbind so the activity stops holding those
 * views.
 */
package com.example.pengtao.tuiguangplatform.UserCenter.PointShopClasses;

import android.view.View;

import butterknife.ButterKnife;

import com.example.pengtao.tuiguangplatform.R;

public class GoodDetailVc$$ViewBinder<T extends com.example.pengtao.tuiguangplatform.UserCenter.PointShopClasses.GoodDetailVc> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the layout lacks the id, so all
    // six ids must exist in the bound layout; castView then converts each view to the field's
    // declared type.
    view = finder.findRequiredView(source, R.id.iconImgView, "field 'iconImgView'");
    target.iconImgView = finder.castView(view, R.id.iconImgView, "field 'iconImgView'");
    view = finder.findRequiredView(source, R.id.goodTitle, "field 'goodTitle'");
    target.goodTitle = finder.castView(view, R.id.goodTitle, "field 'goodTitle'");
    view = finder.findRequiredView(source, R.id.priceLabel, "field 'priceLabel'");
    target.priceLabel = finder.castView(view, R.id.priceLabel, "field 'priceLabel'");
    view = finder.findRequiredView(source, R.id.countLabel, "field 'countLabel'");
    target.countLabel = finder.castView(view, R.id.countLabel, "field 'countLabel'");
    view = finder.findRequiredView(source, R.id.goodDesLabel, "field 'goodDesLabel'");
    target.goodDesLabel = finder.castView(view, R.id.goodDesLabel, "field 'goodDesLabel'");
    view = finder.findRequiredView(source, R.id.ruleLabel, "field 'ruleLabel'");
    target.ruleLabel = finder.castView(view, R.id.ruleLabel, "field 'ruleLabel'");
  }

  /**
   * Sets every field bound above back to null, one to one with bind.
   */
  @Override public void unbind(T target) {
    target.iconImgView = null;
    target.goodTitle = null;
    target.priceLabel = null;
    target.countLabel = null;
    target.goodDesLabel = null;
    target.ruleLabel = null;
  }
}
