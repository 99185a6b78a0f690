/*
 * Binds the three labels of one list row's ViewHolder from the inflated row view. The holder's
 * constructor calls ButterKnife.bind(this, view), which reaches this binder. That runs once per
 * newly inflated row, since recycled rows reuse their holder from the view tag.
 */
package com.example.pengtao.tuiguangplatform.UserCenter.PointInforClass;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.pengtao.tuiguangplatform.R;

public class MyPointDetailListVc$MyViewPagerAdapter$MyListAdapter$ViewHolder$$ViewBinder<T extends MyPointDetailListVc.MyViewPagerAdapter.MyListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The row layout must contain all three ids, or binding fails for that row.
    view = finder.findRequiredView(source, R.id.titleLabel, "field 'titleLabel'");
    target.titleLabel = finder.castView(view, R.id.titleLabel, "field 'titleLabel'");
    view = finder.findRequiredView(source, R.id.timeLabel, "field 'timeLabel'");
    target.timeLabel = finder.castView(view, R.id.timeLabel, "field 'timeLabel'");
    view = finder.findRequiredView(source, R.id.pointLabel, "field 'pointLabel'");
    target.pointLabel = finder.castView(view, R.id.pointLabel, "field 'pointLabel'");
  }

  @Override public void unbind(T target) {
    target.titleLabel = null;
    target.timeLabel = null;
    target.pointLabel = null;
  }
}
