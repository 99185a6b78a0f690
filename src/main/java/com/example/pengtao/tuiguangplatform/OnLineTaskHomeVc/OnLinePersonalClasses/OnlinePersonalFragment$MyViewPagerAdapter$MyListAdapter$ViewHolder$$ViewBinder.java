/*
 * Fills the five image and text fields of one task-list row holder with the views of an inflated
 * row, looking each up by id, and nulls them on unbind. The holder's constructor calls
 * ButterKnife.bind, which ends up here. So each row view is searched only once, when its holder is
 * created. Recycled rows then reuse the holder stored in the view's tag.
 */
package com.example.pengtao.tuiguangplatform.OnLineTaskHomeVc.OnLinePersonalClasses;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.pengtao.tuiguangplatform.R;

public class OnlinePersonalFragment$MyViewPagerAdapter$MyListAdapter$ViewHolder$$ViewBinder<T extends OnlinePersonalFragment.MyViewPagerAdapter.MyListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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

  /**
   * Clears every holder field, so the holder no longer refers to the row's views.
   */
  @Override public void unbind(T target) {
    target.iconImgView = null;
    target.titleLabel = null;
    target.remainingLabel = null;
    target.timeLabel = null;
    target.priceLabel = null;
  }
}
