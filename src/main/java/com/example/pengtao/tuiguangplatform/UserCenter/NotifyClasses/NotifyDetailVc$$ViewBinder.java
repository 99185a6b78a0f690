/*
 * Wires NotifyDetailVc's three TextView fields, for title, body and time, to the layout views with
 * those ids when ButterKnife binds the activity; unbind sets all three to null.
 */
package com.example.pengtao.tuiguangplatform.UserCenter.NotifyClasses;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.pengtao.tuiguangplatform.R;

public class NotifyDetailVc$$ViewBinder<T extends NotifyDetailVc> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout without one of these ids fails at bind time, with the
    // field named in the error.
    view = finder.findRequiredView(source, R.id.titleLabel, "field 'titleLabel'");
    target.titleLabel = finder.castView(view, R.id.titleLabel, "field 'titleLabel'");
    view = finder.findRequiredView(source, R.id.bodyLabel, "field 'bodyLabel'");
    target.bodyLabel = finder.castView(view, R.id.bodyLabel, "field 'bodyLabel'");
    view = finder.findRequiredView(source, R.id.timeLabel, "field 'timeLabel'");
    target.timeLabel = finder.castView(view, R.id.timeLabel, "field 'timeLabel'");
  }

  @Override public void unbind(T target) {
    target.titleLabel = null;
    target.bodyLabel = null;
    target.timeLabel = null;
  }
}
