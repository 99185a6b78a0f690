/*
 * Turns one task's raw server map into typed accessors and per-step models for the task in
 * progress. setTaskData stores the map and drops any cached steps. Each getter then reads one key
 * from that map, and getTaskSteps builds and caches a TaskStepItemModel for each entry under
 * "TaskSteps". Each step model gets the text fields, publisher images, user images and InnerObj
 * data taken from that entry. Call setTaskData before the getters: until then they return null, 0
 * or an empty list.
 */
package com.example.pengtao.tuiguangplatform.Models;

import com.example.pengtao.tuiguangplatform.PTTools.PTTools;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 在进行任务的过程中，生成该模型进行管理
 *
 */

public class OnLineTaskModel {

    /**
     * Holds the step's "InnerObj" map; the constants are the keys callers pass to getData.
     */
    public static class InnerObj{
        public static final String ShareLink = "ShareLink";//分享的链接
        public static final String QuestionLink = "QuestionLink";//问题的链接
        public static final String ShareImage = "ShareImage";//分享的图片
        public static final String ShareProfile = "ShareProfile";//简单描述
        public static final String ShareTitle = "ShareTitle";//标题描述
        public static final String RegisterLink = "RegisterLink";//注册链接
        public static final String DownLink = "AndroidDownLink";//下载链接
        public static final String AppCode = "AndroidCode";//android安全码

        /**
         * Set directly by getTaskSteps from the step's "InnerObj" entry and stays null when that
         * entry is absent.
         */
        private Map<String,String> dataSource;
        public InnerObj(){}

        /**
         * Returns the trimmed value for the key, or null when no map was attached to this step.
         */
        public String getData(String keyStr){
            if(dataSource != null){
                return dataSource.get(keyStr).trim();
            }
            return null;
        }
    }

    /**
     * 每一个步骤都由模型来存取相关的记录
     */
    public static class TaskStepItemModel{
        public String stepId;//步骤Id
        public String stepInTemId;//步骤模板的Id
        /**
         * Parsed from "TIStepState"; stays 0 when that value is missing or empty.
         */
        public int stepState;//步骤的状态
        /**
         * Stays null when the step has no "TIStepReason" value.
         */
        public String rejectReason;//失败的原因

        public String stepName;//步骤的名称
        public String stepProfile;//步骤的简述
        public String stepDes;//步骤的详细说明

        public String taskTemId;//父级的任务的Id
        public String stepTemName;//步骤模板的名称
        public String stepTemProfile;//步骤模板的简述
        /**
         * Filled from the "TaskStepTemId" key, not from a style key.
         */
        public String stepStyle;//步骤模板的样式

        public InnerObj innerObj;

        /**
         * These three lists are created lazily by their getters and filled by the private setters
         * during getTaskSteps.
         */
        private List<StepItemTextNeedModel> userTextDataModels;// 拿到用户需要填写的信息
        private List<StepItemImgNeedModel> userImgDataModels;//拿到用户提交改图片的数据
        private List<StepPublisherImgModel> publisherImgModels;//拿到发布者那边提供的图片集合


        /**
         * Creates an empty list on first call, so callers never receive null and can add to it
         * directly; the setters below add items through this getter.
         */
        public List<StepItemTextNeedModel> getUserTextDataModels(){
            if(userTextDataModels == null){
                userTextDataModels = new ArrayList<>();
            }
            return userTextDataModels;
        }

        public List<StepItemImgNeedModel> getUserImgDataModels(){
            if(userImgDataModels == null){
                userImgDataModels = new ArrayList<>();
            }
            return userImgDataModels;
        }

        public List<StepPublisherImgModel> getPublisherImgModels(){
            if(publisherImgModels == null){
                publisherImgModels = new ArrayList<>();
            }
            return publisherImgModels;
        }

        public TaskStepItemModel(){

        }

        /**
         * Maps "OtherId", "OtherName" and "OtherValue" to postId, indicatorText and postText. The
         * old list is dropped and a new one is created, so a list taken from the getter earlier
         * keeps its old items. A null input leaves the current list unchanged.
         */
        private void setUserTextDataModels(List<Map<String,String>> dataSource){
            if(dataSource != null && dataSource instanceof java.util.List){
                userTextDataModels = null;
                for(Map<String,String> item : dataSource){
                    StepItemTextNeedModel model = new StepItemTextNeedModel();
                    model.postId = item.get("OtherId");
                    model.indicatorText = item.get("OtherName");
                    model.postText = item.get("OtherValue");//这是用户填写的内容
                    this.getUserTextDataModels().add(model);
                }
            }
        }

        //拿到数据的源添加到集合中去
        private void setUserImgDataModels(List<Map<String,String>> dataSource){
            // A null input leaves the current list unchanged; otherwise the field is nulled so the
            // getter starts a fresh list.
            if(dataSource != null && dataSource instanceof java.util.List){
                userImgDataModels = null;
                for( Map<String,String> item: dataSource){
                    StepItemImgNeedModel subModel = new StepItemImgNeedModel();
                    subModel.postId = item.get("FileId");
                    // FilePath is trimmed here by assigning the private field directly, bypassing
                    // setUrlStr.
                    subModel.urlStr = item.get("FilePath").trim();
                    subModel.indicatorText = item.get("FileShowName");
                    this.getUserImgDataModels().add(subModel);
                }
            }
        }
        //拿到提供者那里的图片集合
        private void setPublisherImgdatas(List<Map<String,String>> dataSource){
            if(dataSource != null && dataSource instanceof java.util.List){
                // Unlike the other two setters, this one clears the existing list in place, so a
                // reference handed out earlier sees the new items.
                this.getPublisherImgModels().clear();
                for(Map<String,String> item:dataSource){
                    StepPublisherImgModel imgModel = new StepPublisherImgModel();
                    imgModel.title = item.get("FileShowName");
                    imgModel.imgUrl = item.get("FilePath").trim();
                    this.getPublisherImgModels().add(imgModel);
                }
            }
        }

    }

    public static class StepItemImgNeedModel{
        public String indicatorText;//指示性文本
        public String localImgPath;//本地图片路径
        public String postId;//post的key
        public boolean isImgPost;//是否已经上传了图片
        /**
         * Written through setUrlStr or by setUserImgDataModels; read back with getUrlStr.
         */
        private String urlStr;//图片上传成功是返回的url

        public String getUrlStr(){
            return urlStr;
        }

        /**
         * Stores the value, then replaces it with the trimmed form when PTTools.isEmptyStr reports
         * it as non-empty. For example, " a.png " is stored as "a.png", while null is stored
         * unchanged.
         */
        public void setUrlStr(String urlStr){
            this.urlStr = urlStr;
            if(!PTTools.isEmptyStr(urlStr)){
                this.urlStr = urlStr.trim();
            }
        }

        public StepItemImgNeedModel(){

        }
    }

    //每一个文本需要填写的数据就由每一个模型来进行管理
    public static class StepItemTextNeedModel{

        public String indicatorText; //指示性文本
        public String postText; //用户填写的文字
        public String postId; //用来提交的Id

        public StepItemTextNeedModel(){

        }
    }

    //发布者那边提供的图片的集合
    public static class StepPublisherImgModel{

        public String title;//标题

        private String imgUrl;//发布者提供的图片

        public String getImgUrl(){
            return imgUrl;
        }

        /**
         * Same rule as setUrlStr: a non-empty value is stored trimmed, otherwise it is stored as
         * given.
         */
        public void setImgUrl(String urlStr){
            this.imgUrl = urlStr;
            if(!PTTools.isEmptyStr(urlStr)){
                this.imgUrl = urlStr.trim();
            }
        }

        public StepPublisherImgModel(){

        }
    }

//======================================================================================华丽的分离线===============================================================================================
    private String taskTemId;
    /**
     * The caller's map is kept by reference, so setUserTaskState writes into that same map.
     */
    private Map<String,Object> taskData;
    /**
     * Cache built by getTaskSteps; setTaskData resets it to null.
     */
    private List<OnLineTaskModel.TaskStepItemModel> taskSteps;

    public OnLineTaskModel(){

    }

    /**
     * Clearing taskSteps makes the next getTaskSteps call rebuild the steps from the new map.
     */
    public void setTaskData(Map<String,Object> dataSource){
        taskData = dataSource;
        taskSteps = null;
    }

    /**
     * The result is also kept in the field. If taskData later becomes null, the last id read is
     * returned instead of null.
     */
    public String getTaskTemId(){
        if(taskData != null){
            taskTemId = (String)taskData.get("TaskTId");
        }
        return taskTemId;
    }

    /**
     * Every getter below casts the stored value to String, so a non-String value under its key
     * throws ClassCastException.
     */
    public String getTaskTemType(){
        String result = null;
        if(taskData != null){
            result = (String)taskData.get("TaskTemType");
        }
        return result;
    }

    public String getTaskTemTypeName(){
        String result = null;
        if(taskData != null){
            result = (String)taskData.get("TaskTemTypeName");
        }
        return result;
    }

    /**
     * Reads the same "TaskTemEndTime" key as getTaskEndTime.
     */
    public String getEndTime(){
        String result = null;
        if(taskData != null){
            result = (String)taskData.get("TaskTemEndTime");
        }
        return result;
    }

    public String getSurplusCount(){
        String result = null;
        if(taskData != null){
            result = (String)taskData.get("TaskLastNum");
        }
        return result;
    }

    public String getTaskPKNum(){
        String result = null;
        if(taskData != null){
            result = (String)taskData.get("TaskPKNum");
        }
        return result;
    }

    public String getDoingCount(){
        String result = null;
        if(taskData != null){
            result = (String)taskData.get("TaskDoingNums");
        }
        return result;
    }

    public String getTaskUserId(){
        String result = null;
        if(taskData != null){
            result = (String)taskData.get("TaskId");
        }
        return result;
    }

    public String getTaskLogoUrl(){
        String result = null;
        if(taskData != null){
            result =(String)taskData.get("TaskTLogoImage");
        }
        return result;
    }

    /**
     * Stores the state as text so getUserTaskState can parse it back. For example, 3 is stored as
     * "3" and read back as 3. Nothing is stored while taskData is null.
     */
    public void setUserTaskState(int state){
        if(taskData != null){
            taskData.put("TaskState",""+state);
        }
    }

    /**
     * 获得用户任务的状态
     * @return
     */

    public int getUserTaskState(){
        // 0 is returned when there is no map or no "TaskState" value.
        int state = 0;
        if(taskData != null){
            String stateStr = (String) taskData.get("TaskState");
            if(stateStr != null){
                // Integer.parseInt throws NumberFormatException if the stored text is not a whole
                // number.
                state = Integer.parseInt(stateStr);
            }
        }
        return state;
    }

    /**
     * 获得任务的名字
     * @return
     */

    public String getTaskName(){
        String result = null;

        if(taskData != null){
            result = (String) taskData.get("TaskTemName");
        }

        return result;
    }

    /**
     * 拿到任务的所有者
     * @return
     */
    public String getTaskOwnerType(){
        String result = null;

        if(taskData != null){
            result = (String) taskData.get("TaskTemOwnType");
        }

        return result;
    }

    /**
     * 获得任务的总数量
     * @return
     */
    public String getTaskTotalNum(){
        String result = null;

        if(taskData != null){
            result = (String) taskData.get("TaskTemNum");
        }

        return result;
    }

    /**
     * 获得任务的完成数量
     * @return
     */

    public String getTaskNowNum(){
        String result = null;

        if(taskData != null){
            result = (String) taskData.get("TaskDoneNums");
        }

        return result;
    }

    /**
     * 获得任务的结束时间
     * @return
     */
    public String getTaskEndTime(){
        String result = null;

        if(taskData != null){
            result = (String) taskData.get("TaskTemEndTime");
        }

        return result;
    }

    /**
     * 获得任务的价格
     * @return
     */
    public String getTaskTemPrice(){
        String result = null;

        if(taskData != null){
            result = (String) taskData.get("TaskTemPrice");
        }

        return result;
    }

    /**
     * 获得点数
     * @return
     */
    public String getTaskPointPrice(){
        String result = null;

        if(taskData != null){
            result = (String) taskData.get("TaskInte");
        }

        return result;
    }

    /**
     * 拿到任务的描述
     * @return
     */
    public String getTaskDescript(){
        String result = null;

        if(taskData != null){
            result = (String) taskData.get("TaskTemDescript");
        }

        return result;
    }

    /**
     * 拿到任务的简述
     * @return
     */

    public String getTaskProfile(){
        String result = null;

        if(taskData != null){
            result = (String) taskData.get("TaskTemProfile");
        }

        return result;
    }

    /**
     * 获得任务的步骤
     * @return
     */
    public List<OnLineTaskModel.TaskStepItemModel> getTaskSteps(){

        // Returns the cached list until setTaskData clears it.
        if(taskSteps != null){
            return taskSteps;
        }
        taskSteps = new ArrayList<>();
        // With no task map, an empty list is cached and returned, and it stays empty until
        // setTaskData is called.
        if(taskData == null){
            return taskSteps;
        }



        //任务的集合源
        List<Map<String 	,Object>> dataSource = (List<Map<String, Object>>) taskData.get("TaskSteps");

        if(dataSource != null){
            for(Map<String,Object> item:dataSource){
                OnLineTaskModel.TaskStepItemModel model = new OnLineTaskModel.TaskStepItemModel();
                // String concatenation turns a missing key into the text "null" rather than a null
                // field; the fields below behave the same way.
                model.stepId = ""+item.get("TaskStepId");
                model.stepInTemId = ""+item.get("TaskInStepId");
                String stateStr = (String)item.get("TIStepState");
                // An empty or missing state string is skipped, leaving stepState at 0.
                if(stateStr != null && stateStr instanceof java.lang.String && stateStr.length() > 0){
                    model.stepState = Integer.parseInt(stateStr);
                }
                model.stepName = ""+item.get("TaskStepName");
                model.stepProfile = ""+item.get("TaskStepProfile");
                model.stepDes = ""+item.get("TaskStepDescript");

                model.taskTemId = ""+item.get("TaskTemId");
                model.stepTemName = ""+item.get("TaskStepTemName");
                model.stepTemProfile = ""+item.get("TaskStepTemProfile");
                model.stepStyle = ""+item.get("TaskStepTemId");

                //拿到失败的原因
                Object reasonObj = item.get("TIStepReason");
                if(reasonObj != null || reasonObj instanceof java.lang.String){
                    model.rejectReason = ""+reasonObj;
                }

                // Each entry is cast unchecked. A missing entry gives null, and the matching
                // setter then leaves its list empty.
                List<Map<String,String>> subList =  (List<Map<String,String>>)(item.get("Others"));// 拿到用户需要填写的信息
                model.setUserTextDataModels(subList);
                subList = (List<Map<String,String>>)(item.get("TemImages"));//拿到发布者那边提供的图片集合
                model.setPublisherImgdatas(subList);
                subList = (List<Map<String,String>>)(item.get("Images"));//拿到用户提交改图片的数据
                model.setUserImgDataModels(subList);

                // An InnerObj is always created, so innerObj is never null even when the step has
                // no "InnerObj" map; in that case getData returns null.
                model.innerObj = new InnerObj();
                Map<String,String> objDataSource = (Map<String,String>)item.get("InnerObj");
                model.innerObj.dataSource = objDataSource;
                taskSteps.add(model);
            }
        }

        return taskSteps;
    }
}
