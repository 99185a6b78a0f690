/*
 * Attaches the three widgets of one image-collection row (caption field, image view, remove
 * button) to a CollectImgHolder, using the row's own inflated view as the lookup source. unbind
 * nulls the same three fields.
 */
package com.example.pengtao.tuiguangplatform.UserCenter.MyMakeTaskClasses.MakingTaskVc;

import android.view.View;

import com.example.pengtao.tuiguangplatform.R;

public class MyMakeTaskVc$CollectImgHolder$$ViewBinder<T extends com.example.pengtao.tuiguangplatform.UserCenter.MyMakeTaskClasses.MakingTaskVc.MyMakeTaskVc.CollectImgHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.indicatorEditView, "field 'indicatorEditView'");
    target.indicatorEditView = finder.castView(view, R.id.indicatorEditView, "field 'indicatorEditView'");
    view = finder.findRequiredView(source, R.id.indicatorImgView, "field 'indicatorImgView'");
    target.indicatorImgView = finder.castView(view, R.id.indicatorImgView, "field 'indicatorImgView'");
    // reduceBtn is also an id in the text row layout. The lookup only searches this row's source
    // view, so the two do not clash.
    view = finder.findRequiredView(source, R.id.reduceBtn, "field 'reduceBtn'");
    target.reduceBtn = finder.castView(view, R.id.reduceBtn, "field 'reduceBtn'");
  }

  @Override public void unbind(T target) {
    target.indicatorEditView = null;
    target.indicatorImgView = null;
    target.reduceBtn = null;
  }
}
