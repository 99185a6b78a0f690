/*
 * Binds CitySelectVc's bodyView container to the view with id bodyView in the source, failing if
 * the layout lacks it, and clears the field on unbind.
 */
package com.example.pengtao.tuiguangplatform.UserCenter.UserInforModifyVc;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.example.pengtao.tuiguangplatform.R;

public class CitySelectVc$$ViewBinder<T extends CitySelectVc> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bodyView, "field 'bodyView'");
    target.bodyView = finder.castView(view, R.id.bodyView, "field 'bodyView'");
  }

  @Override public void unbind(T target) {
    target.bodyView = null;
  }
}
