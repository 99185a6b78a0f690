/*
 * Shows three QQ contact numbers and opens a QQ chat with whichever one is tapped. onCreate first
 * shows the built-in numbers, then replaces each one with the QQModel singleton's value when that
 * value is not null. onClick reads the same fields, so each chat uses the number on screen.
 */
package com.example.pengtao.tuiguangplatform.Home.JoinUsClasses;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.pengtao.tuiguangplatform.Base.BaseActivity;
import com.example.pengtao.tuiguangplatform.Models.QQModel;
import com.example.pengtao.tuiguangplatform.R;

public class JoinUsHomeVc extends BaseActivity {

    /**
     * Defaults, kept only when the model returns null for that slot.
     */
    private String firstQQ = "10000001";
    private String secondQQ = "10000002";
    private String thirdQQ = "10000003";

    @Bind(R.id.firstLabel)
    TextView firstLabel;
    @Bind(R.id.secondLabel)
    TextView secondLabel;
    @Bind(R.id.thirdLabel)
    TextView thirdLabel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_us_home_vc);
        ButterKnife.bind(this);

        // Defaults stay in place unless the model supplies a number
        firstLabel.setText(firstQQ);
        // The model is read once here, so later changes to it do not reach this screen.
        String business = QQModel.getInstance().getBusiness();
        if (business!=null) {
            firstQQ = business;
            firstLabel.setText(firstQQ);
        }
        secondLabel.setText(secondQQ);
        String joinQQ = QQModel.getInstance().getJoinQQ();
        if (joinQQ!=null) {
            secondQQ = joinQQ;
            secondLabel.setText(secondQQ);
        }
        thirdLabel.setText(thirdQQ);
        String serviceQQ = QQModel.getInstance().getServiceStr();
        if (serviceQQ!=null) {
            thirdQQ = serviceQQ;
            thirdLabel.setText(thirdQQ);
        }

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.firstBtn:
                try{
                    String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + firstQQ + "&version=1";
                    // When no app handles this URI, startActivity throws; the catch shows a toast
                    // saying QQ is not installed.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }catch(Exception e){
                    Toast.makeText(self,"您手机未安装QQ",Toast.LENGTH_SHORT).show();
                }
                break;
            // Same chat launch and toast, using the second number.
            case R.id.secondBtn:
                try{
                    String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + secondQQ + "&version=1";
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }catch(Exception e){
                    Toast.makeText(self,"您手机未安装QQ",Toast.LENGTH_SHORT).show();
                }
                break;
            // Same chat launch and toast, using the third number.
            case R.id.thirdBtn:
                try{
                    String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + thirdQQ + "&version=1";
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }catch(Exception e){
                    Toast.makeText(self,"您手机未安装QQ",Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
