/*
 * Shows a user's points: three totals read from UserInfor at the top, and two list pages in a
 * ViewPager that a RadioGroup keeps in step. Each page fetches its rows in chunks through
 * loadBodyData. It posts the next PageIndex, appends the rows to that page's ViewPagerModel in
 * bodyDataMap and tells that page's list adapter to refresh. The list adapters read straight from
 * bodyDataMap by page index, so that map is the only data store for both pages. Later chunks load
 * when the user pulls up at the end of a list.
 */
package com.example.pengtao.tuiguangplatform.UserCenter.PointInforClass;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.pengtao.tuiguangplatform.Base.BaseActivity;
import com.example.pengtao.tuiguangplatform.PTTools.JsonStrUtil;
import com.example.pengtao.tuiguangplatform.PTTools.PTPostObject;
import com.example.pengtao.tuiguangplatform.PTTools.PTResponseObject;
import com.example.pengtao.tuiguangplatform.PTTools.URLUitls;
import com.example.pengtao.tuiguangplatform.R;
import com.example.pengtao.tuiguangplatform.UserCenter.UserInfor;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.callback.ResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyPointDetailListVc extends BaseActivity {

    @Bind(R.id.viewPager)
    ViewPager viewPager;
    @Bind(R.id.radioGroup)
    RadioGroup radioGroup;
    @Bind(R.id.totalPointLabel)
    TextView totalPointLabel;
    @Bind(R.id.nowPointLabel)
    TextView nowPointLabel;
    @Bind(R.id.usePointLabel)
    TextView usePointLabel;

    private MyViewPagerAdapter viewPagerAdapter;

    /**
     * Keyed by page index 0 or 1. An entry appears only after that page's first successful
     * response, so null means nothing has loaded yet.
     */
    private final Map<Integer,ViewPagerModel> bodyDataMap=new HashMap<>();
    // A page whose request has not answered yet is not asked for again, so no rows come twice.
    private final boolean[] loadingPagers=new boolean[2];


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_point_infor_vc);
        // Binding must come before setBodyViewDatas, which writes to the bound labels right away.
        ButterKnife.bind(this);

        setBodyViewDatas();

        // Only page 0 loads at start; page 1 loads the first time it is selected.
        loadBodyData(0);

    }

    private void setBodyViewDatas(){

        // Both stored values must parse as integers, or parseInt throws and the screen is not set
        // up.
        int nowPoint=Integer.parseInt(UserInfor.getInstance().getUserDataForKey("UserOwnNowIntegral"));
        int totalPoint=Integer.parseInt(UserInfor.getInstance().getUserDataForKey("UserOwnIntegral"));

        totalPointLabel.setText(""+totalPoint);

        nowPointLabel.setText(""+nowPoint);

        // Used points are derived, not stored: with a total of 120 and 45 now, the label shows 75.
        usePointLabel.setText(""+(totalPoint-nowPoint));

        viewPagerAdapter=new MyViewPagerAdapter();
        viewPager.setAdapter(viewPagerAdapter);

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton btn=(RadioButton)group.findViewById(checkedId);
                if(btn.isChecked()) {
                    // The incomeMoney button maps to page 0 and any other checked button maps to
                    // page 1.
                    viewPager.setCurrentItem(checkedId==R.id.incomeMoney?0:1);

                }
            }
        });

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Checking here fires the radio listener, which sets the pager to the page it is
                // already on, so tabs and pages mirror each other.
                radioGroup.check(position==0?R.id.incomeMoney:R.id.payMoney);


                // The page is fetched only while it has no model; after that, further chunks come
                // only from pulling up.
                if(getBodyModels(position)==null)
                {
                    loadBodyData(position);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    private ViewPagerModel getBodyModels(int pager)
    {
        return bodyDataMap.get(pager);
    }

    private void loadBodyData(final int pager)
    {
        if(loadingPagers[pager]) return;
        loadingPagers[pager]=true;
        PTPostObject ptPostObject=new PTPostObject();

        // The next PageIndex is one past the last chunk received. After two successful responses
        // currentPager is 2, so this asks for 3; a fresh page asks for 1.
        if(getBodyModels(pager)!=null)
        {
            ptPostObject.getPostDict().put("PageIndex",getBodyModels(pager).currentPager+1);

        }else {
            ptPostObject.getPostDict().put("PageIndex",1);
        }

        ptPostObject.getPostDict().put("UserCode", UserInfor.getInstance().getUserDataForKey("UserCode"));
        // Page 0 and page 1 send different parameter maps to the same endpoint; the map decides
        // which list the server returns.
        Map<String,String> map=pager==0? URLUitls.getMyMoreIntesMap:URLUitls.getMyLessIntesMap;
        String url= URLUitls.getHostUrl("useraction.aspx?");
        getHttpManager().postHttpData(url, ptPostObject.getResult(map), new ResultCallback() {
            @Override
            public void onError(Request request, Exception e) {
                // Clearing the flag lets a later pull retry. onRefreshComplete stops the pull
                // indicator either way.
                loadingPagers[pager]=false;
                Log.e("onError",""+e.getMessage());

                PullToRefreshListView listView=viewPagerAdapter.viewMaps.get(pager);
                listView.onRefreshComplete();
            }

            @Override
            public void onResponse(String response) {
                loadingPagers[pager]=false;

                PullToRefreshListView listView=viewPagerAdapter.viewMaps.get(pager);
                listView.onRefreshComplete();

                PTResponseObject ptResponseObject=new PTResponseObject(response);
                // Rows are added only for code 0. Any other code ends the refresh but leaves
                // currentPager alone, so the next pull asks for the same chunk.
                if(ptResponseObject.getCode()==0)
                {
                    List<Map<String,String>> mapDatas=(List<Map<String,String>>)JsonStrUtil.
                            getItemObject(ptResponseObject.getData(),"IntegralInfo");

                    // The model is created only here, on success, which is what keeps
                    // getBodyModels null until data arrives.
                    if(getBodyModels(pager)==null){
                        bodyDataMap.put(pager,new ViewPagerModel());
                    }
                    // The counter moves on even when the chunk is empty, so the next request asks
                    // for the following PageIndex.
                    getBodyModels(pager).currentPager++;
                    List<ListItemModel> models=getBodyModels(pager).getBodyDataList();

                    for(Map<String,String> map:mapDatas)
                    {
                        ListItemModel model=new ListItemModel();

                        model.title=map.get("IntegralDes");
                        model.jifen=map.get("IntegralValue");
                        model.time=map.get("CreateDate");

                        models.add(model);

                    }

                    // The adapter for this page is found by the same index the request was made
                    // for.
                    viewPagerAdapter.adapterMaps.get(pager).notifyDataSetChanged();




                }

            }
        });

    }


    /**
     * One row, with every field kept as the raw string from IntegralDes, CreateDate and
     * IntegralValue.
     */
    private class ListItemModel{

        public String title;

        public String time;

        public String jifen;
    }

    private class ViewPagerModel{
        /**
         * Holds the last PageIndex fetched successfully, which is 0 before any response.
         */
        public int currentPager;

        private List<ListItemModel> bodyDataList;
        /**
         * The list is created on first use, so callers never get null.
         */
        public List<ListItemModel> getBodyDataList()
        {
            if(bodyDataList==null)
            {
                bodyDataList=new ArrayList<>();
            }

            return bodyDataList;
        }
    }

    public  class MyViewPagerAdapter extends PagerAdapter{

        /**
         * Each page's list view and adapter are built once and cached by position, so a page that
         * leaves and returns keeps its rows.
         */
        private final Map<Integer,PullToRefreshListView> viewMaps = new HashMap<>();
        private final Map<Integer,MyListAdapter> adapterMaps = new HashMap<>();

        @Override
        public int getCount() {
            // The two pages match the two loading flags and the two radio buttons.
            return 2;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only the container loses the view; viewMaps still holds it for instantiateItem to
            // add back.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PullToRefreshListView view=viewMaps.get(position);
            if(view==null)
            {
                view=new PullToRefreshListView(self);
                // Pulling at the bottom of the list triggers onRefresh, which fetches the next
                // chunk.
                view.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

                MyListAdapter listAdapter=new MyListAdapter(position);
                view.getRefreshableView().setAdapter(listAdapter);
                view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                    @Override
                    public void onRefresh(PullToRefreshBase<ListView> refreshView)
                    {
                        loadBodyData(position);
                    }
                });

                viewMaps.put(position,view);
                adapterMaps.put(position,listAdapter);

            }
            // The cached view is added to the container each time, whether new or reused.
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);

            return view;
        }

        @Override
        public int getItemPosition(Object object) {
            // With POSITION_NONE, a notifyDataSetChanged on this pager adapter treats every page
            // as gone and instantiates it again from viewMaps.
            return POSITION_NONE;//如果需要动态更改adapter的话，这个方法必须重写
        }
        public class MyListAdapter extends BaseAdapter
        {
            private int pager;

            public MyListAdapter(int pager) {
                this.pager = pager;
            }

            @Override
            public int getCount() {
                // Reports 0 rows until the page's model exists.
                return getBodyModels(pager)!=null?getBodyModels(pager).getBodyDataList().size():0;
            }

            @Override
            public Object getItem(int position) {
                // getView reads rows from the model list directly, so nothing here relies on
                // getItem.
                return null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {

                ViewHolder viewHolder;
                // A new row view is inflated only when none is recycled; a recycled view brings
                // its holder back from the tag.
                if(convertView==null)
                {
                    convertView= LayoutInflater.from(self).inflate(R.layout.mypoint_detail_list_cell,null);
                    viewHolder=new ViewHolder(convertView);

                    convertView.setTag(viewHolder);

                }else{

                    viewHolder=(ViewHolder)convertView.getTag();
                }

                ListItemModel model=getBodyModels(pager).getBodyDataList().get(position);
                viewHolder.titleLabel.setText(model.title);
                viewHolder.timeLabel.setText(model.time);
                // Page 0 values get a leading plus, so "20" shows as "+20"; page 1 shows the value
                // as received.
                if(pager==0)
                {
                    viewHolder.pointLabel.setText("+"+model.jifen);

                }else {
                    viewHolder.pointLabel.setText(model.jifen);
                }

                return convertView;
            }
            public class ViewHolder{

                @Bind(R.id.titleLabel)
                TextView titleLabel;
                @Bind(R.id.timeLabel)
                TextView timeLabel;
                @Bind(R.id.pointLabel)
                TextView pointLabel;

                ViewHolder(View view)
                {
                    // This fills the three labels from the row view through the matching binder.
                    ButterKnife.bind(this,view);
                }
            }
        }



    }

}
