/*
 * Shows the home screen: a pull-to-refresh task list whose header holds an auto-scrolling banner
 * pager and a fixed grid of five shortcuts. onCreateView binds the views; onActivityCreated then
 * wires the adapters and listeners and starts the first banner request and the page-one task
 * request. Both requests go through PTHttpManager. Their callbacks fill bannerModels and
 * bodyModels, which the inner adapters read directly, and then either rebuild the pager or notify
 * the list adapter. currentPager counts the task pages loaded so far, so pull-up asks for the next
 * page, while pull-down reloads page one and the banners. Taps on rows, banners, grid cells and
 * the sign-in button open other activities, and the sign-in path goes through login first when the
 * user is logged out.
 */
package com.example.pengtao.tuiguangplatform.Home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.pengtao.tuiguangplatform.Base.BaseFragment;
import com.example.pengtao.tuiguangplatform.Base.WebViewBaseActivity;
import com.example.pengtao.tuiguangplatform.Home.ActivityClasses.ActivityHomeVc;
import com.example.pengtao.tuiguangplatform.Home.BestTaskClasses.BestTaskActivity;
import com.example.pengtao.tuiguangplatform.Home.InvateClasses.InvateVc;
import com.example.pengtao.tuiguangplatform.Home.JoinUsClasses.JoinUsHomeVc;
import com.example.pengtao.tuiguangplatform.Home.RankClasses.RankHomeVc;
import com.example.pengtao.tuiguangplatform.Home.SignInClasses.SignHomeVc;
import com.example.pengtao.tuiguangplatform.Models.BannerModel;
import com.example.pengtao.tuiguangplatform.Models.TaskListItemModel;
import com.example.pengtao.tuiguangplatform.OnLineTaskHomeVc.OnLineTaskClasses.OnLineTaskDetailVc;
import com.example.pengtao.tuiguangplatform.PTTools.JsonStrUtil;
import com.example.pengtao.tuiguangplatform.PTTools.PTHttpManager;
import com.example.pengtao.tuiguangplatform.PTTools.PTPostObject;
import com.example.pengtao.tuiguangplatform.PTTools.PTResponseObject;
import com.example.pengtao.tuiguangplatform.PTTools.PTTools;
import com.example.pengtao.tuiguangplatform.PTTools.PhoneInfo;
import com.example.pengtao.tuiguangplatform.PTTools.URLUitls;
import com.example.pengtao.tuiguangplatform.R;
import com.example.pengtao.tuiguangplatform.UserCenter.LoginRegisterClasses.LoginVc;
import com.example.pengtao.tuiguangplatform.UserCenter.UserInfor;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.callback.ResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class HomeFragment extends BaseFragment implements View.OnClickListener{

    public HomeFragment(){
    }

    @Bind(R.id.qiandaoBtn) ImageButton qiandaoBtn;

    /**
     * Filled in onCreateView and set to null in onDestroyView. Later network callbacks treat a
     * null listView as the sign that the view is gone.
     */
    @Bind(R.id.listView) PullToRefreshListView listView;
    /**
     * These live inside the inflated home_header_view that becomes the list's header row, not in
     * the fragment's own layout, so they are looked up by hand in onActivityCreated.
     */
    ViewPager headerViewPager;
    GridView headerGridView;

    /**
     * Bound to the looper of the thread that constructs the fragment. The banner TimerTask posts
     * through it so that pager changes run there and not on the Timer thread.
     */
    private Handler h=new Handler();

    private MyGridViewAdapter myGridViewAdapter;
    private MyListAdapter listAdapter;

    /**
     * Replaced as a whole by each successful banner response; MyViewPagerAdapter reads it live for
     * its count and its pages.
     */
    private final List<BannerModel> bannerModels = new ArrayList<>();
    /**
     * Task rows in load order; cleared when page one reloads and appended to for later pages.
     */
    private final List<TaskListItemModel> bodyModels = new ArrayList<>();


    /**
     * Number of task pages loaded so far, which is also the loadPage passed on pull-up. After page
     * one loads it is 1, so pull-up requests PageIndex 2.
     */
    private int currentPager = 0;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        qiandaoBtn.setOnClickListener(this);

        // BOTH enables both pull-down and pull-up, which feed the two callbacks of the
        // OnRefreshListener2 below.
        listView.setMode(PullToRefreshBase.Mode.BOTH);

        View headerView = LayoutInflater.from(this.getActivity()).inflate(R.layout.home_header_view, null);
        headerViewPager = (ViewPager) headerView.findViewById(R.id.headerViewPager);
        headerGridView = (GridView) headerView.findViewById(R.id.headerGridView);

        ListView bodyListView = listView.getRefreshableView();
        bodyListView.setDividerHeight((int)this.getActivity().getResources().getDimension(R.dimen.dimenSize_1));

        // The banner height is half the screen width, giving a 2:1 frame; a 1080 px wide screen
        // gives a 540 px tall pager.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, PhoneInfo.getPhoneWidth(this.getActivity())/2);
        headerViewPager.setLayoutParams(params);

        // The adapter starts with count 0 because bannerModels is still empty, so the pager has an
        // adapter until reLoadBannerData replaces it.
        headerViewPager.setAdapter(new MyViewPagerAdapter());
        this.loadbannerDatas();

        myGridViewAdapter = new MyGridViewAdapter();
        headerGridView.setAdapter(myGridViewAdapter);


        listAdapter = new MyListAdapter();
        bodyListView.setAdapter(listAdapter);

        // The header row comes before the task rows, so list positions are offset from bodyModels
        // indexes; the row click below works around this.
        bodyListView.addHeaderView(headerView);


        headerGridView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Positions follow the order of MyGridViewAdapter.getItemModels, so reordering
                // that list requires changing this switch too; positions outside 0..4 do nothing.
                switch (position){
                    case 0:{

                        Intent intent = new Intent(getActivity(), ActivityHomeVc.class);
                        HomeFragment.this.startActivity(intent);

                    }
                    break;
                    case 1:{
                        Intent intent = new Intent(getActivity(), InvateVc.class);
                        HomeFragment.this.startActivity(intent);
                    }
                    break;
                    case 2:{
                        Intent intent = new Intent(getActivity(), RankHomeVc.class);
                        HomeFragment.this.startActivity(intent);
                    }
                    break;
                    case 3:{

                        Intent intent = new Intent(getActivity(), BestTaskActivity.class);
                        HomeFragment.this.startActivity(intent);

                    }
                    break;
                    case 4:{
                        Intent intent = new Intent(getActivity(), JoinUsHomeVc.class);
                        HomeFragment.this.startActivity(intent);
                    }
                    break;
                }

            }
        });

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Reloads page one, which clears the old rows on success, and refreshes the
                // banners as well.
                HomeFragment.this.loadBodyDatas(0);
                HomeFragment.this.loadbannerDatas();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // currentPager is the count of pages already loaded, and loadBodyDatas turns it
                // into the next PageIndex.
                HomeFragment.this.loadBodyDatas(currentPager);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Uses the row id, not the position: MyListAdapter.getItemId returns the
                // bodyModels index, while position also counts the header rows before the tasks.
                TaskListItemModel itemModel = bodyModels.get((int)id);

                Intent intent = new Intent(getActivity(), OnLineTaskDetailVc.class);
                // The detail screen receives the task id under the TaskTId key, the same key the
                // banner click uses.
                intent.putExtra("TaskTId", itemModel.taskId);
                HomeFragment.this.startActivity(intent);
            }
        });

        // Loads the first task page, after all listeners are in place.
        this.loadBodyDatas(0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.home_app_layout, container, false);

        // Must run before onActivityCreated, which uses qiandaoBtn and listView.
        ButterKnife.bind(this, result);

        return result;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){

            case R.id.qiandaoBtn:{
                // Logged-out users go to login with request code 1000; onActivityResult then opens
                // the sign-in screen only when login returns RESULT_OK.
                if(!UserInfor.getInstance().isLogin()){

                    Intent intent = new Intent(this.getActivity(), LoginVc.class);
                    this.startActivityForResult(intent, 1000);
                }
                else{

                    Intent intent = new Intent(this.getActivity(), SignHomeVc.class);
                    this.getActivity().startActivity(intent);
                }
            }
            break;
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // After this, qiandaoBtn and listView are null, which the pending network callbacks check.
        ButterKnife.unbind(this);
        // The banner timer goes with the view; the next banner load of a new view starts another.
        if(timer != null) timer.cancel();
        timer = null;
    }

    /**
     * Fetches the banners. Only a response with code 0 changes anything; errors are only logged,
     * and the current banners stay in place.
     */
    private void loadbannerDatas(){

        PTPostObject postObject = new PTPostObject();
        PTHttpManager.getInstance().postHttpData(URLUitls.getHostUrl("BanerAction.aspx?")
                , postObject.getResult(URLUitls.getBanerMap)
                , new ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        Log.e("onError", "" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response) {
                        // The response may arrive after onDestroyView; a null listView means the
                        // views are gone, so the pager must not be touched.
                        if(listView == null) return;
                        PTResponseObject obj = new PTResponseObject(response);

                        if(obj.getCode() == 0){

                            // The data is parsed into a local list first, so bannerModels is
                            // replaced only after the whole loop succeeds.
                            List<BannerModel> models = new ArrayList<>();

                            List<Map<String, String>> dataList = (List<Map<String, String>>)JsonStrUtil.getItemObject(obj.getData(), "Baners");
                            for (Map<String, String> map : dataList){

                                BannerModel model = new BannerModel();

                                model.showImgUrl = map.get("BanerImage");
                                model.bannerId = map.get("BanerId");
                                model.openUrl = map.get("BanerLink");

                                model.taskId = map.get("TaskGuid");
                                // A BanerType of "1" marks a task banner; any other value makes
                                // the banner open openUrl in WebViewBaseActivity.
                                model.isTask = map.get("BanerType").equals("1");
                                models.add(model);
                            }
                            bannerModels.clear();
                            bannerModels.addAll(models);

                            reLoadBannerData();
                        }

                    }
                });
    }
    /**
     * Auto-scroll timer for the banner pager. It is non-null while it runs, so later reloads don't
     * start a second one.
     */
    private Timer timer;
    /**
     * Rebuilds the pager for the new bannerModels and starts the auto-scroll timer on the first
     * call for the view.
     */
    private void reLoadBannerData(){

        // A new adapter each time, so its cached ImageViews and their click listeners match the
        // new bannerModels.
        headerViewPager.setAdapter(new MyViewPagerAdapter());

        if(timer == null){
            timer = new Timer();
            // The first run comes after 200 ms, then one every 3000 ms.
            timer.schedule(new TimerTask(){
                public void run() {
                    h.post(new Runnable(){

                        @Override
                        public void run() {

                            int currentPager = headerViewPager.getCurrentItem();
                            int totalCount = 0;
                            if (headerViewPager.getAdapter() != null) {
                                totalCount = headerViewPager.getAdapter().getCount();
                            }

                            // With n banners the pager has n+1 pages, and the last one is a copy
                            // of banner 0. For n=3, pages 0, 1 and 2 advance by one. On page 3
                            // (banner 0 again) the pager jumps without animation to page 0, which
                            // looks the same, then slides to page 1, so the loop wraps without a
                            // visible jump. An empty pager is left alone.
                            if (totalCount > 1) {
                                if (currentPager < totalCount - 1) {
                                    headerViewPager.setCurrentItem(currentPager + 1);
                                } else {
                                    headerViewPager.setCurrentItem(0, false);
                                    headerViewPager.setCurrentItem(1);
                                }
                            }
                        }
                    });
                }

            }, 200, 3000);
        }

        // Makes the pager background transparent once there are pages; with no pages the
        // background stays as it was.
        if (headerViewPager.getAdapter().getCount() > 0) {
            headerViewPager.setBackgroundColor(Color.TRANSPARENT);
        }
    }


    /**
     * loadPage is the number of pages already loaded (0 for a fresh load); the request asks for
     * PageIndex loadPage+1.
     */
    private void loadBodyDatas(final int loadPage){

        PTPostObject postObject = new PTPostObject();
        postObject.getPostDict().put("PageIndex", loadPage+1);

        PTHttpManager.getInstance().postHttpData(URLUitls.getHostUrl("TaskTemAction.aspx?")
                , postObject.getResult(URLUitls.getTopTaskTemMap)
                , new ResultCallback<String>(){
                    @Override
                    public void onError(Request request, Exception e) {
                        // Stops the refresh indicator on failure too, unless the view has already
                        // been destroyed.
                        if(listView == null) return;

                        listView.onRefreshComplete();

                    }

                    @Override
                    public void onResponse(String response) {
                        // Same destroyed-view guard as in the banner callback; the refresh
                        // indicator stops before the result code is checked.
                        if(listView == null) return;

                        listView.onRefreshComplete();

                        PTResponseObject obj = new PTResponseObject(response);

                        Log.e("onResponse", obj.getCode()+" > "+obj.getData());

                        if(obj.getCode() == 0){

                            // Page 0 replaces the list and restarts the counter; any other page
                            // appends to it. Either way currentPager ends one higher: a pull-up
                            // with currentPager 2 loads PageIndex 3 and leaves currentPager at 3.
                            if(loadPage == 0){
                                bodyModels.clear();
                                currentPager = 0;
                            }
                            currentPager += 1;

                            List<Map<String, Object>> dataList = (List<Map<String, Object>>)JsonStrUtil.getItemObject(obj.getData(), "TaskTemInfo");
                            for(Map<String, Object> data : dataList){

                                TaskListItemModel itemModel = new TaskListItemModel(data);
                                bodyModels.add(itemModel);
                            }

                            listAdapter.notifyDataSetChanged();
                        }
                        else if(obj.getCode() == 152){
                            if(loadPage == 0){
                                bodyModels.clear();
                                listAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 1000:{

                // Only a successful login goes on to the sign-in screen; a cancelled login returns
                // to this screen.
                if(resultCode == Activity.RESULT_OK){

                    Intent intent = new Intent(this.getActivity(), SignHomeVc.class);
                    this.startActivity(intent);

                }


            }
            break;
        }
    }

    /**
     * Draws the task rows from bodyModels and recycles row views through the ViewHolder kept in
     * each view's tag.
     */
    public class MyListAdapter extends BaseAdapter{

        /**
         * Read through getActivity when the adapter is built, so the adapter must be created while
         * the fragment is attached, as onActivityCreated does.
         */
        Drawable drawable = HomeFragment.this.getActivity().getResources().getDrawable(R.drawable.task_icon_default);
        DisplayImageOptions ops;
        public MyListAdapter(){

            // The default task icon shows while an image loads, when loading fails and when the
            // URL is empty.
            ops = PTTools.getDisplayImageOpt().showImageOnLoading(drawable).showImageOnFail(drawable).showImageForEmptyUri(drawable).build();

        }

        @Override
        public int getCount() {
            return bodyModels.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            // The position is also the bodyModels index; the list's row click depends on this id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;
            // New rows are inflated and given a holder; recycled rows reuse theirs, so every label
            // below is set each time to avoid stale text from another task.
            if(convertView == null){
                convertView = LayoutInflater.from(HomeFragment.this.getActivity()).inflate(R.layout.home_bottom_cell, null);
                holder = new ViewHolder(convertView);

                convertView.setTag(holder);
            }
            else {
                holder = (ViewHolder)convertView.getTag();
            }

            TaskListItemModel itemModel = bodyModels.get(position);

            ImageLoader.getInstance().displayImage(itemModel.taskImgUrl, holder.iconImgView, ops);

            holder.titleLabel.setText(itemModel.title);

            // The labels read "end time:" and "remaining count:" followed by the model's values.
            holder.timeLabel.setText("结束时间："+itemModel.taskEndTime);
            holder.remainingLabel.setText("剩余数量："+itemModel.taskRemainingCount);

            // A price takes priority over points. When both are empty, priceLabel is cleared, as
            // a recycled row may still show another task's.
            if(itemModel.taskTemPrice != null && itemModel.taskTemPrice.length() > 0){

                holder.priceLabel.setText("￥"+itemModel.taskTemPrice);
            }
            else if(itemModel.taskTemIntel != null && itemModel.taskTemIntel.length() > 0){

                holder.priceLabel.setText("积分"+itemModel.taskTemIntel);
            }
            else {
                holder.priceLabel.setText("");
            }
            return convertView;
        }

        public class ViewHolder{

            @Bind(R.id.iconImgView) ImageView iconImgView;
            @Bind(R.id.titleLabel) TextView titleLabel;
            @Bind(R.id.remainingLabel) TextView remainingLabel;
            @Bind(R.id.timeLabel) TextView timeLabel;
            @Bind(R.id.priceLabel) TextView priceLabel;

            ViewHolder(View view){

                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Serves the five fixed shortcut cells of the header grid.
     */
    public class MyGridViewAdapter extends BaseAdapter{

        @Override
        public int getCount() {

            // getItemModels builds a new list on each call; it always holds five entries.
            return getItemModels().size();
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
            if(convertView == null){
                convertView = LayoutInflater.from(HomeFragment.this.getActivity()).inflate(R.layout.home_grid_item, null);
                holder = new ViewHolder(convertView);

                convertView.setTag(holder);

                // The icon is a square one eighth of the screen width, e.g. 135 px on a 1080 px
                // screen. It is set only for newly inflated cells, and recycled cells keep it.
                int width = PhoneInfo.getPhoneWidth(HomeFragment.this.getActivity())/8;
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);

                holder.iconImgView.setLayoutParams(params);

            }
            else {

                holder = (ViewHolder)convertView.getTag();
            }

            ItemModel model = getItemModels().get(position);
            holder.bodyTextView.setText(model.title);
            holder.iconImgView.setImageResource(model.iconId);

            return convertView;
        }

        private class ItemModel {

            public ItemModel(String title, int iconId){
                this.title = title;
                this.iconId = iconId;
            }
            String title;
            int iconId;
        }

        /**
         * The order of entries here fixes the grid order and must match the position switch in
         * onActivityCreated: activities, invite friends, earnings ranking, points zone, official
         * cooperation.
         */
        private List<ItemModel> getItemModels(){

            List<ItemModel> result = new ArrayList<>();
            result.add(new ItemModel("精彩活动", R.drawable.home_activity_icon));
            result.add(new ItemModel("邀请好友", R.drawable.home_invate_user_icon));
            result.add(new ItemModel("赚钱排名", R.drawable.home_rank_icon));
            result.add(new ItemModel("积分专区", R.drawable.home_jingpin_icon));
            result.add(new ItemModel("官方合作", R.drawable.home_joinus_icon));
            return result;
        }

        public class ViewHolder {
            @Bind(R.id.iconImgView) ImageView iconImgView;
            @Bind(R.id.bodyTextView) TextView bodyTextView;

            @Bind(R.id.bodyView) LinearLayout bodyView;

            ViewHolder(View view){

                ButterKnife.bind(this, view);
            }
        }
    }
    /**
     * Shows bannerModels plus a final copy of the first banner, which lets the auto-scroll in
     * reLoadBannerData wrap around.
     */
    public class MyViewPagerAdapter extends PagerAdapter{

        /**
         * ImageViews cached by page position for the life of this adapter. A page that is
         * destroyed and created again reuses its view and its original click listener.
         */
        private final Map<Integer, ImageView> viewMaps = new HashMap<>();

        @Override
        public int getCount() {

            int count = 0;
            if (bannerModels.size() > 0) {
                // One extra page holds the wrap copy: three banners give 4 pages, and no banners
                // give 0.
                count = bannerModels.size() + 1;
            }

            return count;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            container.removeView((View)object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            BannerModel model = null;
            // The last position, which equals the banner count, shows banner 0 again.
            if(bannerModels.size() == position){

                model = bannerModels.get(0);
            }
            else {
                model = bannerModels.get(position);
            }

            ImageView view = viewMaps.get(position);
            if(view == null){
                view = new ImageView(HomeFragment.this.getActivity());
                ViewPager.LayoutParams params = new ViewPager.LayoutParams();
                view.setLayoutParams(params);
                viewMaps.put(position, view);

                // The listener keeps the model from the moment the view was first created; later
                // creations of the same position keep that listener.
                final BannerModel finalModel = model;
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(finalModel.isTask){
                            Intent intent = new Intent(getActivity(), OnLineTaskDetailVc.class);
                            intent.putExtra("TaskTId", finalModel.taskId);
                            HomeFragment.this.startActivity(intent);
                        }
                        else {
                            Intent intent = new Intent(getActivity(), WebViewBaseActivity.class);
                            intent.putExtra(WebViewBaseActivity.urlKey, finalModel.openUrl);

                            HomeFragment.this.startActivity(intent);
                        }
                    }
                });
            }
            // Placeholder banner image for loading, failure and an empty URL.
            Drawable drawable = HomeFragment.this.getActivity().getResources().getDrawable(R.drawable.banner_default_img);
            DisplayImageOptions ops = new DisplayImageOptions.Builder().showImageForEmptyUri(drawable).showImageOnFail(drawable).showImageOnLoading(drawable).build();

            String imgUrl = model.showImgUrl.trim();
            ImageLoader.getInstance().displayImage(imgUrl, view, ops);

            // Each page's view is added here and removed in destroyItem, so a cached view can be
            // added again later.
            container.addView(view);

            return view;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager rebuild every page whenever this adapter reports a
            // data change.
            return POSITION_NONE;
        }
    }
}
