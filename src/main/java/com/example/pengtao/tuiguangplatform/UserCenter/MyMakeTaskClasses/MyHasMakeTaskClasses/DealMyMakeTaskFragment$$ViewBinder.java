/*
 * Binds the fragment's page pager and its page-count label from the inflated layout into the
 * fragment's fields, and clears both fields again on unbind.
 */
package com.example.pengtao.tuiguangplatform.UserCenter.MyMakeTaskClasses.MyHasMakeTaskClasses;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.pengtao.tuiguangplatform.R;

public class DealMyMakeTaskFragment$$ViewBinder<T extends com.example.pengtao.tuiguangplatform.UserCenter.MyMakeTaskClasses.MyHasMakeTaskClasses.DealMyMakeTaskFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup must find its id in source with the right type, or binding stops with an error
   * that names the field.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewPager, "field 'bodyViewPager'");
    target.bodyViewPager = finder.castView(view, R.id.viewPager, "field 'bodyViewPager'");
    view = finder.findRequiredView(source, R.id.pagerInforView, "field 'pagerInforView'");
    target.pagerInforView = finder.castView(view, R.id.pagerInforView, "field 'pagerInforView'");
  }

  /**
   * Once these fields are null, the fragment's callbacks can test bodyViewPager to tell that its
   * view is gone.
   */
  @Override public void unbind(T target) {
    target.bodyViewPager = null;
    target.pagerInforView = null;
  }
}
