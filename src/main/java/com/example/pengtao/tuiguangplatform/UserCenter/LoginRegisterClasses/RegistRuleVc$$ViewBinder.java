/*
 * Looks up the title and rule text views by id as required views and assigns them to
 * RegistRuleVc's fields on bind. unbind sets both fields back to null.
 */
package com.example.pengtao.tuiguangplatform.UserCenter.LoginRegisterClasses;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.pengtao.tuiguangplatform.R;

public class RegistRuleVc$$ViewBinder<T extends RegistRuleVc> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleLabel, "field 'titleLabel'");
    target.titleLabel = finder.castView(view, R.id.titleLabel, "field 'titleLabel'");
    view = finder.findRequiredView(source, R.id.ruleLabel, "field 'ruleLabel'");
    target.ruleLabel = finder.castView(view, R.id.ruleLabel, "field 'ruleLabel'");
  }

  /**
   * Nulling the fields releases the views from the target.
   */
  @Override public void unbind(T target) {
    target.titleLabel = null;
    target.ruleLabel = null;
  }
}
