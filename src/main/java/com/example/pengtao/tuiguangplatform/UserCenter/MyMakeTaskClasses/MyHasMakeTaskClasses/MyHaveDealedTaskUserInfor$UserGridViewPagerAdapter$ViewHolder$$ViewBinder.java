/*
 * Binds the grid cell holder's name label, image and rmBtn image to views found in a cell view. A
 * view that is absent or of another type fails with the field name in the message, and unbind
 * clears all three fields.
 */
package com.example.pengtao.tuiguangplatform.UserCenter.MyMakeTaskClasses.MyHasMakeTaskClasses;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.pengtao.tuiguangplatform.R;

public class MyHaveDealedTaskUserInfor$UserGridViewPagerAdapter$ViewHolder$$ViewBinder<T extends com.example.pengtao.tuiguangplatform.UserCenter.MyMakeTaskClasses.MyHasMakeTaskClasses.MyHaveDealedTaskUserInfor.UserGridViewPagerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgNameLabel, "field 'imgNameLabel'");
    target.imgNameLabel = finder.<TextView>castView(view, R.id.imgNameLabel, "field 'imgNameLabel'");
    view = finder.findRequiredView(source, R.id.bodyImgView, "field 'bodyImgView'");
    target.bodyImgView = finder.<ImageView>castView(view, R.id.bodyImgView, "field 'bodyImgView'");
    // rmBtn is required like the other two, so any layout used for the cell must contain this id
    // as an ImageView.
    view = finder.findRequiredView(source, R.id.rmBtn, "field 'rmBtn'");
    target.rmBtn = finder.<ImageView>castView(view, R.id.rmBtn, "field 'rmBtn'");
  }

  @Override
  public void unbind(T target) {
    target.imgNameLabel = null;
    target.bodyImgView = null;
    target.rmBtn = null;
  }
}
