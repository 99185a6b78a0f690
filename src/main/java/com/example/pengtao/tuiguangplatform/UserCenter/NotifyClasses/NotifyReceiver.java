package com.example.pengtao.tuiguangplatform.UserCenter.NotifyClasses;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.example.pengtao.tuiguangplatform.App.App;
import com.example.pengtao.tuiguangplatform.PTTools.JsonStrUtil;

/**
 * Stores each notification JPush delivers, so that NotifyCenterVc lists it. The detail is the
 * "DetailMsg" of the extras' JSON, and the time is the server time of arrival.
 */
public class NotifyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();

        NotifyItemModel model = new NotifyItemModel();
        model.title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
        model.body = bundle.getString(JPushInterface.EXTRA_ALERT);
        Object extras = JsonStrUtil.dealWithJsonString(bundle.getString(JPushInterface.EXTRA_EXTRA));
        model.detail = (String) JsonStrUtil.getItemObject(extras, NotifyItemModel.detailKey);
        model.time = App.currentServiceDate();

        NotifyDataHelper notifyDataHelper = new NotifyDataHelper(context);
        notifyDataHelper.addNotifyData(model);
        notifyDataHelper.close();
    }
}
