/*
 * Puts the views of PreviewTaskInforVc's layout into its fields and clears them again. bind looks
 * up each of the ten ids in the given source and assigns the result to the field of the same name.
 * unbind sets those same ten fields back to null. bind only works once the layout holding these
 * ids is in place.
 */
package com.example.pengtao.tuiguangplatform.UserCenter.MyMakeTaskClasses.MakingTaskVc;

import android.view.View;

import butterknife.ButterKnife;

import com.example.pengtao.tuiguangplatform.R;

public class PreviewTaskInforVc$$ViewBinder<T extends com.example.pengtao.tuiguangplatform.UserCenter.MyMakeTaskClasses.MakingTaskVc.PreviewTaskInforVc> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps. findRequiredView fetches the view by id from source and fails,
   * with the quoted field name in its message, if that id is absent. castView then converts the
   * view to the field's declared type. The one local view is reused for every lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nvTitleLabel, "field 'nvTitleLabel'");
    target.nvTitleLabel = finder.castView(view, R.id.nvTitleLabel, "field 'nvTitleLabel'");
    view = finder.findRequiredView(source, R.id.bodyViewPager, "field 'bodyViewPager'");
    target.bodyViewPager = finder.castView(view, R.id.bodyViewPager, "field 'bodyViewPager'");
    view = finder.findRequiredView(source, R.id.stepNumLabel, "field 'stepNumLabel'");
    target.stepNumLabel = finder.castView(view, R.id.stepNumLabel, "field 'stepNumLabel'");
    view = finder.findRequiredView(source, R.id.startBtn, "field 'startBtn'");
    target.startBtn = finder.castView(view, R.id.startBtn, "field 'startBtn'");
    view = finder.findRequiredView(source, R.id.leftBtn, "field 'leftBtn'");
    target.leftBtn = finder.castView(view, R.id.leftBtn, "field 'leftBtn'");
    view = finder.findRequiredView(source, R.id.rightBtn, "field 'rightBtn'");
    target.rightBtn = finder.castView(view, R.id.rightBtn, "field 'rightBtn'");
    view = finder.findRequiredView(source, R.id.taskNameLabel, "field 'taskNameLabel'");
    target.taskNameLabel = finder.castView(view, R.id.taskNameLabel, "field 'taskNameLabel'");
    view = finder.findRequiredView(source, R.id.taskStyleLabel, "field 'taskStyleLabel'");
    target.taskStyleLabel = finder.castView(view, R.id.taskStyleLabel, "field 'taskStyleLabel'");
    view = finder.findRequiredView(source, R.id.taskMoneyLabel, "field 'taskMoneyLabel'");
    target.taskMoneyLabel = finder.castView(view, R.id.taskMoneyLabel, "field 'taskMoneyLabel'");
    view = finder.findRequiredView(source, R.id.taskPointLabel, "field 'taskPointLabel'");
    target.taskPointLabel = finder.castView(view, R.id.taskPointLabel, "field 'taskPointLabel'");
  }

  /**
   * Nulls every field that bind set, so the activity no longer holds references to the views after
   * teardown. The views themselves are left untouched.
   */
  @Override public void unbind(T target) {
    target.nvTitleLabel = null;
    target.bodyViewPager = null;
    target.stepNumLabel = null;
    target.startBtn = null;
    target.leftBtn = null;
    target.rightBtn = null;
    target.taskNameLabel = null;
    target.taskStyleLabel = null;
    target.taskMoneyLabel = null;
    target.taskPointLabel = null;
  }
}
