/*
 * Plain holder for one user-center menu row's settings.
 */
package com.example.pengtao.tuiguangplatform.UserCenter;

public class UserCenterItemModel {
    public String title;
    public boolean isLastOne;
    public Class nextClass;
}
