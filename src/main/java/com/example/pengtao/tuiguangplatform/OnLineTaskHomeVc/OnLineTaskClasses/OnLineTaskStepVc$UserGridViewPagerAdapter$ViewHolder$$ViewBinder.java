/*
 * Binds the caption, image and remove button of one user-image grid cell to its holder, and clears
 * them on unbind. Both grid adapters inflate the same cell layout, so that layout has to carry
 * rmBtn even where the publisher grid never uses it.
 */
package com.example.pengtao.tuiguangplatform.OnLineTaskHomeVc.OnLineTaskClasses;

import android.view.View;

import butterknife.ButterKnife;

import com.example.pengtao.tuiguangplatform.R;

public class OnLineTaskStepVc$UserGridViewPagerAdapter$ViewHolder$$ViewBinder<T extends OnLineTaskStepVc.UserGridViewPagerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgNameLabel, "field 'imgNameLabel'");
    target.imgNameLabel = finder.castView(view, R.id.imgNameLabel, "field 'imgNameLabel'");
    view = finder.findRequiredView(source, R.id.bodyImgView, "field 'bodyImgView'");
    target.bodyImgView = finder.castView(view, R.id.bodyImgView, "field 'bodyImgView'");
    view = finder.findRequiredView(source, R.id.rmBtn, "field 'rmBtn'");
    target.rmBtn = finder.castView(view, R.id.rmBtn, "field 'rmBtn'");
  }

  @Override public void unbind(T target) {
    target.imgNameLabel = null;
    target.bodyImgView = null;
    target.rmBtn = null;
  }
}
