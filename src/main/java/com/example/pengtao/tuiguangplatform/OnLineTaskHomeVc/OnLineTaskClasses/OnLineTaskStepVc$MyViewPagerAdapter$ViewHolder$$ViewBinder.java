/*
 * Looks up the twelve views of one step page and stores them on the page holder. Among them are
 * the description text, the publisher image grid, the reject label, the text-entry container, the
 * user image grid, the scroll body and the action button. unbind nulls the same twelve fields. The
 * holder constructor runs bind as soon as the page layout is inflated, so the page code can use
 * any of these fields from then on.
 */
package com.example.pengtao.tuiguangplatform.OnLineTaskHomeVc.OnLineTaskClasses;

import android.view.View;

import butterknife.ButterKnife;

import com.example.pengtao.tuiguangplatform.R;

public class OnLineTaskStepVc$MyViewPagerAdapter$ViewHolder$$ViewBinder<T extends OnLineTaskStepVc.MyViewPagerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every view is required. A page layout that lacks any one of these ids stops binding at that
   * id, and the quoted field name appears in the error, before any later line runs.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textIndicatiorView, "field 'textIndicatiorView'");
    target.textIndicatiorView = finder.castView(view, R.id.textIndicatiorView, "field 'textIndicatiorView'");
    view = finder.findRequiredView(source, R.id.textBodyView, "field 'textBodyView'");
    target.textBodyView = finder.castView(view, R.id.textBodyView, "field 'textBodyView'");
    view = finder.findRequiredView(source, R.id.textInforBack, "field 'textInforBack'");
    target.textInforBack = finder.castView(view, R.id.textInforBack, "field 'textInforBack'");
    view = finder.findRequiredView(source, R.id.imgIndicatorView, "field 'imgIndicatorView'");
    target.imgIndicatorView = finder.castView(view, R.id.imgIndicatorView, "field 'imgIndicatorView'");
    view = finder.findRequiredView(source, R.id.publishGridView, "field 'publishGridView'");
    target.publishGridView = finder.castView(view, R.id.publishGridView, "field 'publishGridView'");
    view = finder.findRequiredView(source, R.id.imgInforBack, "field 'imgInforBack'");
    target.imgInforBack = finder.castView(view, R.id.imgInforBack, "field 'imgInforBack'");
    view = finder.findRequiredView(source, R.id.rejectlabel, "field 'rejectlabel'");
    target.rejectlabel = finder.castView(view, R.id.rejectlabel, "field 'rejectlabel'");
    // The layout id contains an underscore and the field name does not. The quoted string names
    // the field, so an error here points to imgIndicatorView1.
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

  /**
   * Only the holder's references are cleared. The views themselves, and any listeners the page
   * code set on them, are left as they are.
   */
  @Override public void unbind(T target) {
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
