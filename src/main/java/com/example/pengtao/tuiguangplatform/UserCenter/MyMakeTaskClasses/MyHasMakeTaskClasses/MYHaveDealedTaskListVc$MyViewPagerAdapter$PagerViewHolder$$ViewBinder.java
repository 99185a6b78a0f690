/*
 * Fills a pager page holder's total-count label and pull-to-refresh list from the page view it was
 * built with, finding each by id and casting it to the field's type. Unbind drops both references,
 * and the holder's bodyView and listAdapter are not touched here.
 */
package com.example.pengtao.tuiguangplatform.UserCenter.MyMakeTaskClasses.MyHasMakeTaskClasses;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.pengtao.tuiguangplatform.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class MYHaveDealedTaskListVc$MyViewPagerAdapter$PagerViewHolder$$ViewBinder<T extends MYHaveDealedTaskListVc.MyViewPagerAdapter.PagerViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.totalNumLabel, "field 'totalNumLabel'");
    target.totalNumLabel = finder.castView(view, R.id.totalNumLabel, "field 'totalNumLabel'");
    view = finder.findRequiredView(source, R.id.bodyListView, "field 'bodyListView'");
    target.bodyListView = finder.castView(view, R.id.bodyListView, "field 'bodyListView'");
  }

  @Override public void unbind(T target) {
    target.totalNumLabel = null;
    target.bodyListView = null;
  }
}
