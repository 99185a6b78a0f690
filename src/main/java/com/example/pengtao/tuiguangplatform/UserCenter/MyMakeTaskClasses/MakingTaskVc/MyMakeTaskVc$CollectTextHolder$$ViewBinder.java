/*
 * Attaches the text field and remove button of one text-collection row to a CollectTextHolder,
 * looking them up in that row's view. unbind clears both fields.
 */
package com.example.pengtao.tuiguangplatform.UserCenter.MyMakeTaskClasses.MakingTaskVc;

import android.view.View;

import com.example.pengtao.tuiguangplatform.R;

public class MyMakeTaskVc$CollectTextHolder$$ViewBinder<T extends com.example.pengtao.tuiguangplatform.UserCenter.MyMakeTaskClasses.MakingTaskVc.MyMakeTaskVc.CollectTextHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bodyInforView, "field 'bodyInforView'");
    target.bodyInforView = finder.castView(view, R.id.bodyInforView, "field 'bodyInforView'");
    view = finder.findRequiredView(source, R.id.reduceBtn, "field 'reduceBtn'");
    target.reduceBtn = finder.castView(view, R.id.reduceBtn, "field 'reduceBtn'");
  }

  @Override public void unbind(T target) {
    target.bodyInforView = null;
    target.reduceBtn = null;
  }
}
