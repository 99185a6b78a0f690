/*
 * Fills flat public fields from a server map for one step of a task the user has taken, without
 * keeping the map. Most values are turned into text by appending "", TIStepState becomes an int,
 * and the Others and Images entries become nested text and image models. The lazy getters return
 * live lists that are created empty when none exist yet.
 */
package com.example.pengtao.tuiguangplatform.Models;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Description: 我的任务 接的任务数据model
 */
public class MyMakeTaskUserInforItemModel
{
    public String taskTemId;
    public int stepState;
    public String userName;
    private List<MyTaskUserImgNeedModel> userImgDataModels;
    private List<MyTaskUserTextNeedModel> userTextDataModels;
    public String userTaskId;  //这个是别人发的任务Id
    public String stepId;
    public String stepInTemId;
    public String stepStyle;
    public String stepProfile;
    public String stepName;
    public String stepDes;
    public String rejectReason;
    public String stepTemName;
    public String stepTemProfile;


    public void setUserDataSource(Map<String, Object> data)
    {
        // TaskId is cast rather than appended to "", so a missing TaskId stays null instead of
        // becoming "null".
        userTaskId = (String) data.get("TaskId");
        stepId = data.get("TaskStepId") + "";
        stepInTemId = data.get("TaskInStepId") + "";
        String step = (String) data.get("TIStepState");
        if (step != null && step instanceof String && step.length() > 0)
        {
            // This runs only for non-empty text, which must parse as an int, for example "1" gives
            // 1; otherwise stepState keeps its old value.
            stepState = Integer.parseInt(step);
        }
        stepName = data.get("TaskStepName") + "";
        stepProfile = data.get("TaskStepProfile") + "";
        stepDes = data.get("TaskStepDescript") + "";
        taskTemId = data.get("TaskTemId") + "";
        stepTemName = data.get("TaskStepTemName") + "";
        stepTemProfile = data.get("TaskStepTemProfile") + "";
        stepStyle = data.get("TaskStepTemId") + "";
        userName = data.get("TaskUserName") + "";

        Object tiStepReason = data.get("TIStepReason");

        // Any non-null reason is copied as text; null leaves rejectReason as it was.
        if ((tiStepReason != null || tiStepReason instanceof String))
        {

            rejectReason = "" + tiStepReason;
        }

        // Keys missing from the map keep the previous lists; keys that are present rebuild them.
        setUserTextDataModels((List<Map<String, String>>) data.get("Others"));
        setUserImgDataModels((List<Map<String, String>>) data.get("Images"));
    }


    /**
     * Returns the stored list itself, so anything a caller adds changes this model.
     */
    public List<MyTaskUserTextNeedModel> getUserTextDataModels()
    {
        if (userTextDataModels == null)
            userTextDataModels = new ArrayList<>();
        return userTextDataModels;
    }

    public List<MyTaskUserImgNeedModel> getUserImgDataModels()
    {
        if (userImgDataModels == null)
            userImgDataModels = new ArrayList<>();
        return userImgDataModels;
    }


    private void setUserTextDataModels(List<Map<String, String>> list)
    {
        if (list != null && list instanceof List)
        {
            // Resetting to null lets the getter start a new list, so repeated calls never mix old
            // and new entries.
            this.userTextDataModels = null;
            for (Map<String, String> dic : list)
            {
                MyTaskUserTextNeedModel model = new MyTaskUserTextNeedModel();
                model.postId = dic.get("OtherId");
                model.indicatorText = dic.get("OtherName");
                model.postText = dic.get("OtherValue");
                this.getUserTextDataModels().add(model);
            }
        }
    }

    private void setUserImgDataModels(List<Map<String, String>> list)
    {
        if (list != null && list instanceof List)
        {
            this.userImgDataModels = null;
            for (Map<String, String> dic : list)
            {
                MyTaskUserImgNeedModel imgModel = new MyTaskUserImgNeedModel();
                imgModel.postId = dic.get("FileId");
                // Every image map needs a FilePath, because trim is called on it.
                imgModel.urlStr = (dic.get("FilePath")).trim();
                imgModel.indicatorText = dic.get("FileShowName");
                this.getUserImgDataModels().add(imgModel);
            }
        }
    }


    /**
     * Image entry: id from FileId, trimmed path from FilePath, label from FileShowName.
     */
    public static class MyTaskUserImgNeedModel
    {
        public String postId;
        public String indicatorText;
        public String urlStr;

    }

    public static class MyTaskUserTextNeedModel
    {
        public String postId;
        public String indicatorText;
        public String postText;
    }
}
