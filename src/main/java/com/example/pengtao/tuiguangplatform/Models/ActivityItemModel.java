/*
 * Plain holder for one activity entry's image, link, title, and start and end times, all kept as
 * strings.
 */
package com.example.pengtao.tuiguangplatform.Models;

/**
 * ActivityItemModel
 * <p/>
 * Description:首页活动View  Banner 下面的活动信息
 */
public class ActivityItemModel
{
    public String imgUrl;
    public String activityLink;
    public String title;
    public String startTime;
    public String endTime;


}
