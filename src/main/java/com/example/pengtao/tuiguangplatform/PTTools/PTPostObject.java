/*
 * Builds the signed parameters for a POST. The post dict is turned into JSON with Gson, encrypted
 * by PTDESUtils and signed with the MD5 of the ciphertext followed by the server time. getResult
 * returns these three entries plus any extra parameters given.
 */
package com.example.pengtao.tuiguangplatform.PTTools;

import com.example.pengtao.tuiguangplatform.App.App;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zhy.http.okhttp.PTDESUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class PTPostObject implements Serializable{
  public static final String timeStampStrKey  = "timeStampStr";
  public static final String paraObjsKey      = "paraObjs";
  public static final String codeKey          = "code";

  private Map<String,Object> postDict;
  public Map<String, Object> getPostDict() {
    // A new dict always starts with taskTemPType set to "1"; callers add their own entries after
    // this.
    if (postDict==null) {
      postDict = new HashMap<>();
      postDict.put(BaseKey.taskTemPTypeKey, "1");
    }
    return postDict;
  }

  /*
  获取加密后的object
   */
  private String getObjsJiaMiStr() {
    Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    String jsonStr = gson.toJson(getPostDict());

    return PTDESUtils.encrypt(jsonStr);
  }
  /*
  获取code,参数objStr通过getObjsJiaMiStr获得
   */
  private String getCodeStr(final String objStr,final String dateStr) {
    return PTDESUtils.getMyMD5(objStr+dateStr);
  }

  /*
  返回post的参数列表
   */
  public Map<String,String> getResult(Map<String,String> para) {

    String dateStr = App.currentServiceDate();
    String jiaMiStr = getObjsJiaMiStr();
    Map<String,String> result = new HashMap<>();
    result.put(timeStampStrKey, dateStr);
    result.put(paraObjsKey,jiaMiStr);
    result.put(codeKey,getCodeStr(jiaMiStr,dateStr));
    // para is added last, so a key named timeStampStr, paraObjs or code inside it replaces the
    // computed value.
    if(para != null){
      result.putAll(para);
    }
    return result;
  }







}
