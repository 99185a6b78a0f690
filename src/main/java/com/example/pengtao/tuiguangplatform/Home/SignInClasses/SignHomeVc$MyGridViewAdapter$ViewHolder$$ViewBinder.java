/*
 * Binds the two views of one calendar cell into a ViewHolder. bind finds each view by id inside
 * the inflated cell view, which is passed in as source, and casts it to the field's type. unbind
 * clears both fields.
 */
package com.example.pengtao.tuiguangplatform.Home.SignInClasses;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.pengtao.tuiguangplatform.R;

public class SignHomeVc$MyGridViewAdapter$ViewHolder$$ViewBinder<T extends SignHomeVc.MyGridViewAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The source here is a single inflated cell, not the whole activity, so the ids are only
   * searched inside that cell.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bodyTextView, "field 'bodyTextView'");
    target.bodyTextView = finder.castView(view, R.id.bodyTextView, "field 'bodyTextView'");
    view = finder.findRequiredView(source, R.id.signPointView, "field 'signPointView'");
    target.signPointView = finder.castView(view, R.id.signPointView, "field 'signPointView'");
  }

  @Override public void unbind(T target) {
    target.bodyTextView = null;
    target.signPointView = null;
  }
}
