/*
 * Shows a task as a pager with one page per step, loads the steps from the server, and submits
 * each step as the user completes it. After onCreate reads the task ids, loadBodyDatas fetches the
 * task, builds taskModel and the page adapter, and reSetBodyDatas jumps to the first step still
 * waiting on the user. Each page's button runs doTaskBtnClick, which handles downloads,
 * questionnaires, registrations, shares and data uploads by style and then updates the shared step
 * state. onResume and onPageSelected re-check that state so that downloads get reported and steps
 * are done in order.
 */
package com.example.pengtao.tuiguangplatform.MyTask;

import android.content.Intent;
import android.content.pm.PackageInfo;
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
 * self (the context given to dialogs, toasts and intents), h and getHttpManager() are used here
 * but declared in BaseActivity.
 */
public class MyReceiveOnLineTaskStepVc extends BaseActivity {
    /**
     * Template id, sent as TaskTId; it is only used when taskUserId is null, because loadBodyDatas
     * prefers the per-user id.
     */
    private String taskTemId = null;
    /**
     * Per-user task id, sent as TaskId; when present it selects the by-task-user fetch. Both ids
     * come from the intent or from the saved state, as loadIntentDatas decides.
     */
    private String taskUserId = null;

    /**
     * Null until ButterKnife.bind(this) runs in onCreate; the title shows the step counter that
     * onPageSelected and reSetBodyDatas keep current.
     */
    @Bind(R.id.nvTitleLabel)
    TextView nvTitleLabel;
    @Bind(R.id.bodyViewPager)
    ViewPager bodyViewPager;
    /**
     * The arrows are hints only: the touch listener on each page shows them on press and hides
     * them on release or when the pager settles.
     */
    @Bind(R.id.leftBtn)
    ImageButton leftBtn;
    @Bind(R.id.rightBtn)
    ImageButton rightBtn;

    /**
     * Null until the first successful load response. Pages exist only after it is set, so code
     * reached through pages can assume it, but checkDownLoadState tests it first because onResume
     * also runs before the load.
     */
    private OnLineTaskModel taskModel;
    /**
     * Created together with taskModel on a successful load, along with an empty viewMaps cache of
     * page holders.
     */
    MyViewPagerAdapter bodyAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_on_line_task_step_vc);
        ButterKnife.bind(this);
        // Keeps the soft keyboard hidden when the activity opens, even if an edit box on an upload
        // page takes focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        bodyViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Example: moving to index 1 of a 3-step task sets the counter to 2/3. taskModel
                // is set here because pages exist only after the load.
                nvTitleLabel.setText("步骤" + (position + 1) + "/" + taskModel.getTaskSteps().size());
                // Order is enforced one step back only: the page just before the new one must be
                // done. It uses the same states as reSetBodyDatas, except that a rejected upload
                // step does not block here.
                if (position > 0) {
                    boolean isGoLast = false;
                    OnLineTaskModel.TaskStepItemModel model = taskModel.getTaskSteps().get(position - 1);
                    switch (model.stepStyle) {
                        case OnLineTaskStepStyle.PostDataStyle://用户资料上传
                        case OnLineTaskStepStyle.ShareStyle://分享
                        case OnLineTaskStepStyle.RegistStyle://注册
                        case OnLineTaskStepStyle.QuestionStyle://问卷调查
                            // For these styles only an untouched step blocks; any other state lets
                            // the user go on.
                            if (model.stepState == OnLineStepState.TSDefault) {
                                isGoLast = true;
                            }
                            break;
                        case OnLineTaskStepStyle.DownLoadStyle://下载跳转
                            // A download step blocks until it is finished, so a started but
                            // unconfirmed install (TSDoing) still blocks.
                            if (model.stepState != OnLineStepState.TSFinish) {
                                isGoLast = true;
                            }
                            break;
                    }
                    if (isGoLast) {
                        nvTitleLabel.setText("步骤" + (position + 1) + "/" + taskModel.getTaskSteps().size());
                        Toast.makeText(self, "请按顺序完成任务步骤", Toast.LENGTH_SHORT).show();
                        // Jumping back fires onPageSelected for position - 1, which resets the
                        // counter and checks that page's own predecessor, so a run of pending
                        // steps unwinds one page at a time.
                        bodyViewPager.setCurrentItem(position - 1);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // The arrows vanish as soon as a swipe starts settling, so they never show over a
                // moving page.
                if (state == ViewPager.SCROLL_STATE_SETTLING) {
                    leftBtn.setVisibility(View.INVISIBLE);
                    rightBtn.setVisibility(View.INVISIBLE);
                }
            }
        });
        // The ids must be read before loadBodyDatas runs, because it puts them in the request.
        loadIntentDatas(savedInstanceState);
        loadBodyDatas();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from the browser or the installer lands here, so a download step whose package
        // is now present gets reported without a tap.
        checkDownLoadState();
    }

    /**
     * Returns false when the task is not loaded or has no steps, or the package named by
     * AndroidCode is not installed. Otherwise it returns true, whether or not a submit was sent.
     * Only the step on the visible page is checked.
     */
    private boolean checkDownLoadState() {
        if (taskModel != null && taskModel.getTaskSteps().size() > 0) {
            // Only the visible page is checked, so a download step the user has swiped away from
            // is not reported until it is showing again on a later resume.
            final int currentPager = bodyViewPager.getCurrentItem();
            final OnLineTaskModel.TaskStepItemModel model = taskModel.getTaskSteps().get(currentPager);
            if (model.stepStyle.equals(OnLineTaskStepStyle.DownLoadStyle)) {
                // Only TSDoing is checked. doTaskBtnClick sets that state after the server accepts
                // the download start, so a step that was never started is not reported.
                if (model.stepState == OnLineStepState.TSDoing) {
                    String pakageName = model.innerObj.getData("AndroidCode");
                    PackageInfo info = PhoneInfo.getPackageData(self, pakageName);
                    if (info == null) {
                        return false;
                    } else {
                        PTPostObject postObject = new PTPostObject();
                        Map<String, Object> postDataMap = postObject.getPostDict();

                        postDataMap.put("UserCode", UserInfor.getInstance().getUserDataForKey("UserCode"));
                        postDataMap.put("TaskId", taskModel.getTaskUserId());
                        postDataMap.put("TaskInStepId", model.stepInTemId);
                        // UDID is sent only when PhoneInfo can supply one; otherwise the key is
                        // left out.
                        if (PhoneInfo.getUDID(self) != null) {
                            postDataMap.put("UDID", PhoneInfo.getUDID(self));
                        }
                        String url = URLUitls.getHostUrl("TaskAction.aspx?");
                        Map<String, String> postAction = URLUitls.submitTaskStepMap;
                        PTDialogProfig.showProgressDialog(self, "正在提交。。。");
                        getHttpManager().postHttpData(url, postObject.getResult(postAction), new ResultCallback() {
                            @Override
                            public void onError(Request request, Exception e) {
                                PTDialogProfig.dissMissDialog(self);
                                Toast.makeText(self, "网络出错", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onResponse(String s) {
                                PTDialogProfig.dissMissDialog(self);
                                PTResponseObject obj = new PTResponseObject(s);
                                Log.e("onResponse", obj.getCode() + "  >  " + obj.getData());
                                // On code 0 the step is set straight to TSFinish, not to
                                // TSApproval as in the other styles' submits.
                                if (obj.getCode() == 0) {
                                    model.stepState = OnLineStepState.TSFinish;
                                    // Advances to the next page unless this was the last one; for
                                    // example, with 4 steps index 3 stays put. The advance runs
                                    // onPageSelected, which now sees the previous step as finished
                                    // and does not bounce back.
                                    if (currentPager < bodyAdapter.getCount() - 1) {
                                        bodyViewPager.setCurrentItem(currentPager + 1);
                                    }
                                    // Relabels the finished page's button; its holder is in
                                    // viewMaps because the page was showing.
                                    bodyAdapter.setStepBtnState(currentPager);
                                }
                            }
                        });
                    }
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Index, within the current page's image-slot list, of the slot the picker was opened for;
     * onActivityResult writes the chosen path into that slot.
     */
    private int choseImgNum;
    /**
     * Image uploads still in flight for one submit. It is set in postUserImgDataAction and counted
     * down in postOneImgEndAction, which starts the text upload when it reaches zero.
     */
    private int postImgCount;

    /**
     * Fetches the task and its steps, then on success rebuilds the model, the adapter and the
     * current page.
     */
    private void loadBodyDatas() {
        PTPostObject postObject = new PTPostObject();
        // UserCode is sent only for a logged-in user; otherwise the request goes without it.
        if (UserInfor.getInstance().isLogin()) {
            postObject.getPostDict().put("UserCode", UserInfor.getInstance().getUserDataForKey("UserCode"));
        }

        Map<String, String> postActionMap = URLUitls.getDoTaskInfoByTemMap;
        // A per-user task id wins: with TaskId present the by-task-user action is used and TaskTId
        // is not sent. Otherwise the template action is used with TaskTId.
        if (taskUserId != null) {
            postActionMap = URLUitls.getDoTaskInfoByTaskUserIdMap;
            postObject.getPostDict().put("TaskId", taskUserId);
        } else {
            postObject.getPostDict().put("TaskTId", taskTemId);
        }
        String url = URLUitls.getHostUrl("TaskAction.aspx?");
        PTDialogProfig.showProgressDialog(self);
        PTHttpManager.getInstance().postHttpData(url, postObject.getResult(postActionMap), new ResultCallback() {
            @Override
            public void onError(Request request, Exception e) {
                // On a network error only the dialog closes; taskModel stays null and the pager
                // stays empty.
                PTDialogProfig.dissMissDialog(self);
            }

            @Override
            public void onResponse(String s) {
                PTDialogProfig.dissMissDialog(self);
                PTResponseObject obj = new PTResponseObject(s);
                Log.e("onResponse", obj.getCode() + " > " + obj.getData());
                // Any non-zero code is ignored in the same way, so the previous state is left
                // untouched.
                if (obj.getCode() == 0) {
                    taskModel = new OnLineTaskModel();
                    // The steps come from the TaskInfo object inside the response data; a fresh
                    // model is built each time rather than the old one being updated.
                    taskModel.setTaskData((Map<String, Object>) JsonStrUtil.getItemObject(obj.getData(), "TaskInfo"));
                    if (taskModel.getTaskSteps().size() > 0) {
                        // Shows step 1 of n at once; reSetBodyDatas may then overwrite it with the
                        // first pending step.
                        nvTitleLabel.setText("步骤1/" + taskModel.getTaskSteps().size());
                    } else {
                        nvTitleLabel.setText("步骤0/0");
                    }
                    // The adapter must be set before reSetBodyDatas, which calls setCurrentItem on
                    // the pager.
                    bodyAdapter = new MyViewPagerAdapter();
                    bodyViewPager.setAdapter(bodyAdapter);
                    reSetBodyDatas();
                }
            }
        });
    }

    /**
     * Finds the first step that still needs the user, shows it and returns its index; if every
     * step is done it returns the last index. Example: share finished, download TSDoing,
     * registration untouched gives 1, because the download step stops the scan. With three
     * finished steps it gives 2.
     */
    private int reSetBodyDatas() {
        int currentPager = 0;
        for (int i = 0; i < taskModel.getTaskSteps().size(); i++) {
            OnLineTaskModel.TaskStepItemModel model = taskModel.getTaskSteps().get(i);
            boolean isBreak = false;
            // A style outside these five never stops the scan and is passed over as if done.
            switch (model.stepStyle) {
                case OnLineTaskStepStyle.PostDataStyle://用户资料上传
                    // An upload step stops the scan when it is untouched or rejected, so a
                    // rejected upload becomes the current page for resubmitting.
                    if (model.stepState == OnLineStepState.TSBack) {
                        isBreak = true;
                        break;
                    } else if (model.stepState == OnLineStepState.TSDefault) {
                        isBreak = true;
                        break;
                    }
                    break;
                case OnLineTaskStepStyle.ShareStyle://分享
                    if (model.stepState == OnLineStepState.TSDefault) {
                        isBreak = true;
                    }
                    break;
                case OnLineTaskStepStyle.RegistStyle://注册
                    if (model.stepState == OnLineStepState.TSDefault) {
                        isBreak = true;
                    }
                    break;
                case OnLineTaskStepStyle.QuestionStyle://问卷调查
                    if (model.stepState == OnLineStepState.TSDefault) {
                        isBreak = true;
                    }
                    break;
                case OnLineTaskStepStyle.DownLoadStyle://下载跳转
                    if (model.stepState != OnLineStepState.TSFinish) {
                        isBreak = true;
                    }
                    break;
            }
            if (isBreak) {
                break;
            }
            // The index is not advanced past the last step, so it stays a valid page even when all
            // steps are done.
            if (i < taskModel.getTaskSteps().size() - 1) {
                currentPager++;
            }
        }
        // Every step before the chosen one passed a check at least as strict as onPageSelected's,
        // so this selection does not bounce back.
        bodyViewPager.setCurrentItem(currentPager);
        // currentPager + 1 never exceeds a non-zero step count. Math.min matters only for an empty
        // list, where the title becomes 0/0 instead of 1/0.
        nvTitleLabel.setText("步骤" + Math.min(currentPager + 1, taskModel.getTaskSteps().size()) + "/" + taskModel.getTaskSteps().size());
        return currentPager;
    }

    /**
     * Pager adapter with one page per step. Pages are built once per position and kept in
     * viewMaps, so typed text and enabled states survive paging. The helper methods below all look
     * a page up there by index and need that page to have been instantiated already.
     */
    public class MyViewPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // Zero pages until a task is loaded, so the pager can hold this adapter before any
            // data exists.
            if (taskModel == null || taskModel.getTaskSteps() == null) {
                return 0;
            } else {
                return taskModel.getTaskSteps().size();
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // The object returned by instantiateItem is the page root itself, so an identity
            // comparison is enough.
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; its holder stays in viewMaps and is added again on the next
            // instantiate.
            container.removeView((View) object);
        }

        /**
         * Keyed by position; entries are never removed for the life of this adapter.
         */
        private Map<Integer, ViewHolder> viewMaps = new HashMap<>();


        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // A cached holder skips all setup, so the listeners and views built for a position are
            // reused as they are.
            ViewHolder holder = viewMaps.get(position);
            if (holder == null) {
                // Inflated without a parent so that it can be added to and removed from the pager
                // repeatedly.
                View view = LayoutInflater.from(self).inflate(R.layout.on_line_task_step_pager_item, null);
                holder = new ViewHolder(view);
                viewMaps.put(position, holder);
                holder.doTaskBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // position is captured per page, so each button acts on its own step.
                        doTaskBtnClick(position);
                    }
                });
                // Each page's scroll view shows the arrows while it is touched.
                holder.scrollBodyView.setOnTouchListener(pagerViewClickListener);
                // Order matters: setStepNeedDatas builds the text holders and grid adapter that
                // its call to reSetPostStylePagerViews indexes, and setStepBtnState reads the
                // holder stored just above.
                setStepPublisherViewDatas(position);
                setStepNeedDatas(position);
                setStepBtnState(position);
            }
            // Re-adding the cached view works because destroyItem detached it; a view still
            // attached to a parent would make addView throw.
            container.addView(holder.parentView);
            return holder.parentView;
        }

        /**
         * On press it shows the left arrow unless on the first page, and the right arrow when a
         * later page exists; on release it hides both. Example with 3 pages on index 2: the left
         * arrow shows, and the right stays hidden because 3 is not greater than 3. Returning false
         * lets the scroll view still handle the touch.
         */
        private View.OnTouchListener pagerViewClickListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        int currentPager = bodyViewPager.getCurrentItem();
                        if (currentPager > 0) {
                            leftBtn.setVisibility(View.VISIBLE);
                        } else {
                            leftBtn.setVisibility(View.INVISIBLE);
                        }
                        if (bodyAdapter != null && bodyAdapter.getCount() > currentPager + 1) {
                            rightBtn.setVisibility(View.VISIBLE);
                        } else {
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
         * Views of one step page; parentView is the root that the pager adds, removes and
         * compares.
         */
        public class ViewHolder {
            View parentView;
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
            @Bind(R.id.imgIndicatorView_1)
            TextView imgIndicatorView1;
            @Bind(R.id.userImgGridView)
            ExpandGridView userImgGridView;
            @Bind(R.id.scrollBodyView)
            ScrollView scrollBodyView;

            /**
             * Adapters for this page's publisher images and user image slots, each tied to the
             * page index.
             */
            private MyGridViewPagerAdapter publishGridViewPagerAdapter;
            private UserGridViewPagerAdapter userGridViewPagerAdapter;

            /**
             * One holder per text field of an upload step, in the same order as
             * getUserTextDataModels; null for other styles.
             */
            PostTextViewHolder[] postTextViewHolders;

            @Bind(R.id.postTextBgView)
            LinearLayout postTextBgView;
            @Bind(R.id.doTaskBtn)
            Button doTaskBtn;

            ViewHolder(View view) {
                this.parentView = view;
                ButterKnife.bind(this, view);
            }
        }

        /**
         * Fills the part of a page shown for every style: the step description and the publisher's
         * sample images, which open full screen when tapped.
         */
        private void setStepPublisherViewDatas(final int pager) {
            final ViewHolder holder = viewMaps.get(pager);
            final OnLineTaskModel.TaskStepItemModel model = taskModel.getTaskSteps().get(pager);
            if (model != null) {
                if (model.stepDes != null) {
                    holder.textBodyView.setVisibility(View.VISIBLE);
                    holder.textBodyView.setText(model.stepDes);
                }
                if (model.stepDes != null) {
                    holder.textBodyView.setVisibility(View.VISIBLE);
                    holder.textBodyView.setText(model.stepDes);
                }
                List<OnLineTaskModel.StepPublisherImgModel> modelList = model.getPublisherImgModels();
                // The image heading is hidden when the step has no sample images.
                if (modelList.size() > 0) {
                    holder.imgIndicatorView.setVisibility(View.VISIBLE);
                } else {
                    holder.imgIndicatorView.setVisibility(View.GONE);
                }
                holder.publishGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // Reads the list at tap time and passes every URL along with the tapped
                        // index under currentNumKey.
                        List<OnLineTaskModel.StepPublisherImgModel> imgModels = model.getPublisherImgModels();
                        List<String> urlStrs = new ArrayList<String>();
                        for (OnLineTaskModel.StepPublisherImgModel model : imgModels) {
                            urlStrs.add(model.getImgUrl());
                        }
                        Intent intent = new Intent(self, ShowBigImageVC.class);
                        // ArrayList is Serializable, so the cast only selects the Serializable
                        // overload of putExtra.
                        intent.putExtra("urlListKey", (Serializable) urlStrs);
                        intent.putExtra("currentNumKey", i);
                        startActivity(intent);
                        overridePendingTransition(0, 0);
                    }
                });

                // The grid adapter looks the step up by index on every call rather than holding
                // the list.
                holder.publishGridViewPagerAdapter = new MyGridViewPagerAdapter(pager);
                holder.publishGridView.setAdapter(holder.publishGridViewPagerAdapter);
            }
        }

        /**
         * Builds the input part of an upload step: the rejection reason, one edit row per required
         * text and the grid of required images. Other styles leave these views as inflated.
         * Returns early when there is no model or holder.
         */
        private void setStepNeedDatas(final int pager) {
            final ViewHolder holder = viewMaps.get(pager);
            final OnLineTaskModel.TaskStepItemModel model = taskModel.getTaskSteps().get(pager);
            if (model == null) {
                return;
            }
            if (holder == null) {
                return;
            }
            if (model.stepStyle.equals(OnLineTaskStepStyle.PostDataStyle)) {
                // The reason is shown only for a rejected step that carries one.
                if (model.stepState == OnLineStepState.TSBack && model.rejectReason != null) {
                    holder.rejectlabel.setVisibility(View.VISIBLE);
                    holder.rejectlabel.setText("驳回原因：" + model.rejectReason);
                } else {
                    holder.rejectlabel.setVisibility(View.GONE);
                }

                final List<OnLineTaskModel.StepItemTextNeedModel> userTextDataModels = model.getUserTextDataModels();
                if (userTextDataModels.size() > 0) {
                    holder.postTextBgView.setVisibility(View.VISIBLE);
                    // Rows are added to postTextBgView in list order, so holder i, row i and model
                    // i all match.
                    holder.postTextViewHolders = new PostTextViewHolder[userTextDataModels.size()];
                    for (int i = 0; i < holder.postTextViewHolders.length; i++) {
                        final OnLineTaskModel.StepItemTextNeedModel needModel = userTextDataModels.get(i);
                        View textBgView = LayoutInflater.from(self).inflate(R.layout.on_line_step_post_text_view, null);
                        holder.postTextViewHolders[i] = new PostTextViewHolder(textBgView);
                        holder.postTextViewHolders[i].titleLabel.setText(needModel.indicatorText);
                        holder.postTextViewHolders[i].bodyEditView.setText(needModel.postText);
                        holder.postTextBgView.addView(textBgView);
                        holder.postTextViewHolders[i].bodyEditView.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                            }

                            @Override
                            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                            }

                            @Override
                            public void afterTextChanged(Editable editable) {
                                // Every edit is copied into the model, so validation and the
                                // upload read needModel.postText and never the view.
                                needModel.postText = editable.toString();
                            }
                        });
                    }
                } else {
                    holder.postTextBgView.setVisibility(View.GONE);
                }
                List<OnLineTaskModel.StepItemImgNeedModel> userImgDataModels = model.getUserImgDataModels();
                if (userImgDataModels.size() > 0) {
                    // The heading over the image grid is hidden when no images are required.
                    holder.imgIndicatorView1.setVisibility(View.VISIBLE);
                } else {
                    holder.imgIndicatorView1.setVisibility(View.GONE);
                }
                holder.userImgGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // Looks the list up again at tap time, so it reflects path changes made by
                        // the picker or by the remove button.
                        List<OnLineTaskModel.StepItemImgNeedModel> userImgDataModels = taskModel.getTaskSteps().get(pager).getUserImgDataModels();
                        OnLineTaskModel.StepItemImgNeedModel imgModel = userImgDataModels.get(i);
                        // A picked local file takes precedence over a server URL; only an empty
                        // slot opens the picker.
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
                            // The slot is recorded before the picker opens; the result handler
                            // uses this index on the visible page.
                            choseImgNum = i;
                            // Single picture, no camera and no crop, four columns; the chosen path
                            // comes back through onActivityResult under
                            // PickConfig.PICK_REQUEST_CODE.
                            new PickConfig.Builder(self)
                                    .isneedcamera(false)
                                    .spanCount(4)
                                    .isneedcrop(false)
                                    .isneedactionbar(true)
                                    .pickMode(PickConfig.MODE_SINGLE_PICK).build();
                        }
                    }
                });

                holder.userGridViewPagerAdapter = new UserGridViewPagerAdapter(pager);
                holder.userImgGridView.setAdapter(holder.userGridViewPagerAdapter);
                // Needs postTextViewHolders and the grid adapter assigned above, because it
                // indexes both.
                reSetPostStylePagerViews(pager);
            }
        }

        /**
         * Holder for one inflated text-input row, bound to its title label and edit box.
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

        /**
         * Sets the page button to the style name plus a state suffix, or hides it when
         * getStepStyleName has no name for the style. Example: a step in TSApproval shows its name
         * followed by (待审核). Needs the page's holder in viewMaps.
         */
        private void setStepBtnState(int stepNum) {
            ViewHolder holder = viewMaps.get(stepNum);
            OnLineTaskModel.TaskStepItemModel model = taskModel.getTaskSteps().get(stepNum);
            String btnName = OnLineTaskStepStyle.getStepStyleName(model.stepStyle);
            String addText = "";
            // TSDefault gets the bare name, and any state not listed below also adds nothing.
            if (model.stepState != OnLineStepState.TSDefault) {
                if (model.stepState == OnLineStepState.TSFinish) {
                    addText = "(已通过)";
                } else if (model.stepState == OnLineStepState.TSApproval) {
                    addText = "(待审核)";
                } else if (model.stepState == OnLineStepState.TSBack) {
                    addText = "(被驳回)";
                } else if (model.stepState == OnLineStepState.TSDoing) {
                    addText = "(下载中)";
                }
            }
            btnName = btnName == null ? null : btnName + addText;

            if (btnName != null) {
                holder.doTaskBtn.setText(btnName);
                holder.doTaskBtn.setVisibility(View.VISIBLE);
            } else {
                holder.doTaskBtn.setVisibility(View.GONE);
            }
        }

        /**
         * Runs the tapped page's action according to the step style. Each submit sends UserCode,
         * TaskId and TaskInStepId. On code 0 the step state is updated, reSetBodyDatas picks the
         * page and setStepBtnState relabels the button.
         */
        private void doTaskBtnClick(final int pager) {
            final OnLineTaskModel.TaskStepItemModel stepModel = taskModel.getTaskSteps().get(pager);
            String stepStyle = stepModel.stepStyle;

            switch (stepStyle) {
                case OnLineTaskStepStyle.DownLoadStyle://下载跳转
                    // In state 0 the step refuses to start if the package is already installed.
                    // Otherwise it submits the step and opens the link once the server has taken
                    // it, so that the install can be reported. In any other state only the link opens.
                    if (stepModel.stepState == OnLineStepState.TSDefault) {
                        PackageInfo info = PhoneInfo.getPackageData(self, stepModel.innerObj.getData("AndroidCode"));
                        if (info != null) {
                            Toast.makeText(self, "您已安装此软件，不能再次下载", Toast.LENGTH_SHORT).show();
                        } else {
                            PTPostObject postObject = new PTPostObject();
                            Map<String, Object> dataMap = postObject.getPostDict();
                            dataMap.put("UserCode", UserInfor.getInstance().getUserDataForKey("UserCode"));
                            dataMap.put("TaskId", taskModel.getTaskUserId());
                            dataMap.put("TaskInStepId", stepModel.stepInTemId);
                            if (PhoneInfo.getUDID(self) != null) {
                                dataMap.put("UDID", PhoneInfo.getUDID(self));
                            }
                            String url = URLUitls.getHostUrl("TaskAction.aspx?");
                            // The action map is built here with ajaxMethod SubmitDoTaskStep
                            // instead of being taken from URLUitls.
                            Map<String, String> postAction = new HashMap<>();
                            postAction.put("ajaxMethod", "SubmitDoTaskStep");
                            getHttpManager().postHttpData(url, postObject.getResult(postAction), new ResultCallback() {
                                @Override
                                public void onError(Request request, Exception e) {
                                    Log.e("onError", "" + e.getMessage());
                                    Toast.makeText(self, "网络出错", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onResponse(String s) {
                                    PTResponseObject obj = new PTResponseObject(s);
                                    Log.e("onResponse", obj.getCode() + "  >  " + obj.getData());
                                    if (obj.getCode() == 0) {
                                        // TSDoing is the state checkDownLoadState waits for on the
                                        // next resume, so the install gets reported then.
                                        stepModel.stepState = OnLineStepState.TSDoing;
                                        // The step is still not finished, so reSetBodyDatas keeps
                                        // the download page current.
                                        reSetBodyDatas();
                                        setStepBtnState(pager);
                                        String linkStr = stepModel.innerObj.getData("AndroidDownLink");
                                        if (linkStr != null && linkStr.length() > 0) {
                                            try {
                                                // Any failure to start a viewer for the URI, such as
                                                // no app being able to handle it, ends in the
                                                // invalid-link toast.
                                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(linkStr)));
                                            } catch (Exception e2) {
                                                Toast.makeText(self, "下载链接无效", Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            Toast.makeText(self, "下载链接无效", Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        PTTools.toast(self, obj.getMsg());
                                    }
                                }
                            });
                        }
                    } else {
                        String linkStr = stepModel.innerObj.getData("AndroidDownLink");
                        if (linkStr != null && linkStr.length() > 0) {
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(linkStr)));
                            } catch (Exception e2) {
                                Toast.makeText(self, "下载链接无效", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(self, "下载链接无效", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                case OnLineTaskStepStyle.QuestionStyle://问卷调查
                    // The submit and the opening of the link run together: the link opens without
                    // waiting for the response, and the step moves to TSApproval only on code 0.
                    if (stepModel.stepState != OnLineStepState.TSFinish) {

                        PTPostObject postObject = new PTPostObject();
                        Map<String, Object> dataMap = postObject.getPostDict();
                        dataMap.put("UserCode", UserInfor.getInstance().getUserDataForKey("UserCode"));
                        dataMap.put("TaskId", taskModel.getTaskUserId());
                        dataMap.put("TaskInStepId", stepModel.stepInTemId);
                        String url = URLUitls.getHostUrl("TaskAction.aspx?");
                        getHttpManager().postHttpData(url, postObject.getResult(URLUitls.submitTaskStepMap), new ResultCallback() {
                            @Override
                            public void onError(Request request, Exception e) {
                                Toast.makeText(self, "网络出错", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onResponse(String s) {
                                PTResponseObject obj = new PTResponseObject(s);
                                Log.e("onResponse", obj.getCode() + "  >  " + obj.getData());
                                if (obj.getCode() == 0) {
                                    // TSApproval no longer blocks a questionnaire in
                                    // reSetBodyDatas, so the pager moves on to the next pending
                                    // step.
                                    stepModel.stepState = OnLineStepState.TSApproval;
                                    reSetBodyDatas();
                                    setStepBtnState(pager);
                                }
                            }
                        });
                        String linkStr = stepModel.innerObj.getData("QuestionLink");
                        if (linkStr != null && linkStr.length() > 0) {
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(linkStr)));
                            } catch (Exception e2) {
                                Toast.makeText(self, "任务链接无法打开", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(self, "任务链接无法打开", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        // A finished questionnaire only reopens its link and sends nothing.
                        String linkStr = stepModel.innerObj.getData("QuestionLink");
                        if (linkStr != null && linkStr.length() > 0) {
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(linkStr)));
                            } catch (Exception e2) {
                                Toast.makeText(self, "任务链接无法打开", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(self, "任务链接无法打开", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                case OnLineTaskStepStyle.RegistStyle://注册
                    // Same flow as the questionnaire, but using RegisterLink: the submit runs
                    // alongside the opening of the link.
                    if (stepModel.stepState != OnLineStepState.TSFinish) {

                        PTPostObject postObject = new PTPostObject();
                        Map<String, Object> dataMap = postObject.getPostDict();
                        dataMap.put("UserCode", UserInfor.getInstance().getUserDataForKey("UserCode"));
                        dataMap.put("TaskId", taskModel.getTaskUserId());
                        dataMap.put("TaskInStepId", stepModel.stepInTemId);
                        String url = URLUitls.getHostUrl("TaskAction.aspx?");
                        getHttpManager().postHttpData(url, postObject.getResult(URLUitls.submitTaskStepMap), new ResultCallback() {
                            @Override
                            public void onError(Request request, Exception e) {
                                Toast.makeText(self, "网络出错", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onResponse(String s) {
                                PTResponseObject obj = new PTResponseObject(s);
                                Log.e("onResponse", obj.getCode() + "  >  " + obj.getData());
                                if (obj.getCode() == 0) {
                                    // Pending review lets reSetBodyDatas move past this step as
                                    // well.
                                    stepModel.stepState = OnLineStepState.TSApproval;
                                    reSetBodyDatas();
                                    setStepBtnState(pager);
                                }
                            }
                        });
                        String linkStr = stepModel.innerObj.getData("RegisterLink");
                        if (linkStr != null && linkStr.length() > 0) {
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(linkStr)));
                            } catch (Exception e2) {
                                Toast.makeText(self, "任务链接无法打开", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(self, "任务链接无法打开", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        // Once the step is finished, only the link opens.
                        String linkStr = stepModel.innerObj.getData("RegisterLink");
                        if (linkStr != null && linkStr.length() > 0) {
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(linkStr)));
                            } catch (Exception e2) {
                                Toast.makeText(self, "任务链接无法打开", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(self, "任务链接无法打开", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                case OnLineTaskStepStyle.ShareStyle://分享
                    // The share image is optional; with no ShareImage value the share goes out
                    // with null media.
                    UMImage image = null;
                    String imageUrl = stepModel.innerObj.getData("ShareImage");
                    if (imageUrl != null && imageUrl.length() > 0) {
                        image = new UMImage(self, imageUrl);
                    }
                    // Five platforms are offered in this order; setListenerList below takes one
                    // listener per platform, and all five are the same object.
                    SHARE_MEDIA[] displaylist = {SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN,
                            SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA};
                    if (stepModel.stepState != OnLineStepState.TSFinish) {
                        // the step is submitted once a share succeeds
                        UMShareListener umShareListener = new UMShareListener() {
                            @Override
                            public void onResult(SHARE_MEDIA platform) {
                                PTPostObject postObject = new PTPostObject();
                                Map<String, Object> dataMap = postObject.getPostDict();
                                dataMap.put("UserCode", UserInfor.getInstance().getUserDataForKey("UserCode"));
                                dataMap.put("TaskId", taskModel.getTaskUserId());
                                dataMap.put("TaskInStepId", stepModel.stepInTemId);
                                String url = URLUitls.getHostUrl("TaskAction.aspx?");
                                getHttpManager().postHttpData(url, postObject.getResult(URLUitls.submitTaskStepMap), new ResultCallback() {
                                    @Override
                                    public void onError(Request request, Exception e) {
                                        Toast.makeText(self, "网络出错", Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onResponse(String s) {
                                        PTResponseObject obj = new PTResponseObject(s);
                                        Log.e("onResponse", obj.getCode() + "  >  " + obj.getData());
                                        if (obj.getCode() == 0) {
                                            stepModel.stepState = OnLineStepState.TSApproval;
                                            reSetBodyDatas();
                                            setStepBtnState(pager);
                                        }
                                    }
                                });
                            }

                            // A failed or cancelled share sends nothing and leaves the step as it
                            // was.
                            @Override
                            public void onError(SHARE_MEDIA platform, Throwable t) {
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
                        // A finished step can be shared again, but with no listener, so nothing is
                        // submitted.
                        new ShareAction(self).setDisplayList(displaylist)
                                .withText(stepModel.innerObj.getData("ShareProfile"))
                                .withTitle(stepModel.innerObj.getData("ShareTitle"))
                                .withTargetUrl(stepModel.innerObj.getData("ShareLink".trim()))
                                .withMedia(image)
                                .open();
                    }
                    break;
                case OnLineTaskStepStyle.PostDataStyle://用户资料上传
                    // Nothing can change while a submit is pending review or after it has passed;
                    // a rejected or untouched step carries on.
                    if (stepModel.stepState == OnLineStepState.TSApproval || stepModel.stepState == OnLineStepState.TSFinish) {
                        String toastText = "请耐心等待审核";
                        if (stepModel.stepState == OnLineStepState.TSFinish) {
                            toastText = "您已经通过审核不能再次修改";
                        }

                        Toast.makeText(self, toastText, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    List<OnLineTaskModel.StepItemTextNeedModel> textNeedModels = stepModel.getUserTextDataModels();
                    for (OnLineTaskModel.StepItemTextNeedModel model : textNeedModels) {
                        // Text counts as missing when it is null or only whitespace; the first
                        // missing field is named in the toast and stops the submit.
                        if (model.postText == null || model.postText.trim().length() <= 0) {
                            Toast.makeText(self, model.indicatorText + "不能为空", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    List<OnLineTaskModel.StepItemImgNeedModel> imgNeedModels = stepModel.getUserImgDataModels();
                    for (OnLineTaskModel.StepItemImgNeedModel model : imgNeedModels) {
                        // An image slot counts as filled by either a local file or a server URL.
                        if (PTTools.isEmptyStr(model.localImgPath) && PTTools.isEmptyStr(model.getUrlStr())) {
                            Toast.makeText(self, model.indicatorText + "不能为空", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    // The non-cancellable dialog stays up through the whole upload chain and is
                    // closed at its end points in postUserTextDataAction and postUserDataEnd.
                    PTDialogProfig.showProgressDialog(self, "信息提交中").setCancelable(false);
                    // Chain: images first, then the texts, then the step submit in
                    // postUserDataEnd.
                    postUserImgDataAction(pager);
                    break;
            }
        }

        /**
         * Starts one upload per local image not yet posted and counts them in postImgCount; each
         * upload, whether it succeeds or not, ends in postOneImgEndAction. Example: three slots
         * holding a server URL, an already posted file and a new file give a count of 1.
         */
        private void postUserImgDataAction(final int pager) {
            OnLineTaskModel.TaskStepItemModel stepModel = taskModel.getTaskSteps().get(pager);
            postImgCount = 0;
            for (final OnLineTaskModel.StepItemImgNeedModel model : stepModel.getUserImgDataModels()) {
                // Slots with only a server URL, or already posted, are skipped, so a retry resends
                // only the files that failed.
                if (model.localImgPath != null && model.isImgPost == false) {
                    postImgCount++;
                    PTPostObject postObject = new PTPostObject();
                    Map<String, Object> postMap = postObject.getPostDict();
                    postMap.put("UserCode", UserInfor.getInstance().getUserDataForKey("UserCode"));
                    postMap.put("TaskId", taskModel.getTaskUserId());
                    postMap.put("FileId", model.postId);
                    postMap.put("TaskInStepId", taskModel.getTaskSteps().get(pager).stepInTemId);
                    // The file goes as one multipart part named img, with FileId carrying the
                    // slot's postId.
                    Pair<String, File> fileDatas[] = new Pair[1];
                    fileDatas[0] = new Pair<String, File>("img", new File(model.localImgPath));
                    String url = URLUitls.getHostUrl("TaskAction.aspx?");
                    getHttpManager().postHttpData(url, postObject.getResult(URLUitls.doTaskImageMap), fileDatas, new ResultCallback() {
                        @Override
                        public void onError(Request request, Exception e) {
                            // A failed upload still counts down, so the chain reaches
                            // postUserDataEnd, which then finds isImgPost false and reports the
                            // failure.
                            postOneImgEndAction(pager);
                        }

                        @Override
                        public void onResponse(String s) {
                            PTResponseObject obj = new PTResponseObject(s);
                            Log.e("img__ onResponse", obj.getCode() + "  >>  " + obj.getData());
                            if (obj.getCode() == 0) {
                                // Only a code-0 reply marks the slot as posted.
                                model.isImgPost = true;
                            }
                            postOneImgEndAction(pager);
                        }
                    });
                }
            }
            // With no new images the chain goes straight to the text step.
            if (postImgCount == 0) {
                postUserTextDataAction(pager);
            }
        }

        /**
         * When the last outstanding upload ends, the text upload starts once; for example, a count
         * of 2 goes to 1, then to 0, which triggers it.
         */
        private void postOneImgEndAction(int pager) {
            postImgCount--;
            if (postImgCount == 0) {
                postUserTextDataAction(pager);
            }
        }

        /**
         * Sends all required texts in one request as OtherDic, a map from each field's postId to
         * its text, and continues to postUserDataEnd on code 0. A failure closes the dialog and
         * ends the chain with the step unchanged. Steps without text fields skip the request.
         */
        private void postUserTextDataAction(final int pager) {
            final OnLineTaskModel.TaskStepItemModel stepModel = taskModel.getTaskSteps().get(pager);
            if (stepModel.getUserTextDataModels().size() > 0) {
                PTPostObject postObject = new PTPostObject();
                Map<String, Object> postMap = postObject.getPostDict();
                postMap.put("UserCode", UserInfor.getInstance().getUserDataForKey("UserCode"));
                postMap.put("TaskId", taskModel.getTaskUserId());
                postMap.put("TaskInStepId", taskModel.getTaskSteps().get(pager).stepInTemId);
                Map<String, String> postData = new HashMap<>();
                for (OnLineTaskModel.StepItemTextNeedModel model : stepModel.getUserTextDataModels()) {
                    // A repeated postId keeps only the last field's text, because it is a map key.
                    postData.put(model.postId, model.postText);
                }
                postMap.put("OtherDic", postData);

                String url = URLUitls.getHostUrl("TaskAction.aspx?");
                getHttpManager().postHttpData(url, postObject.getResult(URLUitls.doTaskOtherMap), new ResultCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        PTDialogProfig.dissMissDialog(self);
                        Toast.makeText(self, "网络出错", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String s) {
                        PTResponseObject obj = new PTResponseObject(s);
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
         * Last step of the upload chain: it confirms that every chosen local image was posted,
         * then submits the step itself.
         */
        private void postUserDataEnd(final int pager) {
            final OnLineTaskModel.TaskStepItemModel stepModel = taskModel.getTaskSteps().get(pager);

            boolean isPostOk = true;
            for (OnLineTaskModel.StepItemImgNeedModel model : stepModel.getUserImgDataModels()) {
                // Any local file without isImgPost stops the chain before the submit, and the user
                // is asked to upload again; a retry skips the files already posted.
                if (model.localImgPath != null && model.localImgPath.length() > 0 && model.isImgPost == false) {
                    isPostOk = false;
                    break;
                }
            }
            if (isPostOk) {
                // This toast confirms the file and text uploads; the step submit below can still
                // fail.
                Toast.makeText(self, "信息上传成功", Toast.LENGTH_SHORT).show();
                PTPostObject postObject = new PTPostObject();
                Map<String, Object> postMap = postObject.getPostDict();
                postMap.put("UserCode", UserInfor.getInstance().getUserDataForKey("UserCode"));
                postMap.put("TaskId", taskModel.getTaskUserId());
                postMap.put("TaskInStepId", stepModel.stepInTemId);
                String url = URLUitls.getHostUrl("TaskAction.aspx?");

                getHttpManager().postHttpData(url, postObject.getResult(URLUitls.submitTaskStepMap), new ResultCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        Log.e("onError", "" + e.getMessage());
                        PTDialogProfig.dissMissDialog(self);
                        Toast.makeText(self, "网络出错", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String s) {
                        PTDialogProfig.dissMissDialog(self);
                        PTResponseObject obj = new PTResponseObject(s);
                        Log.e("onResponse", obj.getCode() + "  >  " + obj.getData());
                        if (obj.getCode() == 0) {
                            stepModel.stepState = OnLineStepState.TSApproval;
                            // Order: first lock the fields and refresh the grid for the new state,
                            // then move the pager and relabel the button.
                            reSetPostStylePagerViews(pager);
                            reSetBodyDatas();
                            setStepBtnState(pager);
                        }
                    }
                });
            } else {
                PTDialogProfig.dissMissDialog(self);
                Toast.makeText(self, "信息上传失败,请再次上传", Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Text rows are editable only while a step is untouched or rejected and are disabled
         * otherwise; the image grid is then redrawn so its remove buttons match the new state.
         */
        private void reSetPostStylePagerViews(int pager) {
            OnLineTaskModel.TaskStepItemModel stepItemModel = taskModel.getTaskSteps().get(pager);
            if (stepItemModel.stepStyle.equals(OnLineTaskStepStyle.PostDataStyle)) {
                ViewHolder holder = viewMaps.get(pager);
                if (stepItemModel.stepState == OnLineStepState.TSDefault || stepItemModel.stepState == OnLineStepState.TSBack) {
                    for (int i = 0; i < taskModel.getTaskSteps().get(pager).getUserTextDataModels().size(); i++) {
                        // Rows are indexed through the text model list, so postTextViewHolders
                        // must already have been built for this page by setStepNeedDatas.
                        PostTextViewHolder textHolder = viewMaps.get(pager).postTextViewHolders[i];
                        textHolder.bodyEditView.setEnabled(true);
                    }
                } else {
                    for (int i = 0; i < taskModel.getTaskSteps().get(pager).getUserTextDataModels().size(); i++) {
                        PostTextViewHolder textHolder = viewMaps.get(pager).postTextViewHolders[i];
                        textHolder.bodyEditView.setEnabled(false);
                    }
                }
                viewMaps.get(pager).userGridViewPagerAdapter.notifyDataSetChanged();
            }
        }

        /**
         * Any notifyDataSetChanged makes the pager drop and re-instantiate every page; viewMaps
         * hands back the same views, so nothing is rebuilt.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

    }

    /**
     * Grid adapter for the publisher's sample images of one step; it looks the step up by page
     * index on every call, so it follows the current taskModel.
     */
    public class MyGridViewPagerAdapter extends BaseAdapter {
        private int pager;
        /**
         * One default image is shown for a missing URL, while loading and on failure.
         */
        Drawable drawable = self.getResources().getDrawable(R.drawable.task_icon_default);
        DisplayImageOptions ops = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(drawable)
                .showImageOnLoading(drawable)
                .showImageOnFail(drawable)
                .build();

        public MyGridViewPagerAdapter(int pager) {
            this.pager = pager;
        }

        @Override
        public int getCount() {
            return taskModel.getTaskSteps().get(pager).getPublisherImgModels().size();
        }

        @Override
        public Object getItem(int i) {
            // Taps in setStepPublisherViewDatas work from the position and ignore these values.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder = null;
            if (view == null) {
                view = LayoutInflater.from(self).inflate(R.layout.task_step_img_grid_item, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
                // Cells are square and sized for three per row with four gaps. Example: a 1080 px
                // screen with a 30 px gap gives (1080 - 120) / 3 = 320 px.
                int gap = (int) (getResources().getDimension(R.dimen.screenDefaultGap));
                int imgSize = (PhoneInfo.getPhoneWidth(self) - (gap * 4)) / 3;
                RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(imgSize, imgSize);
                // Sizing happens only for a newly inflated cell; a recycled cell keeps the size
                // set here.
                holder.bodyImgView.setLayoutParams(imgParams);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // The title goes under each image, and the image then loads into the cell
            // asynchronously.
            OnLineTaskModel.StepPublisherImgModel model = taskModel.getTaskSteps().get(pager).getPublisherImgModels().get(i);
            holder.imgNameLabel.setText(model.title);
            ImageLoader.getInstance().displayImage(model.getImgUrl(), holder.bodyImgView, ops);
            return view;
        }

        public class ViewHolder {
            @Bind(R.id.imgNameLabel)
            TextView imgNameLabel;
            @Bind(R.id.bodyImgView)
            ImageView bodyImgView;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Grid adapter for the images a user must supply on an upload step. An empty slot shows the
     * add_image drawable as its tap target, and a filled slot gets a remove button while the step
     * can still be changed.
     */
    public class UserGridViewPagerAdapter extends BaseAdapter {
        private int pager;
        Drawable drawable = self.getResources().getDrawable(R.drawable.add_image);
        DisplayImageOptions ops = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(drawable)
                .showImageOnLoading(drawable)
                .showImageOnFail(drawable)
                .build();

        public UserGridViewPagerAdapter(int pager) {
            this.pager = pager;
        }

        @Override
        public int getCount() {
            return taskModel.getTaskSteps().get(pager).getUserImgDataModels().size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            ViewHolder holder = null;
            if (view == null) {
                view = LayoutInflater.from(self).inflate(R.layout.task_step_img_grid_item, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
                int gap = (int) (getResources().getDimension(R.dimen.screenDefaultGap));
                int imgSize = (PhoneInfo.getPhoneWidth(self) - (gap * 4)) / 3;
                RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(imgSize, imgSize);
                holder.bodyImgView.setLayoutParams(imgParams);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            final OnLineTaskModel.StepItemImgNeedModel model = taskModel.getTaskSteps().get(pager).getUserImgDataModels().get(i);
            // Cancels any load still bound to a recycled ImageView, so an older image cannot land
            // in this cell.
            ImageLoader.getInstance().cancelDisplayTask(holder.bodyImgView);
            OnLineTaskModel.TaskStepItemModel stepModel = taskModel.getTaskSteps().get(pager);
            holder.imgNameLabel.setText(model.indicatorText);
            if (model.localImgPath != null && model.localImgPath.length() > 0) {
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
                // A server image can be removed while the step is still editable, for example
                // after a rejection, so that a replacement can be picked.
                ImageLoader.getInstance().displayImage(model.getUrlStr(), holder.bodyImgView, ops);
                holder.rmBtn.setVisibility(View.GONE);
                if (stepModel.stepState == OnLineStepState.TSFinish || stepModel.stepState == OnLineStepState.TSApproval) {
                    holder.rmBtn.setVisibility(View.GONE);
                } else {
                    holder.rmBtn.setVisibility(View.VISIBLE);
                }
            }
            // holder is reassigned above, so the anonymous listener cannot capture it; setData
            // hands it in and returns the listener. Each bind creates a new listener for this
            // cell's model.
            holder.rmBtn.setOnClickListener(new View.OnClickListener() {
                public ViewHolder holder;

                @Override
                public void onClick(View it) {
                    // Clearing both the path and the URL makes the slot empty again: tapping it
                    // opens the picker, and the submit check rejects it until it is refilled. The
                    // grid is not notified; only this cell's views are changed directly.
                    model.localImgPath = null;
                    model.setUrlStr(null);
                    holder.bodyImgView.setImageDrawable(self.getResources().getDrawable(R.drawable.add_image));
                    holder.rmBtn.setVisibility(View.GONE);
                }

                public View.OnClickListener setData(ViewHolder holder) {
                    this.holder = holder;
                    return this;
                }
            }.setData(holder));
            return view;
        }

        public class ViewHolder {
            @Bind(R.id.imgNameLabel)
            TextView imgNameLabel;
            @Bind(R.id.bodyImgView)
            ImageView bodyImgView;
            @Bind(R.id.rmBtn)
            ImageView rmBtn;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Saved state wins over the intent, so a recreated activity reloads the same task; either key
     * may be absent and then reads as null.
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
        // Only ids that are set are saved; a missing key is restored as null.
        if (taskTemId != null) {
            outState.putString("TaskTId", taskTemId);
        }
        if (taskUserId != null) {
            outState.putString("TaskId", taskUserId);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the Umeng share API before the picker check, so that share
        // callbacks can complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PickConfig.PICK_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    // Only the first path is used, because the picker ran in single-pick mode.
                    ArrayList<String> paths = data.getStringArrayListExtra("data");
                    if (paths.size() > 0) {
                        // The slot is looked up on the visible page with choseImgNum, so the pager
                        // must not have moved while the picker was open.
                        final int currentPage = bodyViewPager.getCurrentItem();
                        final OnLineTaskModel.StepItemImgNeedModel imgNeedModel = taskModel.getTaskSteps().get(currentPage).getUserImgDataModels().get(choseImgNum);
                        imgNeedModel.localImgPath = paths.get(0);
                        // A new pick is marked as not posted, so the next submit uploads it.
                        imgNeedModel.isImgPost = false;
                        // Redraws the grid at once with the original file.
                        bodyAdapter.viewMaps.get(currentPage).userGridViewPagerAdapter.notifyDataSetChanged();
                        // Compression runs off the main thread. The model switches to the
                        // compressed file only when compressImage returns non-null, and the switch
                        // is posted through h back to the main thread. If compressImage returns
                        // null, the original path stays.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // The output path comes from App.getDealImagePath, given
                                // App.currentServiceDate().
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
                        }).

                                start();
                    }
                }
                break;
        }
    }
}
