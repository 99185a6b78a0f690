/*
 * Plain holder for what a user fills in while publishing a task, with no behaviour of its own.
 * Count, price and end time are all kept as strings. The two lists are final references whose
 * contents callers add to, and each ImgModel tracks one picture's local path, its server URL and
 * whether its upload succeeded.
 */
package com.example.pengtao.tuiguangplatform.UserCenter.MyMakeTaskClasses.MakingTaskVc;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布任务数据模型
 */
public class MyMakeTaskModel {
    public static class TextModel {
        public String indicatText;
    }
    public static class ImgModel {
        public String indicatText;
        //本地路径
        public String localPath;
        //上传完成后服务器路径
        public String imgUrl;
        //是否传递成功
        public boolean isPostOk;
    }
    public final List<ImgModel> imgModels = new ArrayList<>();
    public final List<TextModel> textModels = new ArrayList<>();

    public String taskId;//任务ID

    public String logoImgPath;//标题图片本地路径
    public String logoImgUrl;//标题图片服务器路径
    public String taskName;//任务名称
    public String taskCount;//任务数量
    public String taskPrice;//任务价格
    public String taskDes;//任务描述
    public String taskStepDes;//任务步骤描述
    public String endTime;//截至时间
    public MyMakeTaskModel(){
    }
}
