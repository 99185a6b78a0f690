/*
 * Connects the password-reset screen's five widgets to its fields and releases them. bind finds
 * each view by id in the source, casts it to the field's type and stores it on the target. unbind
 * sets the same five fields back to null, so the target must not use them again until it is bound
 * again.
 */
package com.example.pengtao.tuiguangplatform.UserCenter.SystemSetVc.ModifyPwVc;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.example.pengtao.tuiguangplatform.R;

public class ModifyForgetPwVc$$ViewBinder<T extends ModifyForgetPwVc> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from the source, and the quoted text names
        // the field in that failure.
        view = finder.findRequiredView(source, R.id.phoneView, "field 'phoneView'");
        target.phoneView = finder.castView(view, R.id.phoneView, "field 'phoneView'");
        view = finder.findRequiredView(source, R.id.verifyView, "field 'verifyView'");
        target.verifyView = finder.castView(view, R.id.verifyView, "field 'verifyView'");
        view = finder.findRequiredView(source, R.id.pwView, "field 'pwView'");
        target.pwView = finder.castView(view, R.id.pwView, "field 'pwView'");
        view = finder.findRequiredView(source, R.id.postBtn, "field 'postBtn'");
        target.postBtn = finder.castView(view, R.id.postBtn, "field 'postBtn'");
        view = finder.findRequiredView(source, R.id.verifyBtn, "field 'verifyBtn'");
        target.verifyBtn = finder.castView(view, R.id.verifyBtn, "field 'verifyBtn'");
    }

    @Override
    public void unbind(T target) {
        target.phoneView = null;
        target.verifyView = null;
        target.pwView = null;
        target.postBtn = null;
        target.verifyBtn = null;
    }
}
