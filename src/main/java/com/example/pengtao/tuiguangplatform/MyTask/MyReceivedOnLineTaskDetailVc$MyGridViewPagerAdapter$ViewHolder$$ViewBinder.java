/*
 * Connects a grid cell holder's name label and image fields to the views inside one inflated grid
 * item, and nulls both on unbind. The holder's constructor passes the item view as source, so both
 * ids must exist in that item layout.
 */
package com.example.pengtao.tuiguangplatform.MyTask;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.pengtao.tuiguangplatform.R;

// Generated code from Butter Knife. Do not modify!
public class MyReceivedOnLineTaskDetailVc$MyGridViewPagerAdapter$ViewHolder$$ViewBinder<T extends MyReceivedOnLineTaskDetailVc.MyGridViewPagerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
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
