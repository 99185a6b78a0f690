/*
 * Binds a page holder's total-count label and pull-to-refresh list to views inside one pager page,
 * and clears both on unbind. The PagerViewHolder constructor triggers this when instantiateItem
 * first builds a page.
 */
package com.example.pengtao.tuiguangplatform.UserCenter.MyMakeTaskClasses.MyHasMakeTaskClasses;

import android.view.View;

import butterknife.ButterKnife;

import com.example.pengtao.tuiguangplatform.R;

// Generated code from Butter Knife. Do not modify!
public class MyHaveDealedMakeTaskFragment$MyViewPagerAdapter$PagerViewHolder$$ViewBinder<T extends MyHaveDealedMakeTaskFragment.MyViewPagerAdapter.PagerViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Both views must exist in the page layout, or binding that page fails.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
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
