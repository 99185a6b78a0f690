package com.example.pengtao.tuiguangplatform.UserCenter.UserInforModifyVc;

import android.view.View;

import butterknife.ButterKnife;

import com.example.pengtao.tuiguangplatform.R;

/**
 * Binds editText when ButterKnife.bind(this) runs. findRequiredView throws if the layout lacks
 * R.id.editText.
 */
public class ModifyUserNameVc$$ViewBinder<T extends ModifyUserNameVc> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.editText, "field 'editText'");
    target.editText = finder.castView(view, R.id.editText, "field 'editText'");
  }

  @Override public void unbind(T target) {
    target.editText = null;
  }
}
