/*
 * Binds the rule screen's two text views by id into the activity's fields. A missing id stops the
 * bind, and unbind nulls both fields so the activity stops holding the views.
 */
package com.example.pengtao.tuiguangplatform.Home.SignInClasses;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.pengtao.tuiguangplatform.R;

public class SignRuleVc$$ViewBinder<T extends SignRuleVc> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ruleLabel, "field 'ruleLabel'");
    target.ruleLabel = finder.castView(view, R.id.ruleLabel, "field 'ruleLabel'");
    view = finder.findRequiredView(source, R.id.titleLabel, "field 'titleLabel'");
    target.titleLabel = finder.castView(view, R.id.titleLabel, "field 'titleLabel'");
  }

  @Override public void unbind(T target) {
    target.ruleLabel = null;
    target.titleLabel = null;
  }
}
