/*
 * Shows the people handled for one task on two swipeable pages: page 0 holds those passed and page
 * 1 those rejected, with a radio group kept in step with the view pager. Each page's rows live in
 * a BodyModel from getBodyModels, and the pager adapter caches one PagerViewHolder per page in
 * viewMaps. loadData posts a paged request whose callback fills that page's model and refreshes
 * its list adapter. The task id comes from the launching intent or from saved state, and it is
 * sent with every request.
 */
package com.example.pengtao.tuiguangplatform.UserCenter.MyMakeTaskClasses.MyHasMakeTaskClasses;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.pengtao.tuiguangplatform.Base.BaseActivity;
import com.example.pengtao.tuiguangplatform.Models.MYHaveDealedTaskCellModel;
import com.example.pengtao.tuiguangplatform.PTTools.JsonStrUtil;
import com.example.pengtao.tuiguangplatform.PTTools.PTDialogProfig;
import com.example.pengtao.tuiguangplatform.PTTools.PTPostObject;
import com.example.pengtao.tuiguangplatform.PTTools.PTResponseObject;
import com.example.pengtao.tuiguangplatform.PTTools.PTTools;
import com.example.pengtao.tuiguangplatform.PTTools.URLUitls;
import com.example.pengtao.tuiguangplatform.R;
import com.example.pengtao.tuiguangplatform.UserCenter.UserInfor;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.callback.ResultCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MYHaveDealedTaskListVc extends BaseActivity {
    @Bind(R.id.passBtn)
    RadioButton passBtn;
    @Bind(R.id.tabs_rg)
    RadioGroup tabsRg;
    @Bind(R.id.viewPager)
    ViewPager viewPager;

    /**
     * The loadData callbacks read this adapter's viewMaps to find the page's label, list and list
     * adapter.
     */
    private final MyViewPagerAdapter viewPagerAdapter = new MyViewPagerAdapter();

    /**
     * Set by initIntentData and saved in onSaveInstanceState, so it survives recreation of the
     * activity.
     */
    private String taskTid;

    // (0:通过的人群; 1:被驳回的人群)
    private List<BodyModel> dataModels = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myhave_dealed_task_list_fragment);
        ButterKnife.bind(this);

        initIntentData(savedInstanceState);

        tabsRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only a button that has just become checked acts. A checked passBtn selects page
                // 0, and any other button selects page 1.
                RadioButton btn = (RadioButton) group.findViewById(checkedId);
                if (!btn.isChecked()) {
                    return;
                }
                int i = passBtn.isChecked() ? 0 : 1;
                viewPager.setCurrentItem(i);
            }
        });

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the tabs in step when the user swipes. RadioGroup.check on the id that is
                // already checked does nothing, so this listener and the tab listener do not call
                // each other endlessly.
                if (position == 0) {
                    tabsRg.check(R.id.passBtn);
                } else {
                    tabsRg.check(R.id.rejectBtn);
                }

                // A page fetches its first batch only when it is shown empty. For example, swiping
                // to page 1 with no rows calls loadData(1, 0), which sends PageIndex 1.
                if (getBodyModels().get(position).bodyData.size()==0) {
                    loadData(position, 0);
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

        // 请求数据(0:通过的人群; 1:被驳回的人群)
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Page 0 is loaded after a 500 ms delay. The callbacks look page 0 up in viewMaps,
                // so its view must have been built by the time the response arrives.
                loadData(0, 0);
            }
        }, 500);

        viewPager.setAdapter(viewPagerAdapter);
    }

    /**
     * Requests one page of rows. pager picks the pass (0) or reject (1) list, and the zero-based
     * pageIndex is sent as PageIndex pageIndex + 1. For example, with currentPage 2 a pull-up
     * calls loadData(pos, 2) and sends PageIndex 3, and on success currentPage becomes 3.
     */
    private void loadData(final int pager, final int pageIndex) {
        PTPostObject postObject = new PTPostObject();
        postObject.getPostDict().put("UserCode", UserInfor.getInstance().getUserDataForKey("UserCode"));
        postObject.getPostDict().put("TaskTId", taskTid);
        postObject.getPostDict().put("PageIndex", "" + (pageIndex + 1));

        PTDialogProfig.showProgressDialog(self);
        // The pass map builds the posted fields for pager 0, and the reject map builds them for
        // any other value.
        Map<String, String> map = pager == 0 ? URLUitls.getPersonApprovaledTaskMap : URLUitls.getPersonBackTaskMap;
        getHttpManager().postHttpData(URLUitls.getHostUrl("TaskTemAction.aspx?"), postObject.getResult(map), new ResultCallback() {

            @Override
            public void onError(Request request, Exception e) {
                PTDialogProfig.dissMissDialog(self);
                viewPagerAdapter.viewMaps.get(pager).bodyListView.onRefreshComplete();
            }

            @Override
            public void onResponse(String response) {
                viewPagerAdapter.viewMaps.get(pager).bodyListView.onRefreshComplete();
                PTDialogProfig.dissMissDialog(self);

                PTResponseObject obj = new PTResponseObject(response);
                Log.e("onResponse", "" + obj.getCode() + " > " + obj.getData());

                BodyModel bodyModel = getBodyModels().get(pager);
                // The reset happens before the result code is checked, so a fresh load that fails
                // still leaves the page empty with currentPage 0.
                if (0 == pageIndex) {
                    bodyModel.bodyData.clear();
                    bodyModel.currentPage = 0;
                }

                if (obj.getCode() == 0) {
                    // currentPage counts successful loads, so it is also the zero-based index of
                    // the next page to ask for.
                    bodyModel.currentPage++;

                    // Totle arrives as a string and is parsed to an int. A missing or non-numeric
                    // value makes the cast or parseInt throw.
                    bodyModel.totalNum = Integer.parseInt((String) JsonStrUtil.getItemObject(obj.getData(), "Totle"));
                    viewPagerAdapter.viewMaps.get(pager).totalNumLabel.setText(
                            (pager == 0 ? "总计通过数量:" : "总计驳回数量:") + bodyModel.totalNum);

                    Object inStepInfo = JsonStrUtil.getItemObject(obj.getData(), "InStepInfo");
                    // Each map in InStepInfo becomes one row, appended after the rows already
                    // loaded.
                    for (Map<String, Object> dict : (List<Map<String, Object>>) inStepInfo) {
                        MYHaveDealedTaskCellModel cellModel = new MYHaveDealedTaskCellModel();
                        cellModel.setUserDataSource(dict);
                        bodyModel.bodyData.add(cellModel);
                    }
                } else {
                    // dealRespondCode handles the code first. The server message is shown as a
                    // toast only when it returns false.
                    if (!PTDialogProfig.dealRespondCode(self, obj.getCode())) {
                        PTTools.toast(self, obj.getMsg());
                    }
                }

                // Runs on success and on failure, so the list shows both a reset and newly
                // appended rows.
                viewPagerAdapter.viewMaps.get(pager).listAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Builds the two page models when the list is empty. This also fixes the pager's page count at
     * 2, with index 0 for pass and index 1 for reject.
     */
    private List<BodyModel> getBodyModels() {
        if (dataModels == null || dataModels.size() == 0) {
            dataModels = new ArrayList<>();
            dataModels.add(new BodyModel());
            dataModels.add(new BodyModel());
        }
        return dataModels;
    }

    /**
     * 获取外界(上一个vc)传过来的数据
     */
    private void initIntentData(Bundle saveData) {
        // Saved state takes precedence over the intent, so a recreated activity keeps its task id.
        // A first launch reads the caller's extra instead.
        if (null != saveData) {
            taskTid = saveData.getString("TaskTId");
        } else {
            Intent intent = self.getIntent();
            taskTid = intent.getStringExtra("TaskTId");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Only the task id is saved. Rows and page counters are not, so a recreated activity
        // fetches its lists again.
        outState.putString("TaskTId", taskTid);
    }

    /**
     * Holds one page's list state: currentPage is the number of pages fetched, totalNum is the
     * server total shown in the header, and bodyData holds the rows gathered so far.
     */
    private class BodyModel {
        // 当前页码
        private int currentPage = 0;
        // 总计数量
        private int totalNum;
        // 数据源
        private final List<MYHaveDealedTaskCellModel> bodyData = new ArrayList<>();
    }


    /**
     * Reads rows live from getBodyModels().get(pager), so calling notifyDataSetChanged after
     * loadData is enough to show new data.
     */
    public class MyListAdapter extends BaseAdapter {

        // (0:通过的人群; 1:被驳回的人群)
        private int pager;

        public MyListAdapter(final int pager) {
            this.pager = pager;
        }

        public class ViewHolder {
            @Bind(R.id.titleLabel)
            TextView titleLabel;
            @Bind(R.id.stateLabel)
            TextView stateLabel;
            @Bind(R.id.rejectReason)
            TextView rejectReason;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

        @Override
        public int getCount() {
            List<MYHaveDealedTaskCellModel> list = getBodyModels().get(pager).bodyData;
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            // The id equals the row's index in bodyData, and the item click handler relies on
            // this.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A recycled row keeps its ViewHolder in its tag, so views are looked up only when a
            // row is first inflated.
            if (convertView == null) {
                convertView = LayoutInflater.from(self)
                        .inflate(R.layout.my_have_dealed_task_cell, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // (0:通过的人群; 1:被驳回的人群)
            holder.rejectReason.setVisibility(pager == 0 ? View.GONE : View.VISIBLE);

            // 显示数据
            List<MYHaveDealedTaskCellModel> list = getBodyModels().get(pager).bodyData;
            // The rejection reason is visible only on page 1. All rows of a page get the same
            // status text, since a page holds one kind of result.
            MYHaveDealedTaskCellModel cellModel = list.get(position);
            holder.titleLabel.setText(cellModel.userName);
            holder.stateLabel.setText("任务状态：" + (pager == 0 ? "通过" : "被驳回"));
            holder.rejectReason.setText("驳回原因：" + cellModel.rejectReason);

            return convertView;
        }
    }


    public class MyViewPagerAdapter extends PagerAdapter {

        /**
         * Holders are kept after destroyItem removes their view, so instantiateItem re-adds the
         * same view instead of inflating a new one.
         */
        private final Map<Integer, PagerViewHolder> viewMaps = new HashMap<>();

        public class PagerViewHolder {
            @Bind(R.id.totalNumLabel)
            TextView totalNumLabel;
            @Bind(R.id.bodyListView)
            PullToRefreshListView bodyListView;

            View bodyView;
            MyListAdapter listAdapter;

            PagerViewHolder(View view) {
                bodyView = view;
                ButterKnife.bind(this, view);
            }
        }

        @Override
        public int getCount() {
            return getBodyModels().size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            PagerViewHolder viewHolder = viewMaps.get(position);
            // The list adapter and listeners are attached only when a page is first built. Later
            // calls reuse the cached holder.
            if (viewHolder == null) {
                View view = LayoutInflater.from(self)
                        .inflate(R.layout.my_dealed_task_userinfor_view_pager, null);
                viewHolder = new PagerViewHolder(view);

                viewHolder.listAdapter = new MyListAdapter(position);
                viewHolder.bodyListView.setAdapter(viewHolder.listAdapter);

                // Only pulling up at the end of the list triggers a refresh, and that loads the
                // next page.
                viewHolder.bodyListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

                viewMaps.put(position, viewHolder);

                // Shows 0 until the first successful response sets totalNum and rewrites this
                // label.
                if (position == 0) {
                    viewHolder.totalNumLabel.setText("总计通过数量:" + getBodyModels().get(position).totalNum);
                } else {
                    viewHolder.totalNumLabel.setText("总计驳回数量:" + getBodyModels().get(position).totalNum);
                }

                viewHolder.bodyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int itemPosition, long id) {
                        // id is the adapter's data index, unlike itemPosition, which can count the
                        // list's header rows.
                        int index = (int) id;
                        Intent intent = new Intent(self, MyHaveDealedTaskUserInfor.class);
                        if (position == 0) {
                            intent.putExtra("isPass", true);
                        } else {
                            intent.putExtra("isPass", false);
                        }
                        // The row's data source is sent to the detail screen along with isPass,
                        // which is true only for page 0.
                        intent.putExtra("dataSource", (Serializable) getBodyModels().get(position).bodyData.get(index).dataSource);
                        startActivity(intent);
                    }
                });

                viewHolder.bodyListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                    @Override
                    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

                    }

                    @Override
                    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                        // For example, with one page loaded currentPage is 1, so this sends
                        // PageIndex 2.
                        loadData(position, getBodyModels().get(position).currentPage);
                    }
                });
            }
            // The cached view can be added again here because destroyItem removed it from the
            // container.
            container.addView(viewHolder.bodyView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            return viewHolder.bodyView;
        }

        @Override
        public int getItemPosition(Object object) {
            // Every page is treated as changed whenever notifyDataSetChanged is called on this
            // adapter.
            return POSITION_NONE;
        }
    }

}
