/*
 * Looks up the ten views GoodOrderVc uses for its order form inside the source passed by
 * ButterKnife.bind and assigns each to the activity field of the same name, then nulls them all in
 * unbind. The quantity buttons, labels, input fields and address row are bound here, while the
 * submit button is not bound and is handled only by its id in the activity's onClick.
 */
package com.example.pengtao.tuiguangplatform.UserCenter.PointShopClasses;

import android.view.View;

import butterknife.ButterKnife;

import com.example.pengtao.tuiguangplatform.R;

public class GoodOrderVc$$ViewBinder<T extends com.example.pengtao.tuiguangplatform.UserCenter.PointShopClasses.GoodOrderVc> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws with the quoted description when the id is missing, and castView converts
    // to the field type, so for example the userNameLabel view must be an EditText and the
    // reduceBtn view an ImageButton.
    view = finder.findRequiredView(source, R.id.goodNameLabel, "field 'goodNameLabel'");
    target.goodNameLabel = finder.castView(view, R.id.goodNameLabel, "field 'goodNameLabel'");
    view = finder.findRequiredView(source, R.id.reduceBtn, "field 'reduceBtn'");
    target.reduceBtn = finder.castView(view, R.id.reduceBtn, "field 'reduceBtn'");
    view = finder.findRequiredView(source, R.id.addBtn, "field 'addBtn'");
    target.addBtn = finder.castView(view, R.id.addBtn, "field 'addBtn'");
    view = finder.findRequiredView(source, R.id.totalPriceLabel, "field 'totalPriceLabel'");
    target.totalPriceLabel = finder.castView(view, R.id.totalPriceLabel, "field 'totalPriceLabel'");
    view = finder.findRequiredView(source, R.id.userNameLabel, "field 'userNameLabel'");
    target.userNameLabel = finder.castView(view, R.id.userNameLabel, "field 'userNameLabel'");
    view = finder.findRequiredView(source, R.id.userPhoneLabel, "field 'userPhoneLabel'");
    target.userPhoneLabel = finder.castView(view, R.id.userPhoneLabel, "field 'userPhoneLabel'");
    view = finder.findRequiredView(source, R.id.addressLabel, "field 'addressLabel'");
    target.addressLabel = finder.castView(view, R.id.addressLabel, "field 'addressLabel'");
    view = finder.findRequiredView(source, R.id.addressBtn, "field 'addressBtn'");
    target.addressBtn = finder.castView(view, R.id.addressBtn, "field 'addressBtn'");
    view = finder.findRequiredView(source, R.id.countLabel, "field 'countLabel'");
    target.countLabel = finder.castView(view, R.id.countLabel, "field 'countLabel'");
    view = finder.findRequiredView(source, R.id.detailAddressLabel, "field 'detailAddressLabel'");
    target.detailAddressLabel = finder.castView(view, R.id.detailAddressLabel, "field 'detailAddressLabel'");
  }

  /**
   * Releases all ten references, leaving the fields null until the next bind.
   */
  @Override public void unbind(T target) {
    target.goodNameLabel = null;
    target.reduceBtn = null;
    target.addBtn = null;
    target.totalPriceLabel = null;
    target.userNameLabel = null;
    target.userPhoneLabel = null;
    target.addressLabel = null;
    target.addressBtn = null;
    target.countLabel = null;
    target.detailAddressLabel = null;
  }
}
