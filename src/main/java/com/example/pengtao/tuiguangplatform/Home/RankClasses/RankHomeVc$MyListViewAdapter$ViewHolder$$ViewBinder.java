/*
 * Fills the five row views of a leaderboard cell into a ViewHolder's fields. The adapter's
 * ViewHolder constructor calls ButterKnife.bind(this, view), so the source here is one inflated
 * rank_home_cell row. Unbind nulls the same five fields.
 */
package com.example.pengtao.tuiguangplatform.Home.RankClasses;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.pengtao.tuiguangplatform.R;

public class RankHomeVc$MyListViewAdapter$ViewHolder$$ViewBinder<T extends RankHomeVc.MyListViewAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // Each lookup is required, so every row layout passed in must contain all five ids or
        // binding throws. Each found view is cast to the field's declared type.
        view = finder.findRequiredView(source, R.id.iconImgView, "field 'iconImgView'");
        target.iconImgView = finder.castView(view, R.id.iconImgView, "field 'iconImgView'");
        view = finder.findRequiredView(source, R.id.titleLabel, "field 'titleLabel'");
        target.titleLabel = finder.castView(view, R.id.titleLabel, "field 'titleLabel'");
        view = finder.findRequiredView(source, R.id.desLabel, "field 'desLabel'");
        target.desLabel = finder.castView(view, R.id.desLabel, "field 'desLabel'");
        view = finder.findRequiredView(source, R.id.rightBgImgView, "field 'rightBgImgView'");
        target.rightBgImgView = finder.castView(view, R.id.rightBgImgView, "field 'rightBgImgView'");
        view = finder.findRequiredView(source, R.id.rightLabel, "field 'rightLabel'");
        target.rightLabel = finder.castView(view, R.id.rightLabel, "field 'rightLabel'");
    }

    public void unbind(T target) {
        target.iconImgView = null;
        target.titleLabel = null;
        target.desLabel = null;
        target.rightBgImgView = null;
        target.rightLabel = null;
    }
}
