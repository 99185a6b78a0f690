/*
 * Connects the step screen's title label, page container and two arrow buttons to the matching
 * views found in a source, and clears those references again. bind has to run before the activity
 * uses any of the four fields, and unbind sets all of them back to null.
 */
package com.example.pengtao.tuiguangplatform.OnLineTaskHomeVc.OnLineTaskClasses;

import android.view.View;

import butterknife.ButterKnife;

import com.example.pengtao.tuiguangplatform.R;

public class OnLineTaskStepVc$$ViewBinder<T extends OnLineTaskStepVc> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView stops binding, with the quoted field name in its message, when an id is
   * absent from the source. A renamed layout id therefore fails here instead of turning up later
   * as a null field.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nvTitleLabel, "field 'nvTitleLabel'");
    target.nvTitleLabel = finder.castView(view, R.id.nvTitleLabel, "field 'nvTitleLabel'");
    view = finder.findRequiredView(source, R.id.bodyViewPager, "field 'bodyViewPager'");
    target.bodyViewPager = finder.castView(view, R.id.bodyViewPager, "field 'bodyViewPager'");
    view = finder.findRequiredView(source, R.id.leftBtn, "field 'leftBtn'");
    target.leftBtn = finder.castView(view, R.id.leftBtn, "field 'leftBtn'");
    view = finder.findRequiredView(source, R.id.rightBtn, "field 'rightBtn'");
    target.rightBtn = finder.castView(view, R.id.rightBtn, "field 'rightBtn'");
  }

  @Override public void unbind(T target) {
    target.nvTitleLabel = null;
    target.bodyViewPager = null;
    target.leftBtn = null;
    target.rightBtn = null;
  }
}
