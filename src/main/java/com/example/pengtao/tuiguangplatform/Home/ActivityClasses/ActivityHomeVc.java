/*
 * Shows a paged list of activity banners that reloads from the first page on pull-down and appends
 * the next page on pull-up. Both gestures call loadNetDatas. Its callback turns each returned map
 * into an ActivityItemModel, updates bodyModels and currentpager, and notifies MyListViewAdapter,
 * which draws its rows straight from bodyModels. Tapping a row with a non-empty link opens that
 * link in WebViewBaseActivity. The first load starts 500 ms after onCreate, when the list is put
 * into its refreshing state.
 */
package com.example.pengtao.tuiguangplatform.Home.ActivityClasses;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.pengtao.tuiguangplatform.Base.BaseActivity;
import com.example.pengtao.tuiguangplatform.Base.WebViewBaseActivity;
import com.example.pengtao.tuiguangplatform.Models.ActivityItemModel;
import com.example.pengtao.tuiguangplatform.PTTools.JsonStrUtil;
import com.example.pengtao.tuiguangplatform.PTTools.PTPostObject;
import com.example.pengtao.tuiguangplatform.PTTools.PTResponseObject;
import com.example.pengtao.tuiguangplatform.PTTools.PhoneInfo;
import com.example.pengtao.tuiguangplatform.PTTools.URLUitls;
import com.example.pengtao.tuiguangplatform.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.callback.ResultCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/*
最新活动
 */
public class ActivityHomeVc extends BaseActivity {
    @Bind(R.id.bodyListView)
    PullToRefreshListView bodyListView;

    /**
     * Backing data for the adapter; it is changed only inside the response callback, and it is
     * cleared only when page 0 loads.
     */
    private final List<ActivityItemModel> bodyModels = new ArrayList<>();
    /**
     * Number of pages appended since the last first-page load. It is also the zero-based index
     * used for the next pull-up: after two pages it is 2, so the request asks for PageIndex 3.
     */
    private int currentpager = 0;

    private MyListViewAdapter bodyAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_home_vc);
        ButterKnife.bind(this);

        bodyAdapter = new MyListViewAdapter();
        // BOTH enables pull-down and pull-up, so both listener methods below can fire.
        bodyListView.setMode(PullToRefreshBase.Mode.BOTH);

        bodyListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                //下拉刷新
                loadNetDatas(0);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                //上拉加载更多
                loadNetDatas(currentpager);
            }
        });

        // The adapter and the click listener go on the inner ListView that PullToRefreshListView
        // wraps.
        ListView listView = bodyListView.getRefreshableView();
        listView.setAdapter(bodyAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The id comes from getItemId, which returns the data position, so it indexes
                // bodyModels even when the list puts header rows before the data.
                ActivityItemModel model = bodyModels.get((int)id);
                // A row with a null or empty link does nothing when tapped.
                if (model.activityLink != null && model.activityLink.length() > 0) {
                    //点击跳转
                    Intent intent = new Intent(self,WebViewBaseActivity.class);
                    intent.putExtra(WebViewBaseActivity.urlKey,model.activityLink);
                    startActivity(intent);
                }
            }
        });

        //进入 app 后延迟进入下拉刷新
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Entering the refreshing state fires onPullDownToRefresh, so the first page loads
                // without any gesture.
                bodyListView.setRefreshing();
            }
        }, 500);
    }

    /**
     * pager is zero-based: page 0 replaces the list, and any other value appends to it.
     */
    private void loadNetDatas(int pager) {
        PTPostObject postObject = new PTPostObject();
        // The server's page index is one-based, so pager 0 is sent as PageIndex 1.
        postObject.getPostDict().put("PageIndex", pager + 1);
        getHttpManager().postHttpData(URLUitls.getHostUrl("BanerAction.aspx?"), postObject.getResult(URLUitls.getActivityMap), new ResultCallback() {
            @Override
            public void onError(Request request, Exception e) {
                // When the request fails, a short toast appears and the spinner stops; bodyModels
                // and currentpager stay as they were.
                Toast.makeText(self, "网络出错", Toast.LENGTH_SHORT).show();
                bodyListView.onRefreshComplete();
            }

            @Override
            public void onResponse(String response) {
                // The spinner stops before the code is checked, so it also ends for non-zero
                // codes, which leave the list unchanged.
                bodyListView.onRefreshComplete();
                PTResponseObject obj = new PTResponseObject(response);
                Log.e("onResponse", obj.getCode() + " > " + obj.getData());
                if (obj.getCode() == 0) {
                    List<ActivityItemModel> models = new ArrayList<ActivityItemModel>();

                    // Each entry of the Activity array is read as a string map; a missing key
                    // leaves the matching model field null.
                    List<Map<String, String>> dataList = (List<Map<String, String>>) JsonStrUtil.getItemObject(obj.getData(), "Activity");
                    for (Map<String, String> map : dataList) {
                        ActivityItemModel model = new ActivityItemModel();
                        model.activityLink = map.get("ActivityLink");
                        model.startTime = map.get("ActivitySatrt");
                        model.endTime = map.get("ActivityEnd");
                        model.imgUrl = map.get("ActivityImage");
                        model.title = map.get("ActivityTitle");

                        models.add(model);
                    }

                    // Resetting here, before the increment below, means a first-page load always
                    // ends with currentpager at 1, whatever its earlier value.
                    if (pager == 0) {
                        //第一页
                        currentpager = 0;
                        bodyModels.clear();
                    }
                    bodyModels.addAll(models);
                    // This runs even when the page had no entries, so the next pull-up asks for
                    // the page after it.
                    currentpager ++;
                    bodyAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    public class MyListViewAdapter extends BaseAdapter {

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
            // Each row uses its position as its id, which the click listener relies on.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Only a newly inflated row gets a ViewHolder and the image size; a recycled row
            // reuses both through its tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(self).inflate(R.layout.active_home_cell, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);

                int width = PhoneInfo.getPhoneWidth(self);
                float leftPdSize = self.getResources().getDimension(R.dimen.dimenSize_8) * 4;
                // The image takes the screen width minus four dimenSize_8 paddings, at a 3:1
                // ratio. For example, a 1080 px screen with a dimenSize_8 of 24 px gives an image
                // 984 px wide and 328 px high.
                int imgHeight = (width - (int)leftPdSize) * 1 / 3;
                viewHolder.bodyImgView.setLayoutParams(new LinearLayout.LayoutParams(width - (int)leftPdSize,imgHeight));
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            ActivityItemModel model = bodyModels.get(position);

            //加载图片
            String imgUrl = model.imgUrl;
            // The default image is set first so that a recycled row does not show the previous
            // row's picture while the new one loads.
            viewHolder.bodyImgView.setImageDrawable(self.getResources().getDrawable(R.drawable.activ_default_img));
            ImageLoader.getInstance().displayImage(imgUrl, viewHolder.bodyImgView);

            viewHolder.titleLabel.setText(model.title);
            // Start and end times are joined with a dash; a missing value prints as null.
            viewHolder.timeLabel.setText(model.startTime + " - " + model.endTime);

            return convertView;
        }

        /**
         * Holds the three views of one row, which are looked up once for each inflated view.
         */
        public class ViewHolder {
            @Bind(R.id.titleLabel)
            TextView titleLabel;
            @Bind(R.id.bodyImgView)
            ImageView bodyImgView;
            @Bind(R.id.timeLabel)
            TextView timeLabel;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

}
