/*
 * Integer codes 0 through 4 naming the states a task step can be in, compared as plain ints rather
 * than an enum.
 */
package com.example.pengtao.tuiguangplatform.MyTask;

// 任务步骤状态
public class OnLineStepState {

    public static final int TSDefault = 0;          // 初始化
    public static final int TSApproval = 1;         // 审核中
    public static final int TSDoing = 2;            // 进行中
    public static final int TSBack = 3;             // 审核失败
    public static final int TSFinish = 4;           // 审核成功

}
