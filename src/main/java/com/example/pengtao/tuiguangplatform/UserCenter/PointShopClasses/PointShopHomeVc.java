/*
 * Shows the point shop's goods in a two-column pull-to-refresh grid and opens a detail screen for
 * a tapped item. Pulling down reloads from the first page, and pulling up asks for the next one.
 * Each successful response appends raw item maps to bodyDataSource and parsed PointGoodModel
 * objects to bodyItemModels, in the same order. The adapter draws from bodyItemModels while clicks
 * read bodyDataSource at the same position, so the two lists must stay in step. currentPage counts
 * the pages loaded since the last reload.
 */
package com.example.pengtao.tuiguangplatform.UserCenter.PointShopClasses;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.pengtao.tuiguangplatform.Base.BaseActivity;
import com.example.pengtao.tuiguangplatform.PTTools.JsonStrUtil;
import com.example.pengtao.tuiguangplatform.PTTools.PTPostObject;
import com.example.pengtao.tuiguangplatform.PTTools.PTResponseObject;
import com.example.pengtao.tuiguangplatform.PTTools.PTTools;
import com.example.pengtao.tuiguangplatform.PTTools.PhoneInfo;
import com.example.pengtao.tuiguangplatform.PTTools.URLUitls;
import com.example.pengtao.tuiguangplatform.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.callback.ResultCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PointShopHomeVc extends BaseActivity implements AdapterView.OnItemClickListener{

    @Bind(R.id.bodyGridView)
    PullToRefreshGridView bodyGridView;

    /**
     * Raw item maps as returned by the server; the tapped one is handed to the detail screen.
     */
    private final List<Object> bodyDataSource = new ArrayList<>();
    /**
     * Parsed models that the adapter shows; index i here is the same item as index i in
     * bodyDataSource.
     */
    private final List<PointGoodModel> bodyItemModels = new ArrayList<>();
    private MyGridViewAdapter bodyAdapter;

    /**
     * Number of pages loaded since the last reset, which is also the zero-based index sent for the
     * next pull-up load.
     */
    private int currentPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_shop_home_vc);
        ButterKnife.bind(this);

        bodyGridView.setOnItemClickListener(this);
        bodyGridView.getRefreshableView().setNumColumns(2);
        // BOTH enables the pull-down and pull-up gestures, which lead to the two callbacks below.
        bodyGridView.setMode(PullToRefreshBase.Mode.BOTH);
        bodyGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                loadBodyData(0);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                // currentPage already counts the loaded pages, so passing it asks for the next
                // one: after two loads this sends pager 2, which becomes PageIndex 3.
                loadBodyData(currentPage);
            }
        });

        //刷新
        bodyAdapter = new MyGridViewAdapter();
        bodyGridView.setAdapter(bodyAdapter);

        // The first load is not started by calling loadBodyData here; instead the grid is put into
        // its refreshing state half a second after creation.
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                bodyGridView.setRefreshing();
            }
        }, 500);
    }

    /**
     * pager is zero-based and the server gets pager+1 as PageIndex, so 0 asks for page 1. A zero
     * pager also marks a full reload: on success both lists are emptied and currentPage restarts
     * before the new items are added.
     */
    private void loadBodyData(final int pager){

        PTPostObject postObject = new PTPostObject();

        postObject.getPostDict().put("PageIndex", pager+1);

        Map<String, String> map = postObject.getResult(URLUitls.getGoodsMap);

        getHttpManager().postHttpData(URLUitls.getHostUrl("useraction.aspx?"), map, new ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // The spinner is stopped on failure too, because otherwise the grid would stay in
                // its refreshing state.
                bodyGridView.onRefreshComplete();
                PTTools.toast(self, "网络出错");
            }

            @Override
            public void onResponse(String response) {
                PTResponseObject obj = new PTResponseObject(response);

                Log.e("onResponse", obj.getCode() + ">>" + obj.getData()+currentPage);

                // Code 0 counts as success. Any other code shows the server's message and leaves
                // both lists and currentPage unchanged.
                if(obj.getCode() == 0){

                    // Clearing happens only after a successful response, so a failed pull-down
                    // keeps the old items on screen.
                    if(pager == 0) {
                        bodyDataSource.clear();
                        bodyItemModels.clear();
                        currentPage = 0;
                    }

                    // The count rises even when the page holds no items. For example, a pull-down
                    // leaves currentPage at 1, and a later pull-up sends PageIndex 2 and leaves it
                    // at 2.
                    currentPage += 1;

                    // GoodInfo is expected to be a list of maps; a null result adds nothing but
                    // still counts as a loaded page.
                    List<Map<String, Object>> dataMaps = (List<Map<String, Object>>) JsonStrUtil.getItemObject(obj.getData(), "GoodInfo");

                    if (dataMaps != null)
                        bodyDataSource.addAll(dataMaps);

                    if (dataMaps!=null && dataMaps.size() >0){
                        for (Map<String, Object> data : dataMaps) {
                            PointGoodModel model = new PointGoodModel();
                            model.title = (String) data.get("GoodsName");
                            model.iconStr = (String) data.get("SmallImages");
                            model.currentCount = (String) data.get("GoodsNum");
                            model.des = (String) data.get("GoodsDes");
                            model.goodId = (String) data.get("GoodsId");
                            model.profile = (String) data.get("GoodsProfile");
                            model.price = (String) data.get("GoodsPrice");
                            model.time = (String) data.get("CreateDate");
                            // Each field is expected to arrive as a string, and BigImages as a
                            // list, for these casts to hold.
                            model.bigImgs = (List) data.get("BigImages");

                            bodyItemModels.add(model);
                        }
                    }


                    bodyAdapter.notifyDataSetChanged();

                }else {
                    PTTools.toast(self, obj.getMsg());
                }

                // This runs after both success and error codes, so the pull animation ends either
                // way.
                bodyGridView.onRefreshComplete();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Intent intent = new Intent(self, GoodDetailVc.class);
        // position indexes bodyDataSource, which holds the grid's items in the same order; the raw
        // map is passed whole under the "data" extra.
        intent.putExtra("data", (Serializable) bodyDataSource.get(position));
        startActivity(intent);
    }

    /**
     * Grid adapter over bodyItemModels that reuses cells through a ViewHolder kept as each view's
     * tag.
     */
    public class MyGridViewAdapter extends BaseAdapter{

        /**
         * One placeholder image is shown while an image is loading, when it fails and when the URL
         * is empty.
         */
        Drawable drawable = self.getResources().getDrawable(R.drawable.task_icon_default);
        DisplayImageOptions ops = new DisplayImageOptions.Builder().showImageOnLoading(drawable).showImageOnFail(drawable).showImageForEmptyUri(drawable).build();
        @Override
        public int getCount() {
            return bodyItemModels.size();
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

            if (convertView == null){

                convertView = LayoutInflater.from(self).inflate(R.layout.point_shop_home_cell, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);


                int width = PhoneInfo.getPhoneWidth(self);
                // Cell image size is the screen width minus six times the dimenSize_2 dimension,
                // halved for two columns. For example, a 1080 px screen with dimenSize_2 at 4 px
                // gives (1080 - 24) / 2 = 528 px square.
                int paddingWidth = (int) self.getResources().getDimension(R.dimen.dimenSize_2) * 2 * 3;

                width = (width- paddingWidth)/2;

                // The size is set only when a cell is first inflated; recycled cells keep their
                // square size.
                holder.iconImgView.setLayoutParams(new LinearLayout.LayoutParams(width, width));

            }else{
                holder = (ViewHolder) convertView.getTag();
            }

            // Every field is rebound on each call because a recycled cell still shows the values
            // of the item it last held.
            PointGoodModel model = bodyItemModels.get(position);

            //load image
            ImageLoader.getInstance().displayImage(model.iconStr, holder.iconImgView, ops);
            holder.nameLabel.setText(model.title);
            holder.priceLabel.setText("积分"+model.price);
            holder.countLabel.setText("剩余数量"+model.currentCount);

            return convertView;
        }

        public class ViewHolder {

            @Bind(R.id.iconImgView)
            ImageView iconImgView;
            @Bind(R.id.nameLabel)
            TextView nameLabel;
            @Bind(R.id.priceLabel)
            TextView priceLabel;
            @Bind(R.id.countLabel)
            TextView countLabel;


            ViewHolder(View view) {
                // Fills the four fields from this cell's view, which must contain all four ids.
                ButterKnife.bind(this, view);
            }
        }
    }
}
