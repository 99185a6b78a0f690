/*
 * Hosts the main tab screen and checks for an app update at start. onCreate clears push
 * notifications, builds four tab fragments and hands them with the radio group to
 * FragmentTabAdapter, then posts the version request. The version callback compares the server's
 * version number with the installed versionCode and, only when the installed one is lower, shows a
 * dialog whose confirm button opens the download URL with ACTION_VIEW. Back presses share
 * lastReturnTime, so two presses less than two seconds apart close the screen.
 */
package com.example.pengtao.tuiguangplatform.Main;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.RadioGroup;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.example.pengtao.tuiguangplatform.Base.BaseActivity;
import com.example.pengtao.tuiguangplatform.Base.BaseFragment;
import com.example.pengtao.tuiguangplatform.Home.HomeFragment;
import com.example.pengtao.tuiguangplatform.MyTask.MyTaskFragment;
import com.example.pengtao.tuiguangplatform.OnLineTaskHomeVc.OnLineTaskHomeFragment;
import com.example.pengtao.tuiguangplatform.PTTools.JsonStrUtil;
import com.example.pengtao.tuiguangplatform.PTTools.PTPostObject;
import com.example.pengtao.tuiguangplatform.PTTools.PTResponseObject;
import com.example.pengtao.tuiguangplatform.PTTools.PhoneInfo;
import com.example.pengtao.tuiguangplatform.PTTools.URLUitls;
import com.example.pengtao.tuiguangplatform.R;
import com.example.pengtao.tuiguangplatform.UserCenter.UserHomeFragment;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.callback.ResultCallback;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity
{
    /**
     * List order is the tab order given to the adapter: HomeFragment, OnLineTaskHomeFragment,
     * MyTaskFragment, then UserHomeFragment.
     */
    public List<BaseFragment> fragments = new ArrayList<>();
    private RadioGroup rgs;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Removes all JPush notifications from the status bar each time this screen is created.
        JPushInterface.clearAllNotifications(self);

        initSubViews();

        loadVersionData();

    }

    private void initSubViews()
    {

        HomeFragment homeTab = new HomeFragment();
        fragments.add(homeTab);
        OnLineTaskHomeFragment taskTab = new OnLineTaskHomeFragment();
        fragments.add(taskTab);
        MyTaskFragment mYTaskTab = new MyTaskFragment();
        fragments.add(mYTaskTab);
        UserHomeFragment userTab = new UserHomeFragment();
        fragments.add(userTab);
        rgs = (RadioGroup) findViewById(R.id.tabs_rg);
        // The adapter receives the fragment list, the tab_content container and the radio group;
        // the listener set below has an empty body, so a tab change triggers nothing extra here.
        FragmentTabAdapter tabAdapter = new FragmentTabAdapter(self, fragments, R.id.tab_content, rgs);

        tabAdapter.setOnRgsExtraCheckedChangedListener(new FragmentTabAdapter.OnRgsExtraCheckedChangedListener()
        {
            @Override
            public void OnRgsExtraCheckedChanged(RadioGroup radioGroup, int checkedId, int index)
            {

            }
        });

    }

    /**
     * Time in ms of the last back press that only showed the prompt; it starts at 0, so the first
     * press cannot exit.
     */
    private long lastReturnTime = 0;

    @Override
    public void onBackPressed()
    {
        long currentTime = System.currentTimeMillis();
        // Example: a prompt at 10000 ms and a press at 11500 ms give 1500 < 2000, so finish runs;
        // a press at 12500 ms gives 2500, so it only shows the prompt again and resets the
        // timestamp.
        if (currentTime - lastReturnTime < 2000)
            finish();
        else
        {
            Toast.makeText(self, "再次点击退出程序", Toast.LENGTH_LONG).show();
            lastReturnTime = currentTime;
        }
    }

    /**
     * 检查版本更新
     */
    public void loadVersionData()
    {

        getHttpManager().cancel();
        PTPostObject postObject = new PTPostObject();

        // onError has an empty body, so a failed check shows nothing to the user.
        getHttpManager().postHttpData(URLUitls.getHostUrl("useraction.aspx?"), postObject.getResult(URLUitls.getAngdoridVerMap), new ResultCallback()
        {
            @Override
            public void onError(Request request, Exception e)
            {
            }

            @Override
            public void onResponse(String response)
            {
                PTResponseObject obj = new PTResponseObject(response);

                Log.e("onResponse", obj.getCode() + " > " + obj.getData());

                if (obj.getCode() == 0)
                {
                    String versionCode = (String) JsonStrUtil.getItemObject(obj.getData(), "AVer");
                    String versionContent = (String) JsonStrUtil.getItemObject(obj.getData(), "AContent");
                    final String Aurl = (String) JsonStrUtil.getItemObject(obj.getData(), "AUrl");
                    // AVer must be decimal text. Example: AVer "7" against an installed
                    // versionCode of 6 shows the dialog, while an AVer of 6 or less does nothing.
                    int verCode = Integer.valueOf(versionCode);
                    if (PhoneInfo.getPackageData(self, self.getPackageName()).versionCode < verCode) //如果有新版本
                    {
                        AlertDialog dialog = new AlertDialog.Builder(self).setTitle("版本更新提示").setMessage(versionContent).setPositiveButton("立即更新", new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Aurl));
                                startActivity(intent);
                            }
                        }).setNegativeButton("稍后再说", null).create();
                        dialog.show();
                    }

                }
            }
        });

    }

}
