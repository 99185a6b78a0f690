/*
 * Fills a SecondViewHolder's icon, title, remaining-count and time fields from the views with
 * matching ids inside one second-page list row. The holder's constructor calls ButterKnife.bind,
 * so every field is set before getView uses it. The ids are the same ones the first-page holder
 * uses, but they are looked up in a different row layout.
 */
package com.example.pengtao.tuiguangplatform.UserCenter.MyMakeTaskClasses.MyHasMakeTaskClasses;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.pengtao.tuiguangplatform.R;

public class MyHaveMakeTaskVc$MyListAdapter$SecondViewHolder$$ViewBinder<T extends com.example.pengtao.tuiguangplatform.UserCenter.MyMakeTaskClasses.MyHasMakeTaskClasses.MyHaveMakeTaskVc.MyListAdapter.SecondViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Searching inside source keeps each lookup within one row, so rows never share views. A missing
   * id or a view of the wrong type makes binding fail with the field's name.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iconImgView, "field 'iconImgView'");
    target.iconImgView = finder.castView(view, R.id.iconImgView, "field 'iconImgView'");
    view = finder.findRequiredView(source, R.id.titleLabel, "field 'titleLabel'");
    target.titleLabel = finder.castView(view, R.id.titleLabel, "field 'titleLabel'");
    view = finder.findRequiredView(source, R.id.remainingLabel, "field 'remainingLabel'");
    target.remainingLabel = finder.castView(view, R.id.remainingLabel, "field 'remainingLabel'");
    view = finder.findRequiredView(source, R.id.timeLabel, "field 'timeLabel'");
    target.timeLabel = finder.castView(view, R.id.timeLabel, "field 'timeLabel'");
  }

  /**
   * Clearing these fields leaves the row view itself intact.
   */
  @Override public void unbind(T target) {
    target.iconImgView = null;
    target.titleLabel = null;
    target.remainingLabel = null;
    target.timeLabel = null;
  }
}
