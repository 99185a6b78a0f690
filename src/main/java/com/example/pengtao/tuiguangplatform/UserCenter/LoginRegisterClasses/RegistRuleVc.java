/*
 * Shows the service agreement: the title gets a fixed text, and the body gets the full contents of
 * network_protocol.txt read from the app's assets. ButterKnife.bind runs after setContentView so
 * that both labels exist when they are looked up.
 */
package com.example.pengtao.tuiguangplatform.UserCenter.LoginRegisterClasses;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.pengtao.tuiguangplatform.Base.BaseActivity;
import com.example.pengtao.tuiguangplatform.PTTools.FileTool;
import com.example.pengtao.tuiguangplatform.R;

public class RegistRuleVc extends BaseActivity {

    @Bind(R.id.titleLabel)
    TextView titleLabel;
    @Bind(R.id.ruleLabel)
    TextView ruleLabel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_rule_vc);
        ButterKnife.bind(this);
        titleLabel.setText("云帆网络服务使用协议");
        String ruleStr = FileTool.getFromAssets(self,"network_protocol.txt");
        ruleLabel.setText(ruleStr);
    }
}
