/*
 * Looks up the three labels of JoinUsHomeVc by ID in bind and sets them back to null in unbind;
 * bind fails on a missing ID or a wrong view type.
 */
package com.example.pengtao.tuiguangplatform.Home.JoinUsClasses;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.pengtao.tuiguangplatform.R;

public class JoinUsHomeVc$$ViewBinder<T extends JoinUsHomeVc> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {

		View view;
		// The quoted string names the field in the failure for a missing or mistyped view.
		view = finder.findRequiredView(source, R.id.firstLabel, "field 'firstLabel'");
		target.firstLabel = finder.castView(view, R.id.firstLabel, "field 'firstLabel'");
		view = finder.findRequiredView(source, R.id.secondLabel, "field 'secondLabel'");
		target.secondLabel = finder.castView(view, R.id.secondLabel, "field 'secondLabel'");
		view = finder.findRequiredView(source, R.id.thirdLabel, "field 'thirdLabel'");
		target.thirdLabel = finder.castView(view, R.id.thirdLabel, "field 'thirdLabel'");
	}

	@Override
	public void unbind(T target) {

		// After this, reading any of the three labels gives null.
		target.firstLabel = null;
		target.secondLabel = null;
		target.thirdLabel = null;
	}
}
