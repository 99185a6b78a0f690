/*
 * Attaches a ModifyUserInforVc's seven profile views to its fields, and detaches them again. bind
 * finds each required view by resource id in source, casts it to the field's type and assigns it;
 * unbind sets the same seven fields back to null.
 */
package com.example.pengtao.tuiguangplatform.UserCenter.UserInforModifyVc;

import android.view.View;

import butterknife.ButterKnife;

import com.example.pengtao.tuiguangplatform.R;

public class ModifyUserInforVc$$ViewBinder<T extends ModifyUserInforVc> implements ButterKnife.ViewBinder<T> {
  /**
   * Each quoted description names the field in the error ButterKnife raises when that id is not
   * found, so a layout missing any of these seven ids fails here rather than later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iconImgView, "field 'iconImgView'");
    target.iconImgView = finder.castView(view, R.id.iconImgView, "field 'iconImgView'");
    view = finder.findRequiredView(source, R.id.iconModifyBtn, "field 'iconModifyBtn'");
    target.iconModifyBtn = finder.castView(view, R.id.iconModifyBtn, "field 'iconModifyBtn'");
    view = finder.findRequiredView(source, R.id.userNameLabel, "field 'userNameLabel'");
    target.userNameLabel = finder.castView(view, R.id.userNameLabel, "field 'userNameLabel'");
    view = finder.findRequiredView(source, R.id.ageLabel, "field 'ageLabel'");
    target.ageLabel = finder.castView(view, R.id.ageLabel, "field 'ageLabel'");
    view = finder.findRequiredView(source, R.id.sexLable, "field 'sexLable'");
    target.sexLable = finder.castView(view, R.id.sexLable, "field 'sexLable'");
    view = finder.findRequiredView(source, R.id.jobLabel, "field 'jobLabel'");
    target.jobLabel = finder.castView(view, R.id.jobLabel, "field 'jobLabel'");
    view = finder.findRequiredView(source, R.id.addressLabel, "field 'addressLabel'");
    target.addressLabel = finder.castView(view, R.id.addressLabel, "field 'addressLabel'");
  }

  /**
   * After unbind, any code that touches these fields gets null.
   */
  @Override public void unbind(T target) {
    target.iconImgView = null;
    target.iconModifyBtn = null;
    target.userNameLabel = null;
    target.ageLabel = null;
    target.sexLable = null;
    target.jobLabel = null;
    target.addressLabel = null;
  }
}
