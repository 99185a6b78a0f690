/*
 * Edits the user's Alipay display name and account and sends them to the server. onCreate binds
 * the views and picks the title wording, and onResume fills any empty field from the cached
 * UserInfor data. onClick checks that both trimmed fields are non-empty before fixAliInfor posts
 * them together with the cached UserCode. On response code 0 the cached user data is replaced with
 * the returned UserInfo map and the screen closes with RESULT_OK after 500 ms. Any other code
 * shows the server's message and leaves the form open.
 */
package com.example.pengtao.tuiguangplatform.UserCenter.MoneyInforClasses;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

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

/**
 * The five bound fields are package-private so the generated ViewBinder in this package can assign
 * them.
 */
public class FixAlipayVc extends BaseActivity {

    @Bind(R.id.titleLabel)
    TextView titleLabel;
    @Bind(R.id.alipayNameView)
    EditText alipayNameView;
    @Bind(R.id.accountView)
    EditText accountView;
    @Bind(R.id.sureBtn)
    Button sureBtn;
    @Bind(R.id.indicatorLabel)
    TextView indicatorLabel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fix_alipay_vc);

        // Binding has to follow setContentView, because the views are looked up in the layout just
        // set.
        ButterKnife.bind(this);

        // The title and button switch to the "modify" wording only when the cached user data
        // already has a bound Alipay account. Otherwise the layout's defaults stay.
        String aliLog = UserInfor.getInstance().getUserDataForKey(UserInfor.userAliLogKey);
        if (aliLog != null && aliLog.length() > 0) {
            titleLabel.setText("支付宝修改");
            sureBtn.setText("确认修改");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Empty fields are filled from the cache on resume; text typed before the activity was
        // paused stays.
        String aliName = UserInfor.getInstance().getUserDataForKey("AliShowName");
        // The two prefill lookups use literal keys, while onCreate uses the
        // UserInfor.userAliLogKey constant.
        if (alipayNameView.length() == 0) alipayNameView.setText(aliName);

        String aliAcount = UserInfor.getInstance().getUserDataForKey("AliLog");
        if (accountView.length() == 0) accountView.setText(aliAcount);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.sureBtn:
                String aliName = alipayNameView.getText().toString().trim();
                String account = accountView.getText().toString().trim();

                // The name is checked before the account, so when both are empty only the name
                // prompt appears.
                if (aliName == null || aliName.length() == 0) {
                    PTTools.toast(self, "请输入支付宝名称");
                } else if (account == null || account.length() == 0) {
                    PTTools.toast(self, "请输入支付宝账号");
                } else {
                    // Nothing is sent until both fields pass, so the request never carries an
                    // empty name or account.
                    fixAliInfor();
                }

                break;
        }
    }

    private void fixAliInfor() {

        // The fields are read again here. Because onClick calls this directly, they hold the same
        // text that was just checked.
        PTPostObject postObject = new PTPostObject();
        postObject.getPostDict().put("UserCode", UserInfor.getInstance().getUserDataForKey("UserCode"));
        postObject.getPostDict().put("AliShowName", alipayNameView.getText().toString().trim());
        postObject.getPostDict().put("AliLog", accountView.getText().toString().trim());

        // Each of the two callbacks closes this dialog before doing anything else, so it does not
        // outlive the request.
        PTDialogProfig.showProgressDialog(self, "提现申请中。。。");

        getHttpManager().postHttpData(
                URLUitls.getHostUrl("TaskTemAction.aspx?"),
                postObject.getResult(URLUitls.changeUserAliMap),
                new ResultCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        PTDialogProfig.dissMissDialog(self);
                        PTTools.toast(self, "网络出错");
                    }

                    @Override
                    public void onResponse(String response) {

                        PTDialogProfig.dissMissDialog(self);

                        PTResponseObject obj = new PTResponseObject(response);
                        Log.e("onResponse", obj.getCode() + " > " + obj.getData());

                        // Only code 0 counts as success. Any other value goes to the else branch.
                        if (obj.getCode() == 0) {

                            // With null data the cache is left as it was, but the screen still
                            // closes with RESULT_OK.
                            if (obj.getData() != null) {
                                // The UserInfo entry is cast unchecked to a String map and
                                // replaces the cached user data.
                                Map<String, String> map = (Map<String, String>) JsonStrUtil.getItemObject(obj.getData(), "UserInfo");
                                Log.e("map", "" + map);
                                UserInfor.getInstance().setUserData(map);
                            }

                            // Closing is deferred by 500 ms rather than done inside the callback.
                            h.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // RESULT_OK tells a caller that started this screen for a
                                    // result that the change went through.
                                    setResult(RESULT_OK, null);
                                    finish();
                                }
                            }, 500);

                        } else {
                            // On failure the screen stays open with the typed values, so the user
                            // can correct them and resend.
                            PTTools.toast(self, obj.getMsg());
                        }
                    }
                });
    }

}
