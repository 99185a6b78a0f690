/*
 * Runs the forgot-password reset: the user requests an SMS code for a phone number, then posts
 * phone, code and new password. getYanZhengMa validates the number and posts the code request. On
 * success its callback starts a once-per-second countdown through setYanZhengMaBtnText, which
 * rewrites the verify button until two minutes after the request. myTimer and lastYanZhengMaTime
 * are shared by the click handler, the timer ticks and onDestroy, and a non-null timer blocks new
 * code requests. modifyPw checks the inputs, posts the reset and, on success, stores the returned
 * user data and closes with RESULT_OK.
 */
package com.example.pengtao.tuiguangplatform.UserCenter.SystemSetVc.ModifyPwVc;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.pengtao.tuiguangplatform.Base.BaseActivity;
import com.example.pengtao.tuiguangplatform.PTTools.JsonStrUtil;
import com.example.pengtao.tuiguangplatform.PTTools.PTDialogProfig;
import com.example.pengtao.tuiguangplatform.PTTools.PTHttpManager;
import com.example.pengtao.tuiguangplatform.PTTools.PTPostObject;
import com.example.pengtao.tuiguangplatform.PTTools.PTResponseObject;
import com.example.pengtao.tuiguangplatform.PTTools.URLUitls;
import com.example.pengtao.tuiguangplatform.R;
import com.example.pengtao.tuiguangplatform.UserCenter.UserInfor;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.callback.ResultCallback;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ModifyForgetPwVc extends BaseActivity {


    @Bind(R.id.phoneView)
    EditText phoneView;
    @Bind(R.id.verifyView)
    EditText verifyView;
    @Bind(R.id.pwView)
    EditText pwView;
    @Bind(R.id.postBtn)
    Button postBtn;
    @Bind(R.id.verifyBtn)
    Button verifyBtn;

    /**
     * Time in milliseconds of the last code request. The initial 0 makes any current time count as
     * past the wait, so no countdown starts from it.
     */
    private long lastYanZhengMaTime = 0;
    private final long minWaitTime = 2 * 60 * 1000; //验证码请求要间隔2分钟
    private String yanZhengMaStr;
    /**
     * Non-null only while a countdown runs. Each path that stops the timer also sets it back to
     * null, which lets the verify button request a code again.
     */
    private Timer myTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_modify_forget_pw_step_1_vc);
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.verifyBtn: {
                // No new code while the two-minute countdown of the last one runs.
                if (myTimer == null) {
                    getYanZhengMa();
                }
                break;
            }
            case R.id.postBtn: {
                modifyPw();
                break;
            }
        }
    }

    private void getYanZhengMa() {
        String phone = phoneView.getText().toString().trim();
        // Two checks run in turn, length first and then the pattern. Either failure shows the same
        // toast and sends nothing.
        if (phone == null || phone.length() != 11) {
            Toast.makeText(self, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
        } else {

            // With the length fixed at 11, the pattern leaves room for exactly one [3-8] digit
            // after the leading 1. For 13812345678, 1 matches, 3 matches [3-8] and 812345678 fills
            // the nine digits, while 12812345678 fails on its second digit.
            Pattern p = Pattern.compile("^[1][3-8]+\\d{9}$");
            Matcher m = p.matcher(phone);
            if (!m.matches()) {
                Toast.makeText(self, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
            } else {
                PTPostObject postObject = new PTPostObject();
                postObject.getPostDict().put("TelePhone", phone);
                // The posted form is whatever getResult builds from the phone entry and
                // getChangePWCodeMap.
                Map<String, String> result = postObject.getResult(URLUitls.getChangePWCodeMap);
                PTDialogProfig.showProgressDialog(self, "正在发送验证码。。。");

                PTHttpManager.getInstance().postHttpData(URLUitls.getHostUrl("useraction.aspx?"), result, new ResultCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        PTDialogProfig.dissMissDialog(self);
                        Toast.makeText(self, "网络出错", Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onResponse(String response) {
                        PTDialogProfig.dissMissDialog(self);
                        PTResponseObject obj = new PTResponseObject(response);
                        Log.e("onResponse", String.valueOf(obj.getCode()));
                        // Only code 0 counts as sent. For any other code the dialog closes with no
                        // message and no countdown.
                        if (obj.getCode() == 0) {
                            yanZhengMaStr = (String) JsonStrUtil.getItemObject(obj.getData(), "VerityCode");
                            // The countdown is measured from lastYanZhengMaTime, which
                            // getYanZhengMa sets right after calling postHttpData, not from when
                            // this response arrives.
                            setYanZhengMaBtnText();
                            Toast.makeText(self, "验证码发送成功", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                lastYanZhengMaTime = System.currentTimeMillis();
            }

        }

    }

    private void setYanZhengMaBtnText() {
        long curTime = System.currentTimeMillis();
        // The two-minute window is checked first. If it has already passed, any running timer is
        // stopped instead of a new one being started, and a call while a timer exists does
        // nothing.
        if (curTime - lastYanZhengMaTime >= minWaitTime) {
            //已超过时间
            if (myTimer != null) {
                myTimer.cancel();
                myTimer = null;
            }
        } else if (myTimer == null) {
            myTimer = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    // Posting is skipped once myTimer is null. A tick already running when the
                    // timer was cancelled can still reach this point.
                    if (myTimer != null) {
                        h.post(new Runnable() {
                            @Override
                            public void run() {
                                long curTime = System.currentTimeMillis();
                                // Whole seconds left, truncated. With 45,500 ms elapsed, (120,000
                                // − 45,500) / 1000 = 74 shows 还剩74s. With 119,500 ms elapsed, 500
                                // / 1000 = 0, so the button resets.
                                long s = (minWaitTime - (curTime - lastYanZhengMaTime)) / 1000;
                                if (s > 0) {
                                    verifyBtn.setText("还剩" + s + "s");
                                } else {
                                    verifyBtn.setText("获取验证码");
                                    // An earlier tick or onDestroy may have stopped the timer.
                                    if (myTimer != null) {
                                        myTimer.cancel();
                                        myTimer = null;
                                    }
                                }
                            }
                        });
                    }

                }
            };
            // Delay 0 runs the first tick at once, then one every 1000 ms.
            myTimer.schedule(task, 0, 1000);
        }
    }

    private void modifyPw() {
        String phone = phoneView.getText().toString();
        // Only the length of the raw, untrimmed text is checked here, with no pattern match, and
        // phone is sent exactly as typed.
        if (phoneView.getText() == null || phoneView.getText().length() != 11) {
            Toast.makeText(self, "请输入正确的电话号码", Toast.LENGTH_SHORT).show();
        } else {
            String verify = verifyView.getText().toString().trim();
            if (TextUtils.isEmpty(verify)) {
                Toast.makeText(self, "请输入验证码", Toast.LENGTH_SHORT).show();
            } else {
                String passWord = pwView.getText().toString();
                if (TextUtils.isEmpty(passWord)) {
                    Toast.makeText(self, "请输入登录密码", Toast.LENGTH_SHORT).show();
                } else {
                    PTPostObject postObject = new PTPostObject();
                    postObject.getPostDict().put("PassWord", passWord);
                    postObject.getPostDict().put("TelePhone", phone);
                    postObject.getPostDict().put("VerityCode", verify);
                    Map<String, String> result = postObject.getResult(URLUitls.resetPWMap);
                    // The returned dialog is made non-cancelable, so the screen stays blocked
                    // until one of the callbacks dismisses it.
                    PTDialogProfig.showProgressDialog(self, "正在注册。。。").setCancelable(false);
                    PTHttpManager.getInstance().postHttpData(URLUitls.getHostUrl("useraction.aspx?"), result, new ResultCallback() {
                        @Override
                        public void onError(Request request, Exception e) {
                            PTDialogProfig.dissMissDialog(self);
                            Toast.makeText(self, "网络连接失败", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(String response) {
                            PTDialogProfig.dissMissDialog(self);
                            PTResponseObject obj = new PTResponseObject(response);
                            Log.e("onResponse", String.valueOf(obj.getCode()));
                            if (obj.getCode() == 0) {
                                // A successful reset returns a UserInfo object that replaces the
                                // data held by UserInfor. The cast assumes getItemObject yields a
                                // string map.
                                Map<String, String> map = (Map<String, String>) JsonStrUtil.getItemObject(
                                        obj.getData(), "UserInfo");
                                UserInfor.getInstance().setUserData(map);
                                Toast.makeText(self, "密码修改成功", Toast.LENGTH_SHORT).show();
                                // The caller receives RESULT_OK, with no data intent, only after a
                                // 500 ms delay.
                                h.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        setResult(Activity.RESULT_OK, null);
                                        finish();
                                    }
                                }, 500);
                            } else {
                                Toast.makeText(self, obj.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }

            }

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so no more ticks run after the activity is destroyed.
        if (myTimer != null) {
            myTimer.cancel();
            myTimer = null;
        }
    }

}
