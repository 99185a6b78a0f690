/*
 * Stand-in for the JPush SDK's JPushInterface (the old SDK is served by no registry). There is no
 * push service behind it: setAlias only remembers the alias, clearAllNotifications cancels the
 * app's notifications. The constants are the action and extras a push receiver reads; a
 * notification can be simulated by broadcasting ACTION_NOTIFICATION_RECEIVED with them
 * (EXTRA_EXTRA holds the extras as JSON text).
 */
package cn.jpush.android.api;

import android.app.NotificationManager;
import android.content.Context;

public class JPushInterface {

    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_TITLE";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static String alias;

    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        JPushInterface.alias = alias;
    }

    public static void clearAllNotifications(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
    }
}
