/*
 * Shows one notification's title, text and time. initData takes the values from saved instance
 * state when the activity is being recreated, and otherwise from the Intent extras put by
 * NotifyCenterVc. onSaveInstanceState writes them back under the same keys, so a recreated screen
 * shows the same item.
 */
package com.example.pengtao.tuiguangplatform.UserCenter.NotifyClasses;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.pengtao.tuiguangplatform.Base.BaseActivity;
import com.example.pengtao.tuiguangplatform.R;

public class NotifyDetailVc extends BaseActivity {

    // 界面控件
    @Bind(R.id.titleLabel)
    TextView titleLabel;
    @Bind(R.id.bodyLabel)
    TextView bodyLabel;
    @Bind(R.id.timeLabel)
    TextView timeLabel;

    private String title;
    private String body;
    private String detailMsg;

    private String time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notify_detail_vc);

        ButterKnife.bind(this);

        initData(savedInstanceState);

        titleLabel.setText(title);
        // The detail text wins when it is non-empty; when the detail is empty or missing, the body
        // is shown.
        bodyLabel.setText(TextUtils.isEmpty(detailMsg) ? body:detailMsg);
        timeLabel.setText(time);
    }

    private void initData(Bundle bundle){

        // A non-null bundle means the activity is being recreated, and the stored values are used
        // instead of the Intent's.
        if(bundle != null){
            title = bundle.getString(NotifyItemModel.titleKey);
            time = bundle.getString(NotifyItemModel.timeKey);
            body = bundle.getString(NotifyItemModel.bodyKey);
            detailMsg = bundle.getString(NotifyItemModel.detailKey);
        }else{
            title = getIntent().getStringExtra(NotifyItemModel.titleKey);
            time = getIntent().getStringExtra(NotifyItemModel.timeKey);
            body = getIntent().getStringExtra(NotifyItemModel.bodyKey);
            detailMsg = getIntent().getStringExtra(NotifyItemModel.detailKey);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(NotifyItemModel.titleKey,title);
        outState.putString(NotifyItemModel.timeKey,time);
        outState.putString(NotifyItemModel.bodyKey,body);
        // An empty detail is left out; on restore its key then reads as null, which shows the body
        // just as the empty value would.
        if(!TextUtils.isEmpty(detailMsg)){
            outState.putString(NotifyItemModel.detailKey,detailMsg);
        }
    }
}
