/*
 * Copies the fields one task-list row needs out of a server map when the object is built, using
 * the same keys OnLineTaskModel reads.
 */
package com.example.pengtao.tuiguangplatform.Models;

import java.util.Map;

/**
 * 负责管理每一个Item数据类
 *
 */

public class TaskListItemModel {

    public String title;//任务的标题
    public String taskId;//任务的Id
    public String taskEndTime;//任务的结束时间
    public String taskRemainingCount;//任务的剩余的数目
    public String taskImgUrl;//任务图片的地址
    public String taskTemPrice;//任务的价格
    public String taskTemIntel;//任务分享的点儿的数目

    private Map<String,Object> dataSource;

    /**
     * A null map throws NullPointerException. A missing key becomes the text "null", because each
     * value is concatenated onto an empty string.
     */
    public TaskListItemModel(Map<String,Object> item){
        dataSource = item;
        this.title = ""+dataSource.get("TaskTemName");
        this.taskId = ""+dataSource.get("TaskTId");
        this.taskEndTime = ""+dataSource.get("TaskTemEndTime");
        this.taskTemPrice = ""+dataSource.get("TaskTemPrice");
        this.taskTemIntel = ""+dataSource.get("TaskInte");
        this.taskImgUrl = ""+dataSource.get("TaskTLogoImage");
        this.taskRemainingCount = ""+dataSource.get("TaskLastNum");
    }
}
