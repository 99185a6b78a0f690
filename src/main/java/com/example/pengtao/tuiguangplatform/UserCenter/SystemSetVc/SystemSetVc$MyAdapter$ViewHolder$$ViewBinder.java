/*
 * Fills a settings-row holder with its icon, title, right-hand text and arrow views, found inside
 * the row view passed as source, and nulls all four on unbind. SystemSetVc's getView reaches this
 * through ButterKnife.bind(this, view) in the holder's constructor, once per inflated row.
 * Recycled rows reuse the holder from the view's tag instead of binding again.
 */
package com.example.pengtao.tuiguangplatform.UserCenter.SystemSetVc;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.pengtao.tuiguangplatform.R;

public class SystemSetVc$MyAdapter$ViewHolder$$ViewBinder<T extends SystemSetVc.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iconImageView, "field 'iconImageView'");
        target.iconImageView = finder.castView(view, R.id.iconImageView, "field 'iconImageView'");
        view = finder.findRequiredView(source, R.id.titleLabel, "field 'titleLabel'");
        target.titleLabel = finder.castView(view, R.id.titleLabel, "field 'titleLabel'");
        view = finder.findRequiredView(source, R.id.rightLabel, "field 'rightLabel'");
        target.rightLabel = finder.castView(view, R.id.rightLabel, "field 'rightLabel'");
        view = finder.findRequiredView(source, R.id.rightArrow, "field 'rightArrow'");
        target.rightArrow = finder.castView(view, R.id.rightArrow, "field 'rightArrow'");
    }

    @Override
    public void unbind(T target) {
        target.iconImageView = null;
        target.titleLabel = null;
        target.rightLabel = null;
        target.rightArrow = null;
    }
}
