/*
 * Connects the eight view fields of a MyPayMoneyVc to the views in its layout, and clears them
 * again. bind looks up each view by resource id through the ButterKnife finder and casts it to the
 * field's type. unbind nulls the same fields, so the target no longer holds its views.
 */
package com.example.pengtao.tuiguangplatform.UserCenter.MyMakeTaskClasses.MakingTaskVc;

import android.view.View;

import butterknife.ButterKnife;

import com.example.pengtao.tuiguangplatform.R;

public class MyPayMoneyVc$$ViewBinder<T extends MyPayMoneyVc> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails rather than returning null when the id is absent. The quoted field
    // name goes into that error, so a layout missing any of these ids stops binding at that field.
    view = finder.findRequiredView(source, R.id.orderNameLabel, "field 'orderNameLabel'");
    // castView converts the found View to the declared field type (TextView or Button) and reports
    // the same field name if the type does not match.
    target.orderNameLabel = finder.castView(view, R.id.orderNameLabel, "field 'orderNameLabel'");
    view = finder.findRequiredView(source, R.id.moneyLabel, "field 'moneyLabel'");
    target.moneyLabel = finder.castView(view, R.id.moneyLabel, "field 'moneyLabel'");
    view = finder.findRequiredView(source, R.id.orderNumLabel, "field 'orderNumLabel'");
    target.orderNumLabel = finder.castView(view, R.id.orderNumLabel, "field 'orderNumLabel'");
    view = finder.findRequiredView(source, R.id.orderOnePrice, "field 'orderOnePrice'");
    target.orderOnePrice = finder.castView(view, R.id.orderOnePrice, "field 'orderOnePrice'");
    view = finder.findRequiredView(source, R.id.orderPrice, "field 'orderPrice'");
    target.orderPrice = finder.castView(view, R.id.orderPrice, "field 'orderPrice'");
    view = finder.findRequiredView(source, R.id.servicePriceLabel, "field 'servicePriceLabel'");
    target.servicePriceLabel = finder.castView(view, R.id.servicePriceLabel, "field 'servicePriceLabel'");
    view = finder.findRequiredView(source, R.id.yuePayBtn, "field 'yuePayBtn'");
    target.yuePayBtn = finder.castView(view, R.id.yuePayBtn, "field 'yuePayBtn'");
    view = finder.findRequiredView(source, R.id.aliPayBtn, "field 'aliPayBtn'");
    target.aliPayBtn = finder.castView(view, R.id.aliPayBtn, "field 'aliPayBtn'");
  }

  /**
   * Must clear the same fields that bind sets. A field left out here would keep its view
   * referenced after unbinding.
   */
  @Override public void unbind(T target) {
    target.orderNameLabel = null;
    target.moneyLabel = null;
    target.orderNumLabel = null;
    target.orderOnePrice = null;
    target.orderPrice = null;
    target.servicePriceLabel = null;
    target.yuePayBtn = null;
    target.aliPayBtn = null;
  }
}
