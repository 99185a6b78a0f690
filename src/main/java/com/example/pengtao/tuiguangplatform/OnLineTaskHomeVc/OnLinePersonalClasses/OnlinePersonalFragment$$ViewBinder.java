/*
 * Connects OnlinePersonalFragment's three view fields to the views with matching ids in its
 * inflated layout, and clears them again. bind looks up each view by id as a required view and
 * casts it to the field's type. unbind sets all three fields back to null, so the fragment keeps
 * no views after its view is torn down.
 */
package com.example.pengtao.tuiguangplatform.OnLineTaskHomeVc.OnLinePersonalClasses;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.example.pengtao.tuiguangplatform.R;

public class OnlinePersonalFragment$$ViewBinder<T extends OnlinePersonalFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The message string names the field in the error ButterKnife raises when a required view is
   * missing or has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleRadioGroup, "field 'titleRadioGroup'");
    target.titleRadioGroup = finder.castView(view, R.id.titleRadioGroup, "field 'titleRadioGroup'");
    view = finder.findRequiredView(source, R.id.titleScrollView, "field 'titleScrollView'");
    target.titleScrollView = finder.castView(view, R.id.titleScrollView, "field 'titleScrollView'");
    view = finder.findRequiredView(source, R.id.bodyViewPager, "field 'bodyViewPager'");
    target.bodyViewPager = finder.castView(view, R.id.bodyViewPager, "field 'bodyViewPager'");
  }

  @Override public void unbind(T target) {
    target.titleRadioGroup = null;
    target.titleScrollView = null;
    target.bodyViewPager = null;
  }
}
