/*
 * Shows one user's submission for an online task step and whether it was passed or rejected.
 * onCreate binds the views, reads a serialized map and a pass flag from saved state or the
 * launching Intent, and loads the map into a MyMakeTaskUserInforItemModel. setUserData then builds
 * a read-only text row for each submitted text item and a grid of submitted images from that
 * model. The grid adapter reads the same bodyModel on every call, so the model must be filled
 * before the adapter is attached. Tapping an image opens a full-screen viewer for that one URL.
 */
package com.example.pengtao.tuiguangplatform.UserCenter.MyMakeTaskClasses.MyHasMakeTaskClasses;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.pengtao.tuiguangplatform.Base.BaseActivity;
import com.example.pengtao.tuiguangplatform.Models.MyMakeTaskUserInforItemModel;
import com.example.pengtao.tuiguangplatform.MyTask.OnLineTaskStepStyle;
import com.example.pengtao.tuiguangplatform.PTTools.PhoneInfo;
import com.example.pengtao.tuiguangplatform.PTViews.ExpandGridView;
import com.example.pengtao.tuiguangplatform.PTViews.ShowBIgImgViewClasses.ShowBigImageVC;
import com.example.pengtao.tuiguangplatform.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyHaveDealedTaskUserInfor extends BaseActivity {
    @Bind(R.id.userNameLabel) TextView userNameLabel;
    @Bind(R.id.imgIndicatorView_1) TextView imgIndicatorView;
    @Bind(R.id.userImgGridView) ExpandGridView userImgGridView;
    @Bind(R.id.postTextBgView) LinearLayout postTextBgView;
    @Bind(R.id.taskStateLabel) TextView taskStateLabel;
    @Bind(R.id.rejectlabel) TextView rejectlabel;


    private UserGridViewPagerAdapter userGridViewPagerAdapter;
    /**
     * Holds one holder per inflated text row, or null before the first fill; setUserData treats a
     * non-null value as the sign that old rows must be removed.
     */
    PostTextViewHolder[] postTextViewHolders;
    /**
     * Created once and final; setUserData refills it from dataSource, and the adapter reads its
     * image list directly.
     */
    private final MyMakeTaskUserInforItemModel bodyModel = new MyMakeTaskUserInforItemModel();
    View parentView;
    private Map<String , Object> dataSource;
    private boolean isPass;
    public static final String dataSourceKey = "dataSource";
    public static final String isPassKey = "isPass";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_have_dealed_task_user_infor);
        ButterKnife.bind(this);

        // Must run before setUserData, which reads dataSource and isPass; ButterKnife.bind above
        // must run first so the view fields are set.
        initDatas(savedInstanceState);
        setUserData();
    }

    public class PostTextViewHolder{
        @Bind(R.id.titleLabel) TextView titleLabel;
        @Bind(R.id.bodyEditView) EditText bodyEditView;

        PostTextViewHolder(View itemView){
            ButterKnife.bind(this,itemView);
        }
    }

    private void setUserData(){
        // Drops the rows from an earlier fill so that calling setUserData again does not stack
        // duplicate text rows.
        if(postTextViewHolders != null){
            postTextBgView.removeAllViews();
            postTextViewHolders = null;
        }

        bodyModel.setUserDataSource(dataSource);

        // Only the post-data step style is rendered; for any other style the views keep what the
        // layout declares.
        if(bodyModel != null && bodyModel.stepStyle != null && bodyModel.stepStyle.equals(OnLineTaskStepStyle.PostDataStyle)){
            userNameLabel.setText("用户昵称：" + bodyModel.userName);

            final List<MyMakeTaskUserInforItemModel.MyTaskUserTextNeedModel> userTextDataModels = bodyModel.getUserTextDataModels();
            final List<MyMakeTaskUserInforItemModel.MyTaskUserImgNeedModel> userImgDataModels = bodyModel.getUserImgDataModels();

            //处理显示用户提交的文字
            if(userTextDataModels.size() > 0){
                postTextBgView.setVisibility(View.VISIBLE);
                postTextViewHolders = new PostTextViewHolder[userTextDataModels.size()];
                for(int i=0; i<postTextViewHolders.length; i++){
                    MyMakeTaskUserInforItemModel.MyTaskUserTextNeedModel needModel = userTextDataModels.get(i);
                    // Inflated with a null parent and added afterwards, so the row gets its layout
                    // params from postTextBgView rather than from the row layout's root.
                    View textBgView = LayoutInflater.from(self).inflate(R.layout.on_line_step_post_text_view , null);
                    postTextViewHolders[i] = new PostTextViewHolder(textBgView);
                    postTextViewHolders[i].titleLabel.setText(needModel.indicatorText);
                    postTextViewHolders[i].bodyEditView.setText(needModel.postText);
                    postTextBgView.addView(textBgView);
                    // Disabled after the text is set, so the submitted answer is shown but cannot
                    // be edited.
                    postTextViewHolders[i].bodyEditView.setEnabled(false);
                }
            }else{
                postTextBgView.setVisibility(View.GONE);
            }

            //处理显示用户提交的图片
            if(userImgDataModels.size() > 0){
                imgIndicatorView.setVisibility(View.VISIBLE);
            }else{
                imgIndicatorView.setVisibility(View.GONE);
            }

            userImgGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    MyMakeTaskUserInforItemModel.MyTaskUserImgNeedModel imgModel = userImgDataModels.get(position);

                    // A null or empty URL is ignored, so tapping that cell opens nothing;
                    // otherwise a one-item list is sent under urlListKey.
                    if(imgModel.urlStr != null && imgModel.urlStr.length() > 0){
                        List<String> urlStrs = new ArrayList<>();
                        urlStrs.add(imgModel.urlStr);
                        Intent intent = new Intent(self , ShowBigImageVC.class);
                        intent.putExtra("urlListKey",(Serializable)urlStrs);
                        startActivity(intent);
                        // Zero animation ids suppress the enter and exit transitions.
                        self.overridePendingTransition(0,0);
                    }
                }
            });
            userGridViewPagerAdapter = new UserGridViewPagerAdapter();
            userImgGridView.setAdapter(userGridViewPagerAdapter);

            // A rejected submission also shows the reject reason from the model; a passed one
            // hides that label.
            if(isPass){
                taskStateLabel.setText("任务状态:通过");
                rejectlabel.setVisibility(View.GONE);
            }else{
                taskStateLabel.setText("任务状态:驳回");
                rejectlabel.setVisibility(View.VISIBLE);
                rejectlabel.setText("驳回原因："+bodyModel.rejectReason);

            }
        }
    }

    private void initDatas(Bundle savedInstanceState){
        if(savedInstanceState != null){
            // Saved state takes priority over the Intent, so a recreated activity shows the same
            // submission.
            dataSource = (Map<String, Object>) savedInstanceState.getSerializable(dataSourceKey);
            isPass = savedInstanceState.getBoolean(isPassKey);
        }else{
            dataSource = (Map<String, Object>) getIntent().getSerializableExtra(dataSourceKey);
            // A missing flag counts as passed.
            isPass = getIntent().getBooleanExtra(isPassKey, true);
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores both inputs so initDatas can restore them after the activity is recreated.
        outState.putSerializable(dataSourceKey , (Serializable)dataSource);
        outState.putBoolean(isPassKey , isPass);
    }

    /**
     * Feeds the image grid one cell per submitted image, taking items straight from bodyModel on
     * each call.
     */
    public class UserGridViewPagerAdapter extends BaseAdapter {
        /**
         * Built when the adapter is created, so one placeholder drawable serves the empty-URL,
         * loading and failure cases of every cell.
         */
        Drawable drawable = self.getResources().getDrawable(R.drawable.task_icon_default);
        DisplayImageOptions ops = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(drawable) //设置图片Uri为空或是错误的时候显示的图片
                .showImageOnLoading(drawable) //设置图片加载或解码过程中的图片显示
                .showImageOnFail(drawable) //设置图片加载/解码过程中错误时候显示的图片
                .build();
        public class ViewHolder{

            @Bind(R.id.imgNameLabel) TextView imgNameLabel;
            @Bind(R.id.bodyImgView) ImageView bodyImgView;
            @Bind(R.id.rmBtn) ImageView rmBtn;

            ViewHolder(View itemView){
                ButterKnife.bind(this, itemView);
            }
        }
        @Override
        public int getCount() {
            return bodyModel.getUserImgDataModels().size();
        }

        @Override
        public Object getItem(int postion) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Only freshly inflated cells get a holder and a size; recycled cells reuse both
            // through the tag.
            if(convertView == null){
                convertView = LayoutInflater.from(self).inflate(R.layout.task_step_img_grid_item , null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);

                int gap = (int) getResources().getDimension(R.dimen.screenDefaultGap);

                // Fits three square images across the screen with four gaps, two outer and two
                // between; for a 1080 px width and a 20 px gap this gives (1080 - 80) / 3 = 333
                // px.
                int imgHeight = ((PhoneInfo.getPhoneWidth(self) - gap * 4) / 3);
                RelativeLayout.LayoutParams imgLayoutParams = new RelativeLayout.LayoutParams(imgHeight, imgHeight);
                viewHolder.bodyImgView.setLayoutParams(imgLayoutParams);
            }else{
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // The label and image are set on every call because a recycled cell may still show an
            // earlier position.
            MyMakeTaskUserInforItemModel.MyTaskUserImgNeedModel myTaskUserImgNeedModel = bodyModel.getUserImgDataModels().get(position);
            viewHolder.imgNameLabel.setText(myTaskUserImgNeedModel.indicatorText);
            // Loads asynchronously into the cell's image view; ops shows the default task icon
            // while loading, on failure or for an empty URL.
            ImageLoader.getInstance().displayImage(myTaskUserImgNeedModel.urlStr, viewHolder.bodyImgView, ops);
            return convertView;
        }
    }
}
