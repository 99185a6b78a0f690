/*
 * Fills a list cell holder's three view fields from the cell's inflated layout and nulls them on
 * unbind. iconImageView and titleLabel are cast to their declared types. btmLine is declared as a
 * plain View, so it is stored without a cast. Every id must exist in the cell layout or binding
 * throws.
 */
package com.example.pengtao.tuiguangplatform.UserCenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.pengtao.tuiguangplatform.R;

public class UserHomeFragment$MyListAdapter$ViewHolder$$ViewBinder<T extends UserHomeFragment.MyListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iconImageView, "field 'iconImageView'");
    target.iconImageView = finder.castView(view, R.id.iconImageView, "field 'iconImageView'");
    view = finder.findRequiredView(source, R.id.titleLabel, "field 'titleLabel'");
    target.titleLabel = finder.castView(view, R.id.titleLabel, "field 'titleLabel'");
    view = finder.findRequiredView(source, R.id.btmLine, "field 'btmLine'");
    target.btmLine = view;
  }

  @Override public void unbind(T target) {
    target.iconImageView = null;
    target.titleLabel = null;
    target.btmLine = null;
  }
}
