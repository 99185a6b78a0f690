/*
 * Collects feedback text and posts it to the server. A tap on postBtn sends the trimmed text only
 * when it is not empty. A progress dialog covers the request. On a success code the activity shows
 * a toast and closes itself one second later.
 */
package com.example.pengtao.tuiguangplatform.UserCenter.SystemSetVc;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.pengtao.tuiguangplatform.Base.BaseActivity;
import com.example.pengtao.tuiguangplatform.PTTools.PTDialogProfig;
import com.example.pengtao.tuiguangplatform.PTTools.PTHttpManager;
import com.example.pengtao.tuiguangplatform.PTTools.PTPostObject;
import com.example.pengtao.tuiguangplatform.PTTools.PTResponseObject;
import com.example.pengtao.tuiguangplatform.PTTools.PTTools;
import com.example.pengtao.tuiguangplatform.PTTools.URLUitls;
import com.example.pengtao.tuiguangplatform.R;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.callback.ResultCallback;

import java.util.Map;

public class RecommendActivity extends BaseActivity {

    @Bind(R.id.bodyEditView)
    EditText bodyEditView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend);
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View v) {
        // BaseActivity's click handling runs first; this screen acts only on postBtn.
        super.onClick(v);

        switch (v.getId()){
            case R.id.postBtn:

                // Input that is empty or only whitespace is dropped silently, with no request and
                // no message.
                if (bodyEditView.getText().toString().trim().length() > 0) {
                    //提交
                    startPostTextInfor();
                }

                break;
        }
    }

    private void startPostTextInfor(){

        PTPostObject postObject = new PTPostObject();
        // The text is trimmed again here, so the server gets it without surrounding whitespace.
        postObject.getPostDict().put("FeedbackValue", bodyEditView.getText().toString().trim());
        Map<String, String> result = postObject.getResult(URLUitls.doFeedbackMap);

        PTDialogProfig.showProgressDialog(self, "正在发送验证码。。。");
        PTHttpManager.getInstance().postHttpData(URLUitls.getHostUrl("useraction.aspx?"), result, new ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // The dialog is closed first in both callbacks, so it does not outlive the
                // request.
                PTDialogProfig.dissMissDialog(self);
                Toast.makeText(self, "网络出错", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                PTDialogProfig.dissMissDialog(self);

                PTResponseObject obj = new PTResponseObject(response);

                Log.e("onResponse", obj.getCode() + " > " + obj.getData());

                // A non-zero code only closes the dialog; the user stays on the screen with the
                // text still in the field.
                if (obj.getCode() == 0) {

                    PTTools.toast(self, "您的反馈已提交成功");

                    // finish runs one second later, so the toast appears while the screen is still
                    // open.
                    h.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 1000);
                }

            }
        });




    }
}
