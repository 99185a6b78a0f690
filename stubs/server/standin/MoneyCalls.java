// Stand-in for the app's server: money and points (withdrawal, Alipay account, records), the point shop
// and invited friends.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MoneyCalls {
    static final int pageSize = 10;

    private final State state;

    public MoneyCalls(State state) {
        this.state = state;
    }

    public void register(Map<String, Call> calls) {
        calls.put("DoCash", state.signedIn(this::doCash));
        calls.put("ChangeUserAli", state.signedIn(this::changeUserAli));
        calls.put("GetMyMoreFinans", state.signedIn(req -> finans(req, true)));
        calls.put("GetMyLessFinans", state.signedIn(req -> finans(req, false)));
        calls.put("GetMyMoreIntes", state.signedIn(req -> intes(req, true)));
        calls.put("GetMyLessIntes", state.signedIn(req -> intes(req, false)));
        calls.put("GetGoods", this::getGoods);
        calls.put("BuyGoods", state.signedIn(this::buyGoods));
        calls.put("GetMyFriends", state.signedIn(this::getMyFriends));
    }

    /* the rows of page PageIndex (1-based, 10 a page); null for an empty page after the first */
    static <T> List<T> page(List<T> rows, Req req) {
        String index = req.str("PageIndex");
        int page = index == null ? 1 : Math.max(1, (int) Double.parseDouble(index));
        int from = (page - 1) * pageSize;
        if (from >= rows.size()) {
            return page == 1 ? new ArrayList<>() : null;
        }
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + pageSize)));
    }

    static Reply noMore() {
        return Reply.fail(152, "没有更多数据了");
    }

    static Reply list(String key, List<?> rows) {
        if (rows == null) {
            return noMore();
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put(key, rows);
        return Reply.ok(data);
    }

    private Reply doCash(Req req) {
        Map<String, String> user = state.userByCode(req.str("UserCode"));
        if (user.get("AliLog").isEmpty()) {
            return Reply.fail(1, "您还没有绑定支付宝账号");
        }
        double amount;
        try {
            amount = Double.parseDouble(req.str("CashValue"));
        } catch (Exception e) {
            return Reply.fail(1, "请输入正确的提现金额");
        }
        if (amount <= 0) {
            return Reply.fail(1, "请输入正确的提现金额");
        }
        if (amount > State.toDouble(user.get("UserOwnNowMoney"))) {
            return Reply.fail(1, "余额不足");
        }
        state.money(user, -amount, "提现到支付宝 " + user.get("AliLog"));
        user.put("PayingMoney", State.num(State.toDouble(user.get("PayingMoney")) + amount));
        return UserCalls.userInfo(user);
    }

    private Reply changeUserAli(Req req) {
        String name = req.str("AliShowName");
        String account = req.str("AliLog");
        if (name == null || name.isEmpty() || account == null || account.isEmpty()) {
            return Reply.fail(1, "请输入支付宝账号和姓名");
        }
        Map<String, String> user = state.userByCode(req.str("UserCode"));
        user.put("AliShowName", name);
        user.put("AliLog", account);
        return UserCalls.userInfo(user);
    }

    /* the user's records of one kind, newest first */
    private List<Map<String, String>> records(List<Map<String, String>> all, Map<String, String> user,
                                              String valueKey, boolean income) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> record : all) {
            if (record.get("UserId").equals(user.get("UserId"))
                    && (Double.parseDouble(record.get(valueKey)) > 0) == income) {
                rows.add(0, record);
            }
        }
        return rows;
    }

    /* money records: FinanValue without sign on both tabs (the outgoing tab adds "-") */
    private Reply finans(Req req, boolean income) {
        Map<String, String> user = state.userByCode(req.str("UserCode"));
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> record : records(state.moneyRecords, user, "FinanValue", income)) {
            Map<String, String> row = new LinkedHashMap<>();
            row.put("FinanDes", record.get("FinanDes"));
            row.put("FinanValue", State.num(Math.abs(Double.parseDouble(record.get("FinanValue")))));
            row.put("CreateDate", record.get("CreateDate"));
            rows.add(row);
        }
        return list("FinanceInfo", page(rows, req));
    }

    /* points records: IntegralValue unsigned for income, with "-" for spending (the screen shows it as sent) */
    private Reply intes(Req req, boolean income) {
        Map<String, String> user = state.userByCode(req.str("UserCode"));
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> record : records(state.pointRecords, user, "IntegralValue", income)) {
            Map<String, String> row = new LinkedHashMap<>();
            row.put("IntegralDes", record.get("IntegralDes"));
            row.put("IntegralValue", record.get("IntegralValue"));
            row.put("CreateDate", record.get("CreateDate"));
            rows.add(row);
        }
        return list("IntegralInfo", page(rows, req));
    }

    /* the seed's goods with the stock left and full image URLs */
    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> goods() {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> seedGood : state.seedList("goods")) {
            Map<String, Object> row = new LinkedHashMap<>();
            for (Map.Entry<String, Object> entry : seedGood.entrySet()) {
                row.put(entry.getKey(), State.str(entry.getValue()));
            }
            row.put("SmallImages", state.url((String) row.get("SmallImages")));
            List<String> bigImages = new ArrayList<>();
            for (Object image : (List<Object>) seedGood.get("BigImages")) {
                bigImages.add(state.url(State.str(image)));
            }
            row.put("BigImages", bigImages);
            row.put("GoodsNum", String.valueOf(state.goodsStock.get(row.get("GoodsId"))));
            rows.add(row);
        }
        return rows;
    }

    private Reply getGoods(Req req) {
        return list("GoodInfo", page(goods(), req));
    }

    private Reply buyGoods(Req req) {
        Map<String, String> user = state.userByCode(req.str("UserCode"));
        Map<String, Object> good = null;
        for (Map<String, Object> row : goods()) {
            if (row.get("GoodsId").equals(req.str("GoodsId"))) {
                good = row;
            }
        }
        if (good == null) {
            return Reply.fail(1, "商品不存在");
        }
        int num;
        try {
            num = Integer.parseInt(req.str("Num"));
        } catch (Exception e) {
            return Reply.fail(1, "请输入正确的数量");
        }
        if (num <= 0) {
            return Reply.fail(1, "请输入正确的数量");
        }
        String goodsId = (String) good.get("GoodsId");
        if (state.goodsStock.get(goodsId) < num) {
            return Reply.fail(1, "库存不足");
        }
        int points = Integer.parseInt((String) good.get("GoodsPrice")) * num;
        if (Integer.parseInt(user.get("UserOwnNowIntegral")) < points) {
            return Reply.fail(1, "积分不足");
        }
        state.points(user, -points, "兑换" + good.get("GoodsName") + " x" + num);
        state.goodsStock.put(goodsId, state.goodsStock.get(goodsId) - num);
        Map<String, String> order = new LinkedHashMap<>();
        order.put("OrderId", state.newId());
        order.put("UserId", user.get("UserId"));
        order.put("GoodsId", goodsId);
        order.put("Num", String.valueOf(num));
        order.put("Points", String.valueOf(points));
        order.put("ManName", req.str("ManName"));
        order.put("GoodAddT", req.str("GoodAddT"));
        order.put("TelePhone", req.str("TelePhone"));
        order.put("CreateDate", State.now());
        state.orders.add(order);
        return Reply.ok(new LinkedHashMap<>());
    }

    private Reply getMyFriends(Req req) {
        Map<String, String> user = state.userByCode(req.str("UserCode"));
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> friend : state.users) {
            if (friend.get("InviterCode").equals(user.get("CallOtherCode"))) {
                Map<String, String> row = new LinkedHashMap<>();
                row.put("UserShowName", friend.get("UserShowName"));
                row.put("DefaultImage", friend.get("DefaultImage"));
                row.put("Sex", friend.get("Sex"));
                rows.add(row);
            }
        }
        return list("MyFriend", page(rows, req));
    }
}
