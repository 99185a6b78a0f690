/*
 * Shows a month of daily sign-ins as a seven-column calendar grid and lets a logged-in user sign
 * in for today. onResume loads the month from the server once. Both the load and the sign-in post
 * go to the same endpoint and send the response data to dealSignDatas. That method rebuilds
 * bodyDataList, pads it with empty cells so each week fills a full row, refreshes the adapter, and
 * sets the labels from todayModel and the totals. The adapter reads bodyDataList directly, and the
 * button handler uses todayModel to decide whether to sign or refetch.
 */
package com.example.pengtao.tuiguangplatform.Home.SignInClasses;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.pengtao.tuiguangplatform.Base.BaseActivity;
import com.example.pengtao.tuiguangplatform.PTTools.JsonStrUtil;
import com.example.pengtao.tuiguangplatform.PTTools.PTDialogProfig;
import com.example.pengtao.tuiguangplatform.PTTools.PTPostObject;
import com.example.pengtao.tuiguangplatform.PTTools.PTResponseObject;
import com.example.pengtao.tuiguangplatform.PTTools.PTTools;
import com.example.pengtao.tuiguangplatform.PTTools.PhoneInfo;
import com.example.pengtao.tuiguangplatform.PTTools.URLUitls;
import com.example.pengtao.tuiguangplatform.PTViews.ExpandGridView;
import com.example.pengtao.tuiguangplatform.R;
import com.example.pengtao.tuiguangplatform.UserCenter.UserInfor;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.callback.ResultCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SignHomeVc extends BaseActivity {

    @Bind(R.id.signRuleBtn)
    Button signRuleBtn;
    @Bind(R.id.continueDayLabel)
    TextView continueDayLabel;
    @Bind(R.id.totalPointLabel)
    TextView totalPointLabel;

    @Bind(R.id.bodyGridView)
    ExpandGridView bodyGridView;

    @Bind(R.id.calenderTitleBgView)
    LinearLayout calenderTitleBgView;

    @Bind(R.id.signStateLabel)
    TextView signStateLabel;

    /**
     * Stays null until the first successful response. onResume and the adapter's getCount both
     * test for that null.
     */
    private List<ItemModel> bodyDataList ;
    /**
     * Today's record. A signValue of 0 means the user has not signed today, which gates the
     * sign-in request.
     */
    private ItemModel todayModel;
    private MyGridViewAdapter bodyAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_home_vc);
        ButterKnife.bind(this);

        initSubViews();
    }

    /**
     * Sizes the weekday title row with the same width formula that getView uses, so each title
     * sits above its grid column.
     */
    private void initSubViews() {
        bodyAdapter = new MyGridViewAdapter();
        bodyGridView.setAdapter(bodyAdapter);


        int mGridPadding = (int) self.getResources().getDimension(R.dimen.sign_grid_half_gap );
        bodyGridView.setPadding(mGridPadding, 0, mGridPadding, mGridPadding);

        // The seven columns share 16 half-gaps: 2 from the grid's side padding and 14 from the
        // half-gap margins on both sides of each cell. For example, a 1080-pixel screen with a
        // 10-pixel half-gap gives (1080 - 160) / 7 = 131 pixels, rounded down by integer division.
        int itemWidth = (PhoneInfo.getPhoneWidth(self) - mGridPadding * 2*8) / 7;
        int itemHeight = (int) self.getResources().getDimension(R.dimen.dimenSize_25);

        LinearLayout.LayoutParams  params = new LinearLayout.LayoutParams(itemWidth,itemHeight);
        for (int i =0; i<calenderTitleBgView.getChildCount();i++){
            View obj = calenderTitleBgView.getChildAt(i);
            // Child 0 gets the plain params. From index 1 onward, every child shares one new
            // params object with a left margin of two half-gaps, which matches the spacing between
            // grid cells.
            if (i == 1){
                params = new LinearLayout.LayoutParams(itemWidth,itemHeight);
                params.setMargins(mGridPadding*2,0,0,0);
            }
            obj.setLayoutParams(params);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Login is checked on every resume. The server is only called when no month data is loaded
        // yet, so coming back from the rules screen does not refetch.
        if (!UserInfor.getInstance().isLogin()){
            PTDialogProfig.dealRespondCode(self,13);
        }else if (bodyDataList ==null){
            getSiginData();
        }

    }

    /**
     * Posts the user's UserCode using the getSignMap parameters. On code 0 the grid and labels are
     * filled in; any other code is handed to dealRespondCode.
     */
    private void getSiginData(){
        PTDialogProfig.showProgressDialog(self,"正在获取签到信息");
        PTPostObject postObject = new PTPostObject();
        postObject.getPostDict().put("UserCode",UserInfor.getInstance().getUserDataForKey("UserCode"));
        getHttpManager().postHttpData(URLUitls.getHostUrl("useraction.aspx?"),postObject.getResult(URLUitls.getSignMap), new ResultCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e("onError",""+e.getMessage());
                // The progress dialog is dismissed on both error and response, so a failed request
                // does not leave it on screen.
                PTDialogProfig.dissMissDialog(self);
            }
            @Override
            public void onResponse(String response) {
                PTDialogProfig.dissMissDialog(self);
                PTResponseObject obj = new PTResponseObject(response);
                Log.e("签到", obj.getCode()+ " > "+ obj.getData());
                if (obj.getCode() == 0){
                    dealSignDatas(obj.getData());
                }else{
                    PTDialogProfig.dealRespondCode(self,obj.getCode());
                }
            }
        });
    }

    /**
     * Sends the sign-in request with the same endpoint and UserCode as getSiginData, but with the
     * doSignMap parameters. A successful response carries the month data and goes through
     * dealSignDatas, so the grid and labels update without a second request.
     */
    private void doSignAction(){
        PTDialogProfig.showProgressDialog(self,"签到中。。。");
        PTPostObject postObject = new PTPostObject();
        postObject.getPostDict().put("UserCode",UserInfor.getInstance().getUserDataForKey("UserCode"));
        getHttpManager().postHttpData(URLUitls.getHostUrl("useraction.aspx?"),postObject.getResult(URLUitls.doSignMap), new ResultCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e("onError",""+e.getMessage());
                PTDialogProfig.dissMissDialog(self);
            }
            @Override
            public void onResponse(String response) {
                PTDialogProfig.dissMissDialog(self);
                PTResponseObject obj = new PTResponseObject(response);
                Log.e("签到", obj.getCode()+ " > "+ obj.getData());
                if (obj.getCode() == 0){
                    dealSignDatas(obj.getData());
                }else{
                    // The server's message is shown as a toast only when dealRespondCode returns
                    // false.
                    if (!PTDialogProfig.dealRespondCode(self,obj.getCode())){
                        PTTools.toast(self,obj.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Rebuilds bodyDataList from scratch on every call, so repeated loads never leave cells from
     * an older response behind.
     */
    private void dealSignDatas(Object data) {

        bodyDataList = new ArrayList<ItemModel>();
        List<Map<String,String>> signDatas = (List<Map<String,String>>)JsonStrUtil.getItemObject(data,"Signs");
        for (int i=0;i<signDatas.size();i++){
            ItemModel model = new ItemModel();
            model.setModelDataSoure(signDatas.get(i));
            bodyDataList.add(model);
        }

        // The blank cells are inserted after the sign records have been added. That way
        // getStartWeekDay reads the weekday of the first real record rather than a blank one.
        int count = getStartWeekDay();//最前面空几格
        for (int i=0;i<count;i++){
            ItemModel model = new ItemModel();
            bodyDataList.add(0,model);
        }

        // Pads the end so the last row is full. For example, a month starting on Wednesday with 30
        // days has 3 + 30 = 33 cells; 33 % 7 is 5, so 2 more blanks make 35 cells, which is five
        // rows.
        if (bodyDataList.size()%7 != 0){
            int remaindCount = 7-bodyDataList.size()%7;
            for (int i=0;i<remaindCount;i++){
                ItemModel model = new ItemModel();
                bodyDataList.add(model);
            }
        }

        bodyAdapter.notifyDataSetChanged();

        Map<String,String> todayData = (Map<String,String>)JsonStrUtil.getItemObject(data,"ToDaySign");
        todayModel = new ItemModel();
        todayModel.setModelDataSoure(todayData);
        // A missing SignValue leaves signValue at 0, so the label then shows the unsigned state.
        if (todayModel.signValue == 0){
            signStateLabel.setText("签到");
        }else{
            signStateLabel.setText("已签到");
        }
        String total = (String)JsonStrUtil.getItemObject(data,"Totle");
        totalPointLabel.setText("您本月签到获得" + total+"积分,继续努力哦！");
        String dayCount = (String)JsonStrUtil.getItemObject(data,"Num");
        continueDayLabel.setText("连续" + dayCount+"天");
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first. The switch only covers the rule button and the
        // sign button.
        super.onClick(v);
        switch (v.getId()){
            case R.id.signRuleBtn:
            {
                Intent intent = new Intent(self, SignRuleVc.class);
                startActivity(intent);
            }
                break;
            case R.id.signBgBtn:
            {
                if (!UserInfor.getInstance().isLogin()){
                    PTDialogProfig.dealRespondCode(self,13);
                    return;
                }

                // Without todayModel, the app cannot tell whether today is already signed, so the
                // tap reloads the data instead of signing.
                if (todayModel == null){
                    getSiginData();
                    return;
                }

                if (todayModel.signValue == 0){
                    doSignAction();
                }else{
                    Toast.makeText(self,"您今天已经签到",Toast.LENGTH_SHORT).show();
                }
            }
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Holds one calendar cell. Padding cells keep a null title and a signValue of 0.
     */
    private class ItemModel{
        String title;//签到日期文字表示
        String weekDay;
        int signValue; //签到分值，0 为未签到

        /**
         * Keys missing from the map leave their fields unchanged. A SignValue that is not a number
         * becomes 0, which means unsigned.
         */
        private void setModelDataSoure(Map<String,String> map){
            this.title = map.get("DateTimeNow");
            this.weekDay = map.get("WeekDay");
            String signValueStr = map.get("SignValue");
            if (signValueStr != null){
                try {
                    this.signValue = Integer.parseInt(signValueStr);
                }catch (Exception e){
                    this.signValue = 0;
                }
            }
        }
    }

    /**
     * Maps the first record's weekday name to the number of blank cells placed before it in a week
     * that starts on Sunday: Sunday gives 0 and Saturday gives 6. An empty list, a null weekday or
     * an unmatched name all give 0.
     */
    private int getStartWeekDay(){
        int result = 0;
        if(bodyDataList == null || bodyDataList.size() == 0){
            return result;
        }
        ItemModel obj = bodyDataList.get(0);
        if (obj.weekDay == null){
            return result;
        }

        switch (obj.weekDay){
            case "Sunday":
                result = 0;
                break;
            case "Monday":
                result = 1;
                break;
            case "Tuesday":
                result = 2;
                break;
            case "Wednesday":
                result = 3;
                break;
            case "Thursday":
                result = 4;
                break;
            case "Friday":
                result = 5;
                break;
            case "Saturday":
                result = 6;
                break;
        }
        return result;
    }


    /**
     * Feeds bodyDataList to the grid. getCount returns 0 until data arrives, so getView never
     * reads a null list.
     */
    public class MyGridViewAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            int size = 0;
            if (bodyDataList != null){
                size = bodyDataList.size();
            }
            return size;
        }

        @Override
        public Object getItem(int position) {
            // Items are read straight from bodyDataList inside getView, so this returns null.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            // Sizing happens only when a cell is first inflated. Recycled cells keep their holder
            // and layout params from the tag.
            if (convertView == null){
                convertView = LayoutInflater.from(self).inflate(R.layout.sign_body_grid_cell , null);

                vh = new ViewHolder(convertView);
                convertView.setTag(vh);

                int mGridPadding = (int) self.getResources().getDimension(R.dimen.sign_grid_half_gap);
                int itemWidth = (PhoneInfo.getPhoneWidth(self) - mGridPadding * 2*8) / 7;
                // The cell is square, using the column width worked out in initSubViews, with a
                // half-gap margin on every side.
                RelativeLayout.LayoutParams  params = new RelativeLayout.LayoutParams(itemWidth,itemWidth);
                params.setMargins(mGridPadding,mGridPadding,mGridPadding,mGridPadding);
                vh.bodyTextView.setLayoutParams(params);
            }else {
                vh = (ViewHolder) convertView.getTag();
            }

            ItemModel obj = bodyDataList.get(position);

            vh.bodyTextView.setText(obj.title);
            // INVISIBLE rather than GONE keeps the mark's space, so signed and unsigned cells keep
            // the same layout.
            vh.signPointView.setVisibility((obj.signValue == 0)?View.INVISIBLE:View.VISIBLE);
            return convertView;
        }

        /**
         * Binds the text and the sign mark inside one cell through ButterKnife when the holder is
         * constructed.
         */
        public class ViewHolder {
            @Bind(R.id.bodyTextView)
            TextView bodyTextView;
            @Bind(R.id.signPointView)
            ImageView signPointView;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }

        }
    }

}
