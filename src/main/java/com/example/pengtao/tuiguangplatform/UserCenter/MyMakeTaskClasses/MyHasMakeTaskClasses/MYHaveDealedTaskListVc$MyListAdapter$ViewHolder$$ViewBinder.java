/*
 * Connects a task row holder's title, status and rejection-reason text views to the views inside
 * one inflated row, found by id through ButterKnife's finder. The ViewHolder constructor's
 * ButterKnife.bind call reaches it.
 */
package com.example.pengtao.tuiguangplatform.UserCenter.MyMakeTaskClasses.MyHasMakeTaskClasses;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.pengtao.tuiguangplatform.R;

public class MYHaveDealedTaskListVc$MyListAdapter$ViewHolder$$ViewBinder<T extends MYHaveDealedTaskListVc.MyListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleLabel, "field 'titleLabel'");
    target.titleLabel = finder.castView(view, R.id.titleLabel, "field 'titleLabel'");
    view = finder.findRequiredView(source, R.id.stateLabel, "field 'stateLabel'");
    target.stateLabel = finder.castView(view, R.id.stateLabel, "field 'stateLabel'");
    view = finder.findRequiredView(source, R.id.rejectReason, "field 'rejectReason'");
    target.rejectReason = finder.castView(view, R.id.rejectReason, "field 'rejectReason'");
  }

  /**
   * Unbind drops all three references by setting them to null.
   */
  @Override public void unbind(T target) {
    target.titleLabel = null;
    target.stateLabel = null;
    target.rejectReason = null;
  }
}
