/*
 * Binds the fragment's pass button, radio group and view pager fields to views found by resource
 * id in the given source view, and clears the three fields again on unbind.
 */
package com.example.pengtao.tuiguangplatform.UserCenter.MyMakeTaskClasses.MyHasMakeTaskClasses;

import android.view.View;

import butterknife.ButterKnife;

import com.example.pengtao.tuiguangplatform.R;

// Generated code from Butter Knife. Do not modify!
public class MyHaveDealedMakeTaskFragment$$ViewBinder<T extends MyHaveDealedMakeTaskFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout lacking any of the three ids fails here instead of
   * leaving a null field; castView converts the found view to the field's declared type.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.passBtn, "field 'passBtn'");
    target.passBtn = finder.castView(view, R.id.passBtn, "field 'passBtn'");
    view = finder.findRequiredView(source, R.id.tabs_rg, "field 'tabsRg'");
    target.tabsRg = finder.castView(view, R.id.tabs_rg, "field 'tabsRg'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
  }

  /**
   * The fragment reaches this through ButterKnife.unbind in onDestroyView, so its references to
   * the old view tree are dropped.
   */
  @Override public void unbind(T target) {
    target.passBtn = null;
    target.tabsRg = null;
    target.viewPager = null;
  }
}
