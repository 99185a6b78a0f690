/*
 * Shows a paged list of tasks that reloads from the first page on pull-down and appends the next
 * page on pull-up. Both gestures call loadBodyDatas. Its callback builds a TaskListItemModel from
 * each returned map, updates bodyModels and currentPager, and notifies MyListAdapter, which draws
 * its rows from bodyModels. Tapping a row opens OnLineTaskDetailVc with the row's task id under
 * the TaskTId extra. The first load starts 500 ms after onCreate, when the list is put into its
 * refreshing state.
 */
package com.example.pengtao.tuiguangplatform.Home.BestTaskClasses;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.pengtao.tuiguangplatform.Base.BaseActivity;
import com.example.pengtao.tuiguangplatform.Models.TaskListItemModel;
import com.example.pengtao.tuiguangplatform.OnLineTaskHomeVc.OnLineTaskClasses.OnLineTaskDetailVc;
import com.example.pengtao.tuiguangplatform.PTTools.JsonStrUtil;
import com.example.pengtao.tuiguangplatform.PTTools.PTHttpManager;
import com.example.pengtao.tuiguangplatform.PTTools.PTPostObject;
import com.example.pengtao.tuiguangplatform.PTTools.PTResponseObject;
import com.example.pengtao.tuiguangplatform.PTTools.URLUitls;
import com.example.pengtao.tuiguangplatform.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.callback.ResultCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BestTaskActivity extends BaseActivity {
    @Bind(R.id.bodyListView)
    PullToRefreshListView bodyListView;

    /**
     * Also the zero-based index sent on the next pull-up: it is 1 after the first page, so the
     * request asks for PageIndex 2.
     */
    private int currentPager = 0; //当前加载到第几页
    /**
     * Backing data for the adapter; it is changed only in the response callback.
     */
    private final List<TaskListItemModel> bodyModels = new ArrayList<>();
    private MyListAdapter listAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_best_task_layout);
        ButterKnife.bind(this);

        listAdapter = new MyListAdapter();
        bodyListView.setAdapter(listAdapter);
        bodyListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadBodyDatas(0);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // currentPager pages are already loaded, so this asks for the page after them.
                loadBodyDatas(currentPager);
            }
        });

        bodyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The id is the data position from getItemId, so it indexes bodyModels even when
                // the list puts header rows before the data.
                TaskListItemModel itemModel = bodyModels.get((int)id);
                Intent intent = new Intent(self, OnLineTaskDetailVc.class);

                //设置参数
                intent.putExtra("TaskTId", itemModel.taskId);
                startActivity(intent);
            }
        });
        //进入 app 后延迟进入下拉刷新
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Entering the refreshing state fires onPullDownToRefresh, which loads page 0.
                bodyListView.setRefreshing();
            }
        }, 500);
    }

    /**
     * loadPage is zero-based but sent one-based. Page 0 replaces bodyModels, and any other page
     * appends to it. It is final because the callback reads it.
     */
    private void loadBodyDatas(final int loadPage) {
        PTPostObject postObject = new PTPostObject();
        postObject.getPostDict().put("PageIndex", loadPage + 1);
        PTHttpManager.getInstance().postHttpData(URLUitls.getHostUrl("TaskTemAction.aspx?"), postObject.getResult(URLUitls.getMainTaskTemMap), new ResultCallback() {
            @Override
            public void onError(Request request, Exception e) {
                // When the request fails, only the spinner stops: no message is shown, and the
                // list and the counter stay as they were.
                bodyListView.onRefreshComplete();
            }

            @Override
            public void onResponse(String response) {
                // The spinner stops before the code is checked, so a non-zero code ends the
                // refresh with the list unchanged.
                bodyListView.onRefreshComplete();
                PTResponseObject obj = new PTResponseObject(response);
                Log.e("onResponse", obj.getCode() + " > " + obj.getData());
                if (obj.getCode() == 0) {
                    // Clearing happens only after a successful reply, so a failed refresh keeps
                    // the old rows on screen.
                    if (loadPage == 0) {
                        //第一页，先清空
                        currentPager = 0;
                        bodyModels.clear();
                    }
                    // The page is counted before parsing, even when it is empty, so the next
                    // pull-up moves past it; after a first-page load the counter is 1.
                    currentPager ++;
                    // Values are kept as objects, and TaskListItemModel reads its fields from each
                    // map.
                    List<Map<String, Object>> dataList = (List<Map<String, Object>>)JsonStrUtil.getItemObject(obj.getData(),"TaskTemInfo");

                    for (Map<String, Object> data : dataList) {
                        TaskListItemModel itemModel = new TaskListItemModel(data);
                        bodyModels.add(itemModel);
                    }
                    listAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    public class MyListAdapter extends BaseAdapter {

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
            // Using the position as the id is what lets the click listener index bodyModels.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Only a newly inflated row gets a new ViewHolder; a recycled row reads its holder
            // back from the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(self).inflate(R.layout.home_bottom_cell, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder)convertView.getTag();
            }

            TaskListItemModel itemModel = bodyModels.get(position);

            Drawable dr = self.getResources().getDrawable(R.drawable.task_icon_default);
            // The default icon shows while loading, on failure and for an empty URL, so a recycled
            // row does not keep showing the previous task's icon.
            DisplayImageOptions ops = new DisplayImageOptions.Builder()
                    .showImageOnLoading(dr)
                    .showImageOnFail(dr)
                    .showImageForEmptyUri(dr)
                    .build();
            //加载图片
            ImageLoader.getInstance().displayImage(itemModel.taskImgUrl,viewHolder.iconImgView, ops);
            viewHolder.titleLabel.setText(itemModel.title);
            viewHolder.timeLabel.setText("结束时间：" + itemModel.taskEndTime);
            viewHolder.remainingLabel.setText("剩余数量：" + itemModel.taskRemainingCount);
            // A price takes precedence over points: a non-empty price is shown after the ￥ sign,
            // and otherwise non-empty points are shown after the 积分 prefix.
            if (itemModel.taskTemPrice != null && itemModel.taskTemPrice.length() > 0) {
                //任务显示金额
                viewHolder.priceLabel.setText("￥" + itemModel.taskTemPrice);
            } else if (itemModel.taskTemIntel != null && itemModel.taskTemIntel.length() > 0) {
                viewHolder.priceLabel.setText("积分" + itemModel.taskTemIntel);
            } else {
                // The label is cleared explicitly so that a recycled row does not keep the
                // previous row's price.
                viewHolder.priceLabel.setText("");
            }

            return convertView;
        }

        /**
         * Holds the five views of one row, which are looked up once for each inflated view.
         */
        public class ViewHolder {
            @Bind(R.id.iconImgView)
            ImageView iconImgView;
            @Bind(R.id.titleLabel)
            TextView titleLabel;
            @Bind(R.id.remainingLabel)
            TextView remainingLabel;
            @Bind(R.id.timeLabel)
            TextView timeLabel;
            @Bind(R.id.priceLabel)
            TextView priceLabel;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
