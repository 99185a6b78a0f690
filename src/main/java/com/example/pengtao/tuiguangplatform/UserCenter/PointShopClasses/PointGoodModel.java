/*
 * Plain holder for one good's fields as copied from the data map by GoodDetailVc; every value is a
 * String except the image list.
 */
package com.example.pengtao.tuiguangplatform.UserCenter.PointShopClasses;

import java.util.List;

public class PointGoodModel
{
    public String iconStr;
    public String price;
    public String des;
    public String time;
    public String title;
    public String profile; // 产品描述
    public String goodId;
    public String goodsTakeRole; // 领取规则
    public List<String> bigImgs;
    public String currentCount;
}
