/*
 * Integer codes 0 to 3 for the state of a task template.
 */
package com.example.pengtao.tuiguangplatform.MyTask;

public class OnLineTaskTemState {
    public static final int Default = 0;             // 初始化
    public static final int Public = 1;              // 公布
    public static final int Pass = 2;                // 过期
    public static final int End = 3;                 // 结束
}
