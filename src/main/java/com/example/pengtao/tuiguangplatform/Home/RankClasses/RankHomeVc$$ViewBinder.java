/*
 * Finds the rank screen's list view and radio group in the source view and stores them in the
 * activity's fields; unbind clears both fields.
 */
package com.example.pengtao.tuiguangplatform.Home.RankClasses;

import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.example.pengtao.tuiguangplatform.R;

public class RankHomeVc$$ViewBinder<T extends RankHomeVc> implements ButterKnife.ViewBinder<T> {
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView throws instead of returning null when the id is missing, and the quoted
        // field name appears in that error.
        view = finder.findRequiredView(source, R.id.bodyListView, "field 'bodyListView'");
        target.bodyListView = finder.castView(view, R.id.bodyListView, "field 'bodyListView'");
        view = finder.findRequiredView(source, R.id.nvRgView, "field 'nvRgView'");
        target.nvRgView = finder.castView(view, R.id.nvRgView, "field 'nvRgView'");
    }

    public void unbind(T target) {
        target.bodyListView = null;
        target.nvRgView = null;
    }
}
