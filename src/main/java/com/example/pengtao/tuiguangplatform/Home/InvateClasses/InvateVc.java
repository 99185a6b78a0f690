/*
 * Shows an invite-a-friend screen with the invitation rules from an asset file, the logged-in
 * user's avatar, display name and invite code, and a share button. onCreate inflates the layout
 * and binds the views, then initSubViews fills them and registers a pre-draw listener that
 * stretches the top background once layout heights are known. onClick opens a share panel for five
 * platforms, with text that carries the invite code when the user is logged in. onActivityResult
 * passes results on to the share SDK so platform callbacks can finish.
 */
package com.example.pengtao.tuiguangplatform.Home.InvateClasses;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.pengtao.tuiguangplatform.Base.BaseActivity;
import com.example.pengtao.tuiguangplatform.PTTools.FileTool;
import com.example.pengtao.tuiguangplatform.PTTools.PTTools;
import com.example.pengtao.tuiguangplatform.R;
import com.example.pengtao.tuiguangplatform.UserCenter.UserInfor;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class InvateVc extends BaseActivity {

    /**
     * These fields stay null until ButterKnife.bind runs in onCreate.
     */
    @Bind(R.id.userIconView)
    ImageView userIconView;
    @Bind(R.id.userNickNameLabel)
    TextView userNickNameLabel;
    @Bind(R.id.rightInforLabel)
    TextView rightInforLabel;
    /**
     * Only this label's measured height is used here.
     */
    @Bind(R.id.halfCircleView)
    TextView halfCircleView;
    @Bind(R.id.bodyScrollView)
    ScrollView bodyScrollView;
    @Bind(R.id.topBgView)
    LinearLayout topBgView;
    @Bind(R.id.invitFriendLabel)
    TextView invitFriendLabel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invate_vc);
        // Binding must follow setContentView because the lookups search the inflated layout, and
        // initSubViews needs the fields set.
        ButterKnife.bind(this);

        this.initSubViews();
    }

    private void initSubViews() {
        String inRule = FileTool.getFromAssets(self, "invit_friend_rule.txt");
        invitFriendLabel.setText(inRule);

        // Once all three views are measured, stretch the top background to fill the space above the half circle
        ViewTreeObserver.OnPreDrawListener onPreDrawListener = new ViewTreeObserver.OnPreDrawListener() {
            // Runs before each frame until all three heights are positive; a view that has not
            // been measured reports 0, so earlier passes change nothing.
            @Override
            public boolean onPreDraw() {
                int topBgHeight = topBgView.getMeasuredHeight();
                int bodyScrollHeight = bodyScrollView.getMeasuredHeight();
                int halfCircleHeight = halfCircleView.getMeasuredHeight();
                if (topBgHeight > 0 && bodyScrollHeight > 0 && halfCircleHeight > 0) {
                    // The same listener was added to each of the three views' observers, so it is
                    // removed from all three to stop it running again.
                    topBgView.getViewTreeObserver().removeOnPreDrawListener(this);
                    bodyScrollView.getViewTreeObserver().removeOnPreDrawListener(this);
                    halfCircleView.getViewTreeObserver().removeOnPreDrawListener(this);
                    // Example: scroll 1200, half circle 200, top 800 gives 1000 > 800, so the top
                    // becomes 1000 tall; a top already 1100 tall is left as it is, so the
                    // background only ever grows.
                    if ((bodyScrollHeight - halfCircleHeight) > topBgHeight) {
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bodyScrollHeight - halfCircleHeight);
                        topBgView.setLayoutParams(layoutParams);
                    }
                }
                // Returning true lets the current frame draw; the new height shows after the next
                // layout pass.
                return true;
            }
        };

        topBgView.getViewTreeObserver().addOnPreDrawListener(onPreDrawListener);
        bodyScrollView.getViewTreeObserver().addOnPreDrawListener(onPreDrawListener);
        halfCircleView.getViewTreeObserver().addOnPreDrawListener(onPreDrawListener);

        // When no one is logged in, the avatar, name and code views keep their layout defaults.
        if (UserInfor.getInstance().isLogin()) {
            userNickNameLabel.setText(UserInfor.getInstance().getUserDataForKey("UserShowName"));
            // A stored bitmap icon is shown directly; otherwise the avatar is loaded from the
            // DefaultImage URL.
            if (UserInfor.getInstance().getUserIcon() != null) {
                userIconView.setImageBitmap(UserInfor.getInstance().getUserIcon());
            } else {
                Drawable drawable = getResources().getDrawable(R.drawable.user_icon_man);
                // The woman placeholder replaces the man one when Sex is "女".
                if (UserInfor.getInstance().getUserDataForKey("Sex").equals("女")) {
                    drawable = getResources().getDrawable(R.drawable.user_icon_woman);
                }
                String imgUrl = UserInfor.getInstance().getUserDataForKey("DefaultImage");
                imgUrl = imgUrl.trim();
                if (imgUrl != null) {
                    // One gender placeholder serves for loading, failure and an empty URL, so the
                    // avatar shows it in each of those cases.
                    DisplayImageOptions options = PTTools.getDisplayImageOpt().showImageOnLoading(drawable).showImageOnFail(drawable).showImageForEmptyUri(drawable).build();
                    ImageLoader.getInstance().displayImage(imgUrl, userIconView, options);
                }
            }
            String callNum = UserInfor.getInstance().getUserDataForKey("CallOtherCode");
            // The label reads "我的邀请码:" followed by the code, for example "我的邀请码:ABC" for code ABC.
            rightInforLabel.setText("我的邀请码:"+callNum);

        }
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; only the invite button is handled here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.invitFriendBtn:

                // The app icon resource becomes the share thumbnail.
                Bitmap thumbBitmap = BitmapFactory.decodeResource(self.getResources(), R.drawable.icon);
                UMImage image = new UMImage(self,thumbBitmap);
                // The share panel lists these five platforms in this order.
                SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]{
                        SHARE_MEDIA.QQ,
                        SHARE_MEDIA.QZONE,
                        SHARE_MEDIA.WEIXIN,
                        SHARE_MEDIA.WEIXIN_CIRCLE,
                        SHARE_MEDIA.SINA
                };

                // Each callback is empty, so success, failure and cancel give the user no
                // feedback.
                UMShareListener umShareListener = new UMShareListener() {
                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        //分享成功的回调
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        //分享失败的回调
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        //分享取消的回调
                    }
                };

                // Example: logged in with code ABC, the text becomes "我的邀请码是ABC,跟我一起完成10元奖励任务吧."
                String shareString = "跟我一起完成10元奖励任务吧.";
                if (UserInfor.getInstance().isLogin()) {
                    shareString = "我的邀请码是" + UserInfor.getInstance().getUserDataForKey("CallOtherCode") + "," + shareString;
                }

                // The one listener is passed five times, once for each entry in the display list.
                new ShareAction(self).setDisplayList(displaylist)
                        .withText(shareString)
                        .withTitle("指间客，get赚钱新技能")
                        .withTargetUrl("http://www.share-app.example")
                        .withMedia(image)
                        .setListenerList(umShareListener,umShareListener,umShareListener,umShareListener,umShareListener)
                        .open();

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Share results that come back as activity results reach the SDK only through this call.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
