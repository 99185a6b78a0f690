/*
 * Fills the five view fields of MyPointDetailListVc from the view hierarchy passed as source, and
 * clears them again. For each id, findRequiredView looks the view up and castView casts it to the
 * field's type. The field names in quotes are the text ButterKnife puts in its error when a view
 * cannot be found or cast.
 */
package com.example.pengtao.tuiguangplatform.UserCenter.PointInforClass;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.pengtao.tuiguangplatform.R;

public class MyPointDetailListVc$$ViewBinder<T extends MyPointDetailListVc> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every view here is required, so binding fails on the first id the layout lacks, and any
    // fields after it stay unset.
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.radioGroup, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.radioGroup, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.totalPointLabel, "field 'totalPointLabel'");
    target.totalPointLabel = finder.castView(view, R.id.totalPointLabel, "field 'totalPointLabel'");
    view = finder.findRequiredView(source, R.id.nowPointLabel, "field 'nowPointLabel'");
    target.nowPointLabel = finder.castView(view, R.id.nowPointLabel, "field 'nowPointLabel'");
    view = finder.findRequiredView(source, R.id.usePointLabel, "field 'usePointLabel'");
    target.usePointLabel = finder.castView(view, R.id.usePointLabel, "field 'usePointLabel'");
  }

  /**
   * Nulling the fields means the activity no longer holds the views once it is unbound; code that
   * reads them after this gets null.
   */
  @Override public void unbind(T target) {
    target.viewPager = null;
    target.radioGroup = null;
    target.totalPointLabel = null;
    target.nowPointLabel = null;
    target.usePointLabel = null;
  }
}
