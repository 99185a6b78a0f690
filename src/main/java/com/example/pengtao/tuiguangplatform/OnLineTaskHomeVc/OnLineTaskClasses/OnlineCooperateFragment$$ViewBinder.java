/*
 * Connects the three layout views of OnlineCooperateFragment to its fields and detaches them
 * again. bind looks each view up by id in the source, fails with the quoted field name if it is
 * absent, and casts it to the field's type. unbind sets all three fields to null, and
 * OnlineCooperateFragment triggers it from onDestroyView.
 */
package com.example.pengtao.tuiguangplatform.OnLineTaskHomeVc.OnLineTaskClasses;

import android.view.View;

import butterknife.ButterKnife;

import com.example.pengtao.tuiguangplatform.R;

public class OnlineCooperateFragment$$ViewBinder<T extends com.example.pengtao.tuiguangplatform.OnLineTaskHomeVc.OnLineTaskClasses.OnlineCooperateFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout without one of these ids throws here and the fields
    // after it stay unset.
    view = finder.findRequiredView(source, R.id.titleRadioGroup, "field 'titleRadioGroup'");
    target.titleRadioGroup = finder.castView(view, R.id.titleRadioGroup, "field 'titleRadioGroup'");
    view = finder.findRequiredView(source, R.id.titleScrollView, "field 'titleScrollView'");
    target.titleScrollView = finder.castView(view, R.id.titleScrollView, "field 'titleScrollView'");
    view = finder.findRequiredView(source, R.id.bodyViewPager, "field 'bodyViewPager'");
    target.bodyViewPager = finder.castView(view, R.id.bodyViewPager, "field 'bodyViewPager'");
  }

  @Override
  public void unbind(T target) {
    target.titleRadioGroup = null;
    target.titleScrollView = null;
    target.bodyViewPager = null;
  }
}
