/*
 * Finds the seven registration-screen views by id in the source, casts each to its field type and
 * stores it on the RegisterVc target; ButterKnife.bind(this) in RegisterVc.onCreate drives this.
 * unbind clears the same seven fields.
 */
package com.example.pengtao.tuiguangplatform.UserCenter.LoginRegisterClasses;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.example.pengtao.tuiguangplatform.R;

public class RegisterVc$$ViewBinder<T extends RegisterVc> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description naming the field if the id is missing, so every
    // id here must exist in the layout set before binding.
    view = finder.findRequiredView(source, R.id.phoneEditView, "field 'phoneEditView'");
    target.phoneEditView = finder.castView(view, R.id.phoneEditView, "field 'phoneEditView'");
    view = finder.findRequiredView(source, R.id.verifyEditView, "field 'verifyEditView'");
    target.verifyEditView = finder.castView(view, R.id.verifyEditView, "field 'verifyEditView'");
    view = finder.findRequiredView(source, R.id.verifyBtn, "field 'verifyBtn'");
    target.verifyBtn = finder.castView(view, R.id.verifyBtn, "field 'verifyBtn'");
    view = finder.findRequiredView(source, R.id.pwEditView, "field 'pwEditView'");
    target.pwEditView = finder.castView(view, R.id.pwEditView, "field 'pwEditView'");
    view = finder.findRequiredView(source, R.id.zhuceBtn, "field 'zhuceBtn'");
    target.zhuceBtn = finder.castView(view, R.id.zhuceBtn, "field 'zhuceBtn'");
    view = finder.findRequiredView(source, R.id.callOtherCodeView, "field 'callOtherCodeView'");
    target.callOtherCodeView = finder.castView(view, R.id.callOtherCodeView, "field 'callOtherCodeView'");
    view = finder.findRequiredView(source, R.id.agressBtn, "field 'agressBtn'");
    target.agressBtn = finder.castView(view, R.id.agressBtn, "field 'agressBtn'");
  }

  @Override public void unbind(T target) {
    // Nulling each bound field drops the target's references to the views so they are no longer
    // held after unbinding.
    target.phoneEditView = null;
    target.verifyEditView = null;
    target.verifyBtn = null;
    target.pwEditView = null;
    target.zhuceBtn = null;
    target.callOtherCodeView = null;
    target.agressBtn = null;
  }
}
