/*
 * Looks up each of the seven views the home activity uses by resource id in the given source and
 * casts it into the matching field of the target activity; unbind sets those same fields back to
 * null. Each lookup is required, so a missing id fails bind with the quoted field name in the
 * message. Fields assigned before the failing id stay set. bind must run before the activity reads
 * any of these fields.
 */
package com.example.pengtao.tuiguangplatform.Home.RobClasses;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.pengtao.tuiguangplatform.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class RobHomeVc$$ViewBinder<T extends RobHomeVc> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView casts to the field's declared type, so a layout whose view under an id has another
    // type, such as robOpenBtn not being a CheckBox, fails at this step.
    view = finder.findRequiredView(source, R.id.robRuleBtn, "field 'robRuleBtn'");
    target.robRuleBtn = finder.castView(view, R.id.robRuleBtn, "field 'robRuleBtn'");
    view = finder.findRequiredView(source, R.id.userIconImgView, "field 'userIconImgView'");
    target.userIconImgView = finder.castView(view, R.id.userIconImgView, "field 'userIconImgView'");
    view = finder.findRequiredView(source, R.id.robOpenBtn, "field 'robOpenBtn'");
    target.robOpenBtn = finder.castView(view, R.id.robOpenBtn, "field 'robOpenBtn'");
    view = finder.findRequiredView(source, R.id.searchBtn, "field 'searchBtn'");
    target.searchBtn = finder.castView(view, R.id.searchBtn, "field 'searchBtn'");
    view = finder.findRequiredView(source, R.id.pointShopBtn, "field 'pointShopBtn'");
    target.pointShopBtn = finder.castView(view, R.id.pointShopBtn, "field 'pointShopBtn'");
    view = finder.findRequiredView(source, R.id.bottomRgView, "field 'bottomRgView'");
    target.bottomRgView = finder.castView(view, R.id.bottomRgView, "field 'bottomRgView'");
    view = finder.findRequiredView(source, R.id.bodyListView, "field 'bodyListView'");
    target.bodyListView = finder.castView(view, R.id.bodyListView, "field 'bodyListView'");
  }

  /**
   * After this, the target's view fields are null again, and any later use of them needs a new
   * bind.
   */
  @Override public void unbind(T target) {
    target.robRuleBtn = null;
    target.userIconImgView = null;
    target.robOpenBtn = null;
    target.searchBtn = null;
    target.pointShopBtn = null;
    target.bottomRgView = null;
    target.bodyListView = null;
  }
}
