/*
 * Shows a static about page: it reuses the sign-rule layout, sets a fixed title and fills the body
 * label with the text of about_us.txt read from the app's assets.
 */
package com.example.pengtao.tuiguangplatform.UserCenter.SystemSetVc;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.pengtao.tuiguangplatform.Base.BaseActivity;
import com.example.pengtao.tuiguangplatform.PTTools.FileTool;
import com.example.pengtao.tuiguangplatform.R;

public class AboutUsActivity extends BaseActivity {

    @Bind(R.id.titleLabel)
    TextView titleLabel;
    @Bind(R.id.ruleLabel)
    TextView ruleLabel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is the same layout as the sign-rule screen; only the title and the body text set
        // below differ.
        setContentView(R.layout.activity_sign_rule_vc);
        ButterKnife.bind(this);

        titleLabel.setText("关于我们");
        String rule = FileTool.getFromAssets(self, "about_us.txt");
        ruleLabel.setText(rule);
    }
}
