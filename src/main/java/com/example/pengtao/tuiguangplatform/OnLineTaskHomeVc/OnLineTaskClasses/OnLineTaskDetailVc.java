/*
 * Shows one online task: posts the task id to the server, fills the name, type, money and points
 * labels, and pages through the task's steps in a ViewPager. Each step page shows the step text
 * and a grid of images, and tapping an image opens a full-screen viewer at that image. The start
 * button either applies for the task or opens the step screen, depending on the user's state for
 * the task. When the step screen returns, the task is fetched again so the labels and button match
 * the server. taskModel and bodyAdapter are both replaced on every successful fetch and read by
 * the click, touch and page callbacks.
 */
package com.example.pengtao.tuiguangplatform.OnLineTaskHomeVc.OnLineTaskClasses;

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
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.pengtao.tuiguangplatform.Base.BaseActivity;
import com.example.pengtao.tuiguangplatform.Models.OnLineTaskModel;
import com.example.pengtao.tuiguangplatform.MyTask.OnlLineUserTaskState;
import com.example.pengtao.tuiguangplatform.PTTools.JsonStrUtil;
import com.example.pengtao.tuiguangplatform.PTTools.PTDialogProfig;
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

public class OnLineTaskDetailVc extends BaseActivity {

    /**
     * onActivityResult refetches the task for any result carrying this code, whatever its
     * resultCode.
     */
    public static final int reloadDataRequestCode = 12332;

    @Bind(R.id.bodyViewPager)
    ViewPager bodyViewPager;
    @Bind(R.id.stepNumLabel)
    TextView stepNumLabel;
    @Bind(R.id.startBtn)
    Button startBtn;
    @Bind(R.id.leftBtn)
    ImageButton leftBtn;
    @Bind(R.id.rightBtn)
    ImageButton rightBtn;
    @Bind(R.id.taskNameLabel)
    TextView taskNameLabel;
    @Bind(R.id.taskStyleLabel)
    TextView taskStyleLabel;
    @Bind(R.id.taskMoneyLabel)
    TextView taskMoneyLabel;
    @Bind(R.id.taskPointLabel)
    TextView taskPointLabel;


    /**
     * Stays null until the first successful fetch, so start button taps do nothing before then. A
     * fresh object replaces it on each successful response.
     */
    private OnLineTaskModel taskModel;
    /**
     * Comes from the saved state or the "TaskTId" intent extra. It is sent with every request and
     * passed on to the step screen.
     */
    private String taskTemId;
    /**
     * Null until the first successful fetch, then rebuilt on each one.
     */
    MyBodyViewPagerAdapter bodyAdapter;

    /**
     * Attached to each step page's ScrollView. A press shows the left arrow when a previous page
     * exists and the right arrow when a later one exists; releasing the finger hides both.
     */
    private View.OnTouchListener pagerViewClickListener = new View.OnTouchListener()
    {
        @Override
        public boolean onTouch(View v, MotionEvent event)
        {
            switch (event.getAction())
            {
                case MotionEvent.ACTION_DOWN:
                {
                    int currentPager = bodyViewPager.getCurrentItem();
                    if(currentPager>0)
                    {
                        leftBtn.setVisibility(View.VISIBLE);
                    }else {
                        leftBtn.setVisibility(View.INVISIBLE);
                    }
                    // True only when a page follows the current one. With 3 pages on page 2, the
                    // check 3 > 3 fails and the right arrow stays hidden.
                    if(bodyAdapter!=null&&bodyAdapter.getCount()>currentPager+1)
                    {
                        rightBtn.setVisibility(View.VISIBLE);
                    }else {
                        rightBtn.setVisibility(View.INVISIBLE);
                    }
                }
                break;
                case MotionEvent.ACTION_UP:
                {
                    leftBtn.setVisibility(View.INVISIBLE);
                    rightBtn.setVisibility(View.INVISIBLE);
                }
                break;
            }
            // The touch is not consumed, so the scroll view still scrolls and the pager still
            // swipes.
            return false;
        }
    };



    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_on_line_task_detail_vc);
        ButterKnife.bind(this);
        // Must run before loadBodyDatas, because the request sends taskTemId.
        loadIntentDatas(savedInstanceState);
        bodyViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {

            }

                @Override
                public void onPageSelected(int position)
                {
                    // Shows the step as a 1-based index over the total: position 0 of 4 pages
                    // gives "步骤1/4".
                    stepNumLabel.setText("步骤"+(position+1)+"/"+bodyAdapter.getCount());
                }

                @Override
                public void onPageScrollStateChanged(int state)
                {
                    // Arrows shown by a press are hidden once the swipe starts settling, so they
                    // don't linger over the new page.
                    if(state== ViewPager.SCROLL_STATE_SETTLING)
                    {
                        leftBtn.setVisibility(View.INVISIBLE);
                        rightBtn.setVisibility(View.INVISIBLE);
                    }
                }
            });
        loadBodyDatas();
    }

    @Override
    protected void onResume()
    {
        super.onResume();

    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        switch (v.getId())
        {
            case R.id.leftBtn:
            {
                // Moves back one page. Once page 0 is reached, the left arrow hides itself.
                int currentPager = bodyViewPager.getCurrentItem();
                if(currentPager>0)
                {
                    currentPager--;
                    bodyViewPager.setCurrentItem(currentPager);
                    if(currentPager<=0)
                    {
                        leftBtn.setVisibility(View.INVISIBLE);
                    }

                }
            }
            break;
            case R.id.rightBtn:
            {
                int currentPager = bodyViewPager.getCurrentItem();
                // Moves forward one page. With 3 pages on page 1, it goes to page 2, and since 2
                // >= 2 the right arrow hides.
                if(currentPager<bodyAdapter.getCount()-1)
                {
                    currentPager++;
                    bodyViewPager.setCurrentItem(currentPager);
                    if(currentPager>=bodyAdapter.getCount()-1)
                    {
                        rightBtn.setVisibility(View.INVISIBLE);
                    }
                }
            }
            break;
            case R.id.startBtn:
            {
                // Taps before the task has loaded are ignored.
                if (taskModel != null)
                {
                    // Closed or finished tasks do nothing on tap.
                    if(taskModel.getUserTaskState()!=OnlLineUserTaskState.stateClose&&taskModel.getUserTaskState()!=OnlLineUserTaskState.stateEnd)
                    {
                        // A logged-out user is only sent to the login screen. They must tap again
                        // after logging in.
                        if (!UserInfor.getInstance().isLogin())
                        {
                            Intent intent = new Intent(self, LoginVc.class);
                            startActivity(intent);
                        } else{
                            // Only a task with no user state is applied for first. Continue, wait,
                            // reject and unknown states go straight to the step screen.
                            if(taskModel.getUserTaskState()==OnlLineUserTaskState.stateNull)
                            {
                                PTDialogProfig.showProgressDialog(self, "正在申请。。。");
                                PTPostObject postObject = new PTPostObject();
                                // The post dict holds the user code and, when known, the task id.
                                // getResult with beginTaskMap turns it into the request payload.
                                postObject.getPostDict().put("UserCode", UserInfor.getInstance().getUserDataForKey("UserCode"));
                                if (taskTemId != null)
                                {
                                    postObject.getPostDict().put("TaskTId", taskTemId);
                                }
                                getHttpManager().postHttpData(URLUitls.getHostUrl("TaskTemAction.aspx?"), postObject.getResult(URLUitls.beginTaskMap), new ResultCallback() {
                                    @Override
                                    public void onError(Request request, Exception e) {
                                        Log.e("onError", "" + e.getMessage());
                                        // On a network error the dialog is dismissed and the error
                                        // logged. No message is shown and the button keeps its
                                        // state.
                                        PTDialogProfig.dissMissDialog(self);
                                    }
                                    @Override
                                    public void onResponse(String response) {
                                        PTDialogProfig.dissMissDialog(self);
                                        PTResponseObject obj=new PTResponseObject(response);
                                        Log.e("onResponse", obj.getCode()+"  >>  "+obj.getData());
                                        // On code 0 the state is set to continue locally, the
                                        // button is relabelled, and the step screen opens for a
                                        // result.
                                        if(obj.getCode()==0)
                                        {
                                            taskModel.setUserTaskState(OnlLineUserTaskState.stateContinue);
                                            reloadSubViewDatas();
                                            Intent intent=new Intent(self, OnLineTaskStepVc.class);
                                            if (taskTemId != null)
                                            {
                                                intent.putExtra("TaskTId", taskTemId);
                                            }
                                            startActivityForResult(intent,reloadDataRequestCode);
                                        }else if(!PTDialogProfig.dealRespondCode(self,obj.getCode()))
                                        {
                                            if(obj.getCode()== 224)
                                            {
                                                Intent intent=new Intent(self, OnLineTaskStepVc.class);
                                                if (taskTemId != null)
                                                {
                                                    intent.putExtra("TaskTId", taskTemId);
                                                }
                                                startActivityForResult(intent,reloadDataRequestCode);
                                            }else
                                            {
                                                PTTools.toast(self,obj.getMsg());
                                            }
                                        }
                                    }
                                });
                            }else{
                                // The task is already started, waiting, or rejected, so the step
                                // screen opens directly.
                                Intent intent=new Intent(self, OnLineTaskStepVc.class);
                                if (taskTemId != null)
                                {
                                    intent.putExtra("TaskTId", taskTemId);
                                }
                                startActivityForResult(intent,reloadDataRequestCode);
                            }

                        }
                    }
                }
            }
            break;
        }
    }

    /**
     * Posts the task id, and the user code when logged in, to fetch the task. On success it
     * rebuilds the model, the labels, the button and the step pages. It is called on create and
     * after every return from the step screen.
     */
    private void loadBodyDatas()
    {
        if(taskModel==null)
        {
            // The progress dialog appears only on the first load. Refetches after the step screen
            // run without it.
            PTDialogProfig.showProgressDialog(self);
        }
        PTPostObject postObject=new PTPostObject();
        if (UserInfor.getInstance().isLogin())
        {
            postObject.getPostDict().put("UserCode", UserInfor.getInstance().getUserDataForKey("UserCode"));
        }
        // The id is put even when it is null, for example when neither the intent nor the saved
        // state carried it.
        postObject.getPostDict().put("TaskTId", taskTemId);
        getHttpManager().postHttpData(URLUitls.getHostUrl("TaskTemAction.aspx?"), postObject.getResult(URLUitls.getTaskInfoMap), new ResultCallback() {
            @Override
            public void onError(Request request, Exception e) {
                PTDialogProfig.dissMissDialog(self);
                Toast.makeText(self,"网络连接失败",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                PTDialogProfig.dissMissDialog(self);
                PTResponseObject obj=new PTResponseObject(response);
                Log.e("onResponse",obj.getCode()+" > "+obj.getData());
                if(obj.getCode()==0)
                {
                    taskModel=new OnLineTaskModel();
                    // The task may arrive under "TaskTemInfo". When that key is absent, "TaskInfo"
                    // is tried instead.
                    Map<String,Object> bodyData=(Map<String, Object>)JsonStrUtil.getItemObject(obj.getData(),"TaskTemInfo");
                    if(bodyData==null)
                    {
                        bodyData=(Map<String, Object>)JsonStrUtil.getItemObject(obj.getData(),"TaskInfo");
                    }
                    taskModel.setTaskData(bodyData);
                    taskNameLabel.setText("任务名称:"+taskModel.getTaskName());
                    taskStyleLabel.setText("任务类型:"+taskModel.getTaskTemTypeName());
                    taskMoneyLabel.setText("奖励金额:"+taskModel.getTaskTemPrice()+"元");
                    taskPointLabel.setText("奖励积分:"+taskModel.getTaskPointPrice());
                    // A missing or empty step list shows "步骤0/0". Otherwise the label starts at
                    // step 1, matching the pager's first page.
                    if(taskModel.getTaskSteps()!=null&&taskModel.getTaskSteps().size()>0)
                    {
                        stepNumLabel.setText("步骤1/"+taskModel.getTaskSteps().size());
                    }else{
                        stepNumLabel.setText("步骤0/0");
                    }
                    // The button is updated before the adapter is replaced. The new adapter starts
                    // with an empty page cache, so every step page is inflated again from the new
                    // model.
                    reloadSubViewDatas();
                    bodyAdapter=new MyBodyViewPagerAdapter();
                    bodyViewPager.setAdapter(bodyAdapter);
                }else{
                    PTTools.toast(self,obj.getMsg());
                }

            }
        });

    }
    /**
     * Maps the user's task state to the start button's text and colour. Finished and closed states
     * get gray; every other state, including unknown values, gets red. taskModel must be non-null
     * here.
     */
    private void reloadSubViewDatas()
    {
        switch (taskModel.getUserTaskState())
        {
            case OnlLineUserTaskState.stateNull:// 未开始的任务
            {
                startBtn.setText("开始任务");
                startBtn.setBackgroundColor(self.getResources().getColor(R.color.redColor));
            }
            break;
            case OnlLineUserTaskState.stateContinue:// 执行中的任务
            {
                startBtn.setText("继续任务");
                startBtn.setBackgroundColor(self.getResources().getColor(R.color.redColor));
            }
            break;
            case OnlLineUserTaskState.stateWait:// 等待考核的任务
            {
                startBtn.setText("等待审核");
                startBtn.setBackgroundColor(self.getResources().getColor(R.color.redColor));
            }
            break;
            case OnlLineUserTaskState.stateReject:// 被驳回的任务
            {
                startBtn.setText("被驳回");
                startBtn.setBackgroundColor(self.getResources().getColor(R.color.redColor));
            }
            break;
            case OnlLineUserTaskState.stateEnd://任务完成
            {
                startBtn.setText("完成");
                startBtn.setBackgroundColor(self.getResources().getColor(R.color.textGrayColor));
            }
            break;
            case OnlLineUserTaskState.stateClose:// 任务结束
            {
                startBtn.setText("任务已结束");
                startBtn.setBackgroundColor(self.getResources().getColor(R.color.textGrayColor));
            }
            break;
            default:
            {
                startBtn.setText("开始任务");
                startBtn.setBackgroundColor(self.getResources().getColor(R.color.redColor));
            }
            break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Keeps the id, so a recreated activity fetches the same task.
        if(taskTemId!=null)
        {
            outState.putString("TaskTId", taskTemId);
        }
    }
    private void loadIntentDatas(Bundle savedInstanceState)
    {
        // A saved state takes precedence over the launching intent's extra.
        if(savedInstanceState!=null)
        {
            taskTemId=savedInstanceState.getString("TaskTId");
        }else{
            taskTemId=getIntent().getStringExtra("TaskTId");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result, including a cancelled one, triggers a refetch, so progress made on the step
        // screen shows here.
        if(requestCode==reloadDataRequestCode)
        {
            loadBodyDatas();
        }
    }

    /**
     * Serves one page per task step. Each page is built once and then reused from viewMaps.
     */
    public class MyBodyViewPagerAdapter extends PagerAdapter
    {

        /**
         * Caches page holders by step index. destroyItem only detaches the view from the
         * container, so a page swiped back into range is re-added from this cache rather than
         * inflated again.
         */
        private Map<Integer, HeaderViewHolder> viewMaps=new HashMap<>();

        public MyBodyViewPagerAdapter()
        {
        }

        @Override
        public int getCount()
        {
            // Zero pages when the model or its step list is missing.
            return (taskModel!=null&&taskModel.getTaskSteps()!=null)?taskModel.getTaskSteps().size():0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object)
        {
            // Each page's key object is its view itself, so identity comparison is enough.
            return view==object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object)
        {
            container.removeView((View)object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position)
        {
            // On a cache miss, the page is inflated, filled from its step, given the arrow touch
            // listener and its image grid, then cached.
            HeaderViewHolder holder=viewMaps.get(position);
            if(holder==null)
            {
                ScrollView view=(ScrollView)LayoutInflater.from(self).inflate(R.layout.on_line_task_detail_pager_item,null);
                holder=new HeaderViewHolder(view);
                setStepPublisherViewDatas(holder,taskModel.getTaskSteps().get(position));
                view.setOnTouchListener(pagerViewClickListener);
                viewMaps.put(position, holder);
                holder.publishGridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
                {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int gridPosition, long id) {
                        // The tapped step's image URLs are collected in order and sent with the
                        // tapped index, so the viewer opens on that image.
                        List<OnLineTaskModel.StepPublisherImgModel> imgModels=taskModel.getTaskSteps().get(position).getPublisherImgModels();
                        List<String> urlStrs=new ArrayList<>();
                        for (OnLineTaskModel.StepPublisherImgModel model:imgModels)
                        {
                            urlStrs.add(model.getImgUrl());
                        }
                        Intent intent=new Intent(self,ShowBigImageVC.class);
                        intent.putExtra("urlListKey",(Serializable)urlStrs);
                        intent.putExtra("currentNumKey", gridPosition);
                        startActivity(intent);
                        // Zero animations make the viewer appear without a transition.
                        overridePendingTransition(0,0);
                    }
                });
                // Each page's grid gets its own adapter, bound to this step index.
                holder.gridViewPagerAdapter=new MyGridViewPagerAdapter(position);
                holder.publishGridView.setAdapter(holder.gridViewPagerAdapter);
            }
            // The page view goes back into the container whether it was just built or taken from
            // the cache.
            container.addView(holder.parentView);
            return holder.parentView;
        }

        /**
         * Shows the step text only when it is non-null; otherwise the text view keeps its layout
         * visibility. The image heading shows only when the step has images, and the image list
         * must be non-null.
         */
        private void setStepPublisherViewDatas(HeaderViewHolder holder,OnLineTaskModel.TaskStepItemModel model)
        {
            if (model.stepDes != null)
            {
                holder.textBodyView.setVisibility(View.VISIBLE);
                holder.textBodyView.setText(model.stepDes);
            }
            List<OnLineTaskModel.StepPublisherImgModel> modelList=model.getPublisherImgModels();
            if(modelList.size()>0)
            {
                holder.imgIndicatorView.setVisibility(View.VISIBLE);
            }else{
                holder.imgIndicatorView.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemPosition(Object object)
        {
            // POSITION_NONE makes the pager treat every page as changed, so on a data change it
            // destroys and re-creates all of them.
            return POSITION_NONE;
        }

        /**
         * Holds one step page's views, its grid adapter and its root view, and lives in viewMaps
         * for as long as this adapter does.
         */
        public class HeaderViewHolder
        {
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
             * The inflated ScrollView root, which the pager adds, removes and compares as the page
             * object.
             */
            View parentView;

            HeaderViewHolder(View view)
            {
                parentView=view;
                ButterKnife.bind(this,parentView);
            }
        }

    }
    /**
     * Lists the images of one step in a grid, reading them from taskModel on each call.
     */
    public class MyGridViewPagerAdapter extends BaseAdapter
    {
        /**
         * Index of the step whose images this grid shows.
         */
        private
        int pager;
        /**
         * The default task icon stands in when a URL is empty, while an image loads, and when
         * loading fails.
         */
        Drawable drawable=self.getResources().getDrawable(R.drawable.task_icon_default);
        DisplayImageOptions ops= PTTools.getDisplayImageOpt()
                .showImageForEmptyUri(drawable)
                .showImageOnLoading(drawable)
                .showImageOnFail(drawable)
                .build();

        public MyGridViewPagerAdapter(int pager) {
            this.pager = pager;
        }

        @Override
        public int getCount() {
            // Needs taskModel and the step at this index to exist, which holds while the page that
            // owns this grid was built from that model.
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
        public View getView(int position, View convertView, ViewGroup parent)
        {
            ViewHolder holder;
            if (convertView == null)
            {
                convertView = LayoutInflater.from(self).inflate(R.layout.task_step_img_grid_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
                //重设大小
                int gap=(int)getResources().getDimension(R.dimen.screenDefaultGap);
                // Fits three square cells across the screen with four gaps, two at the edges and
                // two between. A 1080-pixel width with a gap of 20 gives (1080 - 80) / 3 = 333.
                int imgSize=(PhoneInfo.getPhoneWidth(self)-gap*4)/3;
                RelativeLayout.LayoutParams imgParams=new RelativeLayout.LayoutParams(imgSize,imgSize);
                holder.bodyImgView.setLayoutParams(imgParams);
            } else
            {
                // A recycled cell keeps its holder and size, and only its caption and image change
                // below.
                holder = (ViewHolder) convertView.getTag();
            }
            OnLineTaskModel.StepPublisherImgModel model=taskModel.getTaskSteps().get(pager).getPublisherImgModels().get(position);
            holder.imgNameLabel.setText(model.title);
            // ImageLoader fetches the image asynchronously into the cell and shows the placeholder
            // until it arrives.
            ImageLoader.getInstance().displayImage(model.getImgUrl(),holder.bodyImgView, ops);
            return convertView;
        }

        /**
         * Holds a grid cell's caption and image views. It is stored as the cell's tag so recycled
         * cells skip the lookups.
         */
        public class ViewHolder
        {
            @Bind(R.id.imgNameLabel)
            TextView imgNameLabel;
            @Bind(R.id.bodyImgView)
            ImageView bodyImgView;

            ViewHolder(View view)
            {
                ButterKnife.bind(this, view);
            }
        }
    }
}
