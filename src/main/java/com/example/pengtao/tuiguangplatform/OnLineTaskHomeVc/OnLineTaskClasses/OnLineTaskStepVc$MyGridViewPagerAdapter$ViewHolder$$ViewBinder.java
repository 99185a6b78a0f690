/*
 * Fills the caption and image fields of one publisher-image grid cell holder from a cell view, and
 * nulls them on unbind. The holder constructor calls bind, so every inflated cell layout must
 * contain both ids.
 */
package com.example.pengtao.tuiguangplatform.OnLineTaskHomeVc.OnLineTaskClasses;

import android.view.View;

import butterknife.ButterKnife;

import com.example.pengtao.tuiguangplatform.R;

public class OnLineTaskStepVc$MyGridViewPagerAdapter$ViewHolder$$ViewBinder<T extends OnLineTaskStepVc.MyGridViewPagerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgNameLabel, "field 'imgNameLabel'");
    target.imgNameLabel = finder.castView(view, R.id.imgNameLabel, "field 'imgNameLabel'");
    view = finder.findRequiredView(source, R.id.bodyImgView, "field 'bodyImgView'");
    target.bodyImgView = finder.castView(view, R.id.bodyImgView, "field 'bodyImgView'");
  }

  @Override public void unbind(T target) {
    target.imgNameLabel = null;
    target.bodyImgView = null;
  }
}
