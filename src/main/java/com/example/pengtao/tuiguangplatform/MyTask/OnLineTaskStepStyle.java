/*
 * Maps step-type identifier strings to short display labels. Each constant is an opaque key that
 * is matched only by exact string equality. getStepStyleName compares its argument against the
 * five keys with a string switch and returns the matching label.
 */
package com.example.pengtao.tuiguangplatform.MyTask;

// 任务步骤标签类型
public class OnLineTaskStepStyle {

    // 注册
    public static final String RegistStyle = "189a1c6e-f4b1-4474-8259-4e1c60a0f524";
    // 分享
    public static final String ShareStyle = "f54ce0d0-9c4c-4296-a869-27defe1677a2";
    // 调查问卷
    public static final String QuestionStyle = "635604f7-9d78-4fde-b22c-bb1bb7174d91";
    // 下载
    public static final String DownLoadStyle = "73d34617-c6c7-4d8c-9195-2876f4ab92db";
    // 提交数据
    public static final String PostDataStyle = "d6bf81d7-1ed7-4fe6-9272-bb32c83eccad";

    /**
     * Null input returns null before the switch, because switching on a null String throws
     * NullPointerException. An unrecognised key also returns null, so callers must handle a null
     * label.
     */
    public static String getStepStyleName(String keyName)
    {
        String str = null;
        if (keyName == null)
        {
            return str;
        }
        switch (keyName)
        {
            case RegistStyle:
                str = "注册";
                break;
            case ShareStyle:
                str = "分享";
                break;
            case QuestionStyle:
                str = "问卷";
                break;
            case DownLoadStyle:
                str = "下载";
                break;
            case PostDataStyle:
                str = "上传信息";
                break;
            default:
                break;
        }
        return str;
    }

}
