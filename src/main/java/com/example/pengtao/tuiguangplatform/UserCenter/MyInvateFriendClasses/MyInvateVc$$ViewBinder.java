/*
 * Links MyInvateVc.bodyListView to the layout view with that id when bound, and sets it back to
 * null on unbind.
 */
package com.example.pengtao.tuiguangplatform.UserCenter.MyInvateFriendClasses;

import android.view.View;

import butterknife.ButterKnife;

import com.example.pengtao.tuiguangplatform.R;

public class MyInvateVc$$ViewBinder<T extends MyInvateVc> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // A missing view raises an error that names the quoted field, so bodyListView is never left
    // null here.
    view = finder.findRequiredView(source, R.id.bodyListView, "field 'bodyListView'");
    target.bodyListView = finder.castView(view, R.id.bodyListView, "field 'bodyListView'");
  }

  @Override public void unbind(T target) {
    target.bodyListView = null;
  }
}
