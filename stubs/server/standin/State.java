// Stand-in for the app's server: all its state (seed data, users, records, stored files), kept in memory.
package standin;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class State {
    public static final String seedPath = "stubs/server/seed.json";

    /* what an operator entered: stubs/server/seed.json */
    public final Map<String, Object> seed;
    /* every user's whole map, all values strings */
    public final List<Map<String, String>> users = new ArrayList<>();
    /* money records: UserId, FinanDes, FinanValue (signed), CreateDate */
    public final List<Map<String, String>> moneyRecords = new ArrayList<>();
    /* points records: UserId, IntegralDes, IntegralValue (signed), CreateDate */
    public final List<Map<String, String>> pointRecords = new ArrayList<>();
    /* SMS codes sent: "<purpose>:<phone>" -> {code, time millis} */
    public final Map<String, String[]> smsCodes = new HashMap<>();
    /* UserCodes that a newer login of the same user replaced */
    public final Set<String> expiredUserCodes = new HashSet<>();
    /* sign records: UserId, Date (yyyy-MM-dd), SignValue */
    public final List<Map<String, String>> signs = new ArrayList<>();
    /* feedback: UserCode, FeedbackValue, CreateDate */
    public final List<Map<String, String>> feedbacks = new ArrayList<>();
    /* goods stock left: GoodsId -> number */
    public final Map<String, Integer> goodsStock = new HashMap<>();
    /* orders of the point shop: the BuyGoods fields plus UserId, Points, CreateDate */
    public final List<Map<String, String>> orders = new ArrayList<>();

    private final Map<String, byte[]> storedFiles = new HashMap<>();
    private final String baseUrl;
    private int lastId = 1000;

    @SuppressWarnings("unchecked")
    public State(String baseUrl) {
        this.baseUrl = baseUrl;
        try (Reader reader = Files.newBufferedReader(Paths.get(seedPath), StandardCharsets.UTF_8)) {
            seed = new Gson().fromJson(reader, Map.class);
        } catch (IOException e) {
            throw new RuntimeException("cannot read " + seedPath + " from " + Paths.get("").toAbsolutePath(), e);
        }
        for (Map<String, Object> good : seedList("goods")) {
            goodsStock.put(str(good.get("GoodsId")), Integer.parseInt(str(good.get("GoodsNum"))));
        }
        for (Map<String, Object> demo : seedList("users")) {
            Map<String, String> user = newUser(str(demo.get("TelePhone")), str(demo.get("PassWord")), null);
            for (Map.Entry<String, Object> entry : demo.entrySet()) {
                user.put(entry.getKey(), str(entry.getValue()));
            }
        }
    }

    public String baseUrl() {
        return baseUrl;
    }

    /* a list of maps under the seed's key (empty when absent) */
    @SuppressWarnings("unchecked")
    public List<Map<String, Object>> seedList(String key) {
        Object value = seed.get(key);
        return value == null ? new ArrayList<>() : (List<Map<String, Object>>) value;
    }

    /* a seed path such as "/files/a.png" as a full URL; full URLs and empty text stay as they are */
    public String url(String path) {
        if (path == null || path.isEmpty() || path.startsWith("http")) {
            return path;
        }
        return baseUrl + path;
    }

    public synchronized String newId() {
        return String.valueOf(++lastId);
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /* a value as the app reads it: a string, whole numbers without ".0" */
    public static String str(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof Number) {
            return num(((Number) value).doubleValue());
        }
        return String.valueOf(value);
    }

    public static String num(double value) {
        if (value == Math.rint(value)) {
            return String.valueOf((long) value);
        }
        return String.valueOf(Math.round(value * 100) / 100.0);
    }

    public static double toDouble(String value) {
        return value == null || value.isEmpty() ? 0 : Double.parseDouble(value);
    }

    /* a new user with every key of the user map */
    public Map<String, String> newUser(String phone, String password, String inviterCode) {
        Map<String, String> user = new LinkedHashMap<>();
        String id = newId();
        user.put("UserCode", newUserCode());
        user.put("UserId", id);
        user.put("TelePhone", phone);
        user.put("PassWord", password);
        user.put("UserShowName", "用户" + phone.substring(Math.max(0, phone.length() - 4)));
        user.put("Sex", "");
        user.put("Age", "");
        user.put("Job", "");
        user.put("AddressT", "");
        user.put("DefaultImage", "");
        user.put("CallOtherCode", "T" + id);
        user.put("InviterCode", inviterCode == null ? "" : inviterCode);
        user.put("UserOwnMoney", "0");
        user.put("UserOwnNowMoney", "0");
        user.put("PayingMoney", "0");
        user.put("UserOwnIntegral", "0");
        user.put("UserOwnNowIntegral", "0");
        user.put("AliLog", "");
        user.put("AliShowName", "");
        users.add(user);
        return user;
    }

    public String newUserCode() {
        return java.util.UUID.randomUUID().toString().replace("-", "");
    }

    /* a login: the user gets a new UserCode, and a device still sending the old one is told its login expired */
    public void renewUserCode(Map<String, String> user) {
        expiredUserCodes.add(user.get("UserCode"));
        user.put("UserCode", newUserCode());
    }

    public Map<String, String> userByCode(String userCode) {
        if (userCode == null) {
            return null;
        }
        for (Map<String, String> user : users) {
            if (userCode.equals(user.get("UserCode"))) {
                return user;
            }
        }
        return null;
    }

    public Map<String, String> userByPhone(String phone) {
        for (Map<String, String> user : users) {
            if (user.get("TelePhone").equals(phone)) {
                return user;
            }
        }
        return null;
    }

    /* the call, answered only when the request's UserCode is a known user; else the answer 11 for an expired one, 13 for any other */
    public Call signedIn(Call call) {
        return req -> {
            if (userByCode(req.str("UserCode")) != null) {
                return call.handle(req);
            }
            return expiredUserCodes.contains(req.str("UserCode")) ? Reply.fail(11, "登录已过期") : Reply.fail(13, "您还没有登录");
        };
    }

    /* positive = income (balance and total up), negative = spending (balance down); keeps a dated record */
    public void money(Map<String, String> user, double amount, String note) {
        if (amount > 0) {
            user.put("UserOwnMoney", num(toDouble(user.get("UserOwnMoney")) + amount));
        }
        user.put("UserOwnNowMoney", num(toDouble(user.get("UserOwnNowMoney")) + amount));
        Map<String, String> record = new LinkedHashMap<>();
        record.put("UserId", user.get("UserId"));
        record.put("FinanDes", note);
        record.put("FinanValue", num(amount));
        record.put("CreateDate", now());
        moneyRecords.add(record);
    }

    /* positive = income (balance and total up), negative = spending (balance down); keeps a dated record */
    public void points(Map<String, String> user, int amount, String note) {
        if (amount > 0) {
            user.put("UserOwnIntegral", String.valueOf(Integer.parseInt(user.get("UserOwnIntegral")) + amount));
        }
        user.put("UserOwnNowIntegral", String.valueOf(Integer.parseInt(user.get("UserOwnNowIntegral")) + amount));
        Map<String, String> record = new LinkedHashMap<>();
        record.put("UserId", user.get("UserId"));
        record.put("IntegralDes", note);
        record.put("IntegralValue", String.valueOf(amount));
        record.put("CreateDate", now());
        pointRecords.add(record);
    }

    /* keeps an uploaded file; answers its URL */
    public synchronized String storeFile(String name, byte[] bytes) {
        String ext = "";
        if (name != null && name.lastIndexOf('.') >= 0) {
            ext = name.substring(name.lastIndexOf('.'));
        }
        String stored = "up" + newId() + ext;
        storedFiles.put(stored, bytes);
        return baseUrl + "/files/" + stored;
    }

    /* an uploaded file, or null */
    public synchronized byte[] storedFile(String name) {
        return storedFiles.get(name);
    }
}
