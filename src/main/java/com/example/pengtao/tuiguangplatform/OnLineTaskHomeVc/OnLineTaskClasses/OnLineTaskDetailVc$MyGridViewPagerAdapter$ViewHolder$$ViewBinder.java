/*
 * Fills the caption and image fields of one grid cell holder from the cell view, and clears them
 * on unbind.
 */
package com.example.pengtao.tuiguangplatform.OnLineTaskHomeVc.OnLineTaskClasses;

import android.view.View;

import butterknife.ButterKnife;

import com.example.pengtao.tuiguangplatform.R;

public class OnLineTaskDetailVc$MyGridViewPagerAdapter$ViewHolder$$ViewBinder<T extends com.example.pengtao.tuiguangplatform.OnLineTaskHomeVc.OnLineTaskClasses.OnLineTaskDetailVc.MyGridViewPagerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Both ids must be present in the cell layout, or findRequiredView throws while the cell is
   * first inflated.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgNameLabel, "field 'imgNameLabel'");
    target.imgNameLabel = finder.castView(view, R.id.imgNameLabel, "field 'imgNameLabel'");
    view = finder.findRequiredView(source, R.id.bodyImgView, "field 'bodyImgView'");
    target.bodyImgView = finder.castView(view, R.id.bodyImgView, "field 'bodyImgView'");
  }

  /**
   * Setting both fields to null releases the holder's references to the cell's views.
   */
  @Override public void unbind(T target) {
    target.imgNameLabel = null;
    target.bodyImgView = null;
  }
}
