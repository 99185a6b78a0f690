/*
 * Links ActivityHomeVc's bodyListView field to its layout: bind looks the view up by id in source
 * and casts it to PullToRefreshListView, and unbind sets the field back to null.
 */
package com.example.pengtao.tuiguangplatform.Home.ActivityClasses;

import android.view.View;

import butterknife.ButterKnife;

import com.example.pengtao.tuiguangplatform.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

// Generated code from Butter Knife. Do not modify!
public class ActivityHomeVc$$ViewBinder<T extends ActivityHomeVc> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the field description in its message if the layout lacks this id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bodyListView, "field 'bodyListView'");
    target.bodyListView = finder.<PullToRefreshListView>castView(view, R.id.bodyListView, "field 'bodyListView'");
  }

  @Override public void unbind(T target) {
    target.bodyListView = null;
  }
}
