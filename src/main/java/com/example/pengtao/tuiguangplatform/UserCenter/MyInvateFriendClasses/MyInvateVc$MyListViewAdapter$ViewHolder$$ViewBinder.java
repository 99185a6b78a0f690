/*
 * Fills a list row holder's iconImgView and titleLabel from the inflated row view, and nulls both
 * on unbind. MyInvateVc's row ViewHolder starts this binding from its constructor.
 */
package com.example.pengtao.tuiguangplatform.UserCenter.MyInvateFriendClasses;

import android.view.View;

import butterknife.ButterKnife;

import com.example.pengtao.tuiguangplatform.R;

public class MyInvateVc$MyListViewAdapter$ViewHolder$$ViewBinder<T extends MyInvateVc.MyListViewAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iconImgView, "field 'iconImgView'");
    target.iconImgView = finder.castView(view, R.id.iconImgView, "field 'iconImgView'");
    view = finder.findRequiredView(source, R.id.titleLabel, "field 'titleLabel'");
    // Both lookups are required, so the row layout must contain both ids, or binding fails with
    // the quoted field name.
    target.titleLabel = finder.castView(view, R.id.titleLabel, "field 'titleLabel'");
  }

  @Override public void unbind(T target) {
    target.iconImgView = null;
    target.titleLabel = null;
  }
}
