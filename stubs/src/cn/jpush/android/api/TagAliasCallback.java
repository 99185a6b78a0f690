/*
 * Stand-in for the JPush SDK's TagAliasCallback: only the type of JPushInterface.setAlias's third
 * argument (the app always passes null), so it has no members.
 */
package cn.jpush.android.api;

public interface TagAliasCallback {
}
