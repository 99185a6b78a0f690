/*
 * Shows the stored notifications as a pull-to-refresh list, ten rows a page, and opens a detail
 * screen for a tapped row. Pulling down reloads from page 0 and replaces the list; pulling up
 * appends the next page, and currentPager holds the index the next pull-up will request. Each load
 * opens a NotifyDataHelper, reads one page, appends it to bodyDataModels, tells the adapter,
 * closes the helper and ends the refresh animation. The inner adapter reads bodyDataModels
 * directly, so the list and the adapter share that one field.
 */
package com.example.pengtao.tuiguangplatform.UserCenter.NotifyClasses;

import android.content.Intent;
import android.os.Bundle;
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
import com.example.pengtao.tuiguangplatform.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class NotifyCenterVc extends BaseActivity {

    // tableView
    @Bind(R.id.bodyListView)
    PullToRefreshListView bodyListView;

    private MyListAdapter bodyAdapter;

    /**
     * After each load this is one more than the page just read, so it is the page the next pull-up
     * asks for.
     */
    private int currentPager;      // 当前页拉取，0：第一页

    /**
     * Null until the first load; getCount treats null as zero rows.
     */
    private List<NotifyItemModel> bodyDataModels; // 信息中心数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notify_center_vc);

        ButterKnife.bind(this);

        // 初始化tableView
        bodyAdapter = new MyListAdapter();
        bodyListView.setAdapter(bodyAdapter);
        // BOTH enables both gestures, and the listener below maps them to reload and load-more.
        bodyListView.setMode(PullToRefreshBase.Mode.BOTH);
        bodyListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getData(0);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Passes the field, not 0: after the first pull-down reads page 0 the field is 1,
                // so this reads page 1 and leaves the field at 2; if no pull-down has run yet the
                // field is 0 and this acts as a reload.
                getData(currentPager);
            }
        });

        // 设置点击事件
        bodyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Uses id rather than position: getItemId returns the data index, while position
                // also counts any header rows the list view places before the data.
                int number = (int) id;
                Intent intent = new Intent(self,NotifyDetailVc.class);
                intent.putExtra(NotifyItemModel.titleKey,bodyDataModels.get(number).title);
                intent.putExtra(NotifyItemModel.timeKey,bodyDataModels.get(number).time);
                intent.putExtra(NotifyItemModel.bodyKey,bodyDataModels.get(number).body);
                // The detail extra is put only when present; NotifyDetailVc then reads null for it
                // and shows the body.
                if(bodyDataModels.get(number).detail != null){
                    intent.putExtra(NotifyItemModel.detailKey,bodyDataModels.get(number).detail);
                }
                startActivity(intent);
            }
        });
    }

    /**
     * 获取数据方法
     * @param currentPager
     */
    private void getData(final int currentPager){
        // Constructing the helper opens the database, so it must be closed once the page is read,
        // as is done below.
        NotifyDataHelper notifyDataHelper = new NotifyDataHelper(self);

        // Page 0 starts a new list and drops the earlier rows, so a reload does not show them
        // twice.
        if(currentPager == 0){
            bodyDataModels = new ArrayList<>();
            this.currentPager = 0;
        }
        this.currentPager++;

        // Reads the parameter, which is the page asked for, not the field that was just
        // incremented.
        List<NotifyItemModel> modelList = notifyDataHelper.getNotifyList(currentPager);
        bodyDataModels.addAll(modelList);
        // 通知数据更新, at once: the list view must not lay out rows it has not been told of.
        bodyAdapter.notifyDataSetChanged();

        notifyDataHelper.close();
        // The end of the refresh runs 200 ms later.
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                bodyListView.onRefreshComplete();
            }
        },200);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the refresh half a second after every resume, including the return from the
        // detail screen; no other code here loads rows when the screen appears.
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 开始刷新
                bodyListView.setRefreshing();
            }
        },500);
    }

    public class MyListAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            // Zero rows while bodyDataModels is still null, so the list can be drawn before any
            // load.
            int count = 0;
            if(bodyDataModels != null){
                count = bodyDataModels.size();
            }
            return count;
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
            ViewHolder holder;
            // Inflates and binds a row only when the list has no recycled view to offer; a
            // recycled view carries its ViewHolder in its tag.
            if(convertView == null){
                convertView = LayoutInflater.from(self).inflate(R.layout.notify_item_cell,null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder)convertView.getTag();
            }

            // Only title and time are filled here; the body text is shown on the detail screen.
            NotifyItemModel model = bodyDataModels.get(position);
            holder.titleLabel.setText(model.title);
            holder.timeLabel.setText(model.time);

            return convertView;
        }

        public class ViewHolder{
            @Bind(R.id.titleLabel)
            TextView titleLabel;
            @Bind(R.id.rightImgView)
            ImageView rightImgView;
            @Bind(R.id.timeLabel)
            TextView timeLabel;

            ViewHolder(View view){
                ButterKnife.bind(this,view);
            }
        }
    }
}
