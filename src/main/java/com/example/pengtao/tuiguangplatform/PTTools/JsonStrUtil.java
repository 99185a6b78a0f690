/*
 * Turns a JSON string into nested HashMap and ArrayList values whose leaves are strings or null,
 * by walking the parsed Gson tree recursively. getItemObject then reads nested values from that
 * result by a path of keys.
 */
package com.example.pengtao.tuiguangplatform.PTTools;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * json字符串转成由HashMap/ArrayList组成的对象, 数字和true/false都转成字符串(数字保持json里的写法), null仍为null
 */
public class JsonStrUtil {

    /*
    解析json字符串, 为空或解析失败时返回null
     */
    public static Object dealWithJsonString(String jsonStr) {
        // A blank string counts as no JSON and returns null before the parser is called.
        if (jsonStr == null || jsonStr.trim().length() == 0) {
            return null;
        }
        try {
            return dealWithJsonElement(JsonParser.parseString(jsonStr));
        } catch (Exception e) {
            // A parse failure returns null, the same result as the JSON literal null.
            return null;
        }
    }

    private static Object dealWithJsonElement(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return null;
        }
        if (element.isJsonObject()) {
            // HashMap does not keep the key order of the JSON text.
            Map<String, Object> map = new HashMap<>();
            for (Map.Entry<String, JsonElement> entry : ((JsonObject) element).entrySet()) {
                map.put(entry.getKey(), dealWithJsonElement(entry.getValue()));
            }
            return map;
        }
        if (element.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement item : (JsonArray) element) {
                list.add(dealWithJsonElement(item));
            }
            return list;
        }
        // Example: the number 1.50 becomes "1.50" and true becomes "true".
        return element.getAsString();
    }

    /*
    按key逐层取值, obj不是Map时返回null
     */
    public static Object getItemObject(Object obj, String... keys) {
        // With no keys, obj itself is returned. Example: keys "a","b" on {"a":{"b":"1"}} give "1";
        // a missing key yields null, and so does any step after it.
        Object result = obj;
        for (String key : keys) {
            if (!(result instanceof Map)) {
                return null;
            }
            result = ((Map) result).get(key);
        }
        return result;
    }
}
