/*
 * Connects MyTaskFragment to its layout. bind finds titleRadioGroup and bodyViewPager in source,
 * casts each to its field's type and stores it in the fragment, and fails with the quoted field
 * name if either view is missing. unbind, reached from onDestroyView, sets both fields back to
 * null, which the fragment's delayed runnables check.
 */
package com.example.pengtao.tuiguangplatform.MyTask;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.example.pengtao.tuiguangplatform.R;

public class MyTaskFragment$$ViewBinder<T extends MyTaskFragment> implements ButterKnife.ViewBinder<T> {

    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.titleRadioGroup, "field 'titleRadioGroup'");
        target.titleRadioGroup = finder.castView(view, R.id.titleRadioGroup, "field 'titleRadioGroup'");
        view = finder.findRequiredView(source, R.id.bodyViewPager, "field 'bodyViewPager'");
        target.bodyViewPager = finder.castView(view, R.id.bodyViewPager, "field 'bodyViewPager'");
    }

    @Override public void unbind(T target) {
        target.titleRadioGroup = null;
        target.bodyViewPager = null;
    }
}
