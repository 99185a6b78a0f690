/*
 * Shows the user's tasks on two swipeable pages, each a pull-to-refresh list, and keeps a radio
 * group in step with the pager. Each page's rows and loaded-page count live in a PagerModel from
 * getBodyModel. Pulling down resets that count, and loadBodyData then posts the next page index,
 * appends the returned rows and notifies that page's MyListAdapter. MyViewPagerAdapter creates
 * each list view and adapter once per position and stores them in viewMaps and adapterMap, where
 * the request callbacks and delayed refresh triggers look them up. An empty page starts its own
 * refresh when it is selected or when the activity resumes.
 */
package com.example.pengtao.tuiguangplatform.UserCenter.MyMakeTaskClasses.MyHasMakeTaskClasses;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.pengtao.tuiguangplatform.Base.BaseActivity;
import com.example.pengtao.tuiguangplatform.Models.TaskListItemModel;
import com.example.pengtao.tuiguangplatform.PTTools.JsonStrUtil;
import com.example.pengtao.tuiguangplatform.PTTools.PTDialogProfig;
import com.example.pengtao.tuiguangplatform.PTTools.PTHttpManager;
import com.example.pengtao.tuiguangplatform.PTTools.PTPostObject;
import com.example.pengtao.tuiguangplatform.PTTools.PTResponseObject;
import com.example.pengtao.tuiguangplatform.PTTools.URLUitls;
import com.example.pengtao.tuiguangplatform.R;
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

public class MyHaveMakeTaskVc extends BaseActivity {

    @Bind(R.id.viewPager)
    ViewPager viewPager;
    @Bind(R.id.radioGroup)
    RadioGroup radioGroup;

    private MyViewPagerAdapter viewPagerAdapter;
    private List<PagerModel> viewPagerDataSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_have_make_task_vc);
        ButterKnife.bind(this);
        // The adapter must be set before either listener below can run, because both listeners
        // read viewPagerAdapter's maps.
        viewPagerAdapter = new MyViewPagerAdapter();
        viewPager.setAdapter(viewPagerAdapter);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Checking a button also unchecks the previous one, so isChecked filters which
                // button the callback refers to. waitBtn maps to page 0, and any other button maps
                // to page 1.
                RadioButton btn = (RadioButton) group.findViewById(checkedId);
                if (btn.isChecked()) {
                    viewPager.setCurrentItem((checkedId == R.id.waitBtn) ? 0 : 1);
                }
            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(final int position) {
                // This keeps the radio group in step when the user swipes. Checking a button calls
                // the listener above, which sets the pager to the page it is already on.
                radioGroup.check((position == 0) ? R.id.waitBtn : R.id.endBtn);

                // A page with no rows is refreshed automatically. Once it holds rows, only the
                // user's pull starts a reload.
                if (getBodyModel(position).bodyListData.size() == 0) {

                    // The lookup needs the list view that instantiateItem stores in viewMaps.
                    // setRefreshing shows the refresh indicator and fires the OnRefreshListener2
                    // set there, which calls loadBodyData.
                    h.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            viewPagerAdapter.viewMaps.get(position).setRefreshing();
                        }
                    }, 200);

                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (getBodyModel(viewPager.getCurrentItem()).bodyListData.size() == 0) {

            // The current item is read again inside run, so the refresh goes to whichever page is
            // showing 500 ms later.
            h.postDelayed(new Runnable() {
                @Override
                public void run() {
                    viewPagerAdapter.viewMaps.get(viewPager.getCurrentItem()).setRefreshing();
                }
            }, 500);

        }
    }

    /**
     * pager must be 0 or 1. The same value picks the model, the request's state flag and the list
     * view whose refresh indicator is stopped.
     */
    private void loadBodyData(final int pager) {

        PagerModel pagerModel = getBodyModel(pager);
        PTPostObject postObject = new PTPostObject();
        postObject.getPostDict().put("UserCode", UserInfor.getInstance().getUserDataForKey("UserCode"));
        // The server's pages start at 1 and currentPage counts pages already loaded. For example,
        // after two loads currentPage is 2, so PageIndex is "3".
        postObject.getPostDict().put("PageIndex", "" + (pagerModel.currentPage + 1));

        // Page 0 asks for tasks in state "0" and page 1 for state "1". These match the two
        // item-click targets below.
        postObject.getPostDict().put("TaskTemPersonState", pager == 0 ? "0" : "1");

        PTHttpManager.getInstance().postHttpData(URLUitls.getHostUrl("TaskTemAction.aspx?"), postObject.getResult(URLUitls.getPersonTaskTemMap),
                new ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // The indicator is stopped on failure as well. Otherwise the list would
                        // stay in its refreshing state.
                        viewPagerAdapter.viewMaps.get(pager).onRefreshComplete();
                    }

                    @Override
                    public void onResponse(String response) {
                        // The indicator is stopped before the code check, so it ends for any
                        // server reply.
                        viewPagerAdapter.viewMaps.get(pager).onRefreshComplete();
                        PTResponseObject obj = new PTResponseObject(response);
                        Log.e("onResponse", obj.getCode() + " > " + obj.getData());

                        if (obj.getCode() == 0) {

                            //移除所有旧的数据
                            if (getBodyModel(pager).currentPage == 0) {
                                getBodyModel(pager).bodyListData.clear();
                            }

                            // Incremented once per successful reply, even when TaskTemInfo is
                            // empty. The next pull-up therefore asks for the following page.
                            getBodyModel(pager).currentPage++;

                            List<Map<String, Object>> taskTemInfo = (List<Map<String, Object>>) JsonStrUtil.getItemObject(obj.getData(), "TaskTemInfo");

                            for (Map<String, Object> map : taskTemInfo) {

                                TaskListItemModel itemModel = new TaskListItemModel(map);
                                //缓存一份
                                getBodyModel(pager).bodyListData.add(itemModel);

                            }
                            // Only this page's adapter is notified, because the other page's model
                            // is unchanged.
                            viewPagerAdapter.adapterMap.get(pager).notifyDataSetChanged();
                        } else {
                            // When dealRespondCode returns true for the error code, the stored
                            // user data is cleared.
                            if (PTDialogProfig.dealRespondCode(self, obj.getCode())) {
                                UserInfor.getInstance().setUserData(null);
                            }
                        }

                    }
                });

    }

    /**
     * Creates both PagerModels on first use, so every caller gets a model that is never null. Any
     * index other than 0 or 1 throws from ArrayList.get.
     */
    private PagerModel getBodyModel(int currentPage) {
        if (viewPagerDataSource == null) {
            viewPagerDataSource = new ArrayList<>(2);
            viewPagerDataSource.add(new PagerModel());
            viewPagerDataSource.add(new PagerModel());
        }
        return viewPagerDataSource.get(currentPage);
    }


    private class PagerModel {
        /**
         * Number of server pages appended since the last reset. 0 means the next reply replaces
         * the list instead of extending it.
         */
        public int currentPage;
        /**
         * Both the page's MyListAdapter and the item-click handler index into this list. Row
         * positions and list indices therefore match.
         */
        public final List<TaskListItemModel> bodyListData = new ArrayList<>();
    }

    public class MyViewPagerAdapter extends PagerAdapter {

        /**
         * Keyed by page position. Each view is kept after destroyItem and re-added on the next
         * instantiateItem, so rows and listeners survive paging.
         */
        private final Map<Integer, PullToRefreshListView> viewMaps = new HashMap<>();
        /**
         * loadBodyData uses this map to find which adapter to notify after new rows arrive.
         */
        private final Map<Integer, MyListAdapter> adapterMap = new HashMap<>();

        // Return the size of this view pager
        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // remove the pager
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {

            // Each position is built only once. Later calls skip straight to re-adding the cached
            // view.
            PullToRefreshListView view = viewMaps.get(position);
            if(view == null){
                view  = new PullToRefreshListView(self);
                viewMaps.put(position,view);
                // BOTH enables pull-down, which reloads from page one, and pull-up, which appends
                // the next page.
                view.setMode(PullToRefreshBase.Mode.BOTH);

                MyListAdapter adapter = new MyListAdapter(position);
                view.getRefreshableView().setAdapter(adapter);
                view.getRefreshableView().setDivider(self.getResources().getDrawable(R.drawable.list_item_gap_drawable));
                adapterMap.put(position, adapter);

                view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                    @Override
                    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

                        //刷新去清除所有旧的数据
                        getBodyModel(position).currentPage = 0;
                        // currentPage has just been reset to 0, so this requests page 1 and the
                        // reply replaces the list.
                        loadBodyData(position);
                    }


                    @Override
                    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                        //进入页面不需要清除
                        loadBodyData(position);
                    }
                });
                // The target screen depends on the page: page 0 opens DealMyHaveMakeTaskVc and
                // page 1 opens MYHaveDealedTaskListVc. Both receive the row's taskId as "TaskTId".
                view.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int itemLocation, long id) {
                        // The id comes from the list's wrapping adapter, which passes the data
                        // position to getItemId. Unlike itemLocation, it is not shifted by header
                        // rows that the pull-to-refresh list adds.
                        int num = (int) id;
                        if(position == 0){
                            Intent in = new Intent(self, DealMyHaveMakeTaskVc.class);
                            in.putExtra("TaskTId", getBodyModel(position).bodyListData.get(num).taskId);
                            startActivity(in);
                        }else{
                            Intent in = new Intent(self, MYHaveDealedTaskListVc.class);
                            in.putExtra("TaskTId", getBodyModel(position).bodyListData.get(num).taskId);
                            startActivity(in);
                        }
                    }
                });
            }
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return view;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE tells ViewPager to re-instantiate every page when the pager's data set
            // changes. The cached views from viewMaps are then re-added.
            return POSITION_NONE;
        }
    }

    public class MyListAdapter extends BaseAdapter {

        private int pager;
        /**
         * The same default image is used for a missing URL, while loading and on failure. A row
         * never shows a blank icon.
         */
        Drawable drawable = self.getResources().getDrawable(R.drawable.task_icon_default);

        DisplayImageOptions ops = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(drawable)
                .showImageOnLoading(drawable)
                .showImageOnFail(drawable)
                .build();
        public MyListAdapter(int position) {
            pager = position;
        }

        @Override
        public int getCount() {
            // The count is read live from the page's model on every call, so notifyDataSetChanged
            // is enough to show appended rows.
            int count = 0;
            if(getBodyModel(pager) != null){
                count = getBodyModel(pager).bodyListData.size();
            }
            return count;
        }

        @Override
        public Object getItem(int position) {
            // Returns null, so clicks and getView read rows from the page model by index instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            // The row's position doubles as its id. The click handler relies on this to index
            // bodyListData.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each adapter serves a single page, so every recycled convertView carries the holder
            // type that matches this branch.
            if(pager == 0){
                FirstViewHolder holder;
                if(convertView == null){
                    // The row is inflated without a parent; the ListView sets its layout params
                    // when it adds the row.
                    convertView = LayoutInflater.from(self).inflate(R.layout.my_make_task_first_one_pager_cell, null);
                    holder = new FirstViewHolder(convertView);
                    convertView.setTag(holder);
                }else{
                    holder = (FirstViewHolder) convertView.getTag();
                }

                // position is within bodyListData because getCount returns that list's size.
                TaskListItemModel itemModel = getBodyModel(pager).bodyListData.get(position);
                ImageLoader.getInstance().displayImage(itemModel.taskImgUrl , holder.iconImgView , ops);
                holder.titleLabel.setText(itemModel.title);
                holder.timeLabel.setText("结束时间：" + itemModel.taskEndTime);
                holder.remainingLabel.setText("剩余数量：" + itemModel.taskRemainingCount);
            }else{
                SecondViewHolder holder;
                if(convertView == null){
                    convertView = LayoutInflater.from(self).inflate(R.layout.my_make_task_first_two_pager_cell, null);
                    holder = new SecondViewHolder(convertView);
                    convertView.setTag(holder);
                }else{
                    holder = (SecondViewHolder) convertView.getTag();
                }

                TaskListItemModel itemModel = getBodyModel(pager).bodyListData.get(position);
                ImageLoader.getInstance().displayImage(itemModel.taskImgUrl , holder.iconImgView , ops);
                holder.titleLabel.setText(itemModel.title);
                holder.timeLabel.setText("结束时间：" + itemModel.taskEndTime);
                holder.remainingLabel.setText("剩余数量：" + itemModel.taskRemainingCount);
            }

            return convertView;
        }

        /**
         * The constructor binds the four row views through ButterKnife.bind(this, view). They are
         * ready as soon as getView creates the holder.
         */
        public class FirstViewHolder {
            @Bind(R.id.iconImgView)
            ImageView iconImgView;
            @Bind(R.id.titleLabel)
            TextView titleLabel;
            @Bind(R.id.remainingLabel)
            TextView remainingLabel;
            @Bind(R.id.timeLabel)
            TextView timeLabel;

            FirstViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

        /**
         * Same fields as FirstViewHolder, but bound inside the second page's row layout.
         */
        public class SecondViewHolder {
            @Bind(R.id.iconImgView)
            ImageView iconImgView;
            @Bind(R.id.titleLabel)
            TextView titleLabel;
            @Bind(R.id.remainingLabel)
            TextView remainingLabel;
            @Bind(R.id.timeLabel)
            TextView timeLabel;

            SecondViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
