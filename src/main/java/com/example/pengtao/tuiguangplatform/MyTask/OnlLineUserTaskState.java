/*
 * Integer codes for a user's task state. The values start at -1 and skip 1 and 2, so they cannot
 * serve as array indexes; compare them as plain ints.
 */
package com.example.pengtao.tuiguangplatform.MyTask;

// 用户任务状态
public class OnlLineUserTaskState {
    public static final int stateNull = -1;         // 初始化
    public static final int stateContinue = 0;      // 进行中
    public static final int stateWait = 3;          // 待处理
    public static final int stateReject = 4;        // 被拒绝
    public static final int stateEnd = 5;           // 已完成
    public static final int stateClose = 6;         // 已关闭

}
