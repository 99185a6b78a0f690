// Stand-in for the app's server: one decoded request (file, ajaxMethod, decrypted paraObjs, uploaded files).
package standin;

import java.util.Map;

public final class Req {
    public final String file;
    public final String method;
    public final Map<String, Object> para;
    public final Map<String, byte[]> files;
    public final Map<String, String> fileNames;

    public Req(String file, String method, Map<String, Object> para, Map<String, byte[]> files, Map<String, String> fileNames) {
        this.file = file;
        this.method = method;
        this.para = para;
        this.files = files;
        this.fileNames = fileNames;
    }

    /* the para value as a String: numbers without ".0", null if absent */
    public String str(String key) {
        Object value = para.get(key);
        if (value == null) {
            return null;
        }
        if (value instanceof Double && (Double) value == Math.rint((Double) value)) {
            return String.valueOf(((Double) value).longValue());
        }
        return String.valueOf(value);
    }
}
