/*
 * Shows the logged-in user's invited friends as a paged list that grows when the user pulls up at
 * its end. onCreate binds the views, attaches the adapter and requests page 0, and each pull-up
 * then requests currentPage. The network callback turns each returned map into an ItemModel,
 * appends it to bodyModels and advances currentPage. The adapter reads that same list to draw each
 * row with a name and a round avatar. Paging state lives only in currentPage and bodyModels, and
 * only the response callback writes them.
 */
package com.example.pengtao.tuiguangplatform.UserCenter.MyInvateFriendClasses;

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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.pengtao.tuiguangplatform.Base.BaseActivity;
import com.example.pengtao.tuiguangplatform.PTTools.ImageUtils;
import com.example.pengtao.tuiguangplatform.PTTools.JsonStrUtil;
import com.example.pengtao.tuiguangplatform.PTTools.PTDialogProfig;
import com.example.pengtao.tuiguangplatform.PTTools.PTHttpManager;
import com.example.pengtao.tuiguangplatform.PTTools.PTPostObject;
import com.example.pengtao.tuiguangplatform.PTTools.PTResponseObject;
import com.example.pengtao.tuiguangplatform.PTTools.PTTools;
import com.example.pengtao.tuiguangplatform.PTTools.URLUitls;
import com.example.pengtao.tuiguangplatform.R;
import com.example.pengtao.tuiguangplatform.UserCenter.UserInfor;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.callback.ResultCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyInvateVc extends BaseActivity {

    @Bind(R.id.bodyListView) PullToRefreshListView bodyListView;
    private MyListViewAdapter bodyAdapter;
    /**
     * Counts the pages loaded since the last reload, which also makes it the zero-based index of
     * the next page to request.
     */
    private int currentPage = 0; //分页页码
    /**
     * Shared between the response callback, which clears and appends, and the adapter, which only
     * reads it.
     */
    private final List<ItemModel> bodyModels = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_invate_vc);
        ButterKnife.bind(this);
        // Only pulling past the end of the list triggers a refresh, so the pull-down callback
        // below is left empty.
        bodyListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        bodyListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // If the last request failed, currentPage has not moved, so this asks for the same
                // page again.
                loadBodyDatas(currentPage);

            }
        });
        bodyListView.setDividerDrawable(getResources().getDrawable(R.drawable.list_item_gap_drawable));
        bodyAdapter = new MyListViewAdapter();
        bodyListView.setAdapter(bodyAdapter);
        //获取数据
        loadBodyDatas(0);
    }

    /**获取我的邀请数据*/
    private void loadBodyDatas(final int pager){
        // Without a login no request is sent, and the not-logged-in dialog is shown instead.
        if(UserInfor.getInstance().isLogin()){
            PTDialogProfig.showProgressDialog(self);
            PTPostObject postObject = new PTPostObject();
            postObject.getPostDict().put("UserCode", UserInfor.getInstance().getUserDataForKey("UserCode"));
            // The server counts pages from one, so pager 0 sends PageIndex 1 and pager 2 sends
            // PageIndex 3.
            postObject.getPostDict().put("PageIndex", pager+1);
            PTHttpManager.getInstance().postHttpData(URLUitls.getHostUrl("useraction.aspx?"),
                    postObject.getResult(URLUitls.getMyFriendsMap), new ResultCallback() {
                        @Override
                        public void onError(Request request, Exception e) {
                            // A transport error leaves bodyModels and currentPage untouched, so
                            // the next pull retries the same page.
                            PTDialogProfig.dissMissDialog(self);
                            bodyListView.onRefreshComplete();
                        }

                        @Override
                        public void onResponse(String response) {
                            PTDialogProfig.dissMissDialog(self);
                            bodyListView.onRefreshComplete();
                            PTResponseObject obj = new PTResponseObject(response);
                            Log.e("onResponse", obj.getCode() + " > " + obj.getData());
                            // On a reload (pager 0), the old rows are dropped and the counter is
                            // reset before the code is checked, whatever that code is.
                            if (pager == 0) {
                                bodyModels.clear();
                                currentPage = 0;
                            }
                            // Code 0 means success. For example, with currentPage at 1, a
                            // successful pull-up appends that page's MyFriend entries and makes
                            // currentPage 2.
                            if (obj.getCode() == 0) {
                                currentPage ++;
                                List<Map<String,String>> dataSource = (List) JsonStrUtil.getItemObject(obj.getData(),"MyFriend");
                                for (Map<String, String> map:dataSource) {
                                    ItemModel model = new ItemModel(map);
                                    bodyModels.add(model);
                                }
                            }else if(PTDialogProfig.dealRespondCode(self , obj.getCode())){

                            }else{
                                // Reached only when the code is non-zero and dealRespondCode
                                // returned false.
                                PTTools.toast(self,obj.getMsg());
                            }
                            // Runs for every response, so the list redraws after a reload clears
                            // it as well as after new rows arrive.
                            bodyAdapter.notifyDataSetChanged();
                        }
                    });
        }else{
            PTDialogProfig.showUserNotLoginDialog(self, true);
        }
    }

    /**
     * One friend row built from a server map: UserShowName is the title, DefaultImage with
     * surrounding whitespace trimmed is the avatar URL, and Sex picks the placeholder.
     */
    private class ItemModel{
        private String title;
        private String imgUrl;
        private String sex;
        public ItemModel(Map<String, String> map){
            this.title = map.get("UserShowName");
            this.imgUrl = map.get("DefaultImage").trim();
            this.sex = map.get("Sex");
        }
    }

    public class MyListViewAdapter extends BaseAdapter {

        /**
         * Both drawables are loaded once, when the adapter is built, and shared by every row's
         * image options.
         */
        Drawable man = MyInvateVc.this.self.getResources().getDrawable(R.drawable.user_icon_man);
        Drawable woman = MyInvateVc.this.self.getResources().getDrawable(R.drawable.user_icon_woman);

        /**
         * The placeholder stands in while loading, on failure and for an empty URL, until a loaded
         * bitmap replaces it.
         */
        DisplayImageOptions opsMan = PTTools.getDisplayImageOpt()
                .showImageForEmptyUri(man)
                .showImageOnFail(man)
                .showImageOnLoading(man)
                .build();
        /**
         * Unlike opsMan, these options turn on memory and disk caching explicitly; opsMan keeps
         * whatever the PTTools base builder sets.
         */
        DisplayImageOptions opsWoman = PTTools.getDisplayImageOpt()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageForEmptyUri(woman)
                .showImageOnFail(woman)
                .showImageOnLoading(woman)
                .build();

        public MyListViewAdapter(){

        }
        @Override
        public int getCount() {
            return MyInvateVc.this.bodyModels.size();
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
            // A recycled row keeps its ViewHolder in the tag, so the view lookups run only when a
            // row is first inflated.
            if(convertView == null){
                convertView = LayoutInflater.from(MyInvateVc.this.self).inflate(R.layout.my_invate_item_view,null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder)convertView.getTag();
            }

            ItemModel model = MyInvateVc.this.bodyModels.get(position);
            holder.titleLabel.setText(model.title);
            // Only a Sex of exactly "男" selects opsMan; any other value selects opsWoman.
            DisplayImageOptions imageOptions = model.sex.equals("男")
                    ?this.opsMan:this.opsWoman;
            final ViewHolder finalHolder = holder;
            ImageLoader.getInstance().displayImage(model.imgUrl, holder.iconImgView, imageOptions
                    , new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String s, View view) {
                        }
                        @Override
                        public void onLoadingFailed(String s, View view, FailReason failReason) {

                        }
                        @Override
                        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                            // Replaces the downloaded bitmap with a circle-cropped copy; a null
                            // bitmap leaves the view as the loader set it.
                            if(bitmap != null){
                                finalHolder.iconImgView.setImageBitmap(ImageUtils.getCircleCornerBitmap(bitmap));
                            }
                        }
                        @Override
                        public void onLoadingCancelled(String s, View view) {

                        }
                    });
            return convertView;
        }

        public class ViewHolder{
            @Bind(R.id.iconImgView) ImageView iconImgView;
            @Bind(R.id.titleLabel) TextView titleLabel;

            ViewHolder(View view){
                // Fills both fields from the row view, so the row layout must contain both ids.
                ButterKnife.bind(this,view);
            }
        }
    }
}
