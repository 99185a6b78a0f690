/*
 * Lets a logged-in user describe a paid task and upload it: name, count, price, end time, two
 * descriptions, a logo, up to three example images with captions, and up to three text prompts.
 * Edits reach the shared MyMakeTaskModel through textHaveChange and per-row TextWatchers. Picked
 * images come back in onActivityResult and are compressed on a background thread, and the
 * compressed path is handed back through h. Image rows live in two parallel lists indexed
 * together, and a new empty row is appended once the last row has a picture. Posting runs
 * checkData and then postPersonTask; on success the preview screen opens, and its RESULT_OK closes
 * this one.
 */
package com.example.pengtao.tuiguangplatform.UserCenter.MyMakeTaskClasses.MakingTaskVc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.TimePickerView;
import com.example.pengtao.tuiguangplatform.App.App;
import com.example.pengtao.tuiguangplatform.Base.BaseActivity;
import com.example.pengtao.tuiguangplatform.PTTools.ImageUtils;
import com.example.pengtao.tuiguangplatform.PTTools.JsonStrUtil;
import com.example.pengtao.tuiguangplatform.PTTools.PTDialogProfig;
import com.example.pengtao.tuiguangplatform.PTTools.PTPostObject;
import com.example.pengtao.tuiguangplatform.PTTools.PTResponseObject;
import com.example.pengtao.tuiguangplatform.PTTools.PTTools;
import com.example.pengtao.tuiguangplatform.PTTools.URLUitls;
import com.example.pengtao.tuiguangplatform.PTViews.ShowBIgImgViewClasses.ShowBigImageVC;
import com.example.pengtao.tuiguangplatform.R;
import com.example.pengtao.tuiguangplatform.UserCenter.MyMakeTaskClasses.MakingTaskVc.MyMakeTaskModel.ImgModel;
import com.example.pengtao.tuiguangplatform.UserCenter.MyMakeTaskClasses.MakingTaskVc.MyMakeTaskModel.TextModel;
import com.example.pengtao.tuiguangplatform.UserCenter.UserInfor;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;
import com.wq.photo.widget.PickConfig;
import com.zhy.http.okhttp.callback.ResultCallback;

import java.io.File;
import java.io.Serializable;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Implements the watcher callback so the five top-level text fields report their edits through
 * textHaveChange.
 */
public class MyMakeTaskVc extends BaseActivity implements EditTextWatcherManager.TextChangeListner {

    @Bind(R.id.nameEditView) EditText nameEditView;
    @Bind(R.id.numEditView) EditText numEditView;
    @Bind(R.id.priceEditView) EditText priceEditView;
    @Bind(R.id.endTimeBtn) Button endTimeBtn;
    /**
     * Named detailEditView but bound to stepDesEditView; its text ends up in taskStepDes.
     */
    @Bind(R.id.stepDesEditView) EditText detailEditView;
    @Bind(R.id.logoImgView) ImageView logoImgView;
    @Bind(R.id.textAddBtn) ImageButton textAddBtn;
    @Bind(R.id.collectImgBgView) LinearLayout collectImgBgView;
    @Bind(R.id.collectTextBgView) LinearLayout collectTextBgView;
    @Bind(R.id.taskDesView) EditText taskDesView;
    @Bind(R.id.postBtn) Button postBtn;

    /**
     * Index i of imgHolders and index i of taskModel.imgModels describe the same image row. Every
     * add and remove touches both, and onActivityResult and reSetCollectImgViews read them by the
     * same index.
     */
    private final List<CollectImgHolder> imgHolders = new ArrayList<>();
    private final List<CollectTextHolder> textHolders = new ArrayList<>();
    private final MyMakeTaskModel taskModel = new MyMakeTaskModel();
    /**
     * Set just before the picker opens, so onActivityResult knows whether the picked image is the
     * logo (true) or the last image row's picture (false).
     */
    private boolean isLogoImgSelect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_make_task_vc);
        // Must come after setContentView, because binding looks the ids up in the inflated layout.
        ButterKnife.bind(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        initSubViews();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Checked on each resume, not only at creation, so the dialog also shows when the user
        // comes back to this screen while logged out.
        if(!UserInfor.getInstance().isLogin()) {
            PTDialogProfig.showUserNotLoginDialog(self, true);
        }
    }

    private void initSubViews() {
        // Starts with one image row and one text row. The model lists are therefore never empty at
        // start, which reSetCollectImgViews and postPersonTask rely on when they read the last
        // element.
        addIndicatorImgView();
        addCollectTextView();

        // Edits to these five fields go to textHaveChange, which tells them apart by view id.
        EditTextWatcherManager.setTextWatcher(nameEditView, this);
        EditTextWatcherManager.setTextWatcher(numEditView, this);
        EditTextWatcherManager.setTextWatcher(priceEditView, this);
        EditTextWatcherManager.setTextWatcher(detailEditView, this);
        EditTextWatcherManager.setTextWatcher(taskDesView, this);
    }

    private void addIndicatorImgView() {
        final View view = LayoutInflater.from(self).inflate(R.layout.my_make_task_indicator_infor_item, null);
        final CollectImgHolder holder = new CollectImgHolder(view);
        collectImgBgView.addView(view);
        imgHolders.add(holder);

        final ImgModel model = new ImgModel();
        // The model is added in the same order as the holder, so the two lists stay index-aligned.
        taskModel.imgModels.add(model);

        // Removes this row by identity from the layout, the model list and the holder list. It
        // then lets reSetCollectImgViews decide whether an empty trailing row is needed. Example:
        // three rows with pictures; removing one leaves two, the last has a picture and 2 < 3, so
        // an empty row is appended.
        holder.reduceBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collectImgBgView.removeView(view);
                taskModel.imgModels.remove(model);
                imgHolders.remove(holder);

                reSetCollectImgViews();
            }
        });

        holder.indicatorImgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row with a picture opens a full-screen preview of the local file. A row
                // without one opens a single-image picker with no crop.
                if (model.localPath != null) {
                    Intent intent = new Intent(self, ShowBigImageVC.class);
                    intent.putExtra("currentNumKey", 0);
                    List<String> urlList = new ArrayList<>();
                    urlList.add("file://" + model.localPath);
                    intent.putExtra("urlListKey", (Serializable) urlList);
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                } else {
                    // The result is written to the last image row. New rows are only appended
                    // after the last one gets a picture, so the row without a picture is the last
                    // one.
                    isLogoImgSelect = false;
                    // build() opens the picker here; its result arrives in onActivityResult under
                    // PickConfig.PICK_REQUEST_CODE.
                    new PickConfig.Builder(self)
                            .maxPickSize(1)
                            .isneedcamera(false)
                            .spanCount(4)
                            .isneedcrop(false)
                            .isneedactionbar(true)
                            .pickMode(PickConfig.MODE_SINGLE_PICK)
                            .build();
                }
            }
        });

        holder.indicatorEditView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The trimmed caption is stored on every edit. checkData requires it for rows with
                // a picture, and postPersonTask uses it as the upload part name.
                model.indicatText = s.toString().trim();
            }
        });

        holder.indicatorEditView.setHint("请输入您要收集的图片提示信息（例：注册界面）");
    }

    private void addCollectTextView() {
        final View view = LayoutInflater.from(self).inflate(R.layout.my_make_task_collect_infor_item, null);
        final CollectTextHolder holder = new CollectTextHolder(view);
        holder.bodyInforView.setHint("请输入您要收集的文字信息（例：注册账号 选填）");

        textHolders.add(holder);

        collectTextBgView.addView(view);

        final TextModel model = new TextModel();
        taskModel.textModels.add(model);

        holder.bodyInforView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The prompt is stored trimmed; empty prompts are dropped when postPersonTask
                // builds TemOthers.
                model.indicatText = s.toString().trim();
            }
        });

        // The child count includes the new row. At 3 the add button hides, capping text rows at
        // three. At 1 this is the first row, and its remove button is made INVISIBLE (keeping its
        // space), so this row cannot be removed.
        if (collectTextBgView.getChildCount() >= 3) {
            textAddBtn.setVisibility(View.GONE);
        } else if (collectTextBgView.getChildCount() == 1) {
            holder.reduceBtn.setVisibility(View.INVISIBLE);
        }

        // Removing a row always leaves fewer than three, so the add button is shown again.
        holder.reduceBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collectTextBgView.removeView(view);
                textHolders.remove(holder);
                taskModel.textModels.remove(model);

                textAddBtn.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.logoImgView:
                // Unlike image rows, the logo picker enables cropping.
                isLogoImgSelect = true;
                new PickConfig.Builder(self)
                        .maxPickSize(1)
                        .isneedcamera(false)
                        .spanCount(4)
                        .isneedcrop(true)
                        .isneedactionbar(true)
                        .pickMode(PickConfig.MODE_SINGLE_PICK)
                        .build();
                break;
            case R.id.endTimeBtn:
                PTTools.hideSoftKeyBoard(self);
                TimePickerView pickView = new TimePickerView(self, TimePickerView.Type.ALL);
                // The picker opens at the server time from App.currentServiceDate, parsed with the
                // same pattern used for the result. If parsing fails, servicedate stays null and
                // is passed to setTime as is.
                String time = App.currentServiceDate();
                final DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");

                Date servicedate = null;

                try {
                    servicedate = df.parse(time);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                //设置时间
                pickView.setTime(servicedate);

                //监听确定选择按钮
                pickView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                    @Override public void onTimeSelect(Date date) {
                        // The yyyy-MM-dd HH:mm string is both shown on the button and later sent
                        // as TaskTemEndTime.
                        String result = df.format(date);

                        endTimeBtn.setText(result);
                        endTimeBtn.setTextColor(self.getResources().getColor(R.color.textBlackColor));

                        taskModel.endTime = result;
                    }
                });
                pickView.setTitle("选择时间");
                pickView.show(); //弹出时间选择器
                break;
            case R.id.postBtn:
                // The post only goes out when every check passes; checkData shows its own toast on
                // failure.
                if (checkData()) {
                    postPersonTask();
                }
                break;
            case R.id.textAddBtn:
                addCollectTextView();
                break;
            case R.id.ruleBtn:
                Intent intent = new Intent(self, MakeTaskRuleVc.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Numeric fields store either a normalized string or null, so the null-or-empty tests in
     * checkData also reject unusable input.
     */
    @Override public void textHaveChange(EditText view, String s) {
        switch (view.getId()) {
            case R.id.nameEditView:
                taskModel.taskName = s;
                break;
            case R.id.numEditView:
                // Empty input clears the value; return here has the same effect as break.
                if (null == s || s.length() <= 0) {
                    taskModel.taskCount = null;
                    return ;
                }
                try {
                    // The raw text is stored, not the parsed number. "007" parses to 7 and is
                    // stored as "007". "0" and "-3" become null, and so do "abc" and
                    // "99999999999", which overflows int and throws.
                    Integer d = Integer.parseInt(s);
                    if (d > 0) {
                        taskModel.taskCount = s;
                    } else {
                        taskModel.taskCount = null;
                    }
                }catch (Exception e) {
                    taskModel.taskCount = null;
                }
                break;
            case R.id.priceEditView:
                if (null == s || s.length() <= 0) {
                    taskModel.taskPrice = null;
                    return ;
                }
                try {
                    // "#.##" keeps at most two decimals and drops trailing zeros: "3.10" becomes
                    // "3.1", "1.999" becomes "2", and "0" stays "0", which checkData then rejects.
                    double d = Double.parseDouble(s);
                    DecimalFormat df = new DecimalFormat("#.##");

                    String result = df.format(d);
                    taskModel.taskPrice = result;
                }catch (Exception e) {
                    taskModel.taskPrice = null;
                }
                break;
            case R.id.taskDesView:
                taskModel.taskDes = s;
                break;
            case R.id.stepDesEditView:
                taskModel.taskStepDes = s;
                break;
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case PickConfig.PICK_REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    // The picker returns paths under "data"; only the first is used, since
                    // maxPickSize is 1.
                    final ArrayList<String> paths = data.getStringArrayListExtra("data");
                    if (paths != null && paths.size() > 0) {
                        final String iconPath=paths.get(0);

                        if (isLogoImgSelect) {
                            // Until the posted runnable runs, logoImgPath keeps its previous value
                            // (null on the first pick). A post made in that window sees the old
                            // value.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // The target path comes from App.getDealImagePath keyed on the
                                    // server time. A non-null return from compressImage is treated
                                    // as success.
                                    final String filePath = App.getDealImagePath(App.currentServiceDate());
                                    // If compression fails, the picked file itself is used.
                                    final String logoPath = ImageUtils.compressImage(iconPath, filePath) != null ? filePath : iconPath;

                                    h.post(new Runnable() {
                                        @Override
                                        public void run() {
                                             taskModel.logoImgPath = logoPath;
                                        }
                                    });
                                }
                            }).start();

                            // The preview shows the original picked file straight away, not the
                            // compressed one.
                            ImageLoader.getInstance().displayImage("file://" + iconPath, logoImgView);
                        } else {
                            //文本 图片

                            final int imgNum = taskModel.imgModels.size() - 1;
                            final ImgModel model = taskModel.imgModels.get(imgNum);
                            model.localPath = iconPath;

                            final CollectImgHolder holder = imgHolders.get(imgNum);

                            ImageLoader.getInstance().displayImage("file://" + iconPath, holder.indicatorImgView);

                            // Must run after localPath is set, because a new row is appended only
                            // when the last row has a picture.
                            reSetCollectImgViews();

                            new Thread(new Runnable() {
                                @Override public void run() {
                                    final String filePath = App.getDealImagePath(App.currentServiceDate());

                                    // If compression fails, the row keeps the original file path.
                                    if (ImageUtils.compressImage(iconPath, filePath) != null) {
                                        h.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                model.localPath = filePath;
                                            }
                                        });
                                    }
                                }
                            }).start();
                        }
                    }
                }
                break;
            // 2000 is the request code used in goPreviewVc. RESULT_OK from the preview closes this
            // screen as well.
            case 2000: //预览后发布时回调关闭
                if (resultCode == Activity.RESULT_OK) {
                    finish();
                }
                break;
        }
    }

    /**
     * Shows the caption field and remove button on each row that has a picture. It then appends an
     * empty row when there are fewer than three rows and the last has a picture. Example: one row
     * just given a picture gives count 1, so a second row is added; when a third row gets its
     * picture no row is added, so at most three image rows exist. taskModel.imgModels must be
     * non-empty here.
     */
    private void reSetCollectImgViews() {
        for (int i=0; i < imgHolders.size(); i++) {
            ImgModel imgModel = taskModel.imgModels.get(i);
            CollectImgHolder holder = imgHolders.get(i);

            if (imgModel.localPath!=null) {
                holder.indicatorEditView.setVisibility(View.VISIBLE);
                holder.reduceBtn.setVisibility(View.VISIBLE);
            }
        }

        int count = taskModel.imgModels.size();
        final ImgModel model = taskModel.imgModels.get(count - 1);

        if (count < 3 && model.localPath != null) {
            addIndicatorImgView();
        }
    }

    /**
     * Checks run in a fixed order, and only the first failure is toasted. The method returns true
     * only when all checks pass.
     */
    private boolean checkData() {
        if (!(taskModel.logoImgPath != null && taskModel.logoImgPath.length() != 0)) {
            PTTools.toast(self, "您还没有上传任务图标");
        } else if (!(taskModel.taskName != null && taskModel.taskName.length() != 0)) {
            PTTools.toast(self, "请输入任务名称");
        } else if (!(taskModel.taskCount != null && taskModel.taskCount.length() != 0)) {
            PTTools.toast(self, "请输入任务数量");
        } else if (!(taskModel.taskPrice != null && taskModel.taskPrice.length() != 0) || Double.valueOf(taskModel.taskPrice) == 0) {
            PTTools.toast(self, "请输入任务单价");
        } else if (!(taskModel.endTime != null && taskModel.endTime.length() != 0)) {
            PTTools.toast(self, "请选择任务结束时间");
        } else if (!(taskModel.taskDes != null && taskModel.taskDes.length() != 0)) {
            PTTools.toast(self, "请输入任务简介");
        } else if (!(taskModel.taskStepDes != null && taskModel.taskStepDes.length() != 0)) {
            PTTools.toast(self, "请输入任务详细内容");
        } else if ( taskModel.imgModels.size() == 1 && taskModel.textModels.size() == 1 &&
                taskModel.imgModels.get(0).localPath == null &&
                !(taskModel.textModels.get(0).indicatText != null && taskModel.textModels.get(0).indicatText.length() != 0)) {
            PTTools.toast(self, "请至少输入一条您要收集的文本信息或图片信息");
        } else {
            // Every row with a picture needs a caption, because the caption becomes the name of
            // that file's upload part.
            for (ImgModel model : taskModel.imgModels) {
                if (model.localPath != null) {
                    if (!(model.indicatText != null && model.indicatText.length() != 0)) {
                        PTTools.toast(self, "请输入提示图片对应的文字介绍");
                        return false;
                    }
                }
            }

            return true;
        }

        return false;
    }

    private void postPersonTask() {
        PTPostObject postObject = new PTPostObject();
        postObject.getPostDict().put("UserCode", UserInfor.getInstance().getUserDataForKey("UserCode"));
        postObject.getPostDict().put("TaskTemName", taskModel.taskName);
        postObject.getPostDict().put("TaskTemDescript", taskModel.taskDes);
        postObject.getPostDict().put("TaskStepDescript", taskModel.taskStepDes);

        postObject.getPostDict().put("TaskTemEndTime", taskModel.endTime);

        postObject.getPostDict().put("TaskTemNum", taskModel.taskCount);
        postObject.getPostDict().put("TaskTemPrice", taskModel.taskPrice);

        // taskId is set after a successful post. A repeat submit from this screen then sends
        // TaskTId and uses the update map below.
        if (taskModel.taskId != null) {
            postObject.getPostDict().put("TaskTId", taskModel.taskId);
        }

        List<String> textList = new ArrayList<>();
        for (TextModel model : taskModel.textModels) {
            if (model.indicatText!=null && model.indicatText.length() > 0) {
                textList.add(model.indicatText);
            }
        }

        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String temOthers = gson.toJson(textList);

        postObject.getPostDict().put("TemOthers", temOthers);

        //上传的图片数量
        int count = taskModel.imgModels.size() + 1;
        if (taskModel.imgModels.get(taskModel.imgModels.size() - 1).localPath == null) {
            count -= 1;
        }

        Pair<String, File>[] files = new Pair[count];
        files[0] = new Pair<>("Logo", new File(taskModel.logoImgPath));

        for (int i=0; i < taskModel.imgModels.size(); i++) {
            int num = i + 1;
            // The bound check skips the trailing empty row, whose slot would lie past the end of
            // the array.
            if (files.length > num) {
                ImgModel model = taskModel.imgModels.get(i);
                // The caption is used as the part name for the image file.
                files[num] = new Pair<>(model.indicatText, new File(model.localPath));
            }
        }

        Map<String, String> funcMap = URLUitls.publicPersonTaskTemMap;
        if (taskModel.taskId != null) {
            funcMap = URLUitls.updatePersonTaskTemMap;
        }

        // The dialog cannot be cancelled, so it blocks the screen until onError or onResponse
        // dismisses it.
        PTDialogProfig.showProgressDialog(self, "任务提交中...").setCancelable(false);

        getHttpManager().postHttpData(URLUitls.getHostUrl("TaskTemAction.aspx?"), postObject.getResult(funcMap), files, new ResultCallback() {
            @Override public void onError(Request request, Exception e) {
                // A network error only dismisses the dialog; no message is shown.
                PTDialogProfig.dissMissDialog(self);
            }

            @Override public void onResponse(String response) {
                PTDialogProfig.dissMissDialog(self);

                PTResponseObject obj = new PTResponseObject(response);
                Log.e("创建任务 》 onResponse", obj.getCode() + " > " + obj.getData());

                // Code 0 is success. TaskTId is read from data.TaskTemInfo and kept, so a later
                // submit updates the task instead of creating a new one.
                if (obj.getCode() == 0) {
                    taskModel.taskId = (String)JsonStrUtil.getItemObject(obj.getData(), "TaskTemInfo", "TaskTId");
                    goPreviewVc(response);
                } else {
                    PTTools.toast(self, obj.getMsg());
                }
            }
        });
    }

    /**
     * Passes name, price, count and the raw response to the preview. Request code 2000 ties the
     * preview's result back to onActivityResult.
     */
    private void goPreviewVc(String response) {
        Intent intent = new Intent(self, PreviewTaskInforVc.class);
        intent.putExtra(MyPayMoneyVc.taskNameKey, taskModel.taskName);
        intent.putExtra(MyPayMoneyVc.priceKey, taskModel.taskPrice);
        intent.putExtra(MyPayMoneyVc.taskCountKey, taskModel.taskCount);
        intent.putExtra("taskJsonStrKey", response);

        this.startActivityForResult(intent, 2000);
    }

    /**
     * Holds one image row's widgets, bound from that row's view.
     */
    public class CollectImgHolder {
        @Bind(R.id.indicatorEditView) EditText indicatorEditView;
        @Bind(R.id.indicatorImgView) ImageView indicatorImgView;
        @Bind(R.id.reduceBtn) ImageButton reduceBtn;

        CollectImgHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public class CollectTextHolder {
        View bgView;
        @Bind(R.id.bodyInforView) EditText bodyInforView;
        @Bind(R.id.reduceBtn) ImageButton reduceBtn;

        CollectTextHolder(View view) {
            ButterKnife.bind(this, view);

            // Keeps the row's root view alongside the bound widgets.
            bgView = view;
        }
    }
}
