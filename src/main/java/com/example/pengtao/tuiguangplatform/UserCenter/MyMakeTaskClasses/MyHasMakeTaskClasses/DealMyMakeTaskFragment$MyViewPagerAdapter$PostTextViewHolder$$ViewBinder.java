/*
 * Binds the title label and the text box of one text row on a review page into a
 * PostTextViewHolder, and nulls both on unbind.
 */
package com.example.pengtao.tuiguangplatform.UserCenter.MyMakeTaskClasses.MyHasMakeTaskClasses;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.pengtao.tuiguangplatform.R;

public class DealMyMakeTaskFragment$MyViewPagerAdapter$PostTextViewHolder$$ViewBinder<T extends com.example.pengtao.tuiguangplatform.UserCenter.MyMakeTaskClasses.MyHasMakeTaskClasses.DealMyMakeTaskFragment.MyViewPagerAdapter.PostTextViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Both ids are looked up in the row view passed as source. If either one is missing or has
   * another type, binding fails with the field name in the message.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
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
