/*
 * Fills the three view fields of a list-row ViewHolder from the row view passed as source, looking
 * each up by id and casting it to the field's type; unbind sets all three back to null.
 */
package com.example.pengtao.tuiguangplatform.UserCenter.NotifyClasses;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.pengtao.tuiguangplatform.R;

public class NotifyCenterVc$MyListAdapter$ViewHolder$$ViewBinder<T extends NotifyCenterVc.MyListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required: a row layout that lacks one of these ids makes binding fail, with
    // the field name in the message.
    view = finder.findRequiredView(source, R.id.titleLabel, "field 'titleLabel'");
    target.titleLabel = finder.castView(view, R.id.titleLabel, "field 'titleLabel'");
    view = finder.findRequiredView(source, R.id.rightImgView, "field 'rightImgView'");
    target.rightImgView = finder.castView(view, R.id.rightImgView, "field 'rightImgView'");
    view = finder.findRequiredView(source, R.id.timeLabel, "field 'timeLabel'");
    target.timeLabel = finder.castView(view, R.id.timeLabel, "field 'timeLabel'");
  }

  @Override public void unbind(T target) {
    target.titleLabel = null;
    target.rightImgView = null;
    target.timeLabel = null;
  }
}
