/*
 * Wires the four view fields of MyReceiveOnLineTaskStepVc to the views in its layout and later
 * releases them. bind looks each id up in source through ButterKnife's finder, which throws with
 * the quoted field description if the id is absent. It then casts the view to the field's declared
 * type. unbind nulls the same fields, so after it the activity holds no view references until bind
 * runs again.
 */
package com.example.pengtao.tuiguangplatform.MyTask;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.pengtao.tuiguangplatform.R;

public class MyReceiveOnLineTaskStepVc$$ViewBinder<T extends com.example.pengtao.tuiguangplatform.MyTask.MyReceiveOnLineTaskStepVc> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.nvTitleLabel, "field 'nvTitleLabel'");
        target.nvTitleLabel = finder.castView(view, R.id.nvTitleLabel, "field 'nvTitleLabel'");
        view = finder.findRequiredView(source, R.id.bodyViewPager, "field 'bodyViewPager'");
        target.bodyViewPager = finder.castView(view, R.id.bodyViewPager, "field 'bodyViewPager'");
        view = finder.findRequiredView(source, R.id.leftBtn, "field 'leftBtn'");
        target.leftBtn = finder.castView(view, R.id.leftBtn, "field 'leftBtn'");
        view = finder.findRequiredView(source, R.id.rightBtn, "field 'rightBtn'");
        target.rightBtn = finder.castView(view, R.id.rightBtn, "field 'rightBtn'");
    }

    @Override
    public void unbind(T target) {
        target.nvTitleLabel = null;
        target.bodyViewPager = null;
        target.leftBtn = null;
        target.rightBtn = null;
    }
}
