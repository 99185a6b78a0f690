/*
 * Wires the eleven form widgets of the task-creation screen into the matching fields of
 * MyMakeTaskVc, and clears them again. bind looks up each id inside source with findRequiredView,
 * which reports a missing id using the description string, then casts the view to the field's
 * declared type. unbind nulls exactly the fields that bind set, so the activity stops holding its
 * views.
 */
package com.example.pengtao.tuiguangplatform.UserCenter.MyMakeTaskClasses.MakingTaskVc;

import android.view.View;

import com.example.pengtao.tuiguangplatform.R;

public class MyMakeTaskVc$$ViewBinder<T extends com.example.pengtao.tuiguangplatform.UserCenter.MyMakeTaskClasses.MakingTaskVc.MyMakeTaskVc> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nameEditView, "field 'nameEditView'");
    target.nameEditView = finder.castView(view, R.id.nameEditView, "field 'nameEditView'");
    view = finder.findRequiredView(source, R.id.numEditView, "field 'numEditView'");
    target.numEditView = finder.castView(view, R.id.numEditView, "field 'numEditView'");
    view = finder.findRequiredView(source, R.id.priceEditView, "field 'priceEditView'");
    target.priceEditView = finder.castView(view, R.id.priceEditView, "field 'priceEditView'");
    view = finder.findRequiredView(source, R.id.endTimeBtn, "field 'endTimeBtn'");
    target.endTimeBtn = finder.castView(view, R.id.endTimeBtn, "field 'endTimeBtn'");
    // The field detailEditView is bound to the stepDesEditView id, so an error message for this
    // lookup names the field, not the id.
    view = finder.findRequiredView(source, R.id.stepDesEditView, "field 'detailEditView'");
    target.detailEditView = finder.castView(view, R.id.stepDesEditView, "field 'detailEditView'");
    view = finder.findRequiredView(source, R.id.logoImgView, "field 'logoImgView'");
    target.logoImgView = finder.castView(view, R.id.logoImgView, "field 'logoImgView'");
    view = finder.findRequiredView(source, R.id.textAddBtn, "field 'textAddBtn'");
    target.textAddBtn = finder.castView(view, R.id.textAddBtn, "field 'textAddBtn'");
    view = finder.findRequiredView(source, R.id.collectImgBgView, "field 'collectImgBgView'");
    target.collectImgBgView = finder.castView(view, R.id.collectImgBgView, "field 'collectImgBgView'");
    view = finder.findRequiredView(source, R.id.collectTextBgView, "field 'collectTextBgView'");
    target.collectTextBgView = finder.castView(view, R.id.collectTextBgView, "field 'collectTextBgView'");
    view = finder.findRequiredView(source, R.id.taskDesView, "field 'taskDesView'");
    target.taskDesView = finder.castView(view, R.id.taskDesView, "field 'taskDesView'");
    view = finder.findRequiredView(source, R.id.postBtn, "field 'postBtn'");
    target.postBtn = finder.castView(view, R.id.postBtn, "field 'postBtn'");
  }

  /**
   * Each field assigned in bind needs a matching null here. A field added to bind without one
   * would keep its view referenced after unbind.
   */
  @Override public void unbind(T target) {
    target.nameEditView = null;
    target.numEditView = null;
    target.priceEditView = null;
    target.endTimeBtn = null;
    target.detailEditView = null;
    target.logoImgView = null;
    target.textAddBtn = null;
    target.collectImgBgView = null;
    target.collectTextBgView = null;
    target.taskDesView = null;
    target.postBtn = null;
  }
}
