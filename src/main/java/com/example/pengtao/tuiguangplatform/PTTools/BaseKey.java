/*
 * String constants used as field names in the maps exchanged with the server. PTResponseObject
 * reads Code, Msg and Data from each reply with them, and PTPostObject adds taskTemPType to every
 * outgoing parameter dict. The comments group the keys by the table or record their fields belong
 * to. The values are used as keys exactly as written, so a changed spelling or case makes a
 * different key.
 */
package com.example.pengtao.tuiguangplatform.PTTools;

public class BaseKey {


    //共用key
    public static final String pageIndexKey = "PageIndex";
    public static final String otherDicKey = "OtherDic";
    /**
     * Read by PTResponseObject and parsed as an int. This is the capitalised reply field, separate
     * from PTPostObject.codeKey ("code"), which names the signature sent in requests.
     */
    public static final String codeKey = "Code";
    public static final String msgKey = "Msg";
    /**
     * The reply's Data field holds an encrypted string that PTResponseObject decrypts and then
     * parses, so the value under this key is not readable JSON until then.
     */
    public static final String dataKey = "Data";
    public static final String bigImagesKey = "BigImages";
    public static final String smallImagesKey = "SmallImages";
    public static final String typeNameKey = "TypeName";
    public static final String typeIdKey = "TypeId";
    public static final String createDateKey = "CreateDate";
    public static final String numKey = "Num";

    //商品表
    public static final String goodsIdKey = "GoodsId";
    public static final String goodsNameKey = "GoodsName";
    public static final String goodsPriceKey = "GoodsPrice";
    public static final String goodsProfileKey = "GoodsProfile";
    public static final String goodsNumKey = "GoodsNum";
    public static final String goodsDesKey = "GoodsDes";
    public static final String goodsStateKey = "GoodsState";

    //用户表
    public static final String manNameKey = "ManName";
    public static final String telePhoneKey = "TelePhone";

    //财务表
    public static final String finanOwnerKey = "FinanOwner";
    public static final String finanOptKey = "FinanOpt";
    public static final String finanValueKey = "FinanValue";
    public static final String finanBearKey = "FinanBear";
    public static final String finanIdKey = "FinanId";
    public static final String finanDesKey = "FinanDes";
    //积分表
    public static final String integralInfoKey = "IntegralInfo";
    public static final String integralValueKey = "IntegralValue";
    public static final String integralDesKey = "IntegralDes";
    //slqlit表的key
    public static final String goodInfoKey = "GoodInfo";
    public static final String goodAddTKey = "GoodAddT";
    public static final String taskUserInfoKey = "TaskInfo";
    public static final String taskUserIdKey = "TaskId";

    //任务表
    public static final String taskTemInfoKey = "TaskTemInfo";
    public static final String taskTemTypeInfoKey = "TaskTemTypeInfo";

    public static final String taskTemNumKey = "TaskTemNum";
    public static final String taskTemOwnTypeKey = "TaskTemOwnType";
    public static final String taskTemTypeKey = "TaskTemType";
    public static final String taskTemTypeNameKey = "TaskTemTypeName";
    public static final String taskTemProfileKey = "TaskTemProfile";
    public static final String taskTLogoImageKey = "TaskTLogoImage";
    public static final String taskTemDescriptKey = "TaskTemDescript";
    public static final String taskTemNameKey = "TaskTemName";
    public static final String taskTemPriceKey = "TaskTemPrice";
    public static final String taskTemEndTimeKey = "TaskTemEndTime";
    /**
     * The only value here that starts with a lower-case letter. PTPostObject puts it with the
     * string "1" into every new post dict, so each encrypted request carries it unless a caller
     * overwrites it.
     */
    public static final String taskTemPTypeKey = "taskTemPType";
    //任务表主信息
    public static final String taskTIdKey = "TaskTId";
    public static final String taskLastNumKey = "TaskLastNum";
    public static final String taskInteKey = "TaskInte";
    public static final String taskStateKey = "TaskState";
    public static final String taskStepsKey = "TaskSteps";

    //finanaceInfo
    public static final String financeInfoKey = "FinanceInfo";

    //任务申请表
    public static final String taskInStepIdKey = "TaskInStepId";
    public static final String fileIdKey = "FileId";
    public static final String tIStepReasonKey = "TIStepReason";
    public static final String taskDoingNumsKey = "TaskDoingNums";

}
