/*
 * Wires a UserHomeFragment's twelve view fields to the views in a layout and clears them again.
 * bind looks up each view by its resource id in the given source, casts it to the field's declared
 * type and stores it on the target. unbind sets the same twelve fields back to null. Any field
 * added to the fragment with a binding annotation needs a matching pair of lines in both methods.
 */
package com.example.pengtao.tuiguangplatform.UserCenter;

import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.pengtao.tuiguangplatform.R;

public class UserHomeFragment$$ViewBinder<T extends UserHomeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if the id is absent from source, so the layout must hold every one of
   * these ids. The quoted string names the field for that error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair first finds the view, then castView converts it to the field's own type, such as
    // ImageButton here.
    view = finder.findRequiredView(source, R.id.setBtn, "field 'setBtn'");
    target.setBtn = finder.castView(view, R.id.setBtn, "field 'setBtn'");
    view = finder.findRequiredView(source, R.id.iconImageView, "field 'iconImageView'");
    target.iconImageView = finder.castView(view, R.id.iconImageView, "field 'iconImageView'");
    view = finder.findRequiredView(source, R.id.nameLabel, "field 'nameLabel'");
    target.nameLabel = finder.castView(view, R.id.nameLabel, "field 'nameLabel'");
    view = finder.findRequiredView(source, R.id.yueLabel, "field 'yueLabel'");
    target.yueLabel = finder.castView(view, R.id.yueLabel, "field 'yueLabel'");
    view = finder.findRequiredView(source, R.id.jifenLabel, "field 'jifenLabel'");
    target.jifenLabel = finder.castView(view, R.id.jifenLabel, "field 'jifenLabel'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.yueBtn, "field 'yueBtn'");
    target.yueBtn = finder.castView(view, R.id.yueBtn, "field 'yueBtn'");
    view = finder.findRequiredView(source, R.id.jiFenBtn, "field 'jiFenBtn'");
    target.jiFenBtn = finder.castView(view, R.id.jiFenBtn, "field 'jiFenBtn'");
    view = finder.findRequiredView(source, R.id.registBtn, "field 'registBtn'");
    target.registBtn = finder.castView(view, R.id.registBtn, "field 'registBtn'");
    view = finder.findRequiredView(source, R.id.loginBtn, "field 'loginBtn'");
    target.loginBtn = finder.castView(view, R.id.loginBtn, "field 'loginBtn'");
    view = finder.findRequiredView(source, R.id.unLoginBgView, "field 'unLoginBgView'");
    target.unLoginBgView = finder.castView(view, R.id.unLoginBgView, "field 'unLoginBgView'");
    view = finder.findRequiredView(source, R.id.userInforBgView, "field 'userInforBgView'");
    target.userInforBgView = finder.castView(view, R.id.userInforBgView, "field 'userInforBgView'");
  }

  /**
   * Called when the fragment's view is torn down. Afterwards, code that still runs against the
   * target sees null fields rather than views from a destroyed layout.
   */
  @Override public void unbind(T target) {
    target.setBtn = null;
    target.iconImageView = null;
    target.nameLabel = null;
    target.yueLabel = null;
    target.jifenLabel = null;
    target.listView = null;
    target.yueBtn = null;
    target.jiFenBtn = null;
    target.registBtn = null;
    target.loginBtn = null;
    target.unLoginBgView = null;
    target.userInforBgView = null;
  }
}
