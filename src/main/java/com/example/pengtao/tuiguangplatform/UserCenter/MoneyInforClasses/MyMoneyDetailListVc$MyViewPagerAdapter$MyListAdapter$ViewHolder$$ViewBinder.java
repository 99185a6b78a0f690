/*
 * Attaches the three text views of one list cell to a ViewHolder, and later detaches them. bind
 * finds each id in source, which is the inflated cell given to ButterKnife.bind, and casts it to
 * TextView. It fails with the quoted field name when an id is absent or is of another type. unbind
 * nulls the same three fields.
 */
package com.example.pengtao.tuiguangplatform.UserCenter.MoneyInforClasses;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.pengtao.tuiguangplatform.R;

public class MyMoneyDetailListVc$MyViewPagerAdapter$MyListAdapter$ViewHolder$$ViewBinder<T extends MyMoneyDetailListVc.MyViewPagerAdapter.MyListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
