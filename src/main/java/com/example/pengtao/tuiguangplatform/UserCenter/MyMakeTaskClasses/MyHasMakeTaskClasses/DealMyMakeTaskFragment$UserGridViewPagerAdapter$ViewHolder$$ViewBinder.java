/*
 * Binds the name label, the picture and the remove icon of one image grid cell into the grid
 * adapter's ViewHolder, and nulls them on unbind.
 */
package com.example.pengtao.tuiguangplatform.UserCenter.MyMakeTaskClasses.MyHasMakeTaskClasses;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.pengtao.tuiguangplatform.R;

public class DealMyMakeTaskFragment$UserGridViewPagerAdapter$ViewHolder$$ViewBinder<T extends com.example.pengtao.tuiguangplatform.UserCenter.MyMakeTaskClasses.MyHasMakeTaskClasses.DealMyMakeTaskFragment.UserGridViewPagerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * bodyImgView and rmBtn are both looked up as image views. The cell layout must contain all
   * three ids, or binding fails and names the missing field.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgNameLabel, "field 'imgNameLabel'");
    target.imgNameLabel = finder.castView(view, R.id.imgNameLabel, "field 'imgNameLabel'");
    view = finder.findRequiredView(source, R.id.bodyImgView, "field 'bodyImgView'");
    target.bodyImgView = finder.castView(view, R.id.bodyImgView, "field 'bodyImgView'");
    view = finder.findRequiredView(source, R.id.rmBtn, "field 'rmBtn'");
    target.rmBtn = finder.castView(view, R.id.rmBtn, "field 'rmBtn'");
  }

  @Override public void unbind(T target) {
    target.imgNameLabel = null;
    target.bodyImgView = null;
    target.rmBtn = null;
  }
}
