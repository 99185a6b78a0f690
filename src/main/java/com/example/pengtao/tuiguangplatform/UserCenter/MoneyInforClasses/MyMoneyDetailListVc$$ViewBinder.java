/*
 * Attaches the money-detail screen's six views to the fields of a MyMoneyDetailListVc, and later
 * detaches them. bind looks up each id in source through the finder and casts the view to the
 * field's type. A missing id or a wrong type fails, and the failure message names the quoted
 * field. unbind sets the same six fields back to null, so the target holds no views after it.
 */
package com.example.pengtao.tuiguangplatform.UserCenter.MoneyInforClasses;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.pengtao.tuiguangplatform.R;

public class MyMoneyDetailListVc$$ViewBinder<T extends MyMoneyDetailListVc> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.radioGroup, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.radioGroup, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.yueLabel, "field 'yueLabel'");
    target.yueLabel = finder.castView(view, R.id.yueLabel, "field 'yueLabel'");
    view = finder.findRequiredView(source, R.id.getMoneyLabel, "field 'getMoneyLabel'");
    target.getMoneyLabel = finder.castView(view, R.id.getMoneyLabel, "field 'getMoneyLabel'");
    view = finder.findRequiredView(source, R.id.gettingLabel, "field 'gettingLabel'");
    target.gettingLabel = finder.castView(view, R.id.gettingLabel, "field 'gettingLabel'");
    view = finder.findRequiredView(source, R.id.totalMoneyLabel, "field 'totalMoneyLabel'");
    target.totalMoneyLabel = finder.castView(view, R.id.totalMoneyLabel, "field 'totalMoneyLabel'");
  }

  /**
   * Clears exactly the fields that bind sets, so the activity must not touch its labels or pager
   * again until it is bound again.
   */
  @Override public void unbind(T target) {
    target.viewPager = null;
    target.radioGroup = null;
    target.yueLabel = null;
    target.getMoneyLabel = null;
    target.gettingLabel = null;
    target.totalMoneyLabel = null;
  }
}
