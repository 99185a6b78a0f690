/*
 * Lazily fetches and caches a map of QQ contact strings from the server through a single shared
 * instance. getInstance and each getter start a request whenever no data is cached and none is
 * pending. The callback stores the "QQs" item from a successful response. Until that callback
 * runs, the getters return null.
 */
package com.example.pengtao.tuiguangplatform.Models;

import android.util.Log;

import com.example.pengtao.tuiguangplatform.PTTools.JsonStrUtil;
import com.example.pengtao.tuiguangplatform.PTTools.PTHttpManager;
import com.example.pengtao.tuiguangplatform.PTTools.PTPostObject;
import com.example.pengtao.tuiguangplatform.PTTools.PTResponseObject;
import com.example.pengtao.tuiguangplatform.PTTools.URLUitls;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.callback.ResultCallback;

import java.util.Map;

/**
 * 该模型记录了所有QQ的信息
 *
 */

public class QQModel {
    /**
     * Set while a request is pending so repeated calls do not send duplicate requests.
     */
    private boolean isLoading;
    private static QQModel self;
    private Map<String,String> dataSource;

    /**
     * Only the creation of the instance is synchronized. The load check runs outside the lock on
     * every call.
     */
    public static QQModel getInstance(){
        synchronized(QQModel.class){
            if(self == null){
                self = new QQModel();
            }
        }
        if(self.dataSource == null && !self.isLoading){
            self.loadQQData();
        }
        return self;
    }

    private  void loadQQData(){
        isLoading = true;
        PTPostObject ptPostObject = new PTPostObject();
        // Posts the parameters built from URLUitls.getQQMap to the BanerAction.aspx endpoint.
        PTHttpManager.getInstance().postHttpData(URLUitls.getHostUrl("BanerAction.aspx?"),ptPostObject.getResult(URLUitls.getQQMap),new ResultCallback(){

            @Override
            public void onResponse(String response) {
                // Cleared before the result is parsed, so any response allows a later retry.
                isLoading = false;
                PTResponseObject result = new PTResponseObject(response);
                Log.e("onResponse", result.getCode() + " > " + result.getData());
                // Only a response code of 0 fills dataSource. Any other code leaves it null, so
                // the next getter call sends the request again.
                if(result.getCode() == 0){
                    dataSource = (Map<String,String>) JsonStrUtil.getItemObject(result.getData(),"QQs");
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                // On failure dataSource stays null, and the next call retries.
                isLoading = false;
            }

        });
    }


    /**
     * Each getter returns the cached value for its key, or returns null and starts a load if none
     * is already pending.
     */
    public String getServiceStr(){
        String result = null;
        if(dataSource != null){
            result = dataSource.get("Service");
        }else if(!isLoading){
            loadQQData();
        }
        return result;
    }

    public String getBusiness(){
        String result = null;
        if(dataSource != null){
            result = dataSource.get("Business");
        }else if(!isLoading){
            loadQQData();
        }
        return result;
    }

    public String getAdvert(){
        String result = null;
        if(dataSource != null){
            result = dataSource.get("Advert");

        }else if(!isLoading){
            loadQQData();
        }
        return result;
    }

    public String getJoinQQ(){
        String result = null;
        if(dataSource != null){
            result = dataSource.get("Join");
        }else if(!isLoading){
            loadQQData();
        }
        return result;
    }

}
