package com.example.pengtao.tuiguangplatform.Base;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.example.pengtao.tuiguangplatform.PTTools.PTHttpManager;

/**
 * Superclass of the tab fragments.
 */
public class BaseFragment extends Fragment {
    /**
     * True only while this fragment is the shown tab. The tab hosts (FragmentTabAdapter,
     * OnLineTaskHomeFragment) set it before the fragment's onResume runs; onResume loads data
     * only when it is set.
     */
    public boolean isTop;
    protected Handler h = new Handler(Looper.getMainLooper());

    public BaseFragment() {
    }

    public PTHttpManager getHttpManager() {
        return PTHttpManager.getInstance();
    }
}
