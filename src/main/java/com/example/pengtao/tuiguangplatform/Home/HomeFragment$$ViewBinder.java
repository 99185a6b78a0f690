/*
 * Links HomeFragment's qiandaoBtn and listView fields to views found by id in the given root, and
 * sets them back to null on unbind. HomeFragment.onCreateView starts the bind and onDestroyView
 * the unbind, and its network callbacks test listView for null after that.
 */
package com.example.pengtao.tuiguangplatform.Home;

import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import com.example.pengtao.tuiguangplatform.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.qiandaoBtn, "field 'qiandaoBtn'");
    target.qiandaoBtn = finder.castView(view, R.id.qiandaoBtn, "field 'qiandaoBtn'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
  }

  /**
   * Only the two view fields are cleared; the rest of the fragment keeps its state.
   */
  @Override public void unbind(T target) {
    target.qiandaoBtn = null;
    target.listView = null;
  }
}
