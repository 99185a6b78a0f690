/*
 * Fills the five view fields of a list row holder from one inflated row view, and unbind clears
 * them again. Each lookup is required, so a row layout lacking one of these ids makes bind fail
 * instead of leaving that field null.
 */
package com.example.pengtao.tuiguangplatform.Home.RobClasses;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.pengtao.tuiguangplatform.R;

public class RobHomeVc$MyListAdapter$ViewHolder$$ViewBinder<T extends RobHomeVc.MyListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Here source is the row view given to the holder's constructor, so every lookup searches only
   * within that single row.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iconImgView, "field 'iconImgView'");
    target.iconImgView = finder.castView(view, R.id.iconImgView, "field 'iconImgView'");
    view = finder.findRequiredView(source, R.id.titleLabel, "field 'titleLabel'");
    target.titleLabel = finder.castView(view, R.id.titleLabel, "field 'titleLabel'");
    view = finder.findRequiredView(source, R.id.desLabel, "field 'desLabel'");
    target.desLabel = finder.castView(view, R.id.desLabel, "field 'desLabel'");
    view = finder.findRequiredView(source, R.id.friendLabel, "field 'friendLabel'");
    target.friendLabel = finder.castView(view, R.id.friendLabel, "field 'friendLabel'");
    view = finder.findRequiredView(source, R.id.addFriendBtn, "field 'addFriendBtn'");
    target.addFriendBtn = finder.castView(view, R.id.addFriendBtn, "field 'addFriendBtn'");
  }

  @Override public void unbind(T target) {
    target.iconImgView = null;
    target.titleLabel = null;
    target.desLabel = null;
    target.friendLabel = null;
    target.addFriendBtn = null;
  }
}
