package com.example.pengtao.tuiguangplatform.Base;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.example.pengtao.tuiguangplatform.PTTools.PTHttpManager;

/**
 * Superclass of every screen. Layouts route their clicks here with android:onClick="onClick";
 * subclasses override onClick and call super first.
 */
public class BaseActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * The activity itself, for use as a Context, an Activity or a click listener inside inner
     * classes.
     */
    protected BaseActivity self = this;
    /**
     * Runs posted work on the main thread, also when posted from a worker or Timer thread.
     */
    protected Handler h = new Handler(Looper.getMainLooper());

    public PTHttpManager getHttpManager() {
        return PTHttpManager.getInstance();
    }

    @Override
    public void onClick(View v) {
    }
}
