/*
 * Fills a list row holder's title, state and reject-reason text fields from the row view passed as
 * source, and nulls them on unbind. MyListAdapter.getView triggers the binding through the
 * ViewHolder constructor once for each newly inflated row.
 */
package com.example.pengtao.tuiguangplatform.UserCenter.MyMakeTaskClasses.MyHasMakeTaskClasses;

import android.view.View;

import butterknife.ButterKnife;

import com.example.pengtao.tuiguangplatform.R;

// Generated code from Butter Knife. Do not modify!
public class MyHaveDealedMakeTaskFragment$MyListAdapter$ViewHolder$$ViewBinder<T extends MyHaveDealedMakeTaskFragment.MyListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * All three ids are required, so a row layout lacking one fails while binding that row, not
   * later in setText.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleLabel, "field 'titleLabel'");
    target.titleLabel = finder.castView(view, R.id.titleLabel, "field 'titleLabel'");
    view = finder.findRequiredView(source, R.id.stateLabel, "field 'stateLabel'");
    target.stateLabel = finder.castView(view, R.id.stateLabel, "field 'stateLabel'");
    view = finder.findRequiredView(source, R.id.rejectReason, "field 'rejectReason'");
    target.rejectReason = finder.castView(view, R.id.rejectReason, "field 'rejectReason'");
  }

  @Override public void unbind(T target) {
    target.titleLabel = null;
    target.stateLabel = null;
    target.rejectReason = null;
  }
}
