/*
 * Looks up seven views in the bound source by resource ID and assigns each one to the matching
 * field of InvateVc, then sets those same fields back to null on unbind. ButterKnife.bind on the
 * activity reaches this class, so bind has to run before any of these fields is read, and after
 * unbind every one of them reads as null again.
 */
package com.example.pengtao.tuiguangplatform.Home.InvateClasses;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.pengtao.tuiguangplatform.R;

public class InvateVc$$ViewBinder<T extends InvateVc> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {

		// One local holds each found view in turn before it is cast into its field.
		View view;
		// findRequiredView fails when the ID is absent from the source, and castView fails when
		// the view's type does not match the field; the quoted text names the field in that
		// failure.
		view = finder.findRequiredView(source, R.id.userIconView, "field 'userIconView'");
		target.userIconView = finder.castView(view, R.id.userIconView, "field 'userIconView'");
		view = finder.findRequiredView(source, R.id.userNickNameLabel, "field 'userNickNameLabel'");
		target.userNickNameLabel = finder.castView(view, R.id.userNickNameLabel, "field 'userNickNameLabel'");
		view = finder.findRequiredView(source, R.id.rightInforLabel, "field 'rightInforLabel'");
		target.rightInforLabel = finder.castView(view, R.id.rightInforLabel, "field 'rightInforLabel'");
		view = finder.findRequiredView(source, R.id.halfCircleView, "field 'halfCircleView'");
		target.halfCircleView = finder.castView(view, R.id.halfCircleView, "field 'halfCircleView'");
		view = finder.findRequiredView(source, R.id.bodyScrollView, "field 'bodyScrollView'");
		target.bodyScrollView = finder.castView(view, R.id.bodyScrollView, "field 'bodyScrollView'");
		view = finder.findRequiredView(source, R.id.topBgView, "field 'topBgView'");
		target.topBgView = finder.castView(view, R.id.topBgView, "field 'topBgView'");
		view = finder.findRequiredView(source, R.id.invitFriendLabel, "field 'invitFriendLabel'");
		target.invitFriendLabel = finder.castView(view, R.id.invitFriendLabel, "field 'invitFriendLabel'");
	}

	@Override
	public void unbind(T target) {

		// Clears every field that bind set, so the target no longer holds its views.
		target.userIconView = null;
		target.userNickNameLabel = null;
		target.rightInforLabel = null;
		target.halfCircleView = null;
		target.bodyScrollView = null;
		target.topBgView = null;
		target.invitFriendLabel = null;
	}
}
