/*
 * Fills the title and edit box of one text-entry row holder from the row view, and clears them on
 * unbind. Each row is bound once, when it is inflated, and the step code then reads and writes the
 * edit box through this holder.
 */
package com.example.pengtao.tuiguangplatform.OnLineTaskHomeVc.OnLineTaskClasses;

import android.view.View;

import butterknife.ButterKnife;

import com.example.pengtao.tuiguangplatform.R;

public class OnLineTaskStepVc$MyViewPagerAdapter$PostTextViewHolder$$ViewBinder<T extends OnLineTaskStepVc.MyViewPagerAdapter.PostTextViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleLabel, "field 'titleLabel'");
    target.titleLabel = finder.castView(view, R.id.titleLabel, "field 'titleLabel'");
    view = finder.findRequiredView(source, R.id.bodyEditView, "field 'bodyEditView'");
    target.bodyEditView = finder.castView(view, R.id.bodyEditView, "field 'bodyEditView'");
  }

  @Override public void unbind(T target) {
    target.titleLabel = null;
    target.bodyEditView = null;
  }
}
