/*
 * Shows one received online task: its name, type, reward money and points, a pager with one page
 * per task step, and a button whose text and action follow the user's task state. The task id
 * comes from saved state or the launching intent in onCreate; every onResume posts it, with the
 * user code when logged in, and a successful response rebuilds taskModel, the labels, the button
 * and a fresh pager adapter. Each step page holds its description and an image grid whose cells
 * open a full-screen image viewer. Arrow buttons page back and forth, and a touch listener on each
 * page shows them only while a finger is down and only toward pages that exist.
 */
package com.example.pengtao.tuiguangplatform.MyTask;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.pengtao.tuiguangplatform.Base.BaseActivity;
import com.example.pengtao.tuiguangplatform.Models.OnLineTaskModel;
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
import com.example.pengtao.tuiguangplatform.UserCenter.LoginRegisterClasses.LoginVc;
import com.example.pengtao.tuiguangplatform.UserCenter.UserInfor;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.callback.ResultCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 在线任务详情页面
 */
public class MyReceivedOnLineTaskDetailVc extends BaseActivity {
    public static final String taskStateKey = "taskState";
    /**
     * Null until the first successful info response; the start button does nothing while it is
     * null, and once set it stops loadBodyDatas from showing the progress dialog on later
     * refreshes.
     */
    private OnLineTaskModel taskModel;
    /**
     * Task id sent as TaskId in both requests and passed on to the step screen; restored from
     * saved state in preference to the intent.
     */
    private String taskUserId;

    @Bind(R.id.bodyViewPager)
    ViewPager bodyViewPager;

    @Bind(R.id.stepNumLabel)
    TextView stepNumLabel;
    @Bind(R.id.startBtn)
    Button startBtn;

    @Bind(R.id.taskNameLabel)
    TextView taskNameLabel;
    @Bind(R.id.taskStyleLabel)
    TextView taskStyleLabel;
    @Bind(R.id.taskMoneyLabel)
    TextView taskMoneyLabel;
    @Bind(R.id.taskPointLabel)
    TextView taskPointLabel;

    @Bind(R.id.leftBtn)
    ImageButton leftBtn;
    @Bind(R.id.rightBtn)
    ImageButton rightBtn;

    /**
     * 取得跳转参数  设置ViewPager翻页监听
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_on_line_task_detail_vc);
        // Binding has to follow setContentView because each field is a required lookup in the
        // inflated layout; loadIntentDatas runs before onResume so taskUserId is set when the
        // first request is sent.
        ButterKnife.bind(this);
        loadIntentDatas(savedInstanceState);
        bodyViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions are zero-based, so position 1 in a four-step adapter shows 步骤2/4.
                stepNumLabel.setText("步骤"+(position+1)+"/"+bodyAdapter.getCount());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Once a swipe is released and the pager is settling, both arrows are hidden; they
                // become visible again only on the next touch down on a page.
                if(state==ViewPager.SCROLL_STATE_SETTLING){
                    leftBtn.setVisibility(View.INVISIBLE);
                    rightBtn.setVisibility(View.INVISIBLE);
                }


            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the task state after returning from login or the
        // step screen, so the start button's text follows the server.
        loadBodyDatas();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.leftBtn:
                // Steps back one page: from page 1 it moves to page 0 and hides the left arrow
                // since no earlier page exists; on page 0 the click is ignored.
                int currentPager=bodyViewPager.getCurrentItem();
                if(currentPager>0){
                    currentPager--;
                    bodyViewPager.setCurrentItem(currentPager);
                    if(currentPager<=0){
                        leftBtn.setVisibility(View.INVISIBLE);
                    }
                }
            break;

            case R.id.rightBtn:
                 currentPager=bodyViewPager.getCurrentItem();
                // With three steps the last index is 2: from page 1 it moves to 2 and hides the
                // right arrow; on the last page the click is ignored.
                if(currentPager<bodyAdapter.getCount()-1){
                    currentPager++;
                    bodyViewPager.setCurrentItem(currentPager);
                    if(currentPager>=bodyAdapter.getCount()-1){
                        rightBtn.setVisibility(View.INVISIBLE);
                    }
                }
                break;

            case R.id.startBtn:      //  登录判断   需要判断是否登录
                // A logged-out user is sent to the login screen and the task is not touched;
                // onResume then reloads with the user code once they come back.
                if(!UserInfor.getInstance().isLogin()){
                    Intent intent = new Intent(self,LoginVc.class);
                    startActivity(intent);
                    return;
                }

                // 已完成或已结束的任务不再进入
                if(taskModel!=null&&taskModel.getUserTaskState()!=OnlLineUserTaskState.stateClose&&taskModel.getUserTaskState()!=OnlLineUserTaskState.stateEnd){
                    // Only a task the user has not begun needs the begin request first; any other
                    // state that passed the check above, such as continuing, waiting or rejected,
                    // opens the step screen directly.
                    if(taskModel.getUserTaskState()==OnlLineUserTaskState.stateNull){

                        PTPostObject postObject = new PTPostObject();
                        postObject.getPostDict().put("UserCode",UserInfor.getInstance().getUserDataForKey("UserCode"));
                        if(taskUserId!=null){
                            postObject.getPostDict().put("TaskId",taskUserId);
                        }
                        // The begin request sends UserCode and TaskId; the step screen opens only
                        // when the response code is 0, and errors are only logged, leaving the
                        // button unchanged.
                        getHttpManager().postHttpData(URLUitls.getHostUrl("TaskAction.aspx?"), postObject.getResult(URLUitls.beginTaskMap), new ResultCallback() {
                            @Override
                            public void onError(Request request, Exception e) {
                                Log.e("onError",""+e.getMessage());
                            }

                            @Override
                            public void onResponse(String response) {
                                PTResponseObject obj = new PTResponseObject(response);
                                Log.e("onResponse",obj.getCode()+"  >>  "+obj.getData());
                                if(obj.getCode()==0){
                                    // Text is set at once so the button reads 继续任务 before the next
                                    // onResume reload brings the new state from the server.
                                    startBtn.setText("继续任务");
                                    Intent intent = new Intent(self,MyReceiveOnLineTaskStepVc.class);
                                    if(taskUserId!=null){
                                        intent.putExtra("TaskId",taskUserId);
                                    }
                                    startActivity(intent);
                                }
                            }
                        });
                    }else{
                        Intent intent = new Intent(self,MyReceiveOnLineTaskStepVc.class);
                        if(taskUserId!=null){
                            intent.putExtra("TaskId",taskUserId);
                        }
                        startActivity(intent);
                    }
                }

                break;
        }
    }

    /**
     * Replaced by a new instance on each successful load, which drops the previous adapter's
     * cached page views; null before that, which the touch listener checks.
     */
    MyViewPagerAdapter bodyAdapter;

    private void loadBodyDatas(){

        // The progress dialog appears only on the first load; later refreshes from onResume update
        // the screen silently.
        if(taskModel==null){
            PTDialogProfig.showProgressDialog(self);
        }
        PTPostObject postObject = new PTPostObject();

        if(UserInfor.getInstance().isLogin()){
            postObject.getPostDict().put("UserCode",UserInfor.getInstance().getUserDataForKey("UserCode"));
        }

        postObject.getPostDict().put("TaskId",taskUserId);

        PTHttpManager.getInstance().postHttpData(URLUitls.getHostUrl("TaskAction.aspx?"),postObject.getResult(URLUitls.getDoTaskInfoByTaskUserIdMap),new ResultCallback(){

            @Override
            public void onError(Request request, Exception e) {
                PTDialogProfig.dissMissDialog(self);
            }

            @Override
            public void onResponse(String response) {
                PTDialogProfig.dissMissDialog(self);
                PTResponseObject obj = new PTResponseObject(response);
                Log.e("onResponse",obj.getCode()+" > "+obj.getData());
                if(obj.getCode()==0){
                    taskModel = new OnLineTaskModel();
                    // The task body is read from TaskTemInfo and, when that item is absent, from
                    // TaskInfo, so either response shape fills the same model.
                    Map<String,Object> bodyData = (Map)JsonStrUtil.getItemObject(obj.getData(),"TaskTemInfo");
                    if(bodyData==null){
                        bodyData = (Map)JsonStrUtil.getItemObject(obj.getData(),"TaskInfo");
                    }
                    taskModel.setTaskData(bodyData);

                    taskNameLabel.setText("任务名称:"+taskModel.getTaskName());
                    taskStyleLabel.setText("任务类型:"+taskModel.getTaskTemTypeName());
                    taskMoneyLabel.setText("奖励金额:"+taskModel.getTaskTemPrice()+"元");
                    taskPointLabel.setText("奖励积分:"+taskModel.getTaskPointPrice());

                    // With no steps the label reads 步骤0/0 rather than 步骤1/0.
                    if(taskModel.getTaskSteps().size()>0){
                        stepNumLabel.setText("步骤1/"+taskModel.getTaskSteps().size());
                    }else {
                        stepNumLabel.setText("步骤0/0");
                    }
                    // The button is refreshed first, then a new adapter is set so the pager
                    // rebuilds every step page from the new taskModel.
                    reloadSubViewDatas();
                    bodyAdapter = new MyViewPagerAdapter();
                    bodyViewPager.setAdapter(bodyAdapter);
                }else{
                    // A non-zero code shows the server's message and leaves the previous model and
                    // views in place.
                    PTTools.toast(self,obj.getMsg());
                }
            }
        });
    }

    /**
     * Maps the user's task state to the start button's text and colour: finished (stateEnd) and
     * closed (stateClose) are grey and are exactly the states onClick refuses; all others, unknown
     * values included, are red.
     */
    private void reloadSubViewDatas() {
        if(taskModel!=null){
            switch (taskModel.getUserTaskState()) {
                case OnlLineUserTaskState.stateNull:
                    startBtn.setText("开始任务");
                    startBtn.setBackgroundColor(self.getResources().getColor(R.color.redColor));
                    break;
                case OnlLineUserTaskState.stateContinue:
                    startBtn.setText("继续任务");
                    startBtn.setBackgroundColor(self.getResources().getColor(R.color.redColor));
                    break;
                case OnlLineUserTaskState.stateWait:
                    startBtn.setText("等待审核");
                    startBtn.setBackgroundColor(self.getResources().getColor(R.color.redColor));
                    break;
                case OnlLineUserTaskState.stateReject:
                    startBtn.setText("被驳回");
                    startBtn.setBackgroundColor(self.getResources().getColor(R.color.redColor));
                    break;
                case OnlLineUserTaskState.stateEnd:
                    startBtn.setText("完成");
                    startBtn.setBackgroundColor(self.getResources().getColor(R.color.textGrayColor));
                    break;
                case OnlLineUserTaskState.stateClose:
                    startBtn.setText("任务已结束");
                    startBtn.setBackgroundColor(self.getResources().getColor(R.color.textGrayColor));
                    break;
                default:
                    startBtn.setText("开始任务");
                    startBtn.setBackgroundColor(self.getResources().getColor(R.color.redColor));
                    break;
            }
        }
    }

    /**
     * 加载传递的数据
     */
    private void loadIntentDatas(Bundle savedInstanceState) {
        // After recreation the saved id takes precedence over the intent; onSaveInstanceState
        // writes it back under the same TaskId key when it is non-null.
        if(savedInstanceState!=null){
            taskUserId=savedInstanceState.getString("TaskId");
        }else{
            taskUserId = this.getIntent().getStringExtra("TaskId");
        }
    }

    /**
     * 保存页面数据
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if(taskUserId!=null){
            outState.putString("TaskId",taskUserId);
        }
    }

    public class MyViewPagerAdapter extends PagerAdapter{

        /**
         * Caches one holder per step position, so a page scrolled away and back reuses its already
         * filled view instead of inflating a new one.
         */
        private  Map<Integer,HeaderViewHolder> viewMaps = new HashMap<>();



        @Override
        public int getCount() {
            // Zero pages while taskModel or its step list is null.
            int count=0;
            if(taskModel!=null&&taskModel.getTaskSteps()!=null){
                count = taskModel.getTaskSteps().size();
            }
            return count;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page from the pager but keeps it in viewMaps, so instantiateItem can add
            // the same view again later.
            container.removeView((View)object);
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            HeaderViewHolder holder = viewMaps.get(position);
            if(holder==null){
                // A page is inflated and filled only on the first visit to its position; the touch
                // listener, grid click handler and grid adapter are attached once along with it.
                ScrollView view =  (ScrollView) LayoutInflater.from(self).inflate(R.layout.on_line_task_detail_pager_item,null);
                holder = new HeaderViewHolder(view);
                setStepPublisherViewDatas(holder, taskModel.getTaskSteps().get(position));

                view.setOnTouchListener(pagerViewClickListener);   // 监听手势
                viewMaps.put(position,holder);
                holder.publishGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int gridPosition, long id) {
                        // Builds the URL list of every image in this step and passes the tapped
                        // index, so the viewer opens at the tapped image and can page through the
                        // rest; tapping the second of three images sends currentNumKey 1.
                        List<OnLineTaskModel.StepPublisherImgModel> imgModels = taskModel.getTaskSteps().get(position).getPublisherImgModels();
                        List<String> urlStrs = new ArrayList<String>();
                        for(OnLineTaskModel.StepPublisherImgModel model:imgModels){
                            urlStrs.add(model.getImgUrl());
                        }
                        Intent intent = new Intent(self,ShowBigImageVC.class);
                        // The cast selects the Serializable putExtra overload for the list.
                        intent.putExtra("urlListKey",(Serializable)urlStrs);
                        intent.putExtra("currentNumKey",gridPosition);
                        startActivity(intent);
                        // Zero animation ids make the viewer appear without a transition.
                        overridePendingTransition(0,0);
                    }
                });
                holder.gridViewPagerAdapter = new MyGridViewPagerAdapter(position);
                holder.publishGridView.setAdapter(holder.gridViewPagerAdapter);
            }

            container.addView(holder.parentView);
            return holder.parentView;
        }

        private void setStepPublisherViewDatas(HeaderViewHolder holder,OnLineTaskModel.TaskStepItemModel model) {
            // The step text is shown only when the step has a description; otherwise textBodyView
            // keeps the visibility it has in the layout.
            if(model.stepDes!=null){
                holder.textBodyView.setVisibility(View.VISIBLE);
                holder.textBodyView.setText(model.stepDes);
            }

            List<OnLineTaskModel.StepPublisherImgModel> modelList = model.getPublisherImgModels();
            // The image indicator label is shown only for steps with at least one publisher image.
            if(modelList.size()>0){
                holder.imgIndicatorView.setVisibility(View.VISIBLE);
            }else{
                holder.imgIndicatorView.setVisibility(View.GONE);
            }

        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as removed when the adapter's data
            // changes, so pages are instantiated again, though still from viewMaps.
            return PagerAdapter.POSITION_NONE;
        }

        public class HeaderViewHolder{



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
            private MyGridViewPagerAdapter gridViewPagerAdapter;

            /**
             * The inflated page root, added to and returned from the pager as the page object that
             * isViewFromObject compares.
             */
            View parentView;
            HeaderViewHolder(View view){
                parentView = view;
                ButterKnife.bind(this,view);
            }
        }

    }

    public class MyGridViewPagerAdapter extends BaseAdapter {

        /**
         * Index of the step whose publisher images this grid shows; every count and lookup reads
         * taskModel's step at this index.
         */
        private  int pager;
        Drawable drawable = self.getResources().getDrawable(R.drawable.task_icon_default);
        /**
         * The default task icon stands in for an empty URL, while an image loads and when loading
         * fails.
         */
        DisplayImageOptions ops = new DisplayImageOptions.Builder().
                showImageForEmptyUri(drawable).
                showImageOnLoading(drawable).
                showImageOnFail(drawable).
                build();
        public MyGridViewPagerAdapter(int pager){
            this.pager = pager;
        }

        @Override
        public int getCount() {
            return taskModel.getTaskSteps().get(pager).getPublisherImgModels().size();
        }

        /**
         * getItem and getItemId return fixed values; the grid's click handler works from the
         * position instead.
         */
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
            ViewHolder holder;
            if(convertView==null){
                convertView = LayoutInflater.from(self).inflate(R.layout.task_step_img_grid_item,null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);

                // Cells are sized only when first inflated, since recycled views keep their layout
                // params. The image side is (screen width − 4 gaps) / 3, so three squares and four
                // gaps fit across: a 1080 px screen with a 20 px gap gives (1080 − 80) / 3 = 333
                // px.
                int gap = (int)(getResources().getDimension(R.dimen.screenDefaultGap));
                int imgSize = (PhoneInfo.getPhoneWidth(self)-gap*4)/3;
                RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(imgSize,imgSize);
                holder.bodyImgView.setLayoutParams(imgParams);
            }else{
                // A recycled cell gets its holder back from the tag set when it was inflated.
                holder = (ViewHolder)convertView.getTag();
            }

            OnLineTaskModel.StepPublisherImgModel model = taskModel.getTaskSteps().get(pager).getPublisherImgModels().get(position);
            holder.imgNameLabel.setText(model.title);
            ImageLoader.getInstance().displayImage(model.getImgUrl(), holder.bodyImgView, ops);


            return convertView;
        }

        public class ViewHolder{
            @Bind(R.id.imgNameLabel)
            TextView imgNameLabel;

            @Bind(R.id.bodyImgView)
            ImageView bodyImgView;
            ViewHolder(View view){
                ButterKnife.bind(this,view);
            }

        }

    }


    /**
     * Shared by every step page; shows the arrows that lead to existing pages while a finger is
     * down and hides both when it lifts.
     */
    private View.OnTouchListener pagerViewClickListener =  new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()){
                case MotionEvent.ACTION_DOWN:
                    // On page 0 of 3 the left arrow stays hidden and the right shows because 3 >
                    // 1; on page 2 of 3 the right hides because 3 > 3 is false.
                    int currentPager=bodyViewPager.getCurrentItem();
                    if(currentPager>0){
                        leftBtn.setVisibility(View.VISIBLE);
                    }else {
                        leftBtn.setVisibility(View.INVISIBLE);
                    }

                    if( (bodyAdapter!=null)&&(bodyAdapter.getCount()>(currentPager+1)) ){
                        rightBtn.setVisibility(View.VISIBLE);
                    }else{
                        rightBtn.setVisibility(View.INVISIBLE);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // Lifting the finger hides both arrows whatever the page.
                    leftBtn.setVisibility(View.INVISIBLE);
                    rightBtn.setVisibility(View.INVISIBLE);
                    break;
            }
            // Returning false leaves the event unconsumed so the pager and the page's scroll view
            // still handle swipes and scrolling.
            return false;
        }
    };

}
