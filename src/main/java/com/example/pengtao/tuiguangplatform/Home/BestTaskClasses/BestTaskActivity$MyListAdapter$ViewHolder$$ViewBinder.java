/*
 * Fills the five row views of BestTaskActivity.MyListAdapter.ViewHolder from a row view, and
 * clears them again. bind looks each id up in source and casts the view to the field's type, in
 * the order icon, title, remaining, time, price. unbind sets all five fields back to null.
 */
package com.example.pengtao.tuiguangplatform.Home.BestTaskClasses;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.pengtao.tuiguangplatform.R;

// Generated code from Butter Knife. Do not modify!
public class BestTaskActivity$MyListAdapter$ViewHolder$$ViewBinder<T extends BestTaskActivity.MyListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: a missing id fails with the named field in the message, and a view
   * of the wrong type fails at the cast.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iconImgView, "field 'iconImgView'");
    target.iconImgView = finder.<ImageView>castView(view, R.id.iconImgView, "field 'iconImgView'");
    view = finder.findRequiredView(source, R.id.titleLabel, "field 'titleLabel'");
    target.titleLabel = finder.<TextView>castView(view, R.id.titleLabel, "field 'titleLabel'");
    view = finder.findRequiredView(source, R.id.remainingLabel, "field 'remainingLabel'");
    target.remainingLabel = finder.<TextView>castView(view, R.id.remainingLabel, "field 'remainingLabel'");
    view = finder.findRequiredView(source, R.id.timeLabel, "field 'timeLabel'");
    target.timeLabel = finder.<TextView>castView(view, R.id.timeLabel, "field 'timeLabel'");
    view = finder.findRequiredView(source, R.id.priceLabel, "field 'priceLabel'");
    target.priceLabel = finder.<TextView>castView(view, R.id.priceLabel, "field 'priceLabel'");
  }

  /**
   * After this the holder no longer refers to any of the row's views.
   */
  @Override public void unbind(T target) {
    target.iconImgView = null;
    target.titleLabel = null;
    target.remainingLabel = null;
    target.timeLabel = null;
    target.priceLabel = null;
  }
}
