/*
 * Binds the withdrawal screen's four views (balance, amount input, account name and rules) onto a
 * GetMyMoneyVc. bind looks up each view by id in the source, casts it to the field's type and
 * assigns it. unbind nulls the same fields.
 */
package com.example.pengtao.tuiguangplatform.UserCenter.MoneyInforClasses;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.pengtao.tuiguangplatform.R;

@SuppressWarnings("unchecked")
public class GetMyMoneyVc$$ViewBinder<T extends GetMyMoneyVc> implements butterknife.ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        // The view local is reused for each lookup and cast.
        View view;
        view = finder.findRequiredView(source, R.id.yueLabel, "field 'yueLabel'");
        target.yueLabel = finder.castView(view, R.id.yueLabel, "field 'yueLabel'");
        view = finder.findRequiredView(source, R.id.inputView, "field 'inputView'");
        target.inputView = finder.castView(view, R.id.inputView, "field 'inputView'");
        view = finder.findRequiredView(source, R.id.acountLabel, "field 'acountLabel'");
        target.acountLabel = finder.castView(view, R.id.acountLabel, "field 'acountLabel'");
        view = finder.findRequiredView(source, R.id.ruleLabel, "field 'ruleLabel'");
        target.ruleLabel = finder.castView(view, R.id.ruleLabel, "field 'ruleLabel'");
    }

    @Override
    public void unbind(T target) {
        // After unbind the target no longer references these views, so a later access to them
        // finds null.
        target.yueLabel = null;
        target.inputView = null;
        target.acountLabel = null;
        target.ruleLabel = null;
    }
}
