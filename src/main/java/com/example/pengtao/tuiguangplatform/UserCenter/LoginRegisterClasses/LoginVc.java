/*
 * Login screen that prefills the phone field from the stored number and posts the typed phone and
 * password to the login endpoint. On a zero result code it stores the returned user data, sets the
 * push alias to the phone and closes with RESULT_OK. The register screen is opened for a result
 * under request code 1000, and an OK from it also closes this screen with OK, so the caller sees
 * success from either path. A progress dialog covers the request, and cancelling the dialog calls
 * cancel on the HTTP manager.
 */
package com.example.pengtao.tuiguangplatform.UserCenter.LoginRegisterClasses;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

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
import com.example.pengtao.tuiguangplatform.UserCenter.SystemSetVc.ModifyPwVc.ModifyForgetPwVc;
import com.example.pengtao.tuiguangplatform.UserCenter.UserInfor;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.callback.ResultCallback;

import java.util.Map;

public class LoginVc extends BaseActivity {

    @Bind(R.id.zhuceBtn)
    Button zhuceBtn;
    @Bind(R.id.nameEditView)
    EditText nameEditView;
    @Bind(R.id.pwEditView)
    EditText pwEditView;
    @Bind(R.id.loginBtn)
    Button loginBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_vc);
        ButterKnife.bind(this);
        // getUserTelPhone returns null when nothing or an empty string is stored, and
        // setText(null) shows an empty field, so a first login starts blank.
        nameEditView.setText(UserInfor.getInstance().getUserTelPhone());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.zhuceBtn:
                Intent intent = new Intent(self,RegisterVc.class);
                // Request code 1000 is matched in onActivityResult, so a change here needs the
                // same change there.
                startActivityForResult(intent,1000);
            break;

            case R.id.loginBtn:
                loginAction();
            break;

            case R.id.searchPwBtn:
                Intent intent1 = new Intent(self,ModifyForgetPwVc.class);
                startActivity(intent1);
                break;
        }
    }

    private void loginAction() {
        PTDialogProfig.showProgressDialog(self,"正在登陆").setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                getHttpManager().cancel();
            }
        });

        PTPostObject post = new PTPostObject();
        // Both values are sent as typed, with no trimming or empty check, so the server's code and
        // message alone decide the outcome.
        post.getPostDict().put(UserInfor.userTelPhoneKey,nameEditView.getText().toString());
        post.getPostDict().put(UserInfor.userPWKey,pwEditView.getText().toString());
        getHttpManager().postHttpData(URLUitls.getHostUrl("useraction.aspx?"), post.getResult(URLUitls.getLoginMap), new ResultCallback() {
            @Override
            public void onError(Request request, Exception e) {
                PTDialogProfig.dissMissDialog(self);
            }

            @Override
            public void onResponse(String response) {
                PTDialogProfig.dissMissDialog(self);
                PTResponseObject obj = new PTResponseObject(response);
                Log.e("onResponse",obj.getCode()+" > "+obj.getData());
                // Code 0 means success. Any other code shows the server's message as a toast and
                // leaves the screen open for another try.
                if (obj.getCode() == 0 ) {

                    // When data is null the screen still closes with OK, and the stored user is
                    // left as it was.
                    if (obj.getData() != null){
                        Map<String,String> map = (Map<String, String>) JsonStrUtil.getItemObject(obj.getData(), UserInfor.userInfoKey);

                        UserInfor.getInstance().setUserData(map);

                        String tel = UserInfor.getInstance().getUserTelPhone();
                        // The alias is the phone number that setUserData has just saved, read back
                        // from storage, so pushes can be addressed by this user's number.
                        JPushInterface.setAlias(self,tel,null);
                    }
                    h.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setResult(RESULT_OK,null);
                            finish();
                        }
                    },500);

                } else {
                    PTTools.toast(self,obj.getMsg());
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1000:
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK,null);
                    finish();
                }
            break;
        }
    }
}
