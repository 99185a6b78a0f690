/*
 * Builds the server addresses and holds the one-entry parameter maps that name each server method.
 * getHostUrl joins hostSerVice with one of the action page names. Each static map, made by getMap,
 * holds a single ajaxMethod entry whose value names the operation in the comment above it. The
 * host comes from the hostIp system property when that is set, so every URL here follows it.
 */
package com.example.pengtao.tuiguangplatform.PTTools;

import java.util.HashMap;
import java.util.Map;

public class URLUitls {
    /**
     * Chooses which default host hostIp falls back to; it has no effect when the hostIp system
     * property is set.
     */
    public static final boolean debugTest = true;
    /**
     * Read once when the class loads, so setting the property later does not change any URL built
     * here.
     */
    public static final String hostIp = System.getProperty("hostIp", debugTest?"http://www.promo-server.example":"http://www.promo-server.example");

    /**
     * Ends with a slash, and every action name ends with "?", so getHostUrl(useraction) gives
     * hostIp + "/serverpage/useraction.aspx?", ready for query parameters to be appended.
     */
    public static final String hostSerVice = hostIp+"/serverpage/";
    /**
     * A complete address ending in "?". It is used as is rather than through getHostUrl, and it
     * points at /Receive instead of /serverpage.
     */
    public static final String receiveSerVice = hostIp+"/Receive/SumbitReceive.aspx?";

    /**
     * Plain concatenation: the action is neither checked nor encoded, so taskAction gives hostIp +
     * "/serverpage/TaskAction.aspx?".
     */
    public static String getHostUrl(String action){
        return hostSerVice+action;
    }

    /**
     * Returns a new mutable HashMap holding one pair. The ajaxMethod maps below each get their own
     * instance, but as public non-final statics they are shared by every caller. A put on one of
     * them therefore changes it for all later uses, and reassigning the field replaces it
     * everywhere.
     */
    public static Map<String,String> getMap(String key,String value){
        Map<String,String> result = new HashMap<>();
        result.put(key,value);
        return result;
}

    /**
     * Action page names passed to getHostUrl, each ending in "?". They are used exactly as
     * written, so bannerAction points at BanerAction.aspx and useraction is all lower case.
     */
    public final static String useraction = "useraction.aspx?";
    public final static String taskAction = "TaskAction.aspx?";
    public static final String taskTemAction = "TaskTemAction.aspx?";
    public final static String bannerAction = "BanerAction.aspx?";


    /*
    用户注册
     */
    public static Map<String,String> addUserMap = getMap("ajaxMethod","AddUser");

    /*
    客户端根据短信验证码换取临时账号
     */
    public static Map<String,String> getUserByCodeMap = getMap("ajaxMethod","GetUserByCode");
    /*
    获取注册验证码
     */
    public static Map<String,String> getRegistCodeMap = getMap("ajaxMethod","GetRegisterCode");
    /*
    获取修改密码的验证码
     */
    public static Map<String,String> getChangePWCodeMap = getMap("ajaxMethod","GetChangePWCode");
    /*
    获取时间
     */
    public static Map<String,String> getDateMap = getMap("ajaxMethod","GetDate");

    /*
    登录
     */
    public static Map<String,String> getLoginMap = getMap("ajaxMethod","Login");
    /*
    修改用户信息
     */
    public static Map<String,String> getChangeUserMap = getMap("ajaxMethod","ChangeUser");
    /*
    修改用户头像
     */
    public static Map<String,String> getChangeUserImageMap = getMap("ajaxMethod","ChangeUserImage");
    /*
    修改密码
     */
    public static Map<String,String> getChangePWMap = getMap("ajaxMethod","ChangePW");
    /*
    忘记密码
     */
    public static Map<String,String> resetPWMap = getMap("ajaxMethod","ResetPW");
    /*
    获取签到是否开启
     */
    public static Map<String,String> getSignMap = getMap("ajaxMethod","GetSign");
    /*
    用户签到
     */
    public static Map<String,String> doSignMap = getMap("ajaxMethod","DoSign");
    /*
    获取轮播
     */
    public static Map<String,String> getBanerMap = getMap("ajaxMethod","GetBaner");
    /*
    获取活动
     */
    public static Map<String,String> getActivityMap = getMap("ajaxMethod","GetActivity");
    /*
    我的富余积分
     */
    public static Map<String,String> getMyMoreIntesMap = getMap("ajaxMethod","GetMyMoreIntes");
    /*
    我的缺失积分
     */
    public static Map<String,String> getMyLessIntesMap = getMap("ajaxMethod","GetMyLessIntes");
    /*
    我的多余现金记录
     */
    public static Map<String,String> getMyMoreFinansMap = getMap("ajaxMethod","GetMyMoreFinans");
    /*
    我的缺失现金记录
     */
    public static Map<String,String> getMyLessFinansMap = getMap("ajaxMethod","GetMyLessFinans");
    /*
    获取兑换商品
     */
    public static Map<String,String> getGoodsMap = getMap("ajaxMethod","GetGoods");
    /*
    提交购买请求
     */
    public static Map<String,String> buyGoodsMap = getMap("ajaxMethod","BuyGoods");
    /*
    搜索任务模板
     */
    public static Map<String,String> getSearchTaskTemMap = getMap("ajaxMethod","SearchTaskTem");
    /*
    获取任务模板种类
     */
    public static Map<String,String> getAllTypesMap = getMap("ajaxMethod","GetAllTypes");
    /*
    获取某个推荐的任务详情
     */
    public static Map<String,String> getTaskInfoMap = getMap("ajaxMethod","GetTaskInfo");
    /*
    节点接包
     */
    public static Map<String,String> beginTaskMap = getMap("ajaxMethod","BeginTask");
    /*
    节点获取step详情
     */
    public static Map<String,String> getDoTaskInfoByTemMap = getMap("ajaxMethod","GetDoTaskInfoByTem");
    /*
    节点获取step详情
     */
    public static Map<String,String> getDoTaskInfoByTaskUserIdMap = getMap("ajaxMethod","GetDoTaskInfo");

    /*
    提交文本任务
     */
    public static Map<String,String> doTaskOtherMap = getMap("ajaxMethod","DoTaskOther");
    /*
    提交图片任务
     */
    public static Map<String,String> doTaskImageMap = getMap("ajaxMethod","DoTaskImage");
    /*
    任务提交
     */
    public static Map<String,String> submitTaskStepMap = getMap("ajaxMethod","SubmitTaskStep");
    /*
    只更新一次的发包
     */
    public static Map<String,String> publicPersonTaskTemMap = getMap("ajaxMethod","PublicPersonTaskTem");
    /*
    需要更新的发包
     */
    public static Map<String,String> updatePersonTaskTemMap = getMap("ajaxMethod","UpdatePersonTaskTem");
    /*
    发包任务获取
     */
    public static Map<String,String> getPersonTaskTemMap = getMap("ajaxMethod","GetPersonTaskTem");
    /*
    用户进行中任务
     */
    public static Map<String,String> getPersonDoingTaskMap = getMap("ajaxMethod","GetPersonDoingTask");
    /*
    用户被拒任务
     */
    public static Map<String,String> getPersonBackTaskMap = getMap("ajaxMethod","GetPersonBackTask");
    /*
    用户已完成任务
     */
    public static Map<String,String> getPersonApprovaledTaskMap = getMap("ajaxMethod","GetPersonApprovaledTask");
    /*
    任务审核
     */
    public static Map<String,String> personApproalTaskMap = getMap("ajaxMethod","PersonApproalTask");
    /*
    任务打回
     */
    public static Map<String,String> personBackTaskMap = getMap("ajaxMethod","PersonBackTask");
    /*
    获取首页推荐
     */
    public static Map<String,String> getTopTaskTemMap = getMap("ajaxMethod","GetTopTaskTem");
    /*
    任务大厅
     */
    public static Map<String,String> getMainTaskTemMap = getMap("ajaxMethod","GetMainTaskTem");
    /*
    兑换余额
     */
    public static Map<String,String> doCashMap = getMap("ajaxMethod","DoCash");
    /*
    更换支付宝账号
     */
    public static Map<String,String> changeUserAliMap = getMap("ajaxMethod","ChangeUserAli");
    /*
    获取金钱排行
     */
    public static Map<String,String> getRankMoneyMap = getMap("ajaxMethod","GetRankMoney");
    /*
    获取积分排行
     */
    public static Map<String,String> getRankIntegralMap = getMap("ajaxMethod","GetRankIntegral");
    /*
    获取其他app的key和value
     */
    public static Map<String,String> getQQMap = getMap("ajaxMethod","GetQQ");
    /*
    二次提交发包
     */
    public static Map<String,String> submitPersonTaskTemMap = getMap("ajaxMethod","SubmitPersonTaskTem");
    /*
    获取私钥
     */
    public static Map<String,String> getPrivateKeyMap = getMap("ajaxMethod","GetPrivateKey");
    /*
    提交反馈
     */
    public static Map<String,String> doFeedbackMap = getMap("ajaxMethod","DoFeedback");
    /*
    获取用户默认任务
     */
    public static Map<String,String> getPersonDefaultTaskTemMap = getMap("ajaxMethod","GetPersonDefaultTaskTem");
    /*
    返回当前版本
     */
    public static Map<String,String> getAngdoridVerMap = getMap("ajaxMethod","GetAndoridVer");
    /*
    请求朋友信息
     */
    public static Map<String,String> getMyFriendsMap = getMap("ajaxMethod","GetMyFriends");




}
