// Stand-in for the app's server: the user calls of useraction.aspx (account, profile, SMS codes, sign-in).
package standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Maps each call name to a handler that reads fields from a Req and answers with a Reply, wrapping
 * the UserCode-based calls in state.signedIn. Users are string maps kept in State; handlers find
 * them by phone or UserCode, change them in place and mostly reply with the whole map under
 * UserInfo. A code from GetRegisterCode or GetChangePWCode is stored under purpose and phone with
 * its send time, and AddUser or ResetPW accepts it once within ten minutes, then removes it.
 * DoSign allows one sign per user per day and adds the seeded points, while signData rebuilds the
 * month's days, total points and streak from state.signs.
 */
public final class UserCalls {
    static final long codeLifeMillis = 10 * 60 * 1000;
    static final String[] weekDays = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};

    private final State state;
    private final Random random = new Random();

    public UserCalls(State state) {
        this.state = state;
    }

    public void register(Map<String, Call> calls) {
        calls.put("GetDate", this::getDate);
        calls.put("GetAndoridVer", this::getAndoridVer);
        calls.put("GetUserByCode", state.signedIn(this::getUserByCode));
        calls.put("Login", this::login);
        calls.put("GetRegisterCode", this::getRegisterCode);
        calls.put("GetChangePWCode", this::getChangePWCode);
        calls.put("AddUser", this::addUser);
        calls.put("ResetPW", this::resetPW);
        calls.put("ChangePW", state.signedIn(this::changePW));
        calls.put("DoFeedback", this::doFeedback);
        calls.put("ChangeUser", state.signedIn(this::changeUser));
        calls.put("ChangeUserImage", state.signedIn(this::changeUserImage));
        calls.put("GetSign", state.signedIn(this::getSign));
        calls.put("DoSign", state.signedIn(this::doSign));
    }

    /* {"UserInfo": the whole user map} */
    static Reply userInfo(Map<String, String> user) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("UserInfo", new LinkedHashMap<>(user));
        return Reply.ok(data);
    }

    private Reply getDate(Req req) {
        return Reply.plain(State.now());
    }

    @SuppressWarnings("unchecked")
    private Reply getAndoridVer(Req req) {
        Map<String, Object> version = new LinkedHashMap<>((Map<String, Object>) state.seed.get("version"));
        version.put("AUrl", state.url(State.str(version.get("AUrl"))));
        return Reply.ok(version);
    }

    private Reply getUserByCode(Req req) {
        return userInfo(state.userByCode(req.str("UserCode")));
    }

    private Reply login(Req req) {
        Map<String, String> user = state.userByPhone(req.str("TelePhone"));
        if (user == null) {
            return Reply.fail(1, "该手机号还没有注册");
        }
        if (!user.get("PassWord").equals(req.str("PassWord"))) {
            return Reply.fail(1, "密码错误");
        }
        state.renewUserCode(user);
        return userInfo(user);
    }

    /* stands in for the SMS gateway: the code goes to the log */
    private String sendCode(String purpose, String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        state.smsCodes.put(purpose + ":" + phone, new String[]{code, String.valueOf(System.currentTimeMillis())});
        System.out.println("[stand-in SMS] " + purpose + " code for " + phone + ": " + code);
        return code;
    }

    /* true when the code sent for this purpose and phone matches and is at most 10 minutes old; it is used up */
    private boolean takeCode(String purpose, String phone, String code) {
        String[] sent = state.smsCodes.get(purpose + ":" + phone);
        if (sent == null || !sent[0].equals(code)
                || System.currentTimeMillis() - Long.parseLong(sent[1]) > codeLifeMillis) {
            return false;
        }
        state.smsCodes.remove(purpose + ":" + phone);
        return true;
    }

    private Reply getRegisterCode(Req req) {
        String phone = req.str("TelePhone");
        if (phone == null || phone.isEmpty()) {
            return Reply.fail(1, "请输入手机号");
        }
        // a taken phone is refused by AddUser, whose Msg the register screen shows
        sendCode("register", phone);
        return Reply.ok(new LinkedHashMap<>());
    }

    private Reply getChangePWCode(Req req) {
        String phone = req.str("TelePhone");
        if (state.userByPhone(phone) == null) {
            return Reply.fail(1, "该手机号还没有注册");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("VerityCode", sendCode("changepw", phone));
        return Reply.ok(data);
    }

    private Reply addUser(Req req) {
        String phone = req.str("TelePhone");
        String password = req.str("PassWord");
        if (phone == null || phone.isEmpty() || password == null || password.isEmpty()) {
            return Reply.fail(1, "请输入手机号和密码");
        }
        if (state.userByPhone(phone) != null) {
            return Reply.fail(1, "该手机号已注册");
        }
        String inviterCode = req.str("CallOtherCode");
        if (inviterCode != null && !inviterCode.isEmpty() && userByInviteCode(inviterCode) == null) {
            return Reply.fail(1, "邀请码不存在");
        }
        if (!takeCode("register", phone, req.str("VerityCode"))) {
            return Reply.fail(1, "验证码错误或已过期");
        }
        return userInfo(state.newUser(phone, password, inviterCode));
    }

    private Map<String, String> userByInviteCode(String inviteCode) {
        for (Map<String, String> user : state.users) {
            if (user.get("CallOtherCode").equals(inviteCode)) {
                return user;
            }
        }
        return null;
    }

    private Reply resetPW(Req req) {
        String phone = req.str("TelePhone");
        Map<String, String> user = state.userByPhone(phone);
        if (user == null) {
            return Reply.fail(1, "该手机号还没有注册");
        }
        String password = req.str("PassWord");
        if (password == null || password.isEmpty()) {
            return Reply.fail(1, "请输入新密码");
        }
        if (!takeCode("changepw", phone, req.str("VerityCode"))) {
            return Reply.fail(1, "验证码错误或已过期");
        }
        user.put("PassWord", password);
        state.renewUserCode(user);
        return userInfo(user);
    }

    private Reply changePW(Req req) {
        Map<String, String> user = state.userByCode(req.str("UserCode"));
        if (!user.get("PassWord").equals(req.str("UserPW"))) {
            return Reply.fail(1, "原密码错误");
        }
        String password = req.str("PassWord");
        if (password == null || password.isEmpty()) {
            return Reply.fail(1, "请输入新密码");
        }
        user.put("PassWord", password);
        return Reply.ok(new LinkedHashMap<>());
    }

    private Reply doFeedback(Req req) {
        Map<String, String> feedback = new LinkedHashMap<>();
        feedback.put("UserCode", req.str("UserCode"));
        feedback.put("FeedbackValue", req.str("FeedbackValue"));
        feedback.put("CreateDate", State.now());
        state.feedbacks.add(feedback);
        return Reply.ok(new LinkedHashMap<>());
    }

    private Reply changeUser(Req req) {
        Map<String, String> user = state.userByCode(req.str("UserCode"));
        for (String key : new String[]{"UserShowName", "Sex", "Age", "Job", "AddressT"}) {
            if (req.str(key) != null) {
                user.put(key, req.str(key));
            }
        }
        return userInfo(user);
    }

    private Reply changeUserImage(Req req) {
        byte[] img = req.files.get("img");
        if (img == null || img.length == 0) {
            return Reply.fail(1, "请选择头像");
        }
        Map<String, String> user = state.userByCode(req.str("UserCode"));
        String name = req.fileNames.get("img");
        user.put("DefaultImage", state.storeFile(name == null || !name.contains(".") ? "img.jpg" : name, img));
        return userInfo(user);
    }

    private Reply getSign(Req req) {
        return Reply.ok(signData(state.userByCode(req.str("UserCode"))));
    }

    private Reply doSign(Req req) {
        Map<String, String> user = state.userByCode(req.str("UserCode"));
        String today = day(new Date());
        if (signValue(user, today) != null) {
            return Reply.fail(1, "您今天已经签到");
        }
        int points = Integer.parseInt(State.str(state.seed.get("signPoints")));
        Map<String, String> sign = new LinkedHashMap<>();
        sign.put("UserId", user.get("UserId"));
        sign.put("Date", today);
        sign.put("SignValue", String.valueOf(points));
        state.signs.add(sign);
        state.points(user, points, "签到");
        return Reply.ok(signData(user));
    }

    private static String day(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    /* the SignValue of the user's sign on that day, or null */
    private String signValue(Map<String, String> user, String day) {
        for (Map<String, String> sign : state.signs) {
            if (sign.get("UserId").equals(user.get("UserId")) && sign.get("Date").equals(day)) {
                return sign.get("SignValue");
            }
        }
        return null;
    }

    /* the month's days from day 1 with this user's signs, today's sign, this month's points and the streak */
    private Map<String, Object> signData(Map<String, String> user) {
        Calendar today = Calendar.getInstance();
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_MONTH, 1);
        int days = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        List<Map<String, String>> signs = new ArrayList<>();
        Map<String, String> todaySign = null;
        int total = 0;
        for (int i = 1; i <= days; i++) {
            cal.set(Calendar.DAY_OF_MONTH, i);
            String value = signValue(user, day(cal.getTime()));
            Map<String, String> entry = new LinkedHashMap<>();
            entry.put("DateTimeNow", String.valueOf(i));
            entry.put("WeekDay", weekDays[cal.get(Calendar.DAY_OF_WEEK) - 1]);
            entry.put("SignValue", value == null ? "0" : value);
            signs.add(entry);
            if (value != null) {
                total += Integer.parseInt(value);
            }
            if (i == today.get(Calendar.DAY_OF_MONTH)) {
                todaySign = entry;
            }
        }
        // the streak: days signed in a row up to today (or up to yesterday while today is not signed yet)
        int streak = 0;
        Calendar back = Calendar.getInstance();
        if (signValue(user, day(back.getTime())) == null) {
            back.add(Calendar.DAY_OF_MONTH, -1);
        }
        while (signValue(user, day(back.getTime())) != null) {
            streak++;
            back.add(Calendar.DAY_OF_MONTH, -1);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("Signs", signs);
        data.put("ToDaySign", todaySign);
        data.put("Totle", String.valueOf(total));
        data.put("Num", String.valueOf(streak));
        return data;
    }
}
