/*
 * Shows the start screen and hands off to MainActivity through goToMainActivity, which finishes
 * this screen with no transition animation. Separately, it asks the server for its current time
 * and stores the offset from the device clock under "timeDiffer". When that response arrives, it
 * requests the task types, whose raw response is cached per app version name, and calls
 * QQModel.getInstance. The server requests are not tied to the hand-off.
 */
package com.example.pengtao.tuiguangplatform.Main;

import android.content.Intent;
import android.os.Bundle;

import com.example.pengtao.tuiguangplatform.App.App;
import com.example.pengtao.tuiguangplatform.Base.BaseActivity;
import com.example.pengtao.tuiguangplatform.Models.QQModel;
import com.example.pengtao.tuiguangplatform.PTTools.JsonStrUtil;
import com.example.pengtao.tuiguangplatform.PTTools.PTHttpManager;
import com.example.pengtao.tuiguangplatform.PTTools.PTPostObject;
import com.example.pengtao.tuiguangplatform.PTTools.PTResponseObject;
import com.example.pengtao.tuiguangplatform.PTTools.PhoneInfo;
import com.example.pengtao.tuiguangplatform.PTTools.URLUitls;
import com.example.pengtao.tuiguangplatform.R;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.callback.ResultCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class StartActivity extends BaseActivity
{

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        h.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                goToMainActivity();
            }
        },2000);


        // This request is not chained to the delayed runnable above; it starts right away.
        loadNetTimeDiffer();

    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    //加载网络时间差
    public void loadNetTimeDiffer()
    {
        // Unlike the other requests, getDateMap is posted as it is, without
        // PTPostObject.getResult.
        PTHttpManager.getInstance().postHttpData(URLUitls.getHostUrl("useraction.aspx?"), URLUitls.getDateMap, new ResultCallback()
        {
            @Override
            public void onError(Request request, Exception e)
            {

            }

            @Override
            public void onResponse(String response)
            {

                // A null response skips everything below, including the task-type request and
                // QQModel.getInstance.
                if (response != null)
                {
                    Object obj = JsonStrUtil.dealWithJsonString(response);
                    String timeStr = (String) JsonStrUtil.getItemObject(obj, "Data");
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                    try
                    {
                        Date netDate = (sdf.parse(timeStr));//服务器时间
                        long netTimeLong = netDate.getTime();
                        long localTimeLong = System.currentTimeMillis();//本地时间
                        // A positive value means the server clock is ahead. Example: server
                        // 12:00:05 and device 12:00:00 give 5000 ms.
                        Long timeDiffere = netTimeLong - localTimeLong;
                        new App().saveObject("timeDiffer", timeDiffere);
                    } catch (ParseException e)
                    {
                        // A parse failure only logs the error and stores no difference; the calls
                        // below still run.
                        e.printStackTrace();
                    }
                    // Task types are requested only after the time response arrives, one request
                    // after the other.
                    loadTaskStyles();

                    QQModel.getInstance();

                }
            }
        });
    }

    //任务类型更新
    private void loadTaskStyles()
    {
        PTPostObject postObject = new PTPostObject();

        PTHttpManager.getInstance().postHttpData(URLUitls.getHostUrl("TaskTemAction.aspx?"), postObject.getResult(URLUitls.getAllTypesMap), new ResultCallback()
        {
            @Override
            public void onError(Request request, Exception e)
            {

            }

            @Override
            public void onResponse(String response)
            {
                PTResponseObject obj = new PTResponseObject(response);
                if (obj.getCode() == 0)
                {
                    // The key includes versionName, for example "1.3taskStyles", so each app
                    // version writes its own entry.
                    String versionName = PhoneInfo.getPackageData(self, self.getPackageName()).versionName;
                    App app = new App();
                    // The whole response text is cached, not just its data field.
                    app.saveString(versionName + "taskStyles", response);
                }

            }
        });
    }

    private void goToMainActivity()
    {
        Intent intent = new Intent(self, MainActivity.class);
        startActivity(intent);
        // Finishing keeps the start screen out of the back stack, so pressing back in MainActivity
        // does not return here.
        finish();

        // Passing zero for both resources turns off the enter and exit animations for this switch.
        overridePendingTransition(0, 0);
    }


}
