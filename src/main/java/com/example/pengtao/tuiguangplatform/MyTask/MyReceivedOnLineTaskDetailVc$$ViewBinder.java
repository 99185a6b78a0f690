/*
 * Wires the task detail activity's nine view fields to views in its content layout and clears them
 * again. bind looks up each id in source through the Finder and casts the found view to the
 * field's declared type, one field after another; unbind nulls the same fields so the activity
 * drops its view references. bind can only succeed after the activity's layout is set, since every
 * lookup is required.
 */
package com.example.pengtao.tuiguangplatform.MyTask;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.pengtao.tuiguangplatform.R;

// Generated code from Butter Knife. Do not modify!
public class MyReceivedOnLineTaskDetailVc$$ViewBinder<T extends MyReceivedOnLineTaskDetailVc> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call makes Butter Knife fail with a message naming the field when the id
   * is absent, so a layout missing any of these nine ids stops binding at that field; castView
   * then casts to the field's type (ViewPager, TextView, Button or ImageButton) and reports the
   * field name if the view is of another class.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bodyViewPager, "field 'bodyViewPager'");
    target.bodyViewPager = finder.castView(view, R.id.bodyViewPager, "field 'bodyViewPager'");
    view = finder.findRequiredView(source, R.id.stepNumLabel, "field 'stepNumLabel'");
    target.stepNumLabel = finder.castView(view, R.id.stepNumLabel, "field 'stepNumLabel'");
    view = finder.findRequiredView(source, R.id.startBtn, "field 'startBtn'");
    target.startBtn = finder.castView(view, R.id.startBtn, "field 'startBtn'");
    view = finder.findRequiredView(source, R.id.taskNameLabel, "field 'taskNameLabel'");
    target.taskNameLabel = finder.castView(view, R.id.taskNameLabel, "field 'taskNameLabel'");
    view = finder.findRequiredView(source, R.id.taskStyleLabel, "field 'taskStyleLabel'");
    target.taskStyleLabel = finder.castView(view, R.id.taskStyleLabel, "field 'taskStyleLabel'");
    view = finder.findRequiredView(source, R.id.taskMoneyLabel, "field 'taskMoneyLabel'");
    target.taskMoneyLabel = finder.castView(view, R.id.taskMoneyLabel, "field 'taskMoneyLabel'");
    view = finder.findRequiredView(source, R.id.taskPointLabel, "field 'taskPointLabel'");
    target.taskPointLabel = finder.castView(view, R.id.taskPointLabel, "field 'taskPointLabel'");
    view = finder.findRequiredView(source, R.id.leftBtn, "field 'leftBtn'");
    target.leftBtn = finder.castView(view, R.id.leftBtn, "field 'leftBtn'");
    view = finder.findRequiredView(source, R.id.rightBtn, "field 'rightBtn'");
    target.rightBtn = finder.castView(view, R.id.rightBtn, "field 'rightBtn'");
  }

  @Override public void unbind(T target) {
    target.bodyViewPager = null;
    target.stepNumLabel = null;
    target.startBtn = null;
    target.taskNameLabel = null;
    target.taskStyleLabel = null;
    target.taskMoneyLabel = null;
    target.taskPointLabel = null;
    target.leftBtn = null;
    target.rightBtn = null;
  }
}
