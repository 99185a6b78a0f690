/*
 * Offers two routes into changing the password. The forgot-password button opens the code-based
 * reset with no login needed. The remember-password button requires UserInfor to report a login
 * and otherwise only shows a toast.
 */
package com.example.pengtao.tuiguangplatform.UserCenter.SystemSetVc.ModifyPwVc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.example.pengtao.tuiguangplatform.Base.BaseActivity;
import com.example.pengtao.tuiguangplatform.R;
import com.example.pengtao.tuiguangplatform.UserCenter.UserInfor;

public class ModifyPwHomeVc extends BaseActivity {




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_pw_home_vc);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.forgetPwBtn: {
                Intent intent = new Intent(self, ModifyForgetPwVc.class);
                startActivity(intent);
                break;
            }
            case R.id.rememberPwBtn: {
                if (!UserInfor.getInstance().isLogin()) {
                    Toast.makeText(self, "您还未登陆", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(self, ModifyRemenberPwVc.class);
                    // Started for a result with request code 1000, so ModifyRemenberPwVc's outcome
                    // returns under that code.
                    startActivityForResult(intent, 1000);
                }
                break;
            }
        }
    }
}
