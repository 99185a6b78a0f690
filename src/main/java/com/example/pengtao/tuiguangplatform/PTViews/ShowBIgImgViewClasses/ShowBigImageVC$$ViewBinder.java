/*
 * Binds the bodyViewPager field of a ShowBigImageVC to the view with that id, requiring it to
 * exist. unbind clears the field so the activity no longer references the pager.
 */
package com.example.pengtao.tuiguangplatform.PTViews.ShowBIgImgViewClasses;

import android.view.View;

import butterknife.ButterKnife;

import com.example.pengtao.tuiguangplatform.R;

public class ShowBigImageVC$$ViewBinder<T extends ShowBigImageVC> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bodyViewPager, "field 'bodyViewPager'");
    target.bodyViewPager = finder.castView(view, R.id.bodyViewPager, "field 'bodyViewPager'");
  }

  @Override public void unbind(T target) {
    target.bodyViewPager = null;
  }
}
