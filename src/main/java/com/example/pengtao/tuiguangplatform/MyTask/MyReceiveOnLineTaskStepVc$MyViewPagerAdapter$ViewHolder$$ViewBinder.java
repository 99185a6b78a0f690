/*
 * Binds the twelve views of one step page to its ViewHolder and clears them again. bind runs the
 * same find-then-cast pair for each field in declaration order, so a missing or mistyped id throws
 * at that field and leaves every later field unassigned. unbind nulls all twelve, after which the
 * holder's views cannot be used until it is bound again.
 */
package com.example.pengtao.tuiguangplatform.MyTask;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.pengtao.tuiguangplatform.PTViews.ExpandGridView;
import com.example.pengtao.tuiguangplatform.R;

public class MyReceiveOnLineTaskStepVc$MyViewPagerAdapter$ViewHolder$$ViewBinder<T extends com.example.pengtao.tuiguangplatform.MyTask.MyReceiveOnLineTaskStepVc.MyViewPagerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each pair first resolves the required view from source and then casts it to the field's
        // type; the quoted description only appears in the exception text.
        view = finder.findRequiredView(source, R.id.textIndicatiorView, "field 'textIndicatiorView'");
        target.textIndicatiorView = finder.castView(view, R.id.textIndicatiorView, "field 'textIndicatiorView'");
        view = finder.findRequiredView(source, R.id.textBodyView, "field 'textBodyView'");
        target.textBodyView = finder.castView(view, R.id.textBodyView, "field 'textBodyView'");
        view = finder.findRequiredView(source, R.id.textInforBack, "field 'textInforBack'");
        target.textInforBack = finder.castView(view, R.id.textInforBack, "field 'textInforBack'");
        view = finder.findRequiredView(source, R.id.imgIndicatorView, "field 'imgIndicatorView'");
        target.imgIndicatorView = finder.castView(view, R.id.imgIndicatorView, "field 'imgIndicatorView'");
        view = finder.findRequiredView(source, R.id.publishGridView, "field 'publishGridView'");
        // publishGridView is cast to ExpandGridView, so the layout element must be that class or a
        // subclass for the cast to succeed.
        target.publishGridView = finder.castView(view, R.id.publishGridView, "field 'publishGridView'");
        view = finder.findRequiredView(source, R.id.imgInforBack, "field 'imgInforBack'");
        target.imgInforBack = finder.castView(view, R.id.imgInforBack, "field 'imgInforBack'");
        view = finder.findRequiredView(source, R.id.rejectlabel, "field 'rejectlabel'");
        target.rejectlabel = finder.castView(view, R.id.rejectlabel, "field 'rejectlabel'");
        // Here the layout id imgIndicatorView_1 feeds the field imgIndicatorView1, so renaming
        // either side must keep this mapping in step.
        view = finder.findRequiredView(source, R.id.imgIndicatorView_1, "field 'imgIndicatorView1'");
        target.imgIndicatorView1 = finder.castView(view, R.id.imgIndicatorView_1, "field 'imgIndicatorView1'");
        view = finder.findRequiredView(source, R.id.userImgGridView, "field 'userImgGridView'");
        target.userImgGridView = finder.castView(view, R.id.userImgGridView, "field 'userImgGridView'");
        view = finder.findRequiredView(source, R.id.postTextBgView, "field 'postTextBgView'");
        target.postTextBgView = finder.castView(view, R.id.postTextBgView, "field 'postTextBgView'");
        view = finder.findRequiredView(source, R.id.scrollBodyView, "field 'scrollBodyView'");
        target.scrollBodyView = finder.castView(view, R.id.scrollBodyView, "field 'scrollBodyView'");
        view = finder.findRequiredView(source, R.id.doTaskBtn, "field 'doTaskBtn'");
        target.doTaskBtn = finder.castView(view, R.id.doTaskBtn, "field 'doTaskBtn'");
    }

    @Override
    public void unbind(T target) {
        // Every field assigned in bind is cleared here, one for one; a field added to bind needs
        // its matching null here.
        target.textIndicatiorView = null;
        target.textBodyView = null;
        target.textInforBack = null;
        target.imgIndicatorView = null;
        target.publishGridView = null;
        target.imgInforBack = null;
        target.rejectlabel = null;
        target.imgIndicatorView1 = null;
        target.userImgGridView = null;
        target.postTextBgView = null;
        target.scrollBodyView = null;
        target.doTaskBtn = null;
    }
}
