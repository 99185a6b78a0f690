/*
 * Shows two leaderboards, money and integral, in one ListView, and switches between them with a
 * radio group. Each board's rows are cached in one of two PagerModel slots, with index 0 for money
 * and 1 for integral. loadDatas fills a slot from the server. The adapter always reads the slot at
 * currentPager, so changing currentPager and notifying the adapter swaps the visible list. The
 * first fetch is posted 500 ms after onCreate.
 */
package com.example.pengtao.tuiguangplatform.Home.RankClasses;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.pengtao.tuiguangplatform.Base.BaseActivity;
import com.example.pengtao.tuiguangplatform.PTTools.ImageUtils;
import com.example.pengtao.tuiguangplatform.PTTools.JsonStrUtil;
import com.example.pengtao.tuiguangplatform.PTTools.PTDialogProfig;
import com.example.pengtao.tuiguangplatform.PTTools.PTPostObject;
import com.example.pengtao.tuiguangplatform.PTTools.PTResponseObject;
import com.example.pengtao.tuiguangplatform.PTTools.PTTools;
import com.example.pengtao.tuiguangplatform.PTTools.URLUitls;
import com.example.pengtao.tuiguangplatform.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.callback.ResultCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RankHomeVc extends BaseActivity {
    @Bind(R.id.bodyListView)
    ListView bodyListView;
    /**
     * currentPager is the visible tab index (0 or 1). The adapter and the response handler both
     * read it. currenSubPager is passed along to loadDatas.
     */
    int currentPager,currenSubPager;
    @Bind(R.id.nvRgView)
    RadioGroup nvRgView;

    private MyListViewAdapter bodyAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank_home_vc);
        ButterKnife.bind(this);
        // A tab switch fetches only when that tab's cache is empty and otherwise redraws from the
        // cache. A board that came back with zero rows is therefore fetched again on every
        // selection.
        this.nvRgView.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // page 0: money ranking, page 1: integral ranking
                currentPager=0;
                // Any checked id other than moneyRankBtn maps to the integral tab.
                if (checkedId != R.id.moneyRankBtn){
                    currentPager = 1;
                }
                if(getBodyDataModels().get(currentPager).bodyModels.size() == 0){
                    loadDatas(currentPager,currenSubPager);
                }else {
                    reSetSubViewData();
                }

            }
        });
        bodyAdapter = new MyListViewAdapter();
        this.bodyListView.setAdapter(bodyAdapter);
        // Image loading is paused while the list scrolls and while it flings.
        this.bodyListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Left within the delay: a dialog shown on a closed screen would crash.
                if (isFinishing()) return;
                loadDatas(currentPager,currenSubPager);
            }
        },500);
    }
    /**
     * The pager value picks the request parameter map, the JSON key and the amount field: 0 gives
     * money, anything else gives integral.
     */
    private void  loadDatas(final int pager, final int subPager){
        PTDialogProfig.showProgressDialog(self);
        PTPostObject postObject = new PTPostObject();
        Map<String,String> paramMap;
        if(pager == 0){
            paramMap = URLUitls.getRankMoneyMap;
        }else{
            paramMap = URLUitls.getRankIntegralMap;
        }
        // The progress dialog shown above is dismissed in both the error and response callbacks.
        getHttpManager().postHttpData(URLUitls.getHostUrl("BanerAction.aspx?"), postObject.getResult(paramMap), new ResultCallback() {
            @Override
            public void onError(Request request, Exception e) {

                PTDialogProfig.dissMissDialog(self);
            }

            @Override
            public void onResponse(String response) {

                PTDialogProfig.dissMissDialog(self);
                PTResponseObject obj = new PTResponseObject(response);
                Log.e("onResponse",obj.getCode()+" > " + obj.getData());
                // Code 0 means success. The slot is cleared before it is refilled, so a repeat
                // load replaces rows instead of appending them. On any other code the message is
                // toasted and the cached rows stay as they were.
                if(obj.getCode() == 0){
                    getBodyDataModels().get(pager).bodyModels.clear();
                    String key = "RankMoney";
                    if(pager == 1){key = "RankIntegral";}
                    List<Map<String, String>> dataList = (List<Map<String, String>>) JsonStrUtil.getItemObject(obj.getData(),key);
                    for (Map<String, String> map : dataList) {
                        ListItemModel model = new ListItemModel();
                        model.showName = map.get("UserShowName");
                        if(pager == 0){
                        model.money = map.get("UserOwnMoney");
                        }else{
                            model.money = map.get("UserOwnIntegral");
                        }
                        // trim is called directly on the result, so every item must carry
                        // DefaultImage.
                        model.imgUrl = map.get("DefaultImage").trim();
                        // isMan is true only for an exact match of this literal. Any other or
                        // missing Sex value gets the woman placeholder.
                        model.isMan = "男".equals(map.get("Sex"));
                        getBodyDataModels().get(pager).bodyModels.add(model);

                    }
                }else{
                    PTTools.toast(self,obj.getMsg());
                }
                // The list is redrawn only if the user is still on the tab this response belongs
                // to. For example, if a pager 1 response arrives while tab 0 is showing, slot 1 is
                // filled silently and is shown later from the cache.
                if(currentPager == pager){

                    reSetSubViewData();
                }
            }
        });
    }
    /**
     * The list jumps back to the top because its contents belong to a different tab or a fresh
     * load.
     */
    private void reSetSubViewData() {

        bodyAdapter.notifyDataSetChanged();
        bodyListView.setSelection(0);
    }
    private final List<PagerModel> dataModelSource = new ArrayList<PagerModel>();

    /**
     * The two slots are created lazily on the first call, so after any call get(0) and get(1) are
     * always valid.
     */
    private List<PagerModel> getBodyDataModels() {
        if (dataModelSource.size() == 0) {
            dataModelSource.add(new PagerModel());
            dataModelSource.add(new PagerModel());
        }
        return dataModelSource;
    }
    private class PagerModel{
        private int currentPage;
        /**
         * The list is final and is cleared and refilled in place, so the adapter never needs a new
         * reference.
         */
        private final List<ListItemModel> bodyModels = new ArrayList<ListItemModel>();
    }
    private class ListItemModel{
        private String imgUrl;
        private String showName;
        private String money;
        private boolean isMan;
    }
    /**
     * The two gender placeholders are loaded once per adapter. Each one is used for an empty URI,
     * a failed load and the in-progress state.
     */
    public class MyListViewAdapter extends BaseAdapter {
        Drawable man = self.getResources().getDrawable(R.drawable.user_icon_man);
        Drawable woman = self.getResources().getDrawable(R.drawable.user_icon_woman);
        DisplayImageOptions opsMan = new DisplayImageOptions.Builder().showImageForEmptyUri(man).showImageOnFail(man).showImageOnLoading(man).build();
        DisplayImageOptions opsWoman = new DisplayImageOptions.Builder().showImageForEmptyUri(woman).showImageOnFail(woman).showImageOnLoading(woman).build();

        @Override
        public int getCount() {
            // The count follows whichever tab currentPager selects, so it changes on every tab
            // switch.
            return getBodyDataModels().get(currentPager).bodyModels.size();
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
            // Rows are recycled, and the holder is kept in the view's tag to avoid repeated
            // lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(self).inflate(R.layout.rank_home_cell, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ListItemModel model = getBodyDataModels().get(currentPager).bodyModels.get(position);
            // The top three rows show a background image from bgs and no number. Later rows clear
            // that image and show a 1-based rank; for example, position 3 shows "4". Both branches
            // reset the fields a recycled row may carry.
            if(position < 3){
                int[] bgs = new int[]{R.drawable.rank_bg_1,R.drawable.rank_bg_2,R.drawable.rank_bg_3};
                holder.rightBgImgView.setImageResource(bgs[position]);
                holder.rightLabel.setText(null);
            }else{
                holder.rightBgImgView.setImageBitmap(null);
                holder.rightLabel.setText(""+(position+1));
            }
            holder.titleLabel.setText(model.showName);
            // Tab 0 wraps the amount in a prefix and a unit suffix. Any other tab uses a different
            // prefix and no suffix.
            String des = "赚取佣金"+model.money+"元";
            if(currentPager != 0){
                des = "赚取积分"+model.money;
            }
            holder.desLabel.setText(des);
            DisplayImageOptions options = model.isMan ? opsMan : opsWoman;
            final ViewHolder finalHolder = holder;
            // When loading completes, the bitmap is rounded through ImageUtils and replaces the
            // one the loader set on the holder's icon. A null bitmap leaves the icon as the loader
            // left it.
            ImageLoader.getInstance().displayImage(model.imgUrl, holder.iconImgView, options, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                    if (bitmap != null) {
                        Bitmap circleCornerBitmap = ImageUtils.getCircleCornerBitmap(bitmap);
                        finalHolder.iconImgView.setImageBitmap(circleCornerBitmap);
                    }
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                }
            });
            return convertView;
        }
        public class ViewHolder {
            @Bind(R.id.iconImgView)
            ImageView iconImgView;
            @Bind(R.id.titleLabel)
            TextView titleLabel;
            @Bind(R.id.desLabel)
            TextView desLabel;
            @Bind(R.id.rightBgImgView)
            ImageView rightBgImgView;
            @Bind(R.id.rightLabel)
            TextView rightLabel;

            /**
             * The constructor binds the five row views from the inflated cell.
             */
            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
