/*
 * Wires the activity's six view fields to the views found in the given source, and clears them
 * again. bind looks up each id with findRequiredView and then uses castView to get the field's
 * declared type. A missing view, or one of another type, fails at bind time with a message naming
 * the field. unbind sets the same six fields to null so the activity no longer holds those views.
 */
package com.example.pengtao.tuiguangplatform.UserCenter.MyMakeTaskClasses.MyHasMakeTaskClasses;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.pengtao.tuiguangplatform.PTViews.ExpandGridView;
import com.example.pengtao.tuiguangplatform.R;

public class MyHaveDealedTaskUserInfor$$ViewBinder<T extends com.example.pengtao.tuiguangplatform.UserCenter.MyMakeTaskClasses.MyHasMakeTaskClasses.MyHaveDealedTaskUserInfor> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.userNameLabel, "field 'userNameLabel'");
    target.userNameLabel = finder.<TextView>castView(view, R.id.userNameLabel, "field 'userNameLabel'");
    // The id carries a _1 suffix, while the field and the error text use the name
    // imgIndicatorView.
    view = finder.findRequiredView(source, R.id.imgIndicatorView_1, "field 'imgIndicatorView'");
    target.imgIndicatorView = finder.<TextView>castView(view, R.id.imgIndicatorView_1, "field 'imgIndicatorView'");
    view = finder.findRequiredView(source, R.id.userImgGridView, "field 'userImgGridView'");
    target.userImgGridView = finder.<ExpandGridView>castView(view, R.id.userImgGridView, "field 'userImgGridView'");
    view = finder.findRequiredView(source, R.id.postTextBgView, "field 'postTextBgView'");
    target.postTextBgView = finder.<LinearLayout>castView(view, R.id.postTextBgView, "field 'postTextBgView'");
    view = finder.findRequiredView(source, R.id.taskStateLabel, "field 'taskStateLabel'");
    target.taskStateLabel = finder.<TextView>castView(view, R.id.taskStateLabel, "field 'taskStateLabel'");
    view = finder.findRequiredView(source, R.id.rejectlabel, "field 'rejectlabel'");
    target.rejectlabel = finder.<TextView>castView(view, R.id.rejectlabel, "field 'rejectlabel'");
  }

  @Override
  public void unbind(T target) {
    // Must null exactly the fields that bind assigns.
    target.userNameLabel = null;
    target.imgIndicatorView = null;
    target.userImgGridView = null;
    target.postTextBgView = null;
    target.taskStateLabel = null;
    target.rejectlabel = null;
  }
}
