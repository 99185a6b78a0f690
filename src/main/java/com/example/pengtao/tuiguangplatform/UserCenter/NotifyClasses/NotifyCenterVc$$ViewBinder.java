/*
 * Wires NotifyCenterVc's bodyListView field to the layout view of the same id when ButterKnife
 * binds the activity, and sets the field back to null on unbind.
 */
package com.example.pengtao.tuiguangplatform.UserCenter.NotifyClasses;

import android.view.View;

import butterknife.ButterKnife;

import com.example.pengtao.tuiguangplatform.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class NotifyCenterVc$$ViewBinder<T extends NotifyCenterVc> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id raises an error naming the field instead of leaving it null.
    view = finder.findRequiredView(source, R.id.bodyListView, "field 'bodyListView'");
    target.bodyListView = finder.castView(view, R.id.bodyListView, "field 'bodyListView'");
  }

  @Override public void unbind(T target) {
    target.bodyListView = null;
  }
}
