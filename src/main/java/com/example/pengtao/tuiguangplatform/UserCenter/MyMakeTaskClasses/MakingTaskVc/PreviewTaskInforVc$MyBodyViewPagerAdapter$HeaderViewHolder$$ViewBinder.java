/*
 * Attaches the five views of one step page in the preview pager to a HeaderViewHolder and detaches
 * them again. bind resolves each id inside the given source, which is that page's inflated root,
 * and stores the cast view in the holder. unbind nulls the same five fields.
 */
package com.example.pengtao.tuiguangplatform.UserCenter.MyMakeTaskClasses.MakingTaskVc;

import android.view.View;

import butterknife.ButterKnife;

import com.example.pengtao.tuiguangplatform.R;

public class PreviewTaskInforVc$MyBodyViewPagerAdapter$HeaderViewHolder$$ViewBinder<T extends com.example.pengtao.tuiguangplatform.UserCenter.MyMakeTaskClasses.MakingTaskVc.PreviewTaskInforVc.MyBodyViewPagerAdapter.HeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookups are scoped to source, so ids repeated on every page resolve to this page's own copies.
   * A missing id stops binding and names the field in the message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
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
  }

  @Override public void unbind(T target) {
    target.textIndicatiorView = null;
    target.textBodyView = null;
    target.textInforBack = null;
    target.imgIndicatorView = null;
    target.publishGridView = null;
  }
}
