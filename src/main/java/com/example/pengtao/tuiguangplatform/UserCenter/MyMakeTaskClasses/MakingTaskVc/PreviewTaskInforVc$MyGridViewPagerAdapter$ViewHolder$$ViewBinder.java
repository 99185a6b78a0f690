/*
 * Fills a grid cell holder with the caption and image views found under the cell's root, and nulls
 * both on unbind.
 */
package com.example.pengtao.tuiguangplatform.UserCenter.MyMakeTaskClasses.MakingTaskVc;

import android.view.View;

import butterknife.ButterKnife;

import com.example.pengtao.tuiguangplatform.R;

public class PreviewTaskInforVc$MyGridViewPagerAdapter$ViewHolder$$ViewBinder<T extends com.example.pengtao.tuiguangplatform.UserCenter.MyMakeTaskClasses.MakingTaskVc.PreviewTaskInforVc.MyGridViewPagerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * A cell layout lacking either id makes bind fail with that field's name, before the adapter
   * sets any text or image.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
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
