/*
 * Fills a grid cell holder's four views (icon image, name, price and count labels) by resource id
 * from the cell view, and unbind sets the same four fields back to null.
 */
package com.example.pengtao.tuiguangplatform.UserCenter.PointShopClasses;

import android.view.View;

import butterknife.ButterKnife;

import com.example.pengtao.tuiguangplatform.R;

public class PointShopHomeVc$MyGridViewAdapter$ViewHolder$$ViewBinder<T extends PointShopHomeVc.MyGridViewAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is required, so a cell layout that lacks any one of these four ids cannot be bound
    // and the lookup fails instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.iconImgView, "field 'iconImgView'");
    target.iconImgView = finder.castView(view, R.id.iconImgView, "field 'iconImgView'");
    view = finder.findRequiredView(source, R.id.nameLabel, "field 'nameLabel'");
    target.nameLabel = finder.castView(view, R.id.nameLabel, "field 'nameLabel'");
    view = finder.findRequiredView(source, R.id.priceLabel, "field 'priceLabel'");
    target.priceLabel = finder.castView(view, R.id.priceLabel, "field 'priceLabel'");
    view = finder.findRequiredView(source, R.id.countLabel, "field 'countLabel'");
    target.countLabel = finder.castView(view, R.id.countLabel, "field 'countLabel'");
  }

  @Override public void unbind(T target) {
    target.iconImgView = null;
    target.nameLabel = null;
    target.priceLabel = null;
    target.countLabel = null;
  }
}
