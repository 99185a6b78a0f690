/*
 * Links MakeTaskRuleVc's titleLabel and ruleLabel to their views by id when the activity binds,
 * and nulls both on unbind so the activity stops referencing those views.
 */
package com.example.pengtao.tuiguangplatform.UserCenter.MyMakeTaskClasses.MakingTaskVc;

import android.view.View;

import butterknife.ButterKnife;

import com.example.pengtao.tuiguangplatform.R;

public class MakeTaskRuleVc$$ViewBinder<T extends MakeTaskRuleVc> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleLabel, "field 'titleLabel'");
    // If the view found under this id does not fit the field's TextView type, castView reports it
    // using the quoted field name.
    target.titleLabel = finder.castView(view, R.id.titleLabel, "field 'titleLabel'");
    view = finder.findRequiredView(source, R.id.ruleLabel, "field 'ruleLabel'");
    target.ruleLabel = finder.castView(view, R.id.ruleLabel, "field 'ruleLabel'");
  }

  @Override public void unbind(T target) {
    target.titleLabel = null;
    target.ruleLabel = null;
  }
}
