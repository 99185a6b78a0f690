/*
 * Holds the logged-in user's fields as a process-wide singleton and mirrors them into persistent
 * storage through App. The first getInstance call loads the saved map, using whatever context
 * setContext last stored. setUserData decides the login state: a non-null map logs the user in and
 * is saved, while null logs out and erases the saved copy. The phone number is stored under its
 * own key and is not removed on logout, which lets the login screen prefill it.
 */
package com.example.pengtao.tuiguangplatform.UserCenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.example.pengtao.tuiguangplatform.App.App;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public class UserInfor {
    private static UserInfor self;

    /**
     * Key under which the login response's data holds the user map.
     */
    public static final String userInfoKey = "UserInfo";
    public static final String userImageKey = "DefaultImage";
    public static final String userOPWKey = "UserPW";
    public static final String userShowNameKey ="UserShowName";
    public static final String userAliLogKey = "AliLog";
    public static final String userAliShowNameKey = "AliShowName";
    public static final String userAddressTKey = "AddressT";
    public static final String userPayingMoneyKey ="PayingMoney";
    public static final String userSexKey = "Sex";
    public static final String userAgeKey ="Age";
    public static final String userJobKey ="Job";
    public static final String callOtherCodeKey = "CallOtherCode";
    public static final String userOwnMoneyKey = "UserOwnMoney";
    public static final String userOwnIntegralKey = "UserOwnIntegral";
    public static final String userOwnNowMoneyKey = "UserOwnNowMoney";
    public static final String userOwnNowIntegralKey = "UserOwnNowIntegral";
    public static final String userTelPhoneKey = "TelePhone";
    public static final String userPWKey = "PassWord";
    public static final String userYZCodeKey = "VerityCode";
    public static final String userCodeKey = "UserCode";




    /**
     * Static so that App instances can be built inside getInstance before any object exists.
     * setContext ignores null, so this keeps the last non-null value.
     */
    private static Context mContext;
    private boolean isLogin = false;
    private SoftReference<Bitmap> usericon;
    private Map<String,String> userDataMap = new HashMap<String, String>();

    public static UserInfor getInstance() {

        // Creation and the first load happen under the class lock, so concurrent first calls still
        // produce one instance and one load.
        synchronized (UserInfor.class){
            if(self == null) {
                self = new UserInfor();
                self.getMemoryData();
            }
        }

        return self;
    }

    private void getMemoryData() {
        App app = new App(mContext);
        // A null result, meaning nothing was saved, goes to setUserData and leaves the user logged
        // out.
        Map<String,String> mapForKey = (Map<String, String>) app.getObject(UserInfor.class.getName());
        setUserData(mapForKey);
        Log.e("UserDatas >",""+userDataMap);
    }

    public boolean isLogin() {
        return isLogin;
    }

    public void setUserData(Map<String,String> userDatas) {
        if (userDatas != null) {
            isLogin = true;
            userDataMap = userDatas;
            // Copies the phone into its own stored string. A map without TelePhone removes that
            // string instead.
            setUserTelPhone(userDataMap.get(userTelPhoneKey));
            App app = new App(mContext);
            app.saveObject(getClass().getName(),userDatas);

        } else {
            // After logout, getUserDataForKey returns null and setUserInfor does nothing until a
            // map is set again.
            userDataMap = null;
            usericon = null;
            App app = new App(mContext);
            app.removeValueForKey(getClass().getName());
            isLogin = false;
        }
    }

    public void setUserInfor(String key ,String value) {
        // Logged out (the map is null), there is no user to change.
        if (key == null || userDataMap == null) {
            return;
        }

        if(value == null) {

            userDataMap.remove(key);
        } else {

            userDataMap.put(key,value);
        }

        // Re-saves the whole edited map so the stored copy matches memory.
        setUserData(userDataMap);
    }

    public String getUserDataForKey(String key) {
        if (key == null || userDataMap == null) {
            return null;
        }
        return userDataMap.get(key);
    }

    public String getUserTelPhone() {
        App app = new App(mContext);
        String usertel = app.getString(userTelPhoneKey);
        if (usertel == null || usertel.length() ==0) {
            usertel = null;
        }
        return usertel;
    }
    public void setUserTelPhone(String telnum) {
        if (telnum == null ) {
            App app = new App(mContext);
            app.removeValueForKey(userTelPhoneKey);
        } else {
            App app = new App(mContext);
            app.saveString(userTelPhoneKey,telnum);
        }
    }

    public static void setContext(Context c) {
        if(c != null) {

            mContext = c;
        }
    }

    public static Context getContext() {
        return mContext;
    }

    public Bitmap getUserIcon() {
        if (usericon != null) {
            return usericon.get();
        }
        return null;
    }

    public void setUsericon(Bitmap usericon) {
        // The soft reference lets the bitmap be reclaimed under memory pressure, after which
        // getUserIcon returns null.
        this.usericon = new SoftReference<Bitmap>(usericon);
    }
}
