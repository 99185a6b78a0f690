/*
 * Binds a text row holder to its inflated row view. titleLabel and bodyEditView are found by id
 * with findRequiredView and cast to TextView and EditText, and a missing or mistyped view fails
 * with a message naming the field; unbind clears both.
 */
package com.example.pengtao.tuiguangplatform.UserCenter.MyMakeTaskClasses.MyHasMakeTaskClasses;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.pengtao.tuiguangplatform.R;

public class MyHaveDealedTaskUserInfor$PostTextViewHolder$$ViewBinder<T extends com.example.pengtao.tuiguangplatform.UserCenter.MyMakeTaskClasses.MyHasMakeTaskClasses.MyHaveDealedTaskUserInfor.PostTextViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleLabel, "field 'titleLabel'");
    target.titleLabel = finder.<TextView>castView(view, R.id.titleLabel, "field 'titleLabel'");
    view = finder.findRequiredView(source, R.id.bodyEditView, "field 'bodyEditView'");
    target.bodyEditView = finder.<EditText>castView(view, R.id.bodyEditView, "field 'bodyEditView'");
  }

  @Override
  public void unbind(T target) {
    // Releases both references so a retained holder no longer keeps the row's views.
    target.titleLabel = null;
    target.bodyEditView = null;
  }
}
