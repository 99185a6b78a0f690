/*
 * Withdrawal screen. It shows the rules from an asset file, the cached Alipay display name and the
 * cached balance, and submits a cash amount. The rules load once in onCreate. The name and balance
 * are refreshed in each onResume, so returning from FixAlipayVc shows whatever that screen left in
 * the cache. Sending needs a non-empty amount and a cached AliShowName; getMoney then posts
 * CashValue and UserCode. Code 0 shows a success toast and closes the screen after 500 ms, and any
 * other code shows the server's message.
 */
package com.example.pengtao.tuiguangplatform.UserCenter.MoneyInforClasses;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.pengtao.tuiguangplatform.Base.BaseActivity;
import com.example.pengtao.tuiguangplatform.PTTools.FileTool;
import com.example.pengtao.tuiguangplatform.PTTools.PTDialogProfig;
import com.example.pengtao.tuiguangplatform.PTTools.PTPostObject;
import com.example.pengtao.tuiguangplatform.PTTools.PTResponseObject;
import com.example.pengtao.tuiguangplatform.PTTools.PTTools;
import com.example.pengtao.tuiguangplatform.PTTools.URLUitls;
import com.example.pengtao.tuiguangplatform.R;
import com.example.pengtao.tuiguangplatform.UserCenter.UserInfor;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.callback.ResultCallback;

/**
 * The bound fields are package-private so the generated ViewBinder can assign them directly.
 */
public class GetMyMoneyVc extends BaseActivity {

    @Bind(R.id.yueLabel)
    TextView yueLabel;
    @Bind(R.id.inputView)
    EditText inputView;
    @Bind(R.id.acountLabel)
    TextView acountLabel;
    @Bind(R.id.ruleLabel)
    TextView ruleLabel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_get_my_money_vc);

        ButterKnife.bind(this);

        // The rules text is read from assets only once, when the screen is created.
        String rule = FileTool.getFromAssets(self, "get_money_rule.txt");
        ruleLabel.setText(rule);
    }

    @Override
    protected void onResume() {
        super.onResume();

        String aliName = UserInfor.getInstance().getUserDataForKey("AliShowName");
        // A missing or empty display name is shown as a prompt that no Alipay account is bound.
        if (aliName == null || aliName.length() == 0) {
            aliName = "您还未绑定支付宝";
        }
        acountLabel.setText(aliName);

        String yue = UserInfor.getInstance().getUserDataForKey("UserOwnNowMoney");
        // The cached balance is shown as stored, with a yuan sign in front. For example, a cached
        // 12.5 is displayed as ￥12.5.
        yueLabel.setText("￥" + yue);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.accountBtn:
                // The editor is started without asking for a result. The refreshed name comes from
                // this screen's onResume reading the cache.
                Intent intent = new Intent(self, FixAlipayVc.class);
                startActivity(intent);
                break;
            case R.id.sureBtn:
                String money = inputView.getText().toString().trim();

                // The amount is only checked for being empty, and the trimmed text is sent as
                // typed.
                if (money == null || money.length() == 0) {
                    PTTools.toast(self, "请输入提现金额");
                } else {

                    String name = UserInfor.getInstance().getUserDataForKey("AliShowName");
                    // The check reads the cache rather than the label, so the placeholder text
                    // shown on screen never counts as a bound account.
                    if (name == null || name.length() < 1) {
                        PTTools.toast(self, "您还没有上传您的支付宝信息");
                    } else {
                        getMoney();
                    }

                }

                break;
        }
    }

    private void getMoney() {
        PTPostObject postObject = new PTPostObject();
        postObject.getPostDict().put("UserCode", UserInfor.getInstance().getUserDataForKey("UserCode"));
        // CashValue carries the trimmed input string, and UserCode comes from the cached user
        // data.
        postObject.getPostDict().put("CashValue", inputView.getText().toString().trim());

        PTDialogProfig.showProgressDialog(self, "提现申请中。。。");

        getHttpManager().postHttpData(
                URLUitls.getHostUrl("TaskTemAction.aspx?"),
                postObject.getResult(URLUitls.doCashMap),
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

                        // Code 0 means the request was accepted. The cached balance is not changed
                        // here.
                        if (obj.getCode() == 0) {

                            PTTools.toast(self, "申请成功，请耐心等待！");

                            // Closing is deferred by 500 ms after the success toast.
                            h.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 500);

                        } else {
                            // On a nonzero code the screen stays open with the amount still
                            // entered.
                            PTTools.toast(self, obj.getMsg());
                        }
                    }
                });
    }

}
