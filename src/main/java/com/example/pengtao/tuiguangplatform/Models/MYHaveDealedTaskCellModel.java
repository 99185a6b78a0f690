/*
 * Turns one server map for a handled task step into public fields and two child lists, and keeps
 * the map itself in dataSource. setUserDataSource does all the work: most values become text by
 * appending "", TIStepState is parsed to an int, and the Others and Images lists become text and
 * image entries. The getters create empty lists on demand, so they never return null.
 */
package com.example.pengtao.tuiguangplatform.Models;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MYHaveDealedTaskCellModel
{
    public String taskTemId;
    public int stepState;
    public String userName;
    private List<MyTaskUserImgNeedModel> userImgDataModels;
    private List<MyTaskUserTextNeedModel> userTextDataModels;
    public String userTaskId;
    public String stepId;
    public String stepInTemId;
    public String stepStyle;
    public String stepProfile;
    public String stepName;
    public String stepDes;
    public String rejectReason;
    public String stepTemName;
    public String stepTemProfile;
    /**
     * Holds the very map passed in, not a copy, so later changes to that map show up here.
     */
    public Map<String, Object> dataSource;


    public void setUserDataSource(Map<String, Object> data)
    {
        this.dataSource = data;
        // Only TaskId is cast rather than appended to "", so it stays null when absent and must be
        // a String when present.
        userTaskId = (String) dataSource.get("TaskId");
        // Appending "" turns a number such as 42 into "42", and a missing key into the text
        // "null".
        stepId = dataSource.get("TaskStepId") + "";
        stepInTemId = dataSource.get("TaskInStepId") + "";
        String step = (String) dataSource.get("TIStepState");
        // Empty or missing text leaves stepState unchanged (0 on a new object); otherwise the text
        // must be digits, for example "2" gives 2.
        if (step != null && step instanceof String && step.length() > 0)
        {
            stepState = Integer.parseInt(step);
        }
        stepName = dataSource.get("TaskStepName") + "";
        stepProfile = dataSource.get("TaskStepProfile") + "";
        stepDes = dataSource.get("TaskStepDescript") + "";
        taskTemId = dataSource.get("TaskTemId") + "";
        stepTemName = dataSource.get("TaskStepTemName") + "";
        stepTemProfile = dataSource.get("TaskStepTemProfile") + "";
        stepStyle = dataSource.get("TaskStepTemId") + "";
        userName = dataSource.get("TaskUserName") + "";

        Object tiStepReason = dataSource.get("TIStepReason");

        // rejectReason is set only for a non-null reason, so a missing one keeps any earlier
        // value.
        if ((tiStepReason != null || tiStepReason instanceof String))
        {

            rejectReason = "" + tiStepReason;
        }

        // Each list is rebuilt only when its key holds a list; an absent key keeps the previous
        // list.
        setUserTextDataModels((List<Map<String, String>>) dataSource.get("Others"));
        setUserImgDataModels((List<Map<String, String>>) dataSource.get("Images"));
    }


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
            // Dropping the old list first makes the getter start a new one, so a second call
            // replaces the entries instead of appending to them; an empty input leaves an empty
            // list.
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
                // FilePath must be present because trim is called on it; trim removes surrounding
                // spaces.
                imgModel.urlStr = (dic.get("FilePath")).trim();
                imgModel.indicatorText = dic.get("FileShowName");
                this.getUserImgDataModels().add(imgModel);
            }
        }
    }


    /********    子类     ************/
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
