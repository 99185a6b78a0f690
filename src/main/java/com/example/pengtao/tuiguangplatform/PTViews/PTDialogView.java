/*
 * A Dialog that shows a given view or layout with no title bar, a transparent background, a pixel
 * offset and cancel-on-outside-touch. The show methods differ only in the content source, the
 * offset and whether the animId window animation is applied. All of them go through windowDeploy
 * before show().
 */
package com.example.pengtao.tuiguangplatform.PTViews;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.example.pengtao.tuiguangplatform.R;

public class PTDialogView extends Dialog {
    public int animId = R.style.dialogWindowAnim;
    private Window window = null;

    public PTDialogView(Context context) {
        super(context);
    }

    /**
     * Call this before a show method, because windowDeploy reads animId when it sets up the
     * window.
     */
    public void setAnimId(int id){
        animId = id;
    }

    public PTDialogView showDialog(View dialogView){
        // requestWindowFeature must come before setContentView, since an Android Dialog rejects
        // feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(dialogView);

        windowDeploy(0,0,false);

        setCanceledOnTouchOutside(true);

        this.show();

        return this;

    }

    public PTDialogView showDialogAnim(View dialogView){
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(dialogView);

        windowDeploy(0,0,true);

        setCanceledOnTouchOutside(true);

        this.show();

        return this;

    }

    public PTDialogView showDialogAnim(View dialogView,int x,int y){
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(dialogView);

        windowDeploy(x,y,true);

        setCanceledOnTouchOutside(true);

        this.show();

        return this;

    }

    /**
     * Unlike showDialog(View), this overload also applies the animId animation.
     */
    public PTDialogView showDialog(View dialogView,int x,int y){
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(dialogView);

        windowDeploy(x,y,true);

        setCanceledOnTouchOutside(true);

        this.show();

        return this;
    }

    public PTDialogView showDialog(int layoutId,int x,int y){
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(layoutId);

        windowDeploy(x,y,true);

        setCanceledOnTouchOutside(true);

        this.show();

        return this;
    }

    //设置窗口显示
    private PTDialogView windowDeploy(int x,int y,boolean needAnim){
        window = getWindow(); //得到对话框的窗口
        if(needAnim)
            window.setWindowAnimations(animId); //设置窗口弹出动画

        //设置对话框背景为透明
        window.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams wl = window.getAttributes();
        //设置窗口的X轴和Y轴，按像素来设置

        wl.x = x;
        // x and y are pixel offsets from the window's gravity position, so 0,0 leaves it where
        // gravity places it.
        wl.y = y;

        //将属性设置给窗体
        window.setAttributes(wl);
        return this;
    }
}
