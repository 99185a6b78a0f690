/*
 * Binds the three views of an EmptyViewBuilder.EmptyViewHolder by resource id. bind looks up
 * bgView, titleLabel and loginBtn in the source and casts each into the holder's field, and unbind
 * nulls the same fields so the holder stops referencing the views.
 */
package com.example.pengtao.tuiguangplatform.PTViews;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.pengtao.tuiguangplatform.R;

public class EmptyViewBuilder$EmptyViewHolder$$ViewBinder<T extends EmptyViewBuilder.EmptyViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a missing id is reported with the quoted field name instead of
    // leaving a null field.
    view = finder.findRequiredView(source, R.id.bgView, "field 'bgView'");
    target.bgView = finder.castView(view, R.id.bgView, "field 'bgView'");
    view = finder.findRequiredView(source, R.id.titleLabel, "field 'titleLabel'");
    target.titleLabel = finder.castView(view, R.id.titleLabel, "field 'titleLabel'");
    view = finder.findRequiredView(source, R.id.loginBtn, "field 'loginBtn'");
    target.loginBtn = finder.castView(view, R.id.loginBtn, "field 'loginBtn'");
  }

  @Override public void unbind(T target) {
    target.bgView = null;
    target.titleLabel = null;
    target.loginBtn = null;
  }
}
