// Stand-in for the app's server: the home lists of BanerAction.aspx (QQ numbers, banners, activities,
// rankings) and the task types of TaskTemAction.aspx.
package standin;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class HomeCalls {
    static final int rankSize = 50;

    private final State state;

    public HomeCalls(State state) {
        this.state = state;
    }

    public void register(Map<String, Call> calls) {
        calls.put("GetQQ", this::getQQ);
        calls.put("GetBaner", this::getBaner);
        calls.put("GetActivity", this::getActivity);
        calls.put("GetRankMoney", req -> rank("RankMoney", "UserOwnMoney"));
        calls.put("GetRankIntegral", req -> rank("RankIntegral", "UserOwnIntegral"));
        calls.put("GetAllTypes", this::getAllTypes);
    }

    /* the seed's maps with every value a string and the given image keys made full URLs */
    List<Map<String, Object>> seedRows(String key, String... urlKeys) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> seedRow : state.seedList(key)) {
            Map<String, Object> row = new LinkedHashMap<>();
            for (Map.Entry<String, Object> entry : seedRow.entrySet()) {
                row.put(entry.getKey(), entry.getValue() instanceof List ? entry.getValue() : State.str(entry.getValue()));
            }
            for (String urlKey : urlKeys) {
                row.put(urlKey, state.url((String) row.get(urlKey)));
            }
            rows.add(row);
        }
        return rows;
    }

    private Reply getQQ(Req req) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("QQs", state.seed.get("QQs"));
        return Reply.ok(data);
    }

    private Reply getBaner(Req req) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("Baners", seedRows("banners", "BanerImage", "BanerLink"));
        return Reply.ok(data);
    }

    private Reply getActivity(Req req) {
        List<Map<String, Object>> rows = MoneyCalls.page(seedRows("activities", "ActivityImage", "ActivityLink"), req);
        if (rows == null) {
            return MoneyCalls.noMore();
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("Activity", rows);
        return Reply.ok(data);
    }

    /* users by the given total, largest first */
    private Reply rank(String listKey, String valueKey) {
        List<Map<String, String>> users = new ArrayList<>(state.users);
        users.sort(Comparator.comparingDouble((Map<String, String> user) -> State.toDouble(user.get(valueKey))).reversed());
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> user : users.subList(0, Math.min(rankSize, users.size()))) {
            Map<String, String> row = new LinkedHashMap<>();
            row.put("UserShowName", user.get("UserShowName"));
            row.put(valueKey, user.get(valueKey));
            row.put("DefaultImage", user.get("DefaultImage"));
            row.put("Sex", user.get("Sex"));
            rows.add(row);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put(listKey, rows);
        return Reply.ok(data);
    }

    private Reply getAllTypes(Req req) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("TaskTemTypeInfo", seedRows("types"));
        return Reply.ok(data);
    }
}
