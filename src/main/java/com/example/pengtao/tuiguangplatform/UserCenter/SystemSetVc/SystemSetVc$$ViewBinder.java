/*
 * Binds the settings list view to bodyListView on bind and clears the field on unbind. A layout
 * lacking that id makes bind fail with the quoted field name.
 */
package com.example.pengtao.tuiguangplatform.UserCenter.SystemSetVc;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.example.pengtao.tuiguangplatform.R;

public class SystemSetVc$$ViewBinder<T extends SystemSetVc> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.bodyListView, "field 'bodyListView'");
        target.bodyListView = finder.castView(view, R.id.bodyListView, "field 'bodyListView'");
    }

    @Override
    public void unbind(T target) {
        target.bodyListView = null;
    }
}
