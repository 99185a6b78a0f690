/*
 * Shows a preview of a task before payment and hands off to the payment screen. The task JSON
 * string arrives as an intent extra or from saved state. loadBodyDatas parses it into taskModel,
 * fills the summary labels and installs MyBodyViewPagerAdapter, which builds one scrolling page
 * per task step, each with a MyGridViewPagerAdapter grid of that step's images. The arrow buttons
 * and the step counter follow the pager position through a shared touch listener, page-change
 * callbacks and onClick. The start button opens MyPayMoneyVc, and a successful result from it
 * closes this screen with RESULT_OK as well.
 */
package com.example.pengtao.tuiguangplatform.UserCenter.MyMakeTaskClasses.MakingTaskVc;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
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
import com.example.pengtao.tuiguangplatform.PTTools.PTResponseObject;
import com.example.pengtao.tuiguangplatform.PTTools.PTTools;
import com.example.pengtao.tuiguangplatform.PTTools.PhoneInfo;
import com.example.pengtao.tuiguangplatform.PTViews.ExpandGridView;
import com.example.pengtao.tuiguangplatform.PTViews.ShowBIgImgViewClasses.ShowBigImageVC;
import com.example.pengtao.tuiguangplatform.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * self is inherited rather than declared here, and serves as the Context for inflation, intents
 * and resources throughout.
 */
public class PreviewTaskInforVc  extends BaseActivity{

    @Bind(R.id.nvTitleLabel)
    TextView nvTitleLabel;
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
     * name and count come only from the intent or saved state and are forwarded untouched to the
     * payment screen. price starts the same way, but loadBodyDatas replaces it with the server's
     * task price when the response code is 0.
     */
    private String name;
    private String count;
    private String price;
    /**
     * The same keys name both the incoming intent extras and the saved-state entries, so a caller
     * must use these constants when starting this screen.
     */
    public static String priceKey = "price";
    public static String taskNameKey="taskName";
    public static String taskCountKey ="taskCount";
    /**
     * Raw response string that loadBodyDatas parses. It is kept so it can be saved and parsed
     * again after the activity is recreated.
     */
    private String taskDataResponse;
    /**
     * Stays null until loadBodyDatas sees code 0. Both adapters read the step list from it, and
     * the start button reads the task id from it.
     */
    private OnLineTaskModel taskModel;
    public static final String taskJsonStrKey = "taskJsonStrKey";

    /**pagerAdapter*/
     MyBodyViewPagerAdapter bodyAdapter;


    /** 页面触摸监听 */
    private View.OnTouchListener pagerViewClickListener= new View.OnTouchListener() {
        // On touch-down the arrows reflect the current page. With 3 pages at page 0, left is
        // hidden and right shown because 3 > 0+1. At page 2, left is shown and right hidden
        // because 3 > 3 fails. Lifting the finger hides both again. Returning false leaves the
        // event unconsumed, so the ScrollView and the pager still scroll.
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            switch (event.getAction()){
                case MotionEvent.ACTION_DOWN: {
                    int currentPager = bodyViewPager.getCurrentItem();
                    //滑动到头
                    if(currentPager > 0){
                        leftBtn.setVisibility(View.VISIBLE);
                    }else{
                        leftBtn.setVisibility(View.INVISIBLE);
                    }
                    //滑动到尾
                    if(bodyAdapter!=null && bodyAdapter.getCount()>currentPager+1){
                        rightBtn.setVisibility(View.VISIBLE);
                    }else{
                        rightBtn.setVisibility(View.INVISIBLE);
                    }
                }
                    break;
                case MotionEvent.ACTION_UP:{
                    leftBtn.setVisibility(View.INVISIBLE);
                    rightBtn.setVisibility(View.INVISIBLE);
                }
                    break;
            }

            return false;
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind so the ids exist. loadIntentDatas must
        // run before loadBodyDatas, which parses taskDataResponse. taskStyleLabel keeps the fixed
        // text set here only when the response code is not 0; otherwise loadBodyDatas replaces it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_on_line_task_detail_vc);
        ButterKnife.bind(this);
        loadIntentDatas(savedInstanceState);
        nvTitleLabel.setText("任务详情预览");
        taskStyleLabel.setText("个人任务");
        startBtn.setText("确认无误 点击付款");

        bodyViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // position is zero-based, so index 2 of 5 pages shows 步骤3/5.
                stepNumLabel.setText("步骤"+ (position+1)+"/" + bodyAdapter.getCount());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Hides both arrows as soon as the pager starts settling after a swipe, without
                // waiting for the finger-up branch of the touch listener.
                if(state == ViewPager.SCROLL_STATE_SETTLING){
                    leftBtn.setVisibility(View.INVISIBLE);
                    rightBtn.setVisibility(View.INVISIBLE);
                }
            }
        });


        loadBodyDatas();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            /** 上一步 */
            case R.id.leftBtn:{
                // Steps back one page. Moving from page 1 to page 0 also hides the left arrow,
                // since there is nothing before it. At page 0 the click does nothing.
                int currentPager = bodyViewPager.getCurrentItem();
                if(currentPager > 0){
                    --currentPager;
                    bodyViewPager.setCurrentItem(currentPager);
                    if(currentPager <=0 ){
                        leftBtn.setVisibility(View.INVISIBLE);
                    }
                }

            }
            break;
            /** 下一步 */
            case R.id.rightBtn:{
                // With 3 pages, moving from page 1 to page 2 reaches the last index (count - 1 =
                // 2), so the right arrow is hidden. On the last page the click does nothing.
                int currentPager = bodyViewPager.getCurrentItem();
                if(currentPager < bodyAdapter.getCount()-1){
                    ++currentPager;
                    bodyViewPager.setCurrentItem(currentPager);
                    if(currentPager >=bodyAdapter.getCount()-1 ){
                        rightBtn.setVisibility(View.INVISIBLE);
                    }
                }

            }
            break;

            case R.id.startBtn:{
                // Without a task from the server there is nothing to pay for.
                if (taskModel == null) break;
                // Passes name, count, the server-updated price and the template id to the payment
                // screen. Request code 1000 is not checked in onActivityResult.
                Intent intent = new Intent(self,MyPayMoneyVc.class);
                intent.putExtra(MyPayMoneyVc.taskNameKey,name);
                intent.putExtra(MyPayMoneyVc.priceKey,price);
                intent.putExtra(MyPayMoneyVc.taskCountKey,count);
                intent.putExtra(MyPayMoneyVc.taskIdKey,taskModel.getTaskTemId());
                startActivityForResult(intent,1000);
            }
            break;

        }

    }


    /**
     * Only a response whose code is 0 is used. For any other code taskModel stays null, the labels
     * keep their layout or onCreate text, and no adapter is installed, so the pager stays empty.
     */
    private void loadBodyDatas() {
        PTResponseObject obj = new PTResponseObject(taskDataResponse);
        if(obj.getCode() == 0){
            taskModel = new OnLineTaskModel();
            // 数据可能在 TaskTemInfo 或 TaskInfo 下
            Map<String,Object> bodyData = (Map<String,Object>)JsonStrUtil.getItemObject(obj.getData(),"TaskTemInfo");
            // TaskTemInfo wins when both keys exist; TaskInfo is read only when the first lookup
            // returns null.
            if(bodyData == null){
                bodyData = (Map<String,Object>)JsonStrUtil.getItemObject(obj.getData(),"TaskInfo");
            }
            taskModel.setTaskData(bodyData);
            taskNameLabel.setText("任务名称:" + taskModel.getTaskName());
            taskStyleLabel.setText("任务类型:" + taskModel.getTaskTemTypeName());
            taskMoneyLabel.setText("奖励金额:"+taskModel.getTaskTemPrice() +"元");
            taskPointLabel.setText("奖励积分:"+taskModel.getTaskPointPrice());
            // Overwrites the price taken from the intent, so the payment screen receives the
            // server's value.
            price=taskModel.getTaskTemPrice();
            // A step list that is null or empty shows 0/0. Otherwise the counter starts at step 1
            // to match the pager's first page.
            if(taskModel.getTaskSteps()!=null && taskModel.getTaskSteps().size()>0){
                stepNumLabel.setText("步骤1/" + taskModel.getTaskSteps().size());
            }else{
                stepNumLabel.setText("步骤0/0");
            }
            // The adapter is created only after taskModel is filled, because its count and its
            // pages read the step list.
            bodyAdapter = new MyBodyViewPagerAdapter();
            bodyViewPager.setAdapter(bodyAdapter);
        }
    }


    private void loadIntentDatas(Bundle savedInstanceState) {

        // A non-null saved Bundle takes priority over the launching intent. All four values are
        // read under the same keys in both branches.
        if (savedInstanceState != null) {
            taskDataResponse = savedInstanceState.getString(taskJsonStrKey);
            name = savedInstanceState.getString(taskNameKey);
            count = savedInstanceState.getString(taskCountKey);
            price = savedInstanceState.getString(priceKey);
        } else {
            taskDataResponse = getIntent().getStringExtra(taskJsonStrKey);
            name = getIntent().getStringExtra(taskNameKey);
            count = getIntent().getStringExtra(taskCountKey);
            price = getIntent().getStringExtra(priceKey);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // All four values are written together, and only when a response string exists.
        if (taskDataResponse != null) {
            outState.putString(taskJsonStrKey, taskDataResponse);
            outState.putString(taskNameKey, name);
            outState.putString(taskCountKey, count);
            outState.putString(priceKey, price);
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request that returns RESULT_OK, including the payment screen started with code 1000,
        // makes this screen report RESULT_OK to its own caller and close. Any other result leaves
        // it open.
        if(resultCode == RESULT_OK){
            setResult(RESULT_OK);
            finish();
        }
    }


    /**
     * 图片加载适配器.
     */
    public class MyGridViewPagerAdapter extends BaseAdapter {

        /**
         * Each adapter instance builds its own options, which show the default task icon for an
         * empty URL, while loading and on failure, so a cell shows that icon rather than nothing
         * in those three cases.
         */
        Drawable drawable = self.getResources().getDrawable(R.drawable.task_icon_default);
        DisplayImageOptions ops = PTTools.getDisplayImageOpt()
                .showImageForEmptyUri(drawable) // resource or
                        // drawable
                .showImageOnLoading(drawable) // resource or
                        // drawable
                .showImageOnFail(drawable) // resource or
                        // drawable
                .build();// 设置图片下载期间显示的图片

        /**
         * Index of the step whose images this grid shows. It must be a valid index into
         * taskModel's step list.
         */
        private int pager ;

        public MyGridViewPagerAdapter(int pager) {
            super();
            this.pager = pager;
        }


        @Override
        public int getCount() {
            // Reads the step's image list on each call, so the count follows that list. It relies
            // on taskModel having been set.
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
            // New cells are inflated and sized once. Recycled cells reuse the holder stored in
            // their tag and keep that size.
            if (convertView == null) {
                convertView = LayoutInflater.from(self).inflate(R.layout.task_step_img_grid_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);

                /** 设置 RelativeLayout.LayoutParams */
                int defaultGap = (int)getResources().getDimension(R.dimen.screenDefaultGap);
                // Fits three squares across the screen with four gaps. A width of 1080 pixels and
                // a gap of 20 give (1080 - 80) / 3 = 333 pixels per side, with the remainder
                // dropped by integer division.
                int imgSize = (PhoneInfo.getPhoneWidth(self)- defaultGap*4)/3;
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(imgSize, imgSize);
                holder.bodyImgView.setLayoutParams(lp);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Caption and image are rebound on every call, because a recycled cell still holds
            // another image's data.
            OnLineTaskModel.StepPublisherImgModel model = taskModel.getTaskSteps().get(pager).getPublisherImgModels().get(position);
            holder.imgNameLabel.setText(model.title);
            ImageLoader.getInstance().displayImage(model.getImgUrl(), holder.bodyImgView, ops);
            return convertView;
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
     * 页面适配器
     */
    public class MyBodyViewPagerAdapter extends PagerAdapter{
        /**
         * Caches each page's holder by position and is only ever added to. A page is therefore
         * inflated, filled and given its listeners only the first time its position is
         * instantiated; later calls reuse the same view.
         */
        private Map<Integer,HeaderViewHolder> viewMaps= new HashMap<>();

        @Override
        public int getCount() {
            // Returns zero while taskModel or its step list is missing, which keeps the pager
            // empty instead of failing.
            int count =0;
            if(taskModel != null && taskModel.getTaskSteps()!=null){
                count = taskModel.getTaskSteps().size();
            }
            return count;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key object, so an identity
            // comparison is enough.
            return view == object;
        }
        /**
         * 销毁view
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view. Its holder stays in viewMaps, so instantiateItem can add the
            // same view back when the page returns.
            container.removeView((View) object);
        }


        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            HeaderViewHolder holder = viewMaps.get(position);

            if(holder == null){
                ScrollView view =(ScrollView)LayoutInflater.from(self).inflate(R.layout.on_line_task_detail_pager_item, null);
                holder = new HeaderViewHolder(view);
                setStepPublisherViewDatas(holder,taskModel.getTaskSteps().get(position));

                // The shared touch listener drives the arrow buttons for every page.
                view.setOnTouchListener(pagerViewClickListener);
                viewMaps.put(position, holder);


                // 设置点击监听
                holder.publishGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int gridPosition, long id) {

                        // The step is looked up at click time from the captured position. All of
                        // its image URLs are passed along with the tapped index, so the viewer
                        // opens on the tapped image and can page through the whole step.
                        List<OnLineTaskModel.StepPublisherImgModel> imgModels = taskModel.getTaskSteps().get(position).getPublisherImgModels();
                        List<String> urlStrs = new ArrayList<>();
                        for (OnLineTaskModel.StepPublisherImgModel model : imgModels) {
                            urlStrs.add(model.getImgUrl());
                        }
                        Intent intent = new Intent(self, ShowBigImageVC.class);
                        intent.putExtra("urlListKey", (Serializable)urlStrs);
                        intent.putExtra("currentNumKey", gridPosition);
                        startActivity(intent);
                        // Zero enter and exit animations make the viewer appear without a
                        // transition.
                        overridePendingTransition(0, 0);
                    }
                });
                // The grid gets its own adapter for this step index, and the holder keeps it next
                // to the views.
                holder.gridViewPagerAdapter = new MyGridViewPagerAdapter(position);
                holder.publishGridView.setAdapter(holder.gridViewPagerAdapter);
            }

            // addView runs on every call, for cached and new pages alike, because destroyItem
            // removed the view from the container.
            container.addView(holder.parentView);


            return holder.parentView;
        }


        private void setStepPublisherViewDatas(HeaderViewHolder holder ,OnLineTaskModel.TaskStepItemModel model) {


            // The step description is shown only when present. Without it, the text view keeps
            // whatever visibility the layout gives it.
            if (model.stepDes != null) {
                holder.textBodyView.setVisibility(View.VISIBLE);
                holder.textBodyView.setText( model.stepDes);
            }

            List<OnLineTaskModel.StepPublisherImgModel> modelList= model.getPublisherImgModels();
            // The image heading is set to GONE, taking no space, for steps without images.
            if(modelList.size()>0){
                holder.imgIndicatorView.setVisibility(View.VISIBLE);
            }else{
                holder.imgIndicatorView.setVisibility(View.GONE);
            }
        }
        @Override
        public int getItemPosition(Object object) {
            // On notifyDataSetChanged, POSITION_NONE makes the pager treat every page as gone and
            // instantiate it again. Because of viewMaps, the same cached views come back.
            return POSITION_NONE;
        }


        public class HeaderViewHolder {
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

            private MyGridViewPagerAdapter gridViewPagerAdapter;

            HeaderViewHolder(View view) {
                // parentView is the page root that the pager adds, removes and compares against.
                parentView = view;
                ButterKnife.bind(this, view);
            }
        }
    }

}
