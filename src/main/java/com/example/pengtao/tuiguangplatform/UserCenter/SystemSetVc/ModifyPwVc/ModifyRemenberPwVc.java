/*
 * Screen for changing the logged-in user's password. onClick validates the old password and the
 * twice-typed new one in order, and goChangePwAction posts them to the user-action endpoint. A
 * progress dialog covers the request and is dismissed in both callbacks. Success closes the screen
 * after a short delay, while failures go through PTDialogProfig's code handling before falling
 * back to a generic toast.
 */
package com.example.pengtao.tuiguangplatform.UserCenter.SystemSetVc.ModifyPwVc;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.pengtao.tuiguangplatform.Base.BaseActivity;
import com.example.pengtao.tuiguangplatform.PTTools.PTDialogProfig;
import com.example.pengtao.tuiguangplatform.PTTools.PTPostObject;
import com.example.pengtao.tuiguangplatform.PTTools.PTResponseObject;
import com.example.pengtao.tuiguangplatform.PTTools.URLUitls;
import com.example.pengtao.tuiguangplatform.R;
import com.example.pengtao.tuiguangplatform.UserCenter.UserInfor;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.callback.ResultCallback;

public class ModifyRemenberPwVc extends BaseActivity {

    @Bind(R.id.oldPwView)
    EditText oldPwView;
    @Bind(R.id.pwEditView)
    EditText pwEditView;
    @Bind(R.id.verifyPwView)
    EditText verifyPwView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_remenber_pw_vc);

        // Binding must follow setContentView, since the binder looks the three EditText fields up
        // in the inflated layout.
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View v) {
        // Lets BaseActivity process the click before the modify button is checked.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.modifyBtn:
            {
                String oldPW = oldPwView.getText().toString().trim();
                String newPwOne = pwEditView.getText().toString().trim();
                String newPwTwo = verifyPwView.getText().toString().trim();
                // Checks run in order and stop at the first failure: empty old password, empty new
                // password, empty confirmation, then a mismatch. Inputs are trimmed, so
                // whitespace-only entries count as empty; for example an old password of "  "
                // shows the first toast.
                if (oldPW == null || oldPW.length() == 0) {
                    Toast.makeText(self, "请输入原密码", Toast.LENGTH_SHORT).show();
                }
                else {
                    if (newPwOne == null || newPwOne.length() == 0) {
                        Toast.makeText(self, "请输入新密码", Toast.LENGTH_SHORT).show();
                    }
                    else {
                        if (newPwTwo == null || newPwTwo.length() == 0) {
                            Toast.makeText(self, "请输入新密码", Toast.LENGTH_SHORT).show();
                        }
                        else if (newPwOne.equals(newPwTwo)) {
                            goChangePwAction();
                        }
                        else {
                            Toast.makeText(self, "两次输入密码不一致", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
                break;

            default:
                break;
        }
    }

    /**
     * Reads the trimmed values from the fields again instead of taking them from onClick, so the
     * fields must still hold what was validated. UserCode comes from the shared UserInfor
     * singleton, UserPW carries the old password and PassWord the new one.
     */
    private void goChangePwAction() {
        PTPostObject postObject = new PTPostObject();
        postObject.getPostDict().put("UserCode", UserInfor.getInstance().getUserDataForKey("UserCode"));
        postObject.getPostDict().put("UserPW", oldPwView.getText().toString().trim());
        postObject.getPostDict().put("PassWord", pwEditView.getText().toString().trim());

        PTDialogProfig.showProgressDialog(self, "正在修改...");
        getHttpManager().postHttpData(URLUitls.getHostUrl("useraction.aspx?"), postObject.getResult(URLUitls.getChangePWMap), new ResultCallback() {

            @Override
            public void onError(Request request, Exception e) {
                PTDialogProfig.dissMissDialog(self);
                Toast.makeText(self, "网络连接出错", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                // The dialog is dismissed before parsing, so it goes away whatever the response
                // contains.
                PTDialogProfig.dissMissDialog(self);
                final PTResponseObject obj = new PTResponseObject(response);
                Log.e("onResponse", "" + obj.getCode() + " > " + obj.getData());
                if (obj.getCode() == 0) {
                    Toast.makeText(self, "修改成功", Toast.LENGTH_SHORT).show();
                    // Finishing is delayed by 500 ms so the success toast is posted before the
                    // screen closes.
                    h.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 500);
                }
                else {
                    // Non-zero codes go to dealRespondCode first; the generic failure toast shows
                    // only when it returns false.
                    if (!PTDialogProfig.dealRespondCode(self, obj.getCode())) {
                        Toast.makeText(self, "修改失败",
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }
}
