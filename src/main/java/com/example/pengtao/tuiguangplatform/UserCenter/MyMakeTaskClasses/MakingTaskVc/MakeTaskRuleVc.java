/*
 * Shows the task publishing rules. The screen reuses the sign-rule layout, sets a fixed heading,
 * and fills the body with the text of a file from the app's assets.
 */
package com.example.pengtao.tuiguangplatform.UserCenter.MyMakeTaskClasses.MakingTaskVc;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.pengtao.tuiguangplatform.Base.BaseActivity;
import com.example.pengtao.tuiguangplatform.PTTools.FileTool;
import com.example.pengtao.tuiguangplatform.R;

public class MakeTaskRuleVc extends BaseActivity {
    @Bind(R.id.titleLabel) TextView titleLabel;
    @Bind(R.id.ruleLabel) TextView ruleLabel;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_rule_vc);
        // Binding must come after setContentView, because both labels are looked up in the content
        // view that was just set.
        ButterKnife.bind(this);

        titleLabel.setText("发布须知");

        //获取发布须知内容
        String rule = FileTool.getFromAssets(self,"public_task_rule.txt");
        ruleLabel.setText(rule);
    }
}
