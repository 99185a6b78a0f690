/*
 * Plain holder for one banner: image URL, id, task flag, open URL and task id.
 */
package com.example.pengtao.tuiguangplatform.Models;

/**
 * BannerModel
 * <p/>
 * Description:首页Banner 轮播图数据Model
 */
public class BannerModel
{
    public String showImgUrl;
    public String bannerId;
    public boolean isTask;
    public String openUrl;
    public String taskId;
}
