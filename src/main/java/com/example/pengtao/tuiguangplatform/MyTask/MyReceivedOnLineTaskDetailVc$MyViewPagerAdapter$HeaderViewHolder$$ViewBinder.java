/*
 * Binds the five views of one step page to a page holder: the text and image indicator labels, the
 * step text, its container and the expandable image grid. The page holder passes the inflated
 * ScrollView as source, so all five ids are looked up inside that page rather than in the
 * activity. unbind nulls the same five fields.
 */
package com.example.pengtao.tuiguangplatform.MyTask;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.pengtao.tuiguangplatform.PTViews.ExpandGridView;
import com.example.pengtao.tuiguangplatform.R;

// Generated code from Butter Knife. Do not modify!
public class MyReceivedOnLineTaskDetailVc$MyViewPagerAdapter$HeaderViewHolder$$ViewBinder<T extends MyReceivedOnLineTaskDetailVc.MyViewPagerAdapter.HeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The grid is cast to ExpandGridView, so the layout's publishGridView must be that class or a
   * subclass, or binding fails at that field.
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
