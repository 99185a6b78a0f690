/*
 * Shows the logged-in user's profile and lets each field be changed, with changes sent to the
 * server's useraction.aspx endpoint. onCreate binds the views and loadUserData fills them from the
 * UserInfor cache. onClick opens a picker or a child screen for each row, and onActivityResult
 * takes back the name (request 1001), the address (1002) and a picked photo by request code. Name,
 * address, age, sex and job changes go through modifyUserData, which posts them with UserCode; the
 * label is updated straight away without waiting for the reply. A picked photo is shown at once,
 * then compressed and uploaded on a background thread.
 */
package com.example.pengtao.tuiguangplatform.UserCenter.UserInforModifyVc;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.qqtheme.framework.picker.NumberPicker;
import cn.qqtheme.framework.picker.OptionPicker;

import com.example.pengtao.tuiguangplatform.App.App;
import com.example.pengtao.tuiguangplatform.Base.BaseActivity;
import com.example.pengtao.tuiguangplatform.PTTools.ImageUtils;
import com.example.pengtao.tuiguangplatform.PTTools.JsonStrUtil;
import com.example.pengtao.tuiguangplatform.PTTools.PTDialogProfig;
import com.example.pengtao.tuiguangplatform.PTTools.PTHttpManager;
import com.example.pengtao.tuiguangplatform.PTTools.PTPostObject;
import com.example.pengtao.tuiguangplatform.PTTools.PTResponseObject;
import com.example.pengtao.tuiguangplatform.PTTools.URLUitls;
import com.example.pengtao.tuiguangplatform.R;
import com.example.pengtao.tuiguangplatform.UserCenter.UserInfor;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.squareup.okhttp.Request;
import com.wq.photo.widget.PickConfig;
import com.zhy.http.okhttp.callback.ResultCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ModifyUserInforVc extends BaseActivity {

    /**
     * ButterKnife.bind in onCreate sets these through ModifyUserInforVc$$ViewBinder; they stay
     * null until that call.
     */
    @Bind(R.id.iconImgView) ImageView iconImgView;
    @Bind(R.id.iconModifyBtn) LinearLayout iconModifyBtn;
    @Bind(R.id.userNameLabel) TextView userNameLabel;
    @Bind(R.id.ageLabel) TextView ageLabel;
    @Bind(R.id.sexLable) TextView sexLable;
    @Bind(R.id.jobLabel) TextView jobLabel;
    @Bind(R.id.addressLabel) TextView addressLabel;

    /**
     * Holds the path of the picked photo, then the path of its compressed copy once compression
     * succeeds; the background upload thread writes it.
     */
    private String iconPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_user_infor_vc);
        // Must run before loadUserData and the listener setup, because both use the bound views.
        ButterKnife.bind(this);

        loadUserData();

        // The activity, as self, gets the icon row's clicks in onClick.
        iconModifyBtn.setOnClickListener(self);


    }


    /**
     * Copies five cached keys into the labels (UserShowName, Sex, Age, Job, AddressT), then picks
     * the avatar source.
     */
    private void loadUserData(){
        userNameLabel.setText(UserInfor.getInstance().getUserDataForKey("UserShowName"));
        sexLable.setText(UserInfor.getInstance().getUserDataForKey("Sex"));
        ageLabel.setText(UserInfor.getInstance().getUserDataForKey("Age"));
        jobLabel.setText(UserInfor.getInstance().getUserDataForKey("Job"));
        addressLabel.setText(UserInfor.getInstance().getUserDataForKey("AddressT"));

        // getCityModels runs on its own thread so onCreate does not wait for it; nothing in this
        // class waits for it to finish.
        new Thread(new Runnable() {
            @Override
            public void run() {
                AreaModel.getCityModels(self);
            }
        }).start();

        String userUrl = UserInfor.getInstance().getUserDataForKey("DefaultImage");

        // A cached bitmap wins; the DefaultImage URL is loaded only when the cache holds no icon.
        if (UserInfor.getInstance().getUserIcon() != null) {
            iconImgView.setImageBitmap(UserInfor.getInstance().getUserIcon());
        }else {

            Drawable drawable;
            // The sex label was filled just above, so the placeholder follows it: "男" gives the
            // man icon, and "女", empty text or any other value gives the woman icon.
            if (sexLable.getText().toString().equals("男")) {
                drawable = getResources().getDrawable(R.drawable.user_icon_man);
            } else {
                drawable = getResources().getDrawable(R.drawable.user_icon_woman);
            }

            // One drawable covers loading, failure and an empty URI, so the placeholder shows in
            // each of those cases.
            DisplayImageOptions ops = new DisplayImageOptions.Builder()
                    .showImageOnFail(drawable)
                    .showImageOnLoading(drawable)
                    .showImageForEmptyUri(drawable)
                    .showImageForEmptyUri(drawable).build();

            ImageLoader.getInstance().displayImage(userUrl, iconImgView, ops, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    // Only a loaded bitmap is rounded with getCircleCornerBitmap; on failure the
                    // placeholder from ops stays as it is.
                    if (bitmap != null) {
                        Bitmap circleCornerBitmap = ImageUtils.getCircleCornerBitmap(bitmap);
                        iconImgView.setImageBitmap(circleCornerBitmap);
                    }
                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            case R.id.addressBtn: {
                // CitySelectVc gets "/" under "seaparatorKey"; its answer comes back in
                // onActivityResult under 1002.
                Intent intent = new Intent(self, CitySelectVc.class);
                intent.putExtra("seaparatorKey", "/");
                startActivityForResult(intent, 1002);
            }
            break;
            case R.id.iconModifyBtn:
                // Single pick with camera and crop. The chosen path comes back in onActivityResult
                // under request code PickConfig.PICK_REQUEST_CODE.
                new PickConfig.Builder(self)
                        .maxPickSize(1)
                        .isneedcamera(true)
                        .spanCount(4)
                        .isneedcrop(true)
                        .pickMode(PickConfig.MODE_SINGLE_PICK)
                        .build();
                break;
            case R.id.userNameBtn: {
                // The current label text goes along as the starting value; the edited name comes
                // back under 1001.
                Intent intent = new Intent(self, ModifyUserNameVc.class);
                if (userNameLabel.getText().toString() != null) {
                    intent.putExtra(ModifyUserNameVc.transferKey, userNameLabel.getText().toString());
                }
                startActivityForResult(intent, 1001);
            }
            break;
            case R.id.sexBtn: {

                // Index to preselect: a label of "女" matches position 1 of getSexList and selects
                // it, while empty or unmatched text keeps 0, which is "男".
                int checkNum = 0;

                String currentSex = sexLable.getText().toString();

                if (!currentSex.isEmpty()){
                    for (int i=0;i<getSexList().length;i++){
                        if (getSexList()[i].equals(currentSex)){
                            checkNum = i;
                            break;
                        }
                    }
                }

                OptionPicker picker = new OptionPicker(self, getSexList());
                picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(String option) {

                        // Posts Sex with UserCode straight to the change-user endpoint; this
                        // callback only logs, and the cached data is updated by the modifyUserData
                        // call below.
                        PTPostObject postObject = new PTPostObject();
                        postObject.getPostDict().put("Sex", option);
                        postObject.getPostDict().put("UserCode",UserInfor.getInstance().getUserDataForKey("UserCode"));

                        getHttpManager().postHttpData(URLUitls.getHostUrl("useraction.aspx?"), postObject.getResult(URLUitls.getChangeUserMap), new ResultCallback() {
                            @Override
                            public void onError(Request request, Exception e) {
                                Log.e("onError", "" + e);
                            }

                            @Override
                            public void onResponse(String response) {
                                PTResponseObject obj = new PTResponseObject(response);
                                if (obj.getCode() == 0) {
                                    Log.e("onResponse", "" + obj.getData());
                                }
                            }
                        });

                        Map<String ,String> mapData = new HashMap<>();
                        mapData.put("Sex",option);

                        modifyUserData(mapData);

                        // The label changes at once, before either reply arrives, so it shows the
                        // new value even if a request fails.
                        sexLable.setText(option);
                    }
                });

                picker.setSelectedIndex(checkNum);
                picker.show();
            }
            break;
            case R.id.ageBtn: {
                NumberPicker picker = new NumberPicker(self);
                // Age is limited to 15 through 70, and 25 is preselected each time whatever
                // ageLabel shows; a pick such as "30" is sent as Age.
                picker.setRange(15, 70);
                picker.setSelectedItem(25);
                picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(String option) {
                        Map<String ,String> mapData = new HashMap<>();
                        mapData.put("Age",option);

                        modifyUserData(mapData);

                        ageLabel.setText(option);
                    }
                });
                picker.show();
            }
            break;
            case R.id.jobBtn: {

                int checkNum = 0;

                // Preselection follows the same match-or-zero rule as the sex picker.
                String currentJob = jobLabel.getText().toString();

                if (!currentJob.isEmpty()){
                    for (int i=0;i<getJobList().length;i++){
                        if (getJobList()[i].equals(currentJob)){
                            checkNum = i;
                            break;
                        }
                    }
                }

                OptionPicker picker = new OptionPicker(self, getJobList());
                picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(String option) {

                        // Same direct post as for sex; on code 0 it also writes the name label's
                        // current text into the cache under UserShowName.
                        PTPostObject postObject = new PTPostObject();
                        postObject.getPostDict().put("Job", option);
                        postObject.getPostDict().put("UserCode",UserInfor.getInstance().getUserDataForKey("UserCode"));

                        getHttpManager().postHttpData(URLUitls.getHostUrl("useraction.aspx?"), postObject.getResult(URLUitls.getChangeUserMap), new ResultCallback() {
                            @Override
                            public void onError(Request request, Exception e) {
                                Log.e("onError", "" + e);
                            }

                            @Override
                            public void onResponse(String response) {
                                PTResponseObject obj = new PTResponseObject(response);
                                if (obj.getCode() == 0) {
                                    UserInfor.getInstance().setUserInfor("UserShowName",userNameLabel.getText().toString());
                                    Log.e("onResponse", "" + obj.getData());
                                }
                            }
                        });

                        // modifyUserData then sends Job again and replaces the cache from the
                        // server's reply, as in the sex case.
                        Map<String ,String> mapData = new HashMap<>();
                        mapData.put("Job",option);

                        modifyUserData(mapData);

                        jobLabel.setText(option);
                    }
                });
                picker.setSelectedIndex(checkNum);
                picker.show();
            }
            break;
            default:
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Each branch checks RESULT_OK before reading data, since a canceled child screen can
        // return without an intent.
        switch (requestCode) {
            case 1001: {
                if (resultCode == RESULT_OK) {
                    // The child puts this extra whenever its text exists, so an empty name arrives
                    // as "" and passes the null check.
                    String userName = data.getStringExtra(ModifyUserNameVc.transferKey);

                    if (userName != null) {
                        Map<String ,String> mapData = new HashMap<>();
                        mapData.put("UserShowName",userName);

                        modifyUserData(mapData);

                        userNameLabel.setText(userName);
                    }
                }
            }
            break;
            case 1002: {
                if (resultCode == RESULT_OK) {
                    // The chosen address is read from the "name" extra and saved under AddressT.
                    String userAddress = data.getStringExtra("name");

                    if (userAddress != null) {
                        Map<String ,String> mapData = new HashMap<>();
                        mapData.put("AddressT",userAddress);

                        modifyUserData(mapData);

                        addressLabel.setText(userAddress);
                    }
                }
            }
            break;
            // result of the photo picker
            case PickConfig.PICK_REQUEST_CODE: {
                if (resultCode == RESULT_OK) {
                    // The picker returns its paths in the "data" list extra; only the first is
                    // used, as maxPickSize(1) allows one.
                    final ArrayList<String> pathList = data.getStringArrayListExtra("data");

                    if (pathList != null && pathList.size() > 0) {
                        iconPath = pathList.get(0);


                        ImageLoader.getInstance().displayImage("file://" + iconPath, iconImgView, new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String s, View view) {

                            }

                            @Override
                            public void onLoadingFailed(String s, View view, FailReason failReason) {

                            }

                            @Override
                            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                                if (bitmap != null) {
                                    ImageUtils.setUserCircleBitmap(iconImgView,bitmap);
                                }
                            }

                            @Override
                            public void onLoadingCancelled(String s, View view) {

                            }
                        });


                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // The compressed copy goes to a path built from
                                // App.currentServiceDate(); a null from compressImage skips the
                                // upload and iconPath keeps the original path.
                                String filePath = App.getDealImagePath(App.currentServiceDate());
                                if (ImageUtils.compressImage(iconPath,200,200,filePath) != null) {

                                    // From here iconPath names the 200x200 copy, which is what
                                    // gets uploaded.
                                    iconPath = filePath;

                                    PTPostObject postObject = new PTPostObject();
                                    postObject.getPostDict().put("UserCode",UserInfor.getInstance().getUserDataForKey("UserCode"));
                                    // The photo is sent as one multipart part named "img".
                                    Pair<String,File>[] files = new Pair[]{
                                            new Pair<String, File>("img", new File (iconPath))
                                    };

                                    PTHttpManager.getInstance().postHttpData(URLUitls.getHostUrl("useraction.aspx?"),
                                            postObject.getResult(URLUitls.getChangeUserImageMap),files,new ResultCallback(){
                                                @Override
                                                public void onError(Request request, Exception e) {

                                                    // App.deleteDealImages runs on error here and on
                                                    // success below, so the cleanup happens whatever the
                                                    // outcome.
                                                    App.deleteDealImages();

                                                }

                                                @Override
                                                public void onResponse(String response) {

                                                    App.deleteDealImages();

                                                    // Unlike modifyUserData, a non-zero code is ignored
                                                    // here with no dialog.
                                                    PTResponseObject obj = new PTResponseObject(response);
                                                    if (obj.getCode() == 0 && UserInfor.getInstance().isLogin()) {
                                                        // On code 0 the server's UserInfo object replaces
                                                        // the cached user data, unless the user has logged
                                                        // out meanwhile.
                                                        Map<String ,String> map = (Map<String, String>) JsonStrUtil.getItemObject(obj.getData(),"UserInfo");
                                                        UserInfor.getInstance().setUserData(map);
                                                    }
                                                }
                                            });
                                }
                            }
                        }).start();


                    }

                }
            }
            break;
            default:
                break;
        }

    }



    /**
     * Sends the given fields plus UserCode. A null or empty map returns before any request. On
     * code 0 the cache is replaced by the server's UserInfo, while the user is still logged in.
     * Other codes are handed to PTDialogProfig.dealRespondCode.
     */
    private void modifyUserData(Map<String ,String> data) {
        if (data == null ||
                data.size() == 0)
            return;


        PTPostObject postObject = new PTPostObject();
        // UserCode is put after putAll, so it overwrites any UserCode the caller's map held.
        postObject.getPostDict().putAll(data);
        postObject.getPostDict().put("UserCode",UserInfor.getInstance().getUserDataForKey("UserCode"));


        PTHttpManager.getInstance().postHttpData(URLUitls.getHostUrl("useraction.aspx?"), postObject.getResult(URLUitls.getChangeUserMap), new ResultCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e("onError", "" + e);
                // Any transport error shows a short "网络出错" toast.
                Toast.makeText(self, "网络出错", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                PTResponseObject obj = new PTResponseObject(response);
                if (obj.getCode() == 0 && UserInfor.getInstance().isLogin()) {
                    Map<String ,String> map = (Map<String, String>) JsonStrUtil.getItemObject(obj.getData(),"UserInfo");
                    UserInfor.getInstance().setUserData(map);
                } else {
                    // A code of 0 received after logout also ends up here, along with each
                    // non-zero code.
                    PTDialogProfig.dealRespondCode(self, obj.getCode());
                }
            }
        });
    }

    /**
     * Array order sets the picker positions that the job preselection loop matches against.
     */
    private String[] getJobList() {
        final String[] strs = {"学生", "上班族", "自由职业者"};
        return strs;
    }

    /**
     * "男" sits at index 0, so it is also the default preselection, and loadUserData compares the
     * label against the same string.
     */
    private String[] getSexList() {
        final String[] strs = {"男", "女"};
        return strs;
    }

}
