/*
 * Fills a task row holder's five fields (icon, title, remaining count, end time, price) from a row
 * view, and sets them to null on unbind. The constructor of MyListAdapter's ViewHolder binds once
 * for each newly inflated home_bottom_cell; recycled rows reuse the holder kept in the view's tag
 * and skip this step. All five lookups are required, and castView converts each view it finds to
 * the field's declared type, using the quoted field name when it reports a mismatch.
 */
package com.example.pengtao.tuiguangplatform.Home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.pengtao.tuiguangplatform.R;

public class HomeFragment$MyListAdapter$ViewHolder$$ViewBinder<T extends HomeFragment.MyListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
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
