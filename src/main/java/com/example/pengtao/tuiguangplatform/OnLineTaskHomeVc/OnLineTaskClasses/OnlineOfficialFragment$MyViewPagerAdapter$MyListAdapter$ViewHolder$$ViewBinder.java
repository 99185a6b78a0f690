/*
 * Fills a list row holder's five fields (the icon image and the title, remaining-count, end-time
 * and price labels) from views found by id inside the inflated row, and nulls them again on
 * unbind.
 */
package com.example.pengtao.tuiguangplatform.OnLineTaskHomeVc.OnLineTaskClasses;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.pengtao.tuiguangplatform.R;

public class OnlineOfficialFragment$MyViewPagerAdapter$MyListAdapter$ViewHolder$$ViewBinder<T extends OnlineOfficialFragment.MyViewPagerAdapter.MyListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up with findRequiredView, which fails with the given field description
   * when the row layout lacks that id, and is then cast to the field's declared type. The holder's
   * constructor triggers this once for each newly inflated row.
   */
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

  @Override public void unbind(T target) {
    target.iconImgView = null;
    target.titleLabel = null;
    target.remainingLabel = null;
    target.timeLabel = null;
    target.priceLabel = null;
  }
}
