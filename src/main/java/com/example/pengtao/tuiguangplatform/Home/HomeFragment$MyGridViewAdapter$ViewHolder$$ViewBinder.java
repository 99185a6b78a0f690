/*
 * Fills a grid cell holder's icon, label and container fields from the cell's inflated view, and
 * sets them to null on unbind. The constructor of MyGridViewAdapter's ViewHolder starts the bind
 * once for each new cell. Each lookup is required, so a home_grid_item layout that lacks one of
 * the three ids fails here, and the quoted field name appears in the message.
 */
package com.example.pengtao.tuiguangplatform.Home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.pengtao.tuiguangplatform.R;

public class HomeFragment$MyGridViewAdapter$ViewHolder$$ViewBinder<T extends HomeFragment.MyGridViewAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iconImgView, "field 'iconImgView'");
    target.iconImgView = finder.castView(view, R.id.iconImgView, "field 'iconImgView'");
    view = finder.findRequiredView(source, R.id.bodyTextView, "field 'bodyTextView'");
    target.bodyTextView = finder.castView(view, R.id.bodyTextView, "field 'bodyTextView'");
    view = finder.findRequiredView(source, R.id.bodyView, "field 'bodyView'");
    target.bodyView = finder.castView(view, R.id.bodyView, "field 'bodyView'");
  }

  @Override public void unbind(T target) {
    target.iconImgView = null;
    target.bodyTextView = null;
    target.bodyView = null;
  }
}
