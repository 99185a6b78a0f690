/*
 * Parses a server reply: reads Code and Msg, then decrypts the Data string and parses the result
 * as data. Any exception is logged, not thrown.
 */
package com.example.pengtao.tuiguangplatform.PTTools;

import android.util.Log;

import com.zhy.http.okhttp.PTDESUtils;

public class PTResponseObject {
    private int code = -1;
    private String msg = "加载失败";
    private Object data;
    public PTResponseObject(String json){

        if(json != null){
            try {
                Object jsonObj = JsonStrUtil.dealWithJsonString(json);
                if(jsonObj != null){

                    // A missing or non-numeric Code throws here, leaving code at -1 and msg at its
                    // default. A failure in the later decrypt keeps the parsed code and msg and
                    // leaves data null.
                    code = Integer.parseInt("" + JsonStrUtil.getItemObject(jsonObj,BaseKey.codeKey));
                    msg = (String) JsonStrUtil.getItemObject(jsonObj,BaseKey.msgKey);

                    String jiaMiData = ""+JsonStrUtil.getItemObject(jsonObj,BaseKey.dataKey);
                    String dataJson = PTDESUtils.decrypt(jiaMiData);
                    data = JsonStrUtil.dealWithJsonString(dataJson);
                }
            }catch (Exception e){
                Log.e("解析加密数据出错",""+e);
            }

        }
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Object getData() {
        return data;
    }


}
