/*
 * Fills and clears the two view fields of one publisher-image grid cell holder. bind finds each
 * required id in source and casts it to the field's type, throwing if the id is absent. unbind
 * sets both fields back to null so the holder drops its views.
 */
package com.example.pengtao.tuiguangplatform.MyTask;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.pengtao.tuiguangplatform.R;

public class MyReceiveOnLineTaskStepVc$MyGridViewPagerAdapter$ViewHolder$$ViewBinder<T extends com.example.pengtao.tuiguangplatform.MyTask.MyReceiveOnLineTaskStepVc.MyGridViewPagerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.imgNameLabel, "field 'imgNameLabel'");
        target.imgNameLabel = finder.castView(view, R.id.imgNameLabel, "field 'imgNameLabel'");
        view = finder.findRequiredView(source, R.id.bodyImgView, "field 'bodyImgView'");
        target.bodyImgView = finder.castView(view, R.id.bodyImgView, "field 'bodyImgView'");
    }

    @Override
    public void unbind(T target) {
        target.imgNameLabel = null;
        target.bodyImgView = null;
    }
}
