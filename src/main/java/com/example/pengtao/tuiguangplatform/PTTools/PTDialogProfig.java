/*
 * Shows the app's modal dialogs (a loading indicator, a clear-cache confirmation, an expired-login
 * prompt and a not-logged-in prompt) and tracks at most one per Context in a static map. Each show
 * method first dismisses the dialog tracked for its context, builds and shows a PTDialogView, then
 * registers it with putDialog, whose dismiss listener removes the entry again. The login buttons
 * open LoginVc through startActivityReal. dealRespondCode turns the two login-related reply codes
 * into cleared user data plus the matching prompt.
 */
package com.example.pengtao.tuiguangplatform.PTTools;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.pengtao.tuiguangplatform.Base.BaseActivity;
import com.example.pengtao.tuiguangplatform.PTViews.LoadingView;
import com.example.pengtao.tuiguangplatform.PTViews.PTDialogView;
import com.example.pengtao.tuiguangplatform.R;
import com.example.pengtao.tuiguangplatform.UserCenter.LoginRegisterClasses.LoginVc;
import com.example.pengtao.tuiguangplatform.UserCenter.UserInfor;

import java.util.HashMap;
import java.util.Map;

public class PTDialogProfig {
    /**
     * Holds the dialog last shown for each context. Because the map is static, an entry keeps its
     * context reachable until that dialog is dismissed.
     */
    private static final Map<Context,Dialog> dialogMap = new HashMap<>();


    public static final int LoginRequestCode = 1286;



    /**
     * Only dismisses; the entry is removed by the listener that putDialog installed. A context
     * with no tracked dialog is left alone.
     */
    public static void dissMissDialog(final Context mContext){
        if(dialogMap.get(mContext) != null){
            Dialog currentDialog = dialogMap.get(mContext);
            currentDialog.dismiss();
        }
    }

    // The entry goes when its dialog is dismissed, so the map keeps no finished activity. The
    // dismiss is reported later, so a dialog shown since then keeps its entry.
    private static void putDialog(final Context mContext,final Dialog dialog){
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if(dialogMap.get(mContext) == dialog)
                    dialogMap.remove(mContext);
            }
        });
        dialogMap.put(mContext,dialog);
    }

    public static PTDialogView showProgressDialog(final Context mContext){
        // Passes an empty title through to LoadingView.
        return showProgressDialog(mContext,"");
    }

    public static PTDialogView showProgressDialog(final Context mContext,String title_info){
        // Closing the previous dialog first means a new dialog replaces whatever this context was
        // showing, rather than stacking on top of it.
        dissMissDialog(mContext);
        PTDialogView dialogView = new PTDialogView(mContext).showDialog(new LoadingView(mContext,title_info));
        putDialog(mContext,dialogView);
        return dialogView;
    }


    public static PTDialogView showClearCacheDialog(final Context mContext, View.OnClickListener clickListener){
        dissMissDialog(mContext);
        PTDialogView dialogView = new PTDialogView(mContext);
        // All three confirm dialogs share this layout: titleLabel holds the question, leftBtn
        // confirms and rightBtn cancels.
        View bodyView = LayoutInflater.from(mContext).inflate(R.layout.not_login_dialog_view,null);
        TextView titleLabel = (TextView) bodyView.findViewById(R.id.titleLabel);
        titleLabel.setText("确认清空乐推本地缓存数据？(包括网页、图片等)");
        Button positionBtn = (Button) bodyView.findViewById(R.id.leftBtn);
        positionBtn.setText("确定");
        final View.OnClickListener positionListener = clickListener;
        positionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the caller's listener runs. A null clickListener throws
                // NullPointerException here, after the dismiss.
                dialogView.dismiss();
                positionListener.onClick(v);
            }
        });

        Button cancelBtn = (Button) bodyView.findViewById(R.id.rightBtn);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogView.dismiss();
            }
        });
        dialogView.showDialogAnim(bodyView);
        putDialog(mContext,dialogView);
        return dialogView;
    }

    public static PTDialogView showUserCodefailedDialog(final Context mContext){
        dissMissDialog(mContext);
        PTDialogView dialogView = new PTDialogView(mContext);

        View bodyView = LayoutInflater.from(mContext).inflate(R.layout.not_login_dialog_view,null);
        TextView titleLabel = (TextView) bodyView.findViewById(R.id.titleLabel);

        titleLabel.setText("您的登陆已过期,请重新登陆");

        Button positionBtn = (Button) bodyView.findViewById(R.id.leftBtn);
        positionBtn.setText("重新登录");
        positionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,LoginVc.class);
                startActivityReal(mContext,intent);
                dialogView.dismiss();
            }
        });
        Button cancelBtn = (Button) bodyView.findViewById(R.id.rightBtn);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogView.dismiss();
            }
        });

        dialogView.showDialogAnim(bodyView);
        putDialog(mContext,dialogView);
        return dialogView;
    }

    /**
     * isFinish makes the cancel button also finish the host screen, which needs mContext to be an
     * Activity; any other context throws ClassCastException on cancel.
     */
    public static PTDialogView showUserNotLoginDialog(final Context mContext,final boolean isFinish){
        dissMissDialog(mContext);
        PTDialogView dialogView = new PTDialogView(mContext);

        View bodyView = LayoutInflater.from(mContext).inflate(R.layout.not_login_dialog_view,null);
        TextView titleLabel = (TextView) bodyView.findViewById(R.id.titleLabel);

        titleLabel.setText("您还没有登录,现在登录?");

        Button positionBtn = (Button) bodyView.findViewById(R.id.leftBtn);
        positionBtn.setText("立即登录");
        positionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,LoginVc.class);
                startActivityReal(mContext,intent);

                dialogView.dismiss();
            }
        });
        Button cancelBtn = (Button) bodyView.findViewById(R.id.rightBtn);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogView.dismiss();
                if(isFinish){
                    ((Activity)mContext).finish();
                }
            }
        });
        dialogView.showDialogAnim(bodyView);
        putDialog(mContext,dialogView);
        return dialogView;
    }

    // BaseActivity callers get the login result back via LoginRequestCode
    private static void startActivityReal(final Context context,final Intent jumpIntent){
        // Other contexts start LoginVc without a request code, so they get no result when login
        // ends.
        if(context instanceof BaseActivity){
            ((BaseActivity)context).startActivityForResult(jumpIntent,LoginRequestCode);
        }else {
            context.startActivity(jumpIntent);
        }
    }

    /**
     * Returns true only when it handled the code. For example, 11 clears the stored user and shows
     * the expired-login prompt, and 13 clears it and shows the not-logged-in prompt without
     * finishing the screen. Any other code, say 0, changes nothing and returns false.
     */
    public static boolean dealRespondCode(final Context mContext,final int code){

        boolean isDeal = false;
        if(code == 11){

            // User data is cleared before the prompt appears, so it stays cleared whichever button
            // is pressed.
            UserInfor.getInstance().setUserData(null);

            PTDialogProfig.showUserCodefailedDialog(mContext);
            isDeal = true;
        }else if(code == 13){

            UserInfor.getInstance().setUserData(null);

            PTDialogProfig.showUserNotLoginDialog(mContext,false);
            isDeal = true;
        }
        return isDeal;
    }



}
