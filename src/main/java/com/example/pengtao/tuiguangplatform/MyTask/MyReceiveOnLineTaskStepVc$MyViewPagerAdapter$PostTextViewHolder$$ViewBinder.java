/*
 * Attaches one text-input row's title label and edit box to its holder and detaches them again.
 * bind finds each required id in the row view and casts it to the field's type, throwing on a
 * missing id. unbind sets both fields back to null.
 */
package com.example.pengtao.tuiguangplatform.MyTask;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.pengtao.tuiguangplatform.R;

public class MyReceiveOnLineTaskStepVc$MyViewPagerAdapter$PostTextViewHolder$$ViewBinder<T extends com.example.pengtao.tuiguangplatform.MyTask.MyReceiveOnLineTaskStepVc.MyViewPagerAdapter.PostTextViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.titleLabel, "field 'titleLabel'");
        target.titleLabel = finder.castView(view, R.id.titleLabel, "field 'titleLabel'");
        view = finder.findRequiredView(source, R.id.bodyEditView, "field 'bodyEditView'");
        target.bodyEditView = finder.castView(view, R.id.bodyEditView, "field 'bodyEditView'");
    }

    @Override
    public void unbind(T target) {
        target.titleLabel = null;
        target.bodyEditView = null;
    }
}
