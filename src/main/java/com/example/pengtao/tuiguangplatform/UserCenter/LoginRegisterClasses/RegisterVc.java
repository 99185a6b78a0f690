/*
 * Registration screen where the user first asks for an SMS verification code for a phone number
 * and then submits phone, code, password, an optional CallOtherCode and the agreement checkbox.
 * Both requests build parameters with PTPostObject and post them through the shared HTTP manager
 * to useraction.aspx, with a progress dialog whose cancel cancels the HTTP manager. A successful
 * code send stamps lastYanZhengMaTime, which both gates further code requests in onClick and
 * drives a one-second countdown on verifyBtn. A successful registration stores the returned user
 * data, sets the push alias to the phone number and finishes with RESULT_OK.
 */
package com.example.pengtao.tuiguangplatform.UserCenter.LoginRegisterClasses;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.example.pengtao.tuiguangplatform.Base.BaseActivity;
import com.example.pengtao.tuiguangplatform.PTTools.JsonStrUtil;
import com.example.pengtao.tuiguangplatform.PTTools.PTDialogProfig;
import com.example.pengtao.tuiguangplatform.PTTools.PTPostObject;
import com.example.pengtao.tuiguangplatform.PTTools.PTResponseObject;
import com.example.pengtao.tuiguangplatform.PTTools.PTTools;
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

public class RegisterVc extends BaseActivity {

    @Bind(R.id.phoneEditView)
    EditText phoneEditView;

    @Bind(R.id.verifyEditView)
    EditText verifyEditView;

    @Bind(R.id.verifyBtn)
    Button verifyBtn;

    @Bind(R.id.pwEditView)
    EditText pwEditView;

    @Bind(R.id.zhuceBtn)
    Button zhuceBtn;

    @Bind(R.id.callOtherCodeView)
    EditText callOtherCodeView;


    @Bind(R.id.agressBtn)
    CheckBox agressBtn;


    /**
     * Epoch milliseconds of the last code send the server accepted; 0 means none yet, so the first
     * click always passes the cooldown check.
     */
    private long lastYanZhengMaTime = 0l;
    /**
     * Cooldown between code requests: 1000 * 120 = 120 000 ms, i.e. 120 seconds.
     */
    private final long minWaitTime = 1000*120l;
    /**
     * Non-null only while a countdown is running; the null checks keep a second timer from being
     * started and let any path stop it.
     */
    private Timer myTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_vc);
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.zhuceBtn:
                startToRegist();
                break;
            case R.id.verifyBtn:
                // Clicks during the cooldown are ignored without feedback; for example, a click 60
                // 000 ms after a send gives 60 000, which is not above 120 000, so no request is
                // made.
                if(System.currentTimeMillis()-lastYanZhengMaTime>minWaitTime){
                    getYanZhengMa();
                }
                break;
            case R.id.netRuleBtn:
                Intent intent = new Intent(self,RegistRuleVc.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
    //获取验证码
    private void getYanZhengMa(){
        String phone = phoneEditView.getText().toString();
        // An exact length of 11 is required before the pattern is tried.
        if(phone==null||phone.length()!=11){
            Toast.makeText(self,"请输入正确的手机号码",Toast.LENGTH_SHORT).show();
            return;
        }
        //判断是否是有效手机号
        Pattern p = Pattern.compile("^[1][3-8]+\\d{9}$");
        // With length fixed at 11, the pattern means a leading 1, one digit from 3 to 8, then nine
        // digits; for example, 13812345678 matches while 12812345678 does not.
        Matcher m = p.matcher(phone);
        if(!m.matches()){
            Toast.makeText(self,"请输入正确的手机号码",Toast.LENGTH_SHORT).show();
            return;
        }
        //请求发送验证码
        PTPostObject postObject = new PTPostObject();
        postObject.getPostDict().put("TelePhone",phone);
        // The returned map, built from the TelePhone entry and the code-request action map, is
        // what gets posted.
        Map<String,String> result = postObject.getResult(URLUitls.getRegistCodeMap);
        // Cancelling the dialog, for example with back, cancels requests through the HTTP manager.
        PTDialogProfig.showProgressDialog(self,"正在发送验证码").setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                getHttpManager().cancel();
            }
        });
        getHttpManager().postHttpData(URLUitls.getHostUrl("useraction.aspx?"), result, new ResultCallback() {

            @Override
            public void onError(Request request, Exception e) {
                PTDialogProfig.dissMissDialog(self);
                Toast.makeText(self,"网络出错",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                PTDialogProfig.dissMissDialog(self);
                PTResponseObject obj = new PTResponseObject(response);
                Log.e("onResponse",obj.getCode()+" > "+obj.getData());
               // Only code 0 starts the cooldown and countdown; any other code leaves
               // lastYanZhengMaTime unchanged, so the user can ask again at once.
               if(obj.getCode()==0){
                  lastYanZhengMaTime  = System.currentTimeMillis();
                   setYanZhengMaBtnText();
                    Toast.makeText(self,"验证码发送成功",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    //设置验证码按钮的文字
    private void setYanZhengMaBtnText(){
        // Within the cooldown this starts a timer unless one is already running; outside it, any
        // running timer is stopped.
        if (System.currentTimeMillis()-lastYanZhengMaTime<minWaitTime){
            if(myTimer==null) {
                myTimer = new Timer();
                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        if(myTimer!=null){
                            // The tick runs on the Timer's thread, so the button update is handed
                            // to the handler h instead of touching the view here.
                            h.post(new Runnable() {
                                @Override
                                public void run() {
                                    long currentTime = System.currentTimeMillis();
                                    // Integer division truncates; for example, 45 300 ms after a
                                    // send gives 74 700 ms, shown as "还剩74s", while 119 500 ms
                                    // gives 500 ms, which becomes 0 and resets the label.
                                    long time = minWaitTime - (currentTime - lastYanZhengMaTime);
                                    time = time / 1000;
                                    if (time > 0) {
                                        verifyBtn.setText("还剩" + time + "s");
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
                // First tick with no delay, then one tick every 1000 ms until the countdown
                // cancels the timer.
                myTimer.schedule(task, 0, 1000);
            }
        }else{
            if(myTimer!=null){
                myTimer.cancel();
                myTimer=null;
            }
        }
    }

    //注册
    private void startToRegist(){
        String phone = phoneEditView.getText().toString();
        // Only the 11-character length is checked here; the digit pattern used before sending a
        // code is not applied.
        if(phoneEditView.getText()==null||phoneEditView.getText().length()!=11){
            Toast.makeText(self,"请输入正确的电话号码",Toast.LENGTH_SHORT).show();
            return;
        }
        String verify = verifyEditView.getText().toString().trim();
        // The code is trimmed before the empty check, but the password below is sent exactly as
        // typed.
        if(verifyEditView.getText()==null||verify.length()==0){
            Toast.makeText(self,"请输入验证码",Toast.LENGTH_SHORT).show();
            return;
        }
        String passWord = pwEditView.getText().toString();
        if(pwEditView.getText()==null||passWord.length()==0){
            Toast.makeText(self,"请输入登录密码",Toast.LENGTH_SHORT).show();
            return;
        }
        // Registration is refused until the agreement checkbox is ticked.
        if(!agressBtn.isChecked()){
            Toast.makeText(self,"请认真阅读并遵守网络协议",Toast.LENGTH_SHORT).show();
            return;

        }
        String callOtherCode = callOtherCodeView.getText().toString();
        PTPostObject postObject = new PTPostObject();
        // CallOtherCode is sent only when non-empty; otherwise the key is left out of the request.
        if(callOtherCode!=null&&callOtherCode.length()>0){
            postObject.getPostDict().put("CallOtherCode",callOtherCode);
        }
        postObject.getPostDict().put("PassWord",passWord);
        postObject.getPostDict().put("TelePhone",phone);
        postObject.getPostDict().put("VerityCode",verify);
        // Same endpoint as the code request; the addUserMap action map selects registration.
        Map<String,String> result = postObject.getResult(URLUitls.addUserMap);
        PTDialogProfig.showProgressDialog(self,"正在注册。。。").setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                getHttpManager().cancel();
            }
        });
        getHttpManager().postHttpData(URLUitls.getHostUrl("useraction.aspx?"), result, new ResultCallback() {
            @Override
            public void onError(Request request, Exception e) {
                PTDialogProfig.dissMissDialog(self);
                Toast.makeText(self,"网络出错",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                PTDialogProfig.dissMissDialog(self);
                PTResponseObject obj = new PTResponseObject(response);
                Log.e("onResponse",obj.getCode()+" > "+obj.getData());
                if(obj.getCode()==0){
                    // The UserInfo item of the response data is cast to a string map and saved in
                    // the UserInfor singleton, which then supplies the phone number used as the
                    // push alias.
                    Map<String,String> map = (Map<String, String>) JsonStrUtil.getItemObject(obj.getData(),"UserInfo");
                    UserInfor.getInstance().setUserData(map);
                    Toast.makeText(self,"注册成功",Toast.LENGTH_SHORT).show();
                    String tel = UserInfor.getInstance().getUserTelPhone();
                    JPushInterface.setAlias(self,tel,null);
                    // After 500 ms the activity sets RESULT_OK with no data intent and finishes.
                    h.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setResult(RESULT_OK,null);
                            finish();
                        }
                    },500);
                }else{
                    // On any non-zero code the server's message is shown and the screen stays
                    // open.
                    PTTools.toast(self,obj.getMsg());
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the timer here prevents further ticks from posting button updates after the
        // activity is destroyed.
        if(myTimer!=null){
            myTimer.cancel();
            myTimer=null;
        }
    }

}
