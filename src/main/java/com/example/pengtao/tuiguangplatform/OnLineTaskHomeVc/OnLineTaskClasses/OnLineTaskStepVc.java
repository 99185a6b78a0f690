/*
 * Shows one online task as a pager with one page per step, and lets the user carry out each step.
 * A step may ask the user to send text and images for review, share, open a register or question
 * link, or download an app. loadBodyDatas fetches the task, after which the pager jumps to the
 * first step not yet done and refuses swipes past an unfinished one. Page views are held per index
 * in MyViewPagerAdapter, and both grid adapters read from the shared taskModel. A successful step
 * report advances that step's state and repositions the pager, which can close the screen.
 */
package com.example.pengtao.tuiguangplatform.OnLineTaskHomeVc.OnLineTaskClasses;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.pengtao.tuiguangplatform.App.App;
import com.example.pengtao.tuiguangplatform.Base.BaseActivity;
import com.example.pengtao.tuiguangplatform.Models.OnLineTaskModel;
import com.example.pengtao.tuiguangplatform.MyTask.OnLineStepState;
import com.example.pengtao.tuiguangplatform.MyTask.OnLineTaskStepStyle;
import com.example.pengtao.tuiguangplatform.PTTools.ImageUtils;
import com.example.pengtao.tuiguangplatform.PTTools.JsonStrUtil;
import com.example.pengtao.tuiguangplatform.PTTools.PTDialogProfig;
import com.example.pengtao.tuiguangplatform.PTTools.PTHttpManager;
import com.example.pengtao.tuiguangplatform.PTTools.PTPostObject;
import com.example.pengtao.tuiguangplatform.PTTools.PTResponseObject;
import com.example.pengtao.tuiguangplatform.PTTools.PTTools;
import com.example.pengtao.tuiguangplatform.PTTools.PhoneInfo;
import com.example.pengtao.tuiguangplatform.PTTools.URLUitls;
import com.example.pengtao.tuiguangplatform.PTViews.ExpandGridView;
import com.example.pengtao.tuiguangplatform.PTViews.ShowBIgImgViewClasses.ShowBigImageVC;
import com.example.pengtao.tuiguangplatform.R;
import com.example.pengtao.tuiguangplatform.UserCenter.UserInfor;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.wq.photo.widget.PickConfig;
import com.zhy.http.okhttp.callback.ResultCallback;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The pager's page index is also the index into taskModel.getTaskSteps() everywhere; each handler
 * below finds its step by that index.
 */
public class OnLineTaskStepVc extends BaseActivity {
    /**
     * The four views below are filled by ButterKnife.bind in onCreate and must not be used before
     * that call.
     */
    @Bind(R.id.nvTitleLabel)
    TextView nvTitleLabel;
    @Bind(R.id.bodyViewPager)
    ViewPager bodyViewPager;
    @Bind(R.id.leftBtn)
    ImageButton leftBtn;
    @Bind(R.id.rightBtn)
    ImageButton rightBtn;

    private String taskTemId;     //进入页面的关键字段
    /**
     * Read together with taskTemId, from the intent or from saved state under the key TaskId, and
     * written back in onSaveInstanceState.
     */
    private String taskUserId;
    /**
     * Null until loadBodyDatas gets a success answer. The pager adapter, both grid adapters and
     * every step handler read their steps from it, so it is set before the adapter is attached.
     */
    private OnLineTaskModel taskModel;
    /**
     * Created right after taskModel, so it is null while the task is loading. The touch listener
     * checks it for null; checkDownLoadState relies on taskModel being set first.
     */
    MyViewPagerAdapter bodyAdapter;
    /**
     * Number of image uploads in the running submission that still await an answer. A single field
     * serves every page, so only one submission is expected at a time.
     */
    private int postImgCount;
    /**
     * Index of the slot, among the current step's user images, that the user tapped in order to
     * pick a picture. onActivityResult stores the picked file in that slot.
     */
    private int choseImgNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_on_line_task_step_vc);
        ButterKnife.bind(this);
        // Pages contain edit boxes, so the soft keyboard is asked to stay hidden when the screen
        // opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Registered before any data exists. A page can only be selected after loadBodyDatas has
        // set taskModel and attached the adapter, so the handler reads taskModel without a null
        // check.
        bodyViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The title shows the 1-based step number over the step count; for example, index
                // 2 of 5 steps reads 步骤3/5.
                nvTitleLabel.setText("步骤" + (position + 1) + "/" + taskModel.getTaskSteps().size());
                // Moving to a page is allowed only when the step before it is done. The first page
                // has no earlier step, so it is never blocked.
                if (position > 0) {
                    boolean isGoLast = false;
                    OnLineTaskModel.TaskStepItemModel model = taskModel.getTaskSteps().get(position - 1);
                    // Share, register, question and post steps count as done once they leave
                    // TSDefault, so a post step under review or rejected does not block here. A
                    // download step counts as done only in TSFinish.
                    switch (model.stepStyle) {
                        // user post, share, register and question steps
                        case OnLineTaskStepStyle.PostDataStyle:

                        case OnLineTaskStepStyle.ShareStyle:

                        case OnLineTaskStepStyle.RegistStyle:
                        case OnLineTaskStepStyle.QuestionStyle:
                            if (model.stepState == OnLineStepState.TSDefault) {
                                isGoLast = true;
                            }
                            break;
                        // download step
                        case OnLineTaskStepStyle.DownLoadStyle:
                            if (model.stepState != OnLineStepState.TSFinish) {
                                isGoLast = true;
                            }
                            break;
                        default:
                            break;
                    }

                    if (isGoLast) {
                        nvTitleLabel.setText("步骤" + (position + 1) + "/" + taskModel.getTaskSteps().size());
                        Toast.makeText(self, "请按顺序完成任务步骤", Toast.LENGTH_SHORT).show();
                        // Selecting the previous page fires onPageSelected for that page as well.
                        // If its own previous step is also unfinished, the pager steps back again.
                        bodyViewPager.setCurrentItem(position - 1);
                    }

                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // The arrow hints shown on touch are hidden while the page settles.
                if (state == ViewPager.SCROLL_STATE_SETTLING){
                    leftBtn.setVisibility(View.INVISIBLE);
                    rightBtn.setVisibility(View.INVISIBLE);
                }
            }
        });
        // The intent data must be read first, because loadBodyDatas sends taskTemId.
        loadIntentDatas(savedInstanceState);
        loadBodyDatas();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen comes back to the front, for example after the download link
        // opened in doTaskBtnClick, so an install made meanwhile gets reported. On the first
        // resume taskModel is still null unless the load has already answered, and nothing
        // happens.
        checkDownLoadState();
    }

    /**
     * Acts only when the current page is a download step in state 2 and the package named by
     * "AndroidCode" is now installed. It then reports the step done and advances. Returns false
     * when the task is not loaded yet or has no steps, or the package is still missing, and true
     * otherwise, including for steps of any other style.
     */
    private boolean checkDownLoadState() {
        if (taskModel != null && taskModel.getTaskSteps().size() > 0) {
            // Both values are final because the response callback uses them later. A page change
            // while the request is pending does not alter which step gets finished.
            final int currentPager = bodyViewPager.getCurrentItem();
            final OnLineTaskModel.TaskStepItemModel model = taskModel.getTaskSteps().get(currentPager);
            if (model.stepStyle.equals(OnLineTaskStepStyle.DownLoadStyle) && model.stepState == OnLineStepState.TSDoing) {
                // The step's AndroidCode value is the package name looked up on the device.
                String pakageName = model.innerObj.getData("AndroidCode");
                if (PhoneInfo.getPackageData(self, pakageName) == null) {
                    return false;
                }
                PTPostObject postObject = new PTPostObject();
                postObject.getPostDict().put("UserCode", UserInfor.getInstance().getUserDataForKey("UserCode"));
                postObject.getPostDict().put("TaskId", taskModel.getTaskUserId());
                postObject.getPostDict().put("TaskInStepId", model.stepInTemId);
                // UDID is sent only when the device provides one.
                if (PhoneInfo.getUDID(self) != null) {
                    postObject.getPostDict().put("UDID", PhoneInfo.getUDID(self));
                }
                PTDialogProfig.showProgressDialog(self, "正在提交。。。");
                getHttpManager().postHttpData(URLUitls.getHostUrl("TaskAction.aspx?"), postObject.getResult(URLUitls.submitTaskStepMap), new ResultCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        PTDialogProfig.dissMissDialog(self);
                        Toast.makeText(self, "网络出错", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response) {
                        PTDialogProfig.dissMissDialog(self);
                        PTResponseObject obj = new PTResponseObject(response);
                        Log.e("onResponse", obj.getCode() + "  >  " + obj.getData());
                        // Only code 0 counts as success. Any other code leaves the step in
                        // TSDoing, so the next resume reports it again while the package is
                        // installed.
                        if (obj.getCode() == 0) {
                            model.stepState = OnLineStepState.TSFinish;
                            // Advances unless this is the last page. With 4 steps, finishing index
                            // 2 moves to index 3, while finishing index 3 stays on that page.
                            if (currentPager < bodyAdapter.getCount() - 1) {
                                bodyViewPager.setCurrentItem(currentPager + 1);
                            }
                            // Relabels the finished step's button through the holder cached in
                            // viewMaps for that page.
                            bodyAdapter.setStepBtnState(currentPager);
                            checkCurrentState();
                        }
                    }
                });
            }
            return true;
        }
        return false;
    }

    /**
     * Fetches the task by its template id. On success it builds taskModel, attaches a new pager
     * adapter and moves to the first unfinished step. A network error only closes the progress
     * dialog and leaves the pager empty. For a non-zero code, PTDialogProfig.dealRespondCode is
     * asked first, and the server message is toasted only when that call returns false.
     */
    private void loadBodyDatas() {
        PTDialogProfig.showProgressDialog(self, "加载中。。。");
        PTPostObject postObject = new PTPostObject();
        // UserCode is added only for a logged-in user, so a guest request carries just the
        // template id.
        if (UserInfor.getInstance().isLogin()) {
            postObject.getPostDict().put("UserCode", UserInfor.getInstance().getUserDataForKey("UserCode"));
        }
        postObject.getPostDict().put("TaskTId", taskTemId);
        PTHttpManager.getInstance().postHttpData(URLUitls.getHostUrl("TaskTemAction.aspx?"), postObject.getResult(URLUitls.getDoTaskInfoByTemMap), new ResultCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e("PENGTao", "" + e);
                PTDialogProfig.dissMissDialog(self);
            }

            @Override
            public void onResponse(String response) {
                PTDialogProfig.dissMissDialog(self);
                PTResponseObject obj = new PTResponseObject(response);
                Log.e("onResponse", obj.getCode() + " > " + obj.getData());

                if (obj.getCode() == 0) {
                    taskModel = new OnLineTaskModel();
                    // taskModel is built fresh from the TaskInfo object of the answer before the
                    // adapter is made, because getCount and instantiateItem read from it.
                    taskModel.setTaskData((Map) JsonStrUtil.getItemObject(obj.getData(), "TaskInfo"));
                    bodyAdapter = new MyViewPagerAdapter();
                    bodyViewPager.setAdapter(bodyAdapter);
                    // false keeps the screen open even when every step is already done, so a
                    // finished task can still be viewed.
                    reSetBodyDatas(false);
                } else {
                    if (!PTDialogProfig.dealRespondCode(self,obj.getCode())){
                        PTTools.toast(self, obj.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Finds the first step that blocks progress, moves the pager there, sets the title and returns
     * that index. The scan stops at a post step in TSBack, a share, register, question or post
     * step still in TSDefault, or a download step not yet in TSFinish. Each passed step adds one,
     * up to the last index. Example with steps [share TSFinish, post TSBack, download TSDefault]:
     * index 0 passes and the count becomes 1, then index 1 blocks, so page 1 shows as 步骤2/3.
     */
    private int reSetBodyDatas(boolean isFinish) {
        int currentPager = 0;
        boolean isBreak = false;
        for (int i = 0; i < taskModel.getTaskSteps().size(); i++) {
            OnLineTaskModel.TaskStepItemModel model = taskModel.getTaskSteps().get(i);
            switch (model.stepStyle) {
                // user post step
                case OnLineTaskStepStyle.PostDataStyle:
                    // A post step that is not in TSBack falls through to the TSDefault check
                    // below, so an unsent post step also blocks.
                    if (model.stepState == OnLineStepState.TSBack) {
                        isBreak = true;
                        // This break leaves only the switch; the isBreak test after it ends the
                        // loop.
                        break;
                    }
                // share, register and question steps
                case OnLineTaskStepStyle.ShareStyle:

                case OnLineTaskStepStyle.RegistStyle:
                case OnLineTaskStepStyle.QuestionStyle:
                    if (model.stepState == OnLineStepState.TSDefault) {
                        isBreak = true;
                    }
                    break;
                // download step
                case OnLineTaskStepStyle.DownLoadStyle:
                    if (model.stepState != OnLineStepState.TSFinish) {
                        isBreak = true;
                    }
                    break;
                default:
                    break;
            }
            if (isBreak) {
                break;
            } else if (i < taskModel.getTaskSteps().size() - 1) {
                currentPager++;
            }
        }

        // The screen closes only when closing was requested, nothing blocked and the scan reached
        // the last page. For example, three finished steps give index 2 == count - 1, and finish()
        // runs. A last step that still blocks also leaves the index at 2, which is why isBreak is
        // tested too.
        if (isFinish && !isBreak && currentPager == bodyAdapter.getCount() - 1) {
            finish();
        }

        bodyViewPager.setCurrentItem(currentPager);
        // Math.min only matters when there are no steps: the index stays 0 and the title reads
        // 步骤0/0.
        nvTitleLabel.setText("步骤" + Math.min(currentPager + 1, taskModel.getTaskSteps().size()) + "/" + taskModel.getTaskSteps().size());
        return currentPager;
    }

    private void checkCurrentState() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passed to the share library first, so the share flow started in doTaskBtnClick receives
        // its result.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PickConfig.PICK_REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    // The picker runs in single-pick mode, so only the first path is used; an
                    // empty list changes nothing.
                    ArrayList<String> paths = data.getStringArrayListExtra("data");
                    if (paths.size() > 0) {
                        int currentPage = bodyViewPager.getCurrentItem();
                        // The slot comes from choseImgNum, which was set when the user tapped an
                        // empty image cell on this page.
                        final OnLineTaskModel.StepItemImgNeedModel imgNeedModel = taskModel.getTaskSteps().get(currentPage).getUserImgDataModels().get(choseImgNum);
                        imgNeedModel.localImgPath = paths.get(0);
                        // Marking the slot as unsent makes the next submission upload it. It also
                        // lets the grid show the slot's remove button while the step can still be
                        // edited.
                        imgNeedModel.isImgPost = false;
                        // The page holder exists, because the tap that opened the picker came from
                        // its grid.
                        bodyAdapter.viewMaps.get(currentPage).userGridViewPagerAdapter.notifyDataSetChanged();
                        // The picture is compressed on a new thread into a fresh file whose name
                        // comes from App.currentServiceDate(). The slot switches to that file only
                        // if compressImage returns non-null; otherwise the original stays in use.
                        // Until the switch, the slot names the picked file, so a submission
                        // started earlier uploads that file.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                final String filePath = App.getDealImagePath(App.currentServiceDate());
                                if (ImageUtils.compressImage(imgNeedModel.localImgPath, filePath) != null) {
                                    h.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            imgNeedModel.localImgPath = filePath;
                                        }
                                    });
                                }
                            }
                        }).start();
                    }
                }
                break;
        }
    }

    /**
     * Saved state takes precedence over the intent, so a recreated screen reloads the same task
     * even though the intent is also present.
     */
    private void loadIntentDatas(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            taskTemId = savedInstanceState.getString("TaskTId");
            taskUserId = savedInstanceState.getString("TaskId");
        } else {
            taskTemId = getIntent().getStringExtra("TaskTId");
            taskUserId = getIntent().getStringExtra("TaskId");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (taskTemId != null) {
            outState.putString("TaskTId", taskTemId);
        }
        if (taskUserId != null) {
            outState.putString("TaskId", taskUserId);
        }
    }

    /**
     * Provides one page per step. Each page's holder is built once and kept by index in viewMaps,
     * so edits and picked images stay with it when the pager drops and re-adds the page.
     */
    public class MyViewPagerAdapter extends PagerAdapter {
        /**
         * Entries are never removed. destroyItem only detaches the view, and instantiateItem puts
         * the same holder's view back.
         */
        private Map<Integer, ViewHolder> viewMaps = new HashMap<Integer, ViewHolder>();

        @Override
        public int getCount() {
            // Zero while taskModel or its step list is missing, so an adapter attached early shows
            // no pages.
            int count = 0;
            if (taskModel != null && taskModel.getTaskSteps() != null) {
                count = taskModel.getTaskSteps().size();
            }
            return count;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes ViewPager rebuild every page after notifyDataSetChanged; the
            // rebuilt pages still come from viewMaps.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Listeners, content and the button label are set only when the holder is first made.
            // A re-added page keeps its state, and later changes go through setStepBtnState and
            // reSetPostStylePagerViews.
            ViewHolder holder = viewMaps.get(position);
            if (holder == null) {
                View view = LayoutInflater.from(self).inflate(R.layout.on_line_task_step_pager_item, null);
                holder = new ViewHolder(view);
                viewMaps.put(position, holder);

                holder.doTaskBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doTaskBtnClick(position);
                    }
                });
                holder.scrollBodyView.setOnTouchListener(pagerViewClickListener);
                // All three helpers read the holder back from viewMaps, so it has to be stored
                // before they run.
                setStepPublisherViewDatas(position);
                setStepNeedDatas(position);
                setStepBtnState(position);
            }
            container.addView(holder.parentView);
            return holder.parentView;
        }

        /**
         * Shows the arrow hints while a finger is down on a page: the left one when a previous
         * page exists, the right one when a next page exists. Returning false lets the scroll view
         * still scroll. Example with three pages: on index 0 the left arrow is hidden and the
         * right one shown, since 3 > 1; on index 2 only the left one shows.
         */
        private View.OnTouchListener pagerViewClickListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:

                        int currentPager = bodyViewPager.getCurrentItem();
                        if (currentPager > 0) {
                            leftBtn.setVisibility(View.VISIBLE);
                        }else {
                            leftBtn.setVisibility(View.INVISIBLE);
                        }

                        if (bodyAdapter != null && bodyAdapter.getCount() > currentPager+1){
                            rightBtn.setVisibility(View.VISIBLE);
                        }else {
                            rightBtn.setVisibility(View.INVISIBLE);
                        }

                        break;
                    case MotionEvent.ACTION_UP:
                        leftBtn.setVisibility(View.INVISIBLE);
                        rightBtn.setVisibility(View.INVISIBLE);
                        break;
                }
                return false;
            }
        };

        /**
         * Fills the publisher part of a page: the step description, the visibility of the image
         * caption, and the publisher image grid, whose taps open the full-size viewer. The holder
         * for the page must already be in viewMaps.
         */
        private void setStepPublisherViewDatas(final int pager) {
            ViewHolder holder = viewMaps.get(pager);
            final OnLineTaskModel.TaskStepItemModel model = taskModel.getTaskSteps().get(pager);
            if (model != null) {
                // The description view is only ever made visible here; a step without a
                // description keeps the layout's own visibility.
                if (model.stepDes != null) {
                    holder.textBodyView.setVisibility(View.VISIBLE);
                    holder.textBodyView.setText(model.stepDes);
                }

                if (model.stepDes != null) {
                    holder.textBodyView.setVisibility(View.VISIBLE);
                    holder.textBodyView.setText(model.stepDes);
                }

                List<OnLineTaskModel.StepPublisherImgModel> modelList = model.getPublisherImgModels();
                if (modelList.size() > 0) {
                    holder.imgIndicatorView.setVisibility(View.VISIBLE);
                } else {
                    holder.imgIndicatorView.setVisibility(View.GONE);
                }

                // The viewer receives every publisher image URL under urlListKey and the tapped
                // cell's index under currentNumKey.
                holder.publishGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int gridPosition, long id) {
                        List<OnLineTaskModel.StepPublisherImgModel> imgModels = model.getPublisherImgModels();
                        List<String> urlStrs = new ArrayList<String>();
                        for (OnLineTaskModel.StepPublisherImgModel imgModel : imgModels) {
                            urlStrs.add(imgModel.getImgUrl());
                        }
                        Intent intent = new Intent(self, ShowBigImageVC.class);
                        intent.putExtra("urlListKey", (Serializable) urlStrs);
                        intent.putExtra("currentNumKey", gridPosition);
                        startActivity(intent);
                        overridePendingTransition(0, 0);
                    }
                });
                // The grid adapter keeps only the page index and reads the images from taskModel
                // on each call.
                holder.publishGridViewPagerAdapter = new MyGridViewPagerAdapter(pager);
                holder.publishGridView.setAdapter(holder.publishGridViewPagerAdapter);
            }
        }

        /**
         * Builds the user-input part of a post step: the reject reason, one labeled edit box per
         * text requirement, and the image grid. Pages of other styles get none of this. Input goes
         * straight into the step model, which doTaskBtnClick validates and the upload methods
         * send.
         */
        private void setStepNeedDatas(final int pager) {
            ViewHolder holder = viewMaps.get(pager);
            final OnLineTaskModel.TaskStepItemModel model = taskModel.getTaskSteps().get(pager);
            if (model != null && holder != null) {
                // user post step
                if (model.stepStyle.equals(OnLineTaskStepStyle.PostDataStyle)) {
                    // The reason shows only for a rejected step that carries one.
                    if (model.stepState == OnLineStepState.TSBack && model.rejectReason != null) {
                        holder.rejectlabel.setVisibility(View.VISIBLE);
                        holder.rejectlabel.setText("驳回原因：" + model.rejectReason);
                    } else {
                        holder.rejectlabel.setVisibility(View.GONE);
                    }


                    List<OnLineTaskModel.StepItemTextNeedModel> userTextDataModels = model.getUserTextDataModels();
                    if (userTextDataModels.size() > 0) {
                        holder.postTextBgView.setVisibility(View.VISIBLE);
                        // The holder array gets one entry per text requirement, and
                        // reSetPostStylePagerViews indexes it by the same count. With no
                        // requirements the array stays null and the container is hidden.
                        holder.postTextViewHolders = new PostTextViewHolder[userTextDataModels.size()];
                        for (int i = 0; i < holder.postTextViewHolders.length; i++) {
                            final OnLineTaskModel.StepItemTextNeedModel needModel = userTextDataModels.get(i);
                            View textBgView = LayoutInflater.from(self).inflate(R.layout.on_line_step_post_text_view, null);
                            holder.postTextViewHolders[i] = new PostTextViewHolder(textBgView);


                            holder.postTextViewHolders[i].titleLabel.setText(needModel.indicatorText);
                            holder.postTextViewHolders[i].bodyEditView.setText(needModel.postText);
                            holder.postTextBgView.addView(textBgView);


                            // Each edit writes straight into its requirement model, so nothing is
                            // read back from the views at submit time.
                            holder.postTextViewHolders[i].bodyEditView.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {

                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                    needModel.postText = s.toString();
                                }
                            });
                        }


                    } else {
                        holder.postTextBgView.setVisibility(View.GONE);
                    }


                    List<OnLineTaskModel.StepItemImgNeedModel> userImgDataModels = model.getUserImgDataModels();
                    if (userImgDataModels.size() > 0) {
                        holder.imgIndicatorView1.setVisibility(View.VISIBLE);
                    } else {
                        holder.imgIndicatorView1.setVisibility(View.GONE);
                    }

                    // Tapping a cell previews its local file if it has one, else its server image;
                    // only an empty cell opens the picker. The step is looked up again at tap time
                    // instead of being captured.
                    holder.userImgGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int gridPosition, long id) {
                            List<OnLineTaskModel.StepItemImgNeedModel> userImgDataModels = taskModel.getTaskSteps().get(pager).getUserImgDataModels();
                            OnLineTaskModel.StepItemImgNeedModel imgModel = userImgDataModels.get(gridPosition);
                            if (imgModel.localImgPath != null && imgModel.localImgPath.length() > 0) {
                                List<String> urlStrs = new ArrayList<String>();
                                urlStrs.add("file://" + imgModel.localImgPath);
                                Intent intent = new Intent(self, ShowBigImageVC.class);
                                intent.putExtra("urlListKey", (Serializable) urlStrs);
                                startActivity(intent);
                                overridePendingTransition(0, 0);
                            } else if (!PTTools.isEmptyStr(imgModel.getUrlStr())) {
                                List<String> urlStrs = new ArrayList<String>();
                                urlStrs.add(imgModel.getUrlStr());
                                Intent intent = new Intent(self, ShowBigImageVC.class);
                                intent.putExtra("urlListKey", (Serializable) urlStrs);
                                startActivity(intent);
                                overridePendingTransition(0, 0);
                            } else {
                                // The slot index is kept for onActivityResult, where the picked
                                // path arrives under PickConfig.PICK_REQUEST_CODE. The camera and
                                // cropping are off, and one picture is picked.
                                choseImgNum = gridPosition;
                                new PickConfig.Builder(self)
                                        .isneedcamera(false)
                                        .spanCount(3)
                                        .isneedcrop(false)
                                        .isneedactionbar(true)
                                        .pickMode(PickConfig.MODE_SINGLE_PICK)
                                        .build();
                            }


                        }
                    });
                    holder.userGridViewPagerAdapter = new UserGridViewPagerAdapter(pager);
                    holder.userImgGridView.setAdapter(holder.userGridViewPagerAdapter);
                    // Sets whether the new edit boxes are enabled, based on the step's state,
                    // right after they are created.
                    reSetPostStylePagerViews(pager);
                }
            }

        }

        /**
         * Labels the action button with the name from OnLineTaskStepStyle.getStepStyleName
         * followed by a suffix for the state. TSDefault adds nothing, and each of the other four
         * states adds its own bracketed text. A rejected step, for example, shows the name
         * followed by (被驳回). A style with no name hides the button. The holder for stepNum must
         * already be in viewMaps.
         */
        private void setStepBtnState(int stepNum) {
            ViewHolder holder = viewMaps.get(stepNum);
            OnLineTaskModel.TaskStepItemModel model = taskModel.getTaskSteps().get(stepNum);
            String btnName = OnLineTaskStepStyle.getStepStyleName(model.stepStyle);
            String addText = "";
            if (model.stepState == OnLineStepState.TSDefault) {

            } else if (model.stepState == OnLineStepState.TSFinish) {
                addText = "(已通过)";
            } else if (model.stepState == OnLineStepState.TSApproval) {
                addText = "(待审核)";
            } else if (model.stepState == OnLineStepState.TSBack) {
                addText = "(被驳回)";
            } else if (model.stepState == OnLineStepState.TSDoing) {
                addText = "(下载中)";
            }
            // A null name stays null instead of becoming the suffix alone.
            btnName = btnName == null ? null : btnName + addText;
            if (btnName != null) {
                holder.doTaskBtn.setText(btnName);
                holder.doTaskBtn.setVisibility(View.VISIBLE);
            } else {
                holder.doTaskBtn.setVisibility(View.GONE);
            }
        }

        /**
         * Runs the action for the tapped page's step, chosen by its style. Post, share, register
         * and question steps report to the server with submitTaskStepMap and move to TSApproval on
         * success. A download step reports with SubmitDoTaskStep and moves to TSDoing, and
         * checkDownLoadState finishes it later. Each success path calls reSetBodyDatas(true),
         * which can close the screen.
         */
        private void doTaskBtnClick(final int pager) {
            final OnLineTaskModel.TaskStepItemModel stepModel = taskModel.getTaskSteps().get(pager);
            switch (stepModel.stepStyle) {
                // user post step
                case OnLineTaskStepStyle.PostDataStyle:
                    // A step under review or already passed cannot be sent again; the break skips
                    // the upload.
                    if (stepModel.stepState == OnLineStepState.TSApproval || stepModel.stepState == OnLineStepState.TSFinish) {
                        String toastText = "请耐心等待审核";
                        if (stepModel.stepState == OnLineStepState.TSFinish) {
                            toastText = "您已经通过审核不能再次修改";
                        }
                        Toast.makeText(self, toastText, Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // Every text must be non-blank after trimming. The first empty one is named in
                    // a toast, and nothing is sent.
                    for (OnLineTaskModel.StepItemTextNeedModel model : stepModel.getUserTextDataModels()) {
                        if (model.postText == null || model.postText.trim().length() <= 0) {
                            Toast.makeText(self, model.indicatorText + "不能为空", Toast.LENGTH_SHORT).show();
                            return;
                        }

                    }

                    // An image slot counts as filled by either a local file or a server URL.
                    for (OnLineTaskModel.StepItemImgNeedModel model : stepModel.getUserImgDataModels()) {
                        if ((model.localImgPath == null || model.localImgPath.length() == 0) && PTTools.isEmptyStr(model.getUrlStr())) {
                            Toast.makeText(self, model.indicatorText + "不能为空", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }

                    PTDialogProfig.showProgressDialog(self, "信息提交中")
                            .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    getHttpManager().cancel();
                                }
                            });

                    // Starts the chain: images, then texts, then step submission. The dialog is
                    // dismissed in postUserDataEnd, or when the texts fail.
                    postUserImgDataAction(pager);

                    break;
                // share step
                case OnLineTaskStepStyle.ShareStyle:
                    // The image is attached only when ShareImage is non-empty; otherwise null
                    // media is passed.
                    UMImage image = null;
                    String imageUrl = stepModel.innerObj.getData("ShareImage");

                    if (imageUrl != null && imageUrl.length() > 0) {
                        image = new UMImage(self, imageUrl);
                    }

                    // Five platforms are offered, and setListenerList below receives one copy of
                    // the listener for each of them.
                    SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]
                            {
                                    SHARE_MEDIA.QQ,
                                    SHARE_MEDIA.QZONE,
                                    SHARE_MEDIA.WEIXIN,
                                    SHARE_MEDIA.WEIXIN_CIRCLE,
                                    SHARE_MEDIA.SINA
                            };

                    // Only an unfinished share step is reported. A finished step can still be
                    // shared, with no listener and no report.
                    if (stepModel.stepState != OnLineStepState.TSFinish) {
                        UMShareListener umShareListener = new UMShareListener() {
                            @Override
                            public void onResult(SHARE_MEDIA platform) {
                                PTPostObject postObject = new PTPostObject();
                                postObject.getPostDict().put("UserCode", UserInfor.getInstance().getUserDataForKey("UserCode"));
                                postObject.getPostDict().put("TaskId", taskModel.getTaskUserId());
                                postObject.getPostDict().put("TaskInStepId", stepModel.stepInTemId);

                                getHttpManager().postHttpData(URLUitls.getHostUrl("TaskAction.aspx?"), postObject.getResult(URLUitls.submitTaskStepMap), new ResultCallback() {
                                    @Override
                                    public void onError(Request request, Exception e) {
                                        Toast.makeText(self, "网络出错", Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onResponse(String response) {
                                        PTResponseObject obj = new PTResponseObject(response);
                                        Log.e("onResponse", obj.getCode() + "  >  " + obj.getData());
                                        if (obj.getCode() == 0) {
                                            stepModel.stepState = OnLineStepState.TSApproval;
                                            // The pager is repositioned first, which can finish
                                            // the screen if this was the last blocking step; then
                                            // this step's button is relabeled.
                                            reSetBodyDatas(true);
                                            setStepBtnState(pager);
                                            checkCurrentState();
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onError(SHARE_MEDIA platform, Throwable t) {
                                PTTools.toast(self, t.getMessage());
                            }

                            @Override
                            public void onCancel(SHARE_MEDIA platform) {

                            }
                        };
                        new ShareAction(self).setDisplayList(displaylist)
                                .withText(stepModel.innerObj.getData("ShareProfile"))
                                .withTitle(stepModel.innerObj.getData("ShareTitle"))
                                .withTargetUrl(stepModel.innerObj.getData("ShareLink"))
                                .withMedia(image)
                                .setListenerList(umShareListener, umShareListener, umShareListener, umShareListener, umShareListener)
                                .open();
                    } else {
                        new ShareAction(self).setDisplayList(displaylist)
                                .withText(stepModel.innerObj.getData("ShareProfile"))
                                .withTitle(stepModel.innerObj.getData("ShareTitle"))
                                .withTargetUrl(stepModel.innerObj.getData("ShareLink"))
                                .withMedia(image)
                                .open();
                    }

                    break;

                // register step
                case OnLineTaskStepStyle.RegistStyle:
                    // The report request and the link open start together, so the link opens
                    // whatever the server answers. A finished step only opens the link.
                    if (stepModel.stepState != OnLineStepState.TSFinish) {
                        PTPostObject postObject = new PTPostObject();
                        postObject.getPostDict().put("UserCode", UserInfor.getInstance().getUserDataForKey("UserCode"));
                        postObject.getPostDict().put("TaskId", taskModel.getTaskUserId());
                        postObject.getPostDict().put("TaskInStepId", stepModel.stepInTemId);

                        getHttpManager().postHttpData(URLUitls.getHostUrl("TaskAction.aspx?"), postObject.getResult(URLUitls.submitTaskStepMap), new ResultCallback() {
                            @Override
                            public void onError(Request request, Exception e) {
                                Toast.makeText(self, "网络出错", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onResponse(String response) {
                                PTResponseObject obj = new PTResponseObject(response);
                                Log.e("onResponse", obj.getCode() + "  >  " + obj.getData());
                                if (obj.getCode() == 0) {
                                    stepModel.stepState = OnLineStepState.TSApproval;
                                    reSetBodyDatas(true);
                                    setStepBtnState(pager);
                                    checkCurrentState();
                                }
                            }
                        });

                        // A missing or empty link, or one that no app can open, ends in the same
                        // toast.
                        String linkStr = stepModel.innerObj.getData("RegisterLink");
                        if (linkStr != null && linkStr.length() > 0) {
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(linkStr)));
                            } catch (Exception e) {
                                Toast.makeText(self, "任务链接无法打开", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(self, "任务链接无法打开", Toast.LENGTH_SHORT).show();
                        }


                    } else {
                        String linkStr = stepModel.innerObj.getData("RegisterLink");
                        if (linkStr != null && linkStr.length() > 0) {
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(linkStr)));
                            } catch (Exception e) {
                                Toast.makeText(self, "任务链接无法打开", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(self, "任务链接无法打开", Toast.LENGTH_SHORT).show();
                        }

                    }
                    break;

                // question step
                case OnLineTaskStepStyle.QuestionStyle:
                    // Follows the same flow as the register step, with the link taken from
                    // QuestionLink.
                    if (stepModel.stepState != OnLineStepState.TSFinish) {
                        PTPostObject postObject = new PTPostObject();
                        postObject.getPostDict().put("UserCode", UserInfor.getInstance().getUserDataForKey("UserCode"));
                        postObject.getPostDict().put("TaskId", taskModel.getTaskUserId());
                        postObject.getPostDict().put("TaskInStepId", stepModel.stepInTemId);

                        getHttpManager().postHttpData(URLUitls.getHostUrl("TaskAction.aspx?"), postObject.getResult(URLUitls.submitTaskStepMap), new ResultCallback() {
                            @Override
                            public void onError(Request request, Exception e) {
                                Toast.makeText(self, "网络出错", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onResponse(String response) {
                                PTResponseObject obj = new PTResponseObject(response);
                                Log.e("onResponse", obj.getCode() + "  >  " + obj.getData());
                                if (obj.getCode() == 0) {
                                    stepModel.stepState = OnLineStepState.TSApproval;
                                    reSetBodyDatas(true);
                                    setStepBtnState(pager);
                                    checkCurrentState();
                                }
                            }
                        });

                        String linkStr = stepModel.innerObj.getData("QuestionLink");
                        if (linkStr != null && linkStr.length() > 0) {
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(linkStr)));
                            } catch (Exception e) {
                                Toast.makeText(self, "任务链接无法打开", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(self, "任务链接无法打开", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        String linkStr = stepModel.innerObj.getData("QuestionLink");
                        if (linkStr != null && linkStr.length() > 0) {
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(linkStr)));
                            } catch (Exception e) {
                                Toast.makeText(self, "任务链接无法打开", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(self, "任务链接无法打开", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;

                // download step
                case OnLineTaskStepStyle.DownLoadStyle:
                    // Only a step that has not started asks the server first. In any other state
                    // the button just opens the download link again.
                    if (stepModel.stepState == OnLineStepState.TSDefault) {
                        // If the app named by AndroidCode is already on the device, the step is
                        // refused before any request is made.
                        if (PhoneInfo.getPackageData(self, stepModel.innerObj.getData("AndroidCode")) != null) {
                            Toast.makeText(self, "您已安装此软件，不能再次下载", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        PTPostObject postObject = new PTPostObject();
                        postObject.getPostDict().put("UserCode", UserInfor.getInstance().getUserDataForKey("UserCode"));
                        postObject.getPostDict().put("TaskId", taskModel.getTaskUserId());
                        postObject.getPostDict().put("TaskInStepId", stepModel.stepInTemId);
                        if (PhoneInfo.getUDID(self) != null) {
                            postObject.getPostDict().put("UDID", PhoneInfo.getUDID(self));
                        }
                        // This request names its action inline as SubmitDoTaskStep instead of
                        // using URLUitls.submitTaskStepMap.
                        Map<String, String> postAction = new HashMap<String, String>();
                        postAction.put("ajaxMethod", "SubmitDoTaskStep");
                        getHttpManager().postHttpData(URLUitls.getHostUrl("TaskAction.aspx?"), postObject.getResult(postAction), new ResultCallback() {
                            @Override
                            public void onError(Request request, Exception e) {
                                Log.e("onError", "" + e.getMessage());
                                Toast.makeText(self, "网络出错", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onResponse(String response) {
                                PTResponseObject obj = new PTResponseObject(response);
                                Log.e("onResponse", obj.getCode() + "  >  " + obj.getData());
                                if (obj.getCode() == 0) {
                                    // TSDoing makes the check in onResume look for the installed
                                    // package whenever this page is current.
                                    stepModel.stepState = OnLineStepState.TSDoing;
                                    reSetBodyDatas(true);
                                    setStepBtnState(pager);

                                    // The download link opens once the server has taken the step,
                                    // so that the install can be reported.
                                    String linkStr = stepModel.innerObj.getData("AndroidDownLink");

                                    if (linkStr != null && linkStr.length() > 0) {
                                        try {
                                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(linkStr)));
                                        } catch (Exception e) {
                                            Toast.makeText(self, "下载链接无效", Toast.LENGTH_SHORT).show();
                                        }

                                    } else {
                                        Toast.makeText(self, "下载链接无效", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    // Unlike the other step reports, a failure code here shows the
                                    // server message.
                                    PTTools.toast(self, obj.getMsg());
                                }
                            }
                        });


                    } else {
                        String linkStr = stepModel.innerObj.getData("AndroidDownLink");
                        if (linkStr != null && linkStr.length() > 0) {
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(linkStr)));
                            } catch (Exception e) {
                                Toast.makeText(self, "下载链接无效", Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            Toast.makeText(self, "下载链接无效", Toast.LENGTH_SHORT).show();
                        }
                    }


                    break;

                default:
                    break;
            }
        }

        /**
         * Uploads each image slot that has a local file not yet sent, one request per file, and
         * calls postUserTextDataAction once every answer is in. Slots already marked as sent are
         * skipped, so a retry resends only the failures. Example: three slots, one already sent
         * and two new, give postImgCount 2. The second answer, success or error, brings the count
         * to 0, and the texts go out.
         */
        private void postUserImgDataAction(final int pager) {
            final OnLineTaskModel.TaskStepItemModel stepModel = taskModel.getTaskSteps().get(pager);
            // Reset for each submission; one counter serves all pages.
            postImgCount = 0;
            for (final OnLineTaskModel.StepItemImgNeedModel model : stepModel.getUserImgDataModels()) {
                if (model.localImgPath != null && !model.isImgPost) {
                    // Counted before the request goes out, so that request's own answer never sees
                    // a count that leaves it out.
                    postImgCount++;
                    PTPostObject postObject = new PTPostObject();
                    postObject.getPostDict().put("UserCode", UserInfor.getInstance().getUserDataForKey("UserCode"));
                    postObject.getPostDict().put("TaskId", taskModel.getTaskUserId());
                    postObject.getPostDict().put("FileId", model.postId);
                    postObject.getPostDict().put("TaskInStepId", taskModel.getTaskSteps().get(pager).stepInTemId);
                    // The file goes under the part name img, and FileId carries the slot's postId.
                    Pair<String, File> files[] = new Pair[]{new Pair<String, File>("img", new File(model.localImgPath))};

                    getHttpManager().postHttpData(URLUitls.getHostUrl("TaskAction.aspx?"), postObject.getResult(URLUitls.doTaskImageMap), files, new ResultCallback() {
                        @Override
                        public void onError(Request request, Exception e) {
                            // Errors count as finished too, so the chain always continues;
                            // postUserDataEnd, if reached, finds this slot unsent and stops.
                            postOneImgEndAction(pager);
                        }

                        @Override
                        public void onResponse(String response) {
                            PTResponseObject obj = new PTResponseObject(response);
                            Log.e("img__ onResponse", obj.getCode() + "  >>  " + obj.getData());
                            // Only code 0 marks the slot as sent; any other answer leaves it for
                            // postUserDataEnd to catch.
                            if (obj.getCode() == 0) {
                                //上传成功
                                model.isImgPost = true;
                            }
                            postOneImgEndAction(pager);
                        }
                    });

                }
            }

            // With no pending uploads no callback will continue the chain, so it moves on here.
            if (postImgCount == 0) {
                postUserTextDataAction(pager);
            }
        }

        /**
         * Called once per upload answer; the call that brings the count to zero starts the text
         * upload.
         */
        private void postOneImgEndAction(int pager) {
            postImgCount--;
            if (postImgCount == 0) {
                postUserTextDataAction(pager);
            }
        }

        /**
         * Sends all text answers in one request as OtherDic, a map from each requirement's postId
         * to its text. Two requirements that share a postId keep only the later text. Success
         * moves on to postUserDataEnd, while an error or a failure code closes the dialog and ends
         * the chain. A step with no text requirements goes to postUserDataEnd at once.
         */
        private void postUserTextDataAction(final int pager) {
            final OnLineTaskModel.TaskStepItemModel stepModel = taskModel.getTaskSteps().get(pager);
            if (stepModel.getUserTextDataModels().size() > 0) {
                PTPostObject postObject = new PTPostObject();
                postObject.getPostDict().put("UserCode", UserInfor.getInstance().getUserDataForKey("UserCode"));
                postObject.getPostDict().put("TaskId", taskModel.getTaskUserId());
                postObject.getPostDict().put("TaskInStepId", taskModel.getTaskSteps().get(pager).stepInTemId);
                Map<String, String> postData = new HashMap<String, String>();
                for (OnLineTaskModel.StepItemTextNeedModel model : stepModel.getUserTextDataModels()) {
                    postData.put(model.postId, model.postText);
                }
                postObject.getPostDict().put("OtherDic", postData);
                getHttpManager().postHttpData(URLUitls.getHostUrl("TaskAction.aspx?"), postObject.getResult(URLUitls.doTaskOtherMap), new ResultCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // The dialog opened in doTaskBtnClick closes here, because the chain ends.
                        PTDialogProfig.dissMissDialog(self);
                        Toast.makeText(self, "网络出错", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response) {
                        PTResponseObject obj = new PTResponseObject(response);
                        Log.e("onResponse", obj.getCode() + " >> " + obj.getData());
                        if (obj.getCode() == 0) {
                            postUserDataEnd(pager);
                        } else {
                            PTDialogProfig.dissMissDialog(self);
                            Toast.makeText(self, "信息上传失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

            } else {
                postUserDataEnd(pager);
            }
        }

        /**
         * Final step of the post chain. It checks that every slot with a local file was uploaded
         * and, if so, reports the step with submitTaskStepMap. A single unsent slot stops the
         * chain here with a retry toast and leaves the step editable. Sent slots keep isImgPost,
         * so the retry uploads only the rest.
         */
        private void postUserDataEnd(final int pager) {
            final OnLineTaskModel.TaskStepItemModel stepModel = taskModel.getTaskSteps().get(pager);
            boolean isPostOk = true;
            for (OnLineTaskModel.StepItemImgNeedModel model : stepModel.getUserImgDataModels()) {
                // Slots filled only by a server URL need no upload and pass this check.
                if (model.localImgPath != null && model.localImgPath.length() > 0 && !model.isImgPost) {
                    isPostOk = false;
                    break;
                }
            }
            if (isPostOk) {
                // This toast reports the uploads; the step report that follows has its own result.
                Toast.makeText(self, "信息上传成功", Toast.LENGTH_SHORT).show();
                PTPostObject postObject = new PTPostObject();
                postObject.getPostDict().put("UserCode", UserInfor.getInstance().getUserDataForKey("UserCode"));
                postObject.getPostDict().put("TaskId", taskModel.getTaskUserId());
                postObject.getPostDict().put("TaskInStepId", stepModel.stepInTemId);

                getHttpManager().postHttpData(URLUitls.getHostUrl("TaskAction.aspx?"), postObject.getResult(URLUitls.submitTaskStepMap), new ResultCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        Log.e("onError", "" + e.getMessage());
                        PTDialogProfig.dissMissDialog(self);
                        Toast.makeText(self, "网络出错", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response) {
                        PTDialogProfig.dissMissDialog(self);
                        PTResponseObject obj = new PTResponseObject(response);
                        Log.e("onResponse", obj.getCode() + "  >  " + obj.getData());
                        if (obj.getCode() == 0) {
                            // Once the step is under review, the refresh below locks its edit
                            // boxes and hides its remove buttons before the pager is repositioned.
                            stepModel.stepState = OnLineStepState.TSApproval;
                            reSetPostStylePagerViews(pager);
                            setStepBtnState(pager);
                            reSetBodyDatas(true);
                            checkCurrentState();
                        }
                    }
                });

            } else {
                PTDialogProfig.dissMissDialog(self);
                Toast.makeText(self, "信息上传失败,请再次上传", Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Brings a post step page in line with its state. Edit boxes are editable only in
         * TSDefault or TSBack, and the image grid is redrawn so its remove buttons follow the
         * state. Pages of other styles are left alone. The holder and its text rows built by
         * setStepNeedDatas must already exist.
         */
        private void reSetPostStylePagerViews(final int pager) {
            final OnLineTaskModel.TaskStepItemModel stepItemModel = taskModel.getTaskSteps().get(pager);
            // user post step
            if (stepItemModel.stepStyle.equals(OnLineTaskStepStyle.PostDataStyle)) {
                ViewHolder holder = viewMaps.get(pager);
                if (stepItemModel.stepState != OnLineStepState.TSDefault && stepItemModel.stepState != OnLineStepState.TSBack) {
                    for (int i = 0; i < taskModel.getTaskSteps().get(pager).getUserTextDataModels().size(); i++) {
                        final PostTextViewHolder textHolder = viewMaps.get(pager).postTextViewHolders[i];
                        textHolder.bodyEditView.setEnabled(false);
                    }

                } else {
                    for (int i = 0; i < taskModel.getTaskSteps().get(pager).getUserTextDataModels().size(); i++) {
                        final PostTextViewHolder textHolder = viewMaps.get(pager).postTextViewHolders[i];
                        textHolder.bodyEditView.setEnabled(true);
                    }
                }
                // Redraws the image grid so that each cell's remove button matches the new state.
                viewMaps.get(pager).userGridViewPagerAdapter.notifyDataSetChanged();
            }
        }

        /**
         * Holds the views of one step page, bound from the page layout in the constructor, along
         * with the page's two grid adapters and its text-entry rows. All of these stay set for as
         * long as the holder is cached.
         */
        public class ViewHolder {
            @Bind(R.id.textIndicatiorView)
            TextView textIndicatiorView;
            @Bind(R.id.textBodyView)
            TextView textBodyView;
            @Bind(R.id.textInforBack)
            LinearLayout textInforBack;
            @Bind(R.id.imgIndicatorView)
            TextView imgIndicatorView;
            @Bind(R.id.publishGridView)
            ExpandGridView publishGridView;
            @Bind(R.id.imgInforBack)
            LinearLayout imgInforBack;
            @Bind(R.id.rejectlabel)
            TextView rejectlabel;
            @Bind(R.id.postTextBgView)
            LinearLayout postTextBgView;
            @Bind(R.id.imgIndicatorView_1)
            TextView imgIndicatorView1;
            @Bind(R.id.userImgGridView)
            ExpandGridView userImgGridView;
            @Bind(R.id.doTaskBtn)
            Button doTaskBtn;
            @Bind(R.id.scrollBodyView)
            ScrollView scrollBodyView;

            /**
             * The inflated page root. instantiateItem adds and returns this view, and
             * isViewFromObject matches it by identity.
             */
            View parentView;

            private UserGridViewPagerAdapter userGridViewPagerAdapter;
            private MyGridViewPagerAdapter publishGridViewPagerAdapter;
            /**
             * One entry per text requirement, in the order of getUserTextDataModels; null for
             * steps without text input.
             */
            PostTextViewHolder[] postTextViewHolders;

            ViewHolder(View view) {
                parentView = view;
                ButterKnife.bind(this, view);
            }
        }

        /**
         * One labeled edit-box row inside postTextBgView.
         */
        class PostTextViewHolder {
            @Bind(R.id.titleLabel)
            TextView titleLabel;
            @Bind(R.id.bodyEditView)
            EditText bodyEditView;

            PostTextViewHolder(View view) {
                ButterKnife.bind(this, view);
            }


        }

    }

    /**
     * Grid of the publisher's example images for one step, read live from taskModel using the page
     * index given at construction.
     */
    public class MyGridViewPagerAdapter extends BaseAdapter {
        /**
         * The default task icon fills a cell when the URL is empty, while the image loads, and
         * when loading fails.
         */
        Drawable drawable = self.getResources().getDrawable(R.drawable.task_icon_default);
        DisplayImageOptions ops = PTTools.getDisplayImageOpt()
                .showImageForEmptyUri(drawable)
                .showImageOnLoading(drawable)
                .showImageOnFail(drawable).build();
        private int pager;

        public MyGridViewPagerAdapter(int pager) {
            this.pager = pager;
        }

        @Override
        public int getCount() {
            // The count follows the model on each call, so changes to the list show after
            // notifyDataSetChanged.
            return taskModel.getTaskSteps().get(pager).getPublisherImgModels().size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(self).inflate(R.layout.task_step_img_grid_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);

                // Cells are square and sized so that three cells plus four gaps span the screen
                // width; for example, width 1080 and gap 20 give (1080 - 80) / 3 = 333. The size
                // is set only on new cells, and recycled cells keep it.
                int gap = (int) getResources().getDimension(R.dimen.screenDefaultGap);
                int imgSize = (PhoneInfo.getPhoneWidth(self) - gap * 4) / 3;
                RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(imgSize, imgSize);
                holder.bodyImgView.setLayoutParams(imgParams);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            OnLineTaskModel.StepPublisherImgModel model = taskModel.getTaskSteps().get(pager).getPublisherImgModels().get(position);
            holder.imgNameLabel.setText(model.title);
            ImageLoader.getInstance().displayImage(model.getImgUrl(), holder.bodyImgView, ops);
            return convertView;
        }

        public class ViewHolder {
            @Bind(R.id.bodyImgView)
            ImageView bodyImgView;
            @Bind(R.id.imgNameLabel)
            TextView imgNameLabel;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

    }

    /**
     * Grid of the images the user must supply for one post step. Each cell shows a local pick if
     * there is one, else a server image, and a remove button while the step can still change.
     */
    public class UserGridViewPagerAdapter extends BaseAdapter {
        /**
         * The add-image picture also serves as the picture for empty, loading and failed cells.
         */
        Drawable drawable = self.getResources().getDrawable(R.drawable.add_image);
        DisplayImageOptions ops = PTTools.getDisplayImageOpt()
                .showImageForEmptyUri(drawable)
                .showImageOnLoading(drawable)
                .showImageOnFail(drawable).build();
        private int pager;

        public UserGridViewPagerAdapter(int pager) {
            this.pager = pager;
        }

        @Override
        public int getCount() {
            OnLineTaskModel.TaskStepItemModel model = taskModel.getTaskSteps().get(pager);
            return model.getUserImgDataModels().size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(self).inflate(R.layout.task_step_img_grid_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);

                int gap = (int) getResources().getDimension(R.dimen.screenDefaultGap);
                // Uses the same square sizing as the publisher grid.
                int imgSize = (PhoneInfo.getPhoneWidth(self) - gap * 4) / 3;
                RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(imgSize, imgSize);
                holder.bodyImgView.setLayoutParams(imgParams);


            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final OnLineTaskModel.StepItemImgNeedModel model = taskModel.getTaskSteps().get(pager).getUserImgDataModels().get(position);
            OnLineTaskModel.TaskStepItemModel stepModel = taskModel.getTaskSteps().get(pager);
            holder.imgNameLabel.setText(model.indicatorText);
            // A local pick takes precedence over a server URL. Its remove button hides once the
            // file is uploaded, and also while the step is under review or passed.
            if (!PTTools.isEmptyStr(model.localImgPath)) {
                ImageLoader.getInstance().displayImage("file://" + model.localImgPath, holder.bodyImgView, ops);
                if (model.isImgPost) {
                    holder.rmBtn.setVisibility(View.GONE);
                } else {
                    if (stepModel.stepState == OnLineStepState.TSFinish || stepModel.stepState == OnLineStepState.TSApproval) {
                        holder.rmBtn.setVisibility(View.GONE);
                    } else {
                        holder.rmBtn.setVisibility(View.VISIBLE);
                    }

                }

            } else if (!PTTools.isEmptyStr(model.getUrlStr())) {
                holder.rmBtn.setVisibility(View.GONE);
                ImageLoader.getInstance().displayImage(model.getUrlStr(), holder.bodyImgView, ops);
                if (stepModel.stepState == OnLineStepState.TSFinish || stepModel.stepState == OnLineStepState.TSApproval) {
                    holder.rmBtn.setVisibility(View.GONE);
                } else {
                    holder.rmBtn.setVisibility(View.VISIBLE);
                }
            }

            final ViewHolder finalHolder = holder;
            // Removing clears both the local path and the URL. The next tap on the cell then opens
            // the picker, and submit validation fails until the slot is filled again. The cell is
            // updated in place, without notifying the adapter.
            holder.rmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    model.localImgPath = null;
                    model.setUrlStr(null);
                    finalHolder.bodyImgView.setImageDrawable(self.getResources().getDrawable(R.drawable.add_image));
                    finalHolder.rmBtn.setVisibility(View.GONE);
                }
            });
            return convertView;
        }

        public class ViewHolder {
            @Bind(R.id.bodyImgView)
            ImageView bodyImgView;
            @Bind(R.id.rmBtn)
            ImageView rmBtn;
            @Bind(R.id.imgNameLabel)
            TextView imgNameLabel;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }

        }


    }

}
