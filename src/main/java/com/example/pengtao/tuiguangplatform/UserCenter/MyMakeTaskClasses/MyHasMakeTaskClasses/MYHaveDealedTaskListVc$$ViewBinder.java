/*
 * Connects the activity's pass radio button, tab radio group and view pager fields to views found
 * by resource id through ButterKnife's finder. The activity's ButterKnife.bind call runs this
 * before any of those fields is used. Unbind sets all three back to null.
 */
package com.example.pengtao.tuiguangplatform.UserCenter.MyMakeTaskClasses.MyHasMakeTaskClasses;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.example.pengtao.tuiguangplatform.R;

public class MYHaveDealedTaskListVc$$ViewBinder<T extends MYHaveDealedTaskListVc> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the layout lacks this id, so the layout must contain all three
    // ids.
    view = finder.findRequiredView(source, R.id.passBtn, "field 'passBtn'");
    target.passBtn = finder.castView(view, R.id.passBtn, "field 'passBtn'");
    view = finder.findRequiredView(source, R.id.tabs_rg, "field 'tabsRg'");
    target.tabsRg = finder.castView(view, R.id.tabs_rg, "field 'tabsRg'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
  }

  @Override public void unbind(T target) {
    target.passBtn = null;
    target.tabsRg = null;
    target.viewPager = null;
  }
}
