/*
 * Wires the fragment's three layout views into its fields and clears them again. bind looks up the
 * title radio group, the title scroll view and the body pager by id in the given source and casts
 * each one to its field's type. unbind sets the same three fields back to null.
 */
package com.example.pengtao.tuiguangplatform.OnLineTaskHomeVc.OnLineTaskClasses;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.example.pengtao.tuiguangplatform.R;

public class OnlineOfficialFragment$$ViewBinder<T extends OnlineOfficialFragment> implements ButterKnife.ViewBinder<T> {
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
