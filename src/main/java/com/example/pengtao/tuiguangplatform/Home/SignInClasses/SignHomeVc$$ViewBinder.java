/*
 * Looks up the six views of the sign-in screen by resource id and stores them in the matching
 * fields of the activity, then clears those fields again. The activity calls bind after its layout
 * is set. Each view goes through two steps: findRequiredView fetches it from the source and fails
 * when the id is missing, and castView converts it to the field's type. unbind sets the same six
 * fields to null so the activity stops holding the views.
 */
package com.example.pengtao.tuiguangplatform.Home.SignInClasses;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.pengtao.tuiguangplatform.PTViews.ExpandGridView;
import com.example.pengtao.tuiguangplatform.R;

public class SignHomeVc$$ViewBinder<T extends SignHomeVc> implements ButterKnife.ViewBinder<T> {
  /**
   * The order of lookups does not matter, because each field depends only on its own id. A missing
   * view stops the bind at that field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.signRuleBtn, "field 'signRuleBtn'");
    target.signRuleBtn = finder.castView(view, R.id.signRuleBtn, "field 'signRuleBtn'");
    view = finder.findRequiredView(source, R.id.continueDayLabel, "field 'continueDayLabel'");
    target.continueDayLabel = finder.castView(view, R.id.continueDayLabel, "field 'continueDayLabel'");
    view = finder.findRequiredView(source, R.id.totalPointLabel, "field 'totalPointLabel'");
    target.totalPointLabel = finder.castView(view, R.id.totalPointLabel, "field 'totalPointLabel'");
    view = finder.findRequiredView(source, R.id.bodyGridView, "field 'bodyGridView'");
    target.bodyGridView = finder.castView(view, R.id.bodyGridView, "field 'bodyGridView'");
    view = finder.findRequiredView(source, R.id.calenderTitleBgView, "field 'calenderTitleBgView'");
    target.calenderTitleBgView = finder.castView(view, R.id.calenderTitleBgView, "field 'calenderTitleBgView'");
    view = finder.findRequiredView(source, R.id.signStateLabel, "field 'signStateLabel'");
    target.signStateLabel = finder.castView(view, R.id.signStateLabel, "field 'signStateLabel'");
  }

  /**
   * Once this runs, the six fields are null, so code that reads them must run before it.
   */
  @Override public void unbind(T target) {
    target.signRuleBtn = null;
    target.continueDayLabel = null;
    target.totalPointLabel = null;
    target.bodyGridView = null;
    target.calenderTitleBgView = null;
    target.signStateLabel = null;
  }
}
