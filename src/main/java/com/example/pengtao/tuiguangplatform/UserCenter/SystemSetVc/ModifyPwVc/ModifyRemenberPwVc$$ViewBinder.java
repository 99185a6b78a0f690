/*
 * Wires ModifyRemenberPwVc's three password fields to the views with matching ids in the bound
 * source, and nulls them on unbind. findRequiredView fails with the quoted field description if an
 * id is missing from the layout, so bind must run after the content view is set.
 */
package com.example.pengtao.tuiguangplatform.UserCenter.SystemSetVc.ModifyPwVc;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.example.pengtao.tuiguangplatform.R;

public class ModifyRemenberPwVc$$ViewBinder<T extends ModifyRemenberPwVc> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.oldPwView, "field 'oldPwView'");
    target.oldPwView = finder.castView(view, R.id.oldPwView, "field 'oldPwView'");
    view = finder.findRequiredView(source, R.id.pwEditView, "field 'pwEditView'");
    target.pwEditView = finder.castView(view, R.id.pwEditView, "field 'pwEditView'");
    view = finder.findRequiredView(source, R.id.verifyPwView, "field 'verifyPwView'");
    target.verifyPwView = finder.castView(view, R.id.verifyPwView, "field 'verifyPwView'");
  }

  @Override public void unbind(T target) {
    target.oldPwView = null;
    target.pwEditView = null;
    target.verifyPwView = null;
  }
}
