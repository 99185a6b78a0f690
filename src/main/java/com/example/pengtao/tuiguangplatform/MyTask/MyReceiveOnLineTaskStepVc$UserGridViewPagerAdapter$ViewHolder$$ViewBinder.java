/*
 * Binds one image-slot cell of the user upload grid: the label, image and remove button are found
 * by id in source and cast to their field types, and a missing id throws at that field. unbind
 * nulls all three, so the cell's holder releases its views.
 */
package com.example.pengtao.tuiguangplatform.MyTask;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.pengtao.tuiguangplatform.R;

public class MyReceiveOnLineTaskStepVc$UserGridViewPagerAdapter$ViewHolder$$ViewBinder<T extends com.example.pengtao.tuiguangplatform.MyTask.MyReceiveOnLineTaskStepVc.UserGridViewPagerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.imgNameLabel, "field 'imgNameLabel'");
        target.imgNameLabel = finder.castView(view, R.id.imgNameLabel, "field 'imgNameLabel'");
        view = finder.findRequiredView(source, R.id.bodyImgView, "field 'bodyImgView'");
        target.bodyImgView = finder.castView(view, R.id.bodyImgView, "field 'bodyImgView'");
        // rmBtn is declared as ImageView, so the remove control in the layout must be an ImageView
        // or a subclass of it.
        view = finder.findRequiredView(source, R.id.rmBtn, "field 'rmBtn'");
        target.rmBtn = finder.castView(view, R.id.rmBtn, "field 'rmBtn'");
    }

    @Override
    public void unbind(T target) {
        target.imgNameLabel = null;
        target.bodyImgView = null;
        target.rmBtn = null;
    }
}
