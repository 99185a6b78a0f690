/*
 * Stand-in for the Umeng share SDK's UMShareAPI: the screens forward their activity results to it;
 * the stand-in starts no activity, so there is nothing to do with them.
 */
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {

    private static UMShareAPI self = null;

    public static UMShareAPI get(Context context) {
        synchronized (UMShareAPI.class) {
            if (self == null) {
                self = new UMShareAPI();
            }
        }
        return self;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
