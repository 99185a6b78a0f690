/*
 * Binds the eight views of one review page into a page ViewHolder, and nulls them on unbind: the
 * user name, the image heading, the image grid, the image area, the text row container, the scroll
 * body, and the reject and pass buttons.
 */
package com.example.pengtao.tuiguangplatform.UserCenter.MyMakeTaskClasses.MyHasMakeTaskClasses;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.pengtao.tuiguangplatform.PTViews.ExpandGridView;
import com.example.pengtao.tuiguangplatform.R;

public class DealMyMakeTaskFragment$MyViewPagerAdapter$ViewHolder$$ViewBinder<T extends com.example.pengtao.tuiguangplatform.UserCenter.MyMakeTaskClasses.MyHasMakeTaskClasses.DealMyMakeTaskFragment.MyViewPagerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Two layout ids differ from their field names: imgIndicatorView_1 feeds imgIndicatorView and
   * imgInforBack1 feeds imgInforBack, so renaming either side means changing both. Every lookup is
   * required, so a page layout that lacks any of these ids fails here with the field's name, not
   * later with a null view.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.userNameLabel, "field 'userNameLabel'");
    target.userNameLabel = finder.castView(view, R.id.userNameLabel, "field 'userNameLabel'");
    view = finder.findRequiredView(source, R.id.imgIndicatorView_1, "field 'imgIndicatorView'");
    target.imgIndicatorView = finder.castView(view, R.id.imgIndicatorView_1, "field 'imgIndicatorView'");
    view = finder.findRequiredView(source, R.id.userImgGridView, "field 'userImgGridView'");
    target.userImgGridView = finder.castView(view, R.id.userImgGridView, "field 'userImgGridView'");
    view = finder.findRequiredView(source, R.id.imgInforBack1, "field 'imgInforBack'");
    target.imgInforBack = finder.castView(view, R.id.imgInforBack1, "field 'imgInforBack'");
    view = finder.findRequiredView(source, R.id.postTextBgView, "field 'postTextBgView'");
    target.postTextBgView = finder.castView(view, R.id.postTextBgView, "field 'postTextBgView'");
    view = finder.findRequiredView(source, R.id.scrollBodyView, "field 'scrollBodyView'");
    target.scrollBodyView = finder.castView(view, R.id.scrollBodyView, "field 'scrollBodyView'");
    view = finder.findRequiredView(source, R.id.rejectBtn, "field 'rejectBtn'");
    target.rejectBtn = finder.castView(view, R.id.rejectBtn, "field 'rejectBtn'");
    view = finder.findRequiredView(source, R.id.passBtn, "field 'passBtn'");
    target.passBtn = finder.castView(view, R.id.passBtn, "field 'passBtn'");
  }

  /**
   * Drops every view reference, so the holder no longer points into the page layout it was bound
   * to.
   */
  @Override public void unbind(T target) {
    target.userNameLabel = null;
    target.imgIndicatorView = null;
    target.userImgGridView = null;
    target.imgInforBack = null;
    target.postTextBgView = null;
    target.scrollBodyView = null;
    target.rejectBtn = null;
    target.passBtn = null;
  }
}
