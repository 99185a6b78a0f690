/*
 * Fills a ShowBigImageVC page holder. bind finds the photoView and indicatorView children of the
 * inflated page by id, each required and cast to the field's type, and unbind sets both fields
 * back to null.
 */
package com.example.pengtao.tuiguangplatform.PTViews.ShowBIgImgViewClasses;

import android.view.View;

import butterknife.ButterKnife;

import com.example.pengtao.tuiguangplatform.R;

public class ShowBigImageVC$MyPageAdapter$ViewHolder$$ViewBinder<T extends ShowBigImageVC.MyPageAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.photoView, "field 'photoView'");
    target.photoView = finder.castView(view, R.id.photoView, "field 'photoView'");
    view = finder.findRequiredView(source, R.id.indicatorView, "field 'indicatorView'");
    target.indicatorView = finder.castView(view, R.id.indicatorView, "field 'indicatorView'");
  }

  @Override public void unbind(T target) {
    target.photoView = null;
    target.indicatorView = null;
  }
}
