/*
 * Fills the three row views of ActivityHomeVc.MyListViewAdapter.ViewHolder from a row view, and
 * clears them again. bind looks each id up in source and casts the view to the field's type.
 * unbind sets all three fields back to null.
 */
package com.example.pengtao.tuiguangplatform.Home.ActivityClasses;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.pengtao.tuiguangplatform.R;

// Generated code from Butter Knife. Do not modify!
public class ActivityHomeVc$MyListViewAdapter$ViewHolder$$ViewBinder<T extends ActivityHomeVc.MyListViewAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: a missing id fails with the named field in the message, and a view
   * of the wrong type fails at the cast.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleLabel, "field 'titleLabel'");
    target.titleLabel = finder.<TextView>castView(view, R.id.titleLabel, "field 'titleLabel'");
    view = finder.findRequiredView(source, R.id.bodyImgView, "field 'bodyImgView'");
    target.bodyImgView = finder.<ImageView>castView(view, R.id.bodyImgView, "field 'bodyImgView'");
    view = finder.findRequiredView(source, R.id.timeLabel, "field 'timeLabel'");
    target.timeLabel = finder.<TextView>castView(view, R.id.timeLabel, "field 'timeLabel'");
  }

  /**
   * After this the holder no longer refers to the row's views.
   */
  @Override public void unbind(T target) {
    target.titleLabel = null;
    target.bodyImgView = null;
    target.timeLabel = null;
  }
}
