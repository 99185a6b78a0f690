/*
 * Wires the login screen's four view fields to views found by id in the given source, and clears
 * them again. bind looks up each id as a required view and casts it to the field's type. unbind
 * nulls the same four fields, so the target no longer holds the views.
 */
package com.example.pengtao.tuiguangplatform.UserCenter.LoginRegisterClasses;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.example.pengtao.tuiguangplatform.R;

public class LoginVc$$ViewBinder<T extends LoginVc> implements ButterKnife.ViewBinder<T> {
  /**
   * The text passed with each id names the field, and it appears in the error raised when a
   * required view is absent.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.zhuceBtn, "field 'zhuceBtn'");
    target.zhuceBtn = finder.castView(view, R.id.zhuceBtn, "field 'zhuceBtn'");
    view = finder.findRequiredView(source, R.id.nameEditView, "field 'nameEditView'");
    target.nameEditView = finder.castView(view, R.id.nameEditView, "field 'nameEditView'");
    view = finder.findRequiredView(source, R.id.pwEditView, "field 'pwEditView'");
    target.pwEditView = finder.castView(view, R.id.pwEditView, "field 'pwEditView'");
    view = finder.findRequiredView(source, R.id.loginBtn, "field 'loginBtn'");
    target.loginBtn = finder.castView(view, R.id.loginBtn, "field 'loginBtn'");
  }

  @Override public void unbind(T target) {
    target.zhuceBtn = null;
    target.nameEditView = null;
    target.pwEditView = null;
    target.loginBtn = null;
  }
}
