// Stand-in for the app's server: one answer, {"Code":..,"Msg":"..","Data":"<DES text of the data's JSON>"}.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zhy.http.okhttp.PTDESUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Reply {
    static final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    public final int code;
    public final String msg;
    public final String data;

    private Reply(int code, String msg, String data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public static Reply ok(Object data) {
        return new Reply(0, "成功", PTDESUtils.encrypt(gson.toJson(data)));
    }

    public static Reply fail(int code, String msg) {
        return new Reply(code, msg, PTDESUtils.encrypt("{}"));
    }

    /* Data as plain text (GetDate) */
    public static Reply plain(String data) {
        return new Reply(0, "成功", data);
    }

    public String toJson() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("Code", code);
        map.put("Msg", msg);
        map.put("Data", data);
        return gson.toJson(map);
    }
}
