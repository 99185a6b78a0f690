/*
 * Loads the region hierarchy from the citydata.json asset once and caches it as a tree of
 * AreaModel nodes. getCityModels reads and parses the file under a class lock and wraps the
 * top-level array in a nameless root. dealWithObj then converts each JSON object recursively.
 * selectNum is mutable selection state that screens write into this shared cached tree.
 */
package com.example.pengtao.tuiguangplatform.UserCenter.UserInforModifyVc;

import android.content.Context;
import android.util.Log;

import com.example.pengtao.tuiguangplatform.PTTools.JsonStrUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AreaModel {
    public static final String cityCodeKey = "code";
    public static final String cityNameKey = "name";
    public static final String childrenKey = "children";
    public String cityName;
    public String cityCode;
    public int selectNum = -1;//-1 为没有选
    public List<AreaModel> childModels;

    /**
     * Cached root. It stays null if loading throws or parsing yields null, so the next call tries
     * again.
     */
    private static AreaModel self;


    /**
     * 返回地区信息
     * @param context
     * @return
     */
    public static AreaModel getCityModels(Context context) {
        // The lock makes concurrent first calls parse the file once and share a single root.
        synchronized (AreaModel.class) {
            if (self == null) {
                try (InputStream in = context.getAssets().open("citydata.json")) {
                    // 先读完全部字节再解码，避免多字节字符被缓冲区截断
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] b = new byte[4096];
                    for (int n; (n = in.read(b)) != -1;) {
                        out.write(b, 0, n);
                    }
                    String jsonStr = out.toString();
                    List<Object> obj = (List<Object>) JsonStrUtil.dealWithJsonString(jsonStr);
                    if (obj instanceof List) {
                        self = new AreaModel();
                        self.childModels = new ArrayList<>();
                        for (Object subData : obj) {
                            Map<String, Object> subMap = (Map<String, Object>) subData;
                            self.childModels.add(dealWithObj(subMap));
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("Exception >", "" + e);
                }
            }
        }

        return self;
    }

    /**
     * Copies name and code, then recurses into children when that key is present. Leaves keep
     * childModels null, which CitySelectVc treats as the end of the selection. For example,
     * {name:A, code:1, children:[{name:B, code:2}]} gives A with one child B whose childModels is
     * null. A null map yields a null entry in the parent's list.
     */
    private static AreaModel dealWithObj(Map<String, Object> map) {
        AreaModel model = new AreaModel();
        if (map == null) {
            model = null;
        }
        else {
            model.cityName = (String)map.get(cityNameKey);
            model.cityCode = (String)map.get(cityCodeKey);
            List<Map<String, Object>> childs = (List<Map<String, Object>>)map.get(childrenKey);
            if (childs != null) {
                model.childModels = new ArrayList<>();
                for (Object subData : childs) {
                    Map<String, Object> subMap = (Map<String, Object>) subData;
                    model.childModels.add(dealWithObj(subMap));
                }
            }
        }
        return model;
    }
}
