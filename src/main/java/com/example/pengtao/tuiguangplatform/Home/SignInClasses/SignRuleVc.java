/*
 * Shows the sign-in rules. After binding its views, it sets a fixed title and fills the rule text
 * from the sign_rule.txt asset. It reads the asset once, when the activity is created.
 */
package com.example.pengtao.tuiguangplatform.Home.SignInClasses;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.pengtao.tuiguangplatform.Base.BaseActivity;
import com.example.pengtao.tuiguangplatform.PTTools.FileTool;
import com.example.pengtao.tuiguangplatform.R;

public class SignRuleVc extends BaseActivity {

    @Bind(R.id.ruleLabel)
    TextView ruleLabel;

    @Bind(R.id.titleLabel)
    TextView titleLabel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_rule_vc);
        ButterKnife.bind(this);
        titleLabel.setText("签到规则");
        // The text is read from assets through FileTool using the activity as context, then shown
        // unchanged.
        String rule = FileTool.getFromAssets(self,"sign_rule.txt");
        ruleLabel.setText(rule);
    }
}
