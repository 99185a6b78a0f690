/*
 * Binds five views of the Alipay form onto an activity's fields and later clears them. bind looks
 * up each view by its resource id in the source, casts it to the field's declared type and stores
 * it on the target. The quoted field name goes into the error ButterKnife raises when a required
 * view is missing or has the wrong type. unbind nulls the same five fields.
 */
package com.example.pengtao.tuiguangplatform.UserCenter.MoneyInforClasses;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.pengtao.tuiguangplatform.R;

@SuppressWarnings("unchecked")
public class FixAlipayVc$$ViewBinder<T extends FixAlipayVc> implements butterknife.ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        // One local holds each looked-up view in turn until it is cast and stored.
        View view;
        view = finder.findRequiredView(source, R.id.titleLabel, "field 'titleLabel'");
        target.titleLabel = finder.castView(view, R.id.titleLabel, "field 'titleLabel'");
        view = finder.findRequiredView(source, R.id.alipayNameView, "field 'alipayNameView'");
        target.alipayNameView = finder.castView(view, R.id.alipayNameView, "field 'alipayNameView'");
        view = finder.findRequiredView(source, R.id.accountView, "field 'accountView'");
        target.accountView = finder.castView(view, R.id.accountView, "field 'accountView'");
        view = finder.findRequiredView(source, R.id.sureBtn, "field 'sureBtn'");
        target.sureBtn = finder.castView(view, R.id.sureBtn, "field 'sureBtn'");
        view = finder.findRequiredView(source, R.id.indicatorLabel, "field 'indicatorLabel'");
        target.indicatorLabel = finder.castView(view, R.id.indicatorLabel, "field 'indicatorLabel'");
    }

    @Override
    public void unbind(T target) {
        // Nulling these drops the target's references to the views, so a bound field must not be
        // used after unbind.
        target.titleLabel = null;
        target.alipayNameView = null;
        target.accountView = null;
        target.sureBtn = null;
        target.indicatorLabel = null;
    }
}
