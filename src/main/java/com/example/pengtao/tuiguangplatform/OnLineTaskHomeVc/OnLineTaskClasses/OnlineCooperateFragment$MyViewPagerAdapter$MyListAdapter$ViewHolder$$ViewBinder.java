/*
 * Fills the five views of a task list cell's holder from the inflated cell and releases them
 * again. bind finds each required view by id inside the source view, reports the named field if it
 * is missing, and casts it to the field type. The ViewHolder constructor in
 * OnlineCooperateFragment drives this through ButterKnife.bind. unbind nulls all five fields.
 */
package com.example.pengtao.tuiguangplatform.OnLineTaskHomeVc.OnLineTaskClasses;

import android.view.View;

import butterknife.ButterKnife;

import com.example.pengtao.tuiguangplatform.R;

public class OnlineCooperateFragment$MyViewPagerAdapter$MyListAdapter$ViewHolder$$ViewBinder<T extends com.example.pengtao.tuiguangplatform.OnLineTaskHomeVc.OnLineTaskClasses.OnlineCooperateFragment.MyViewPagerAdapter.MyListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Views are found one at a time, so a cell layout missing any of these ids throws at that
    // field and leaves the later fields null.
    view = finder.findRequiredView(source, R.id.iconImgView, "field 'iconImgView'");
    target.iconImgView = finder.castView(view, R.id.iconImgView, "field 'iconImgView'");
    view = finder.findRequiredView(source, R.id.titleLabel, "field 'titleLabel'");
    target.titleLabel = finder.castView(view, R.id.titleLabel, "field 'titleLabel'");
    view = finder.findRequiredView(source, R.id.remainingLabel, "field 'remainingLabel'");
    target.remainingLabel = finder.castView(view, R.id.remainingLabel, "field 'remainingLabel'");
    view = finder.findRequiredView(source, R.id.timeLabel, "field 'timeLabel'");
    target.timeLabel = finder.castView(view, R.id.timeLabel, "field 'timeLabel'");
    view = finder.findRequiredView(source, R.id.priceLabel, "field 'priceLabel'");
    target.priceLabel = finder.castView(view, R.id.priceLabel, "field 'priceLabel'");
  }

  @Override
  public void unbind(T target) {
    target.iconImgView = null;
    target.titleLabel = null;
    target.remainingLabel = null;
    target.timeLabel = null;
    target.priceLabel = null;
  }
}
