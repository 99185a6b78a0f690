/*
 * Shows the user's money summary and two swipeable lists of finance records, page 0 for income and
 * page 1 for payments, loaded one server page at a time. The summary labels are filled once from
 * stored user data, and the radio group and the ViewPager keep each other in step. Each tab's rows
 * live in a ViewPagerModel in dataSourceMap, created on that tab's first successful response. The
 * pager adapter caches each tab's list view and adapter by position so that loadBodyData can reach
 * them. A tab loads when it is first shown and again each time its list is pulled up from the end.
 */
package com.example.pengtao.tuiguangplatform.UserCenter.MoneyInforClasses;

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
import com.example.pengtao.tuiguangplatform.PTTools.PTDialogProfig;
import com.example.pengtao.tuiguangplatform.PTTools.PTPostObject;
import com.example.pengtao.tuiguangplatform.PTTools.PTResponseObject;
import com.example.pengtao.tuiguangplatform.PTTools.URLUitls;
import com.example.pengtao.tuiguangplatform.R;
import com.example.pengtao.tuiguangplatform.UserCenter.UserInfor;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.callback.ResultCallback;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyMoneyDetailListVc extends BaseActivity {

    @Bind(R.id.viewPager)
    ViewPager viewPager;
    @Bind(R.id.radioGroup)
    RadioGroup radioGroup;
    @Bind(R.id.yueLabel)
    TextView yueLabel;
    @Bind(R.id.getMoneyLabel)
    TextView getMoneyLabel;
    @Bind(R.id.gettingLabel)
    TextView gettingLabel;
    @Bind(R.id.totalMoneyLabel)
    TextView totalMoneyLabel;

    private MyViewPagerAdapter viewPagerAdapter = new MyViewPagerAdapter();
    /**
     * Keyed by tab position, 0 or 1. A key is absent until that tab's first successful response,
     * and until then getBodyModels returns null.
     */
    private final Map<Integer, ViewPagerModel> dataSourceMap = new HashMap<>();
    // A page whose request has not answered yet is not asked for again, so no rows come twice.
    private final boolean[] loadingPagers = new boolean[2];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_money_list_vc);

        // Binding must come before setBodyViewDatas, which writes to the bound labels and wires up
        // the pager and the radio group.
        ButterKnife.bind(this);

        setBodyViewDatas();

        // Only the income tab loads here; the payments tab loads when it is first selected.
        loadBodyData(0);
    }

    private void setBodyViewDatas() {
        // The withdrawn figure is derived: with a total of 100, a balance of 30 and 20 pending, it
        // shows 50. The "#.##" pattern keeps at most two decimals and drops trailing zeros, so
        // 12.50 shows as 12.5. All three values are parsed before any label is set, so one missing
        // or non-numeric value leaves all four labels untouched.
        try {
            DecimalFormat df = new DecimalFormat("#.##");
            double nowMoney = Double.parseDouble(UserInfor.getInstance().getUserDataForKey("UserOwnNowMoney"));
            double totalMoney = Double.parseDouble(UserInfor.getInstance().getUserDataForKey("UserOwnMoney"));
            double payingMoney = Double.parseDouble(UserInfor.getInstance().getUserDataForKey("PayingMoney"));
            totalMoneyLabel.setText("￥" + df.format(totalMoney));
            yueLabel.setText(df.format(nowMoney));
            getMoneyLabel.setText(df.format(totalMoney - nowMoney - payingMoney));
            gettingLabel.setText(df.format(payingMoney));
        } catch (Exception e) {

        }
        viewPager.setAdapter(viewPagerAdapter);
        // Checking incomeMoney moves to page 0, and any other checked button moves to page 1.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton btn = (RadioButton) group.findViewById(checkedId);
                if (btn.isChecked()) {
                    viewPager.setCurrentItem(checkedId == R.id.incomeMoney ? 0 : 1);
                }
            }
        });

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Selecting a page checks the matching button, and the radio listener this fires
                // asks for the page already shown.
                radioGroup.check(position == 0 ? R.id.incomeMoney : R.id.payMoney);

                // A tab with no model, either never loaded or with every request failed so far, is
                // fetched when selected; a loaded tab grows only through pull-to-refresh.
                if (getBodyModels(position) == null) {
                    loadBodyData(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * pager is the tab position, 0 or 1, and also indexes loadingPagers. The flag is cleared in
     * both callbacks, so a failed request does not block later ones.
     */
    private void loadBodyData(final int pager) {
        if (loadingPagers[pager]) return;
        loadingPagers[pager] = true;
        // The progress dialog shows only when a model exists but holds no rows. A tab's first
        // request, with no model yet, shows no dialog, though both callbacks still dismiss one.
        if (getBodyModels(pager) != null && getBodyModels(pager).getBodyDataList().size() == 0) {
            PTDialogProfig.showProgressDialog(self);
        }
        PTPostObject postObject = new PTPostObject();
        // PageIndex is one past the last loaded page: after two successful loads currentPager is 2
        // and the request asks for page 3; with no model it asks for page 1.
        if (getBodyModels(pager) != null) {
            postObject.getPostDict().put("PageIndex", getBodyModels(pager).currentPager + 1);
        } else {
            postObject.getPostDict().put("PageIndex", 1);
        }
        postObject.getPostDict().put("UserCode", UserInfor.getInstance().getUserDataForKey("UserCode"));
        // Tab 0 sends the getMyMoreFinansMap parameters, and tab 1 sends getMyLessFinansMap.
        Map<String, String> finansMap = pager == 0 ? URLUitls.getMyMoreFinansMap : URLUitls.getMyLessFinansMap;

        getHttpManager().postHttpData(URLUitls.getHostUrl("useraction.aspx?"), postObject.getResult(finansMap), new ResultCallback() {
            @Override
            public void onError(Request request, Exception e) {
                loadingPagers[pager] = false;
                Log.e("onError", "" + e.getMessage());
                PTDialogProfig.dissMissDialog(self);
                // Ends the pull-to-refresh state on this tab's cached list view so that it can be
                // pulled again.
                viewPagerAdapter.viewMaps.get(pager).onRefreshComplete();
            }

            @Override
            public void onResponse(String response) {
                loadingPagers[pager] = false;
                PTDialogProfig.dissMissDialog(self);
                viewPagerAdapter.viewMaps.get(pager).onRefreshComplete();
                PTResponseObject obj = new PTResponseObject(response);

                Log.e("onError", obj.getCode() + "  >>  " + obj.getData());

                // Only code 0 changes state. Any other code leaves currentPager as it is, so the
                // next request asks for the same page again.
                if (obj.getCode() == 0) {
                    if (getBodyModels(pager) == null) {
                        dataSourceMap.put(pager, new ViewPagerModel());
                    }

                    // Counts the page as loaded before reading its rows, so a page with an empty
                    // FinanceInfo list still advances the index.
                    getBodyModels(pager).currentPager++;
                    List<Map<String, String>> mapDatas = (List<Map<String, String>>) JsonStrUtil.getItemObject(obj.getData(), "FinanceInfo");

                    List<ListItemModel> models = getBodyModels(pager).getBodyDataList();
                    ListItemModel model;

                    // Rows are appended in server order after those of earlier pages, never
                    // replaced.
                    for (Map<String, String> map : mapDatas) {
                        model = new ListItemModel();
                        model.title = map.get("FinanDes");
                        model.yue = map.get("FinanValue");
                        model.time = map.get("CreateDate");

                        models.add(model);
                    }

                    // Redraws only this tab's list, whose getCount reads the grown model.
                    viewPagerAdapter.adapterMaps.get(pager).notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Returns null until the tab's first successful response.
     */
    private ViewPagerModel getBodyModels(int pager) {
        return dataSourceMap.get(pager);
    }

    /**
     * currentPager holds the number of pages received so far, starting at 0. bodyDataList is
     * created on first access, so callers always get a list.
     */
    private class ViewPagerModel {
        public int currentPager;

        private List<ListItemModel> bodyDataList;

        public List<ListItemModel> getBodyDataList() {
            if (bodyDataList == null) {
                bodyDataList = new ArrayList<>();
            }

            return bodyDataList;
        }
    }

    /**
     * Caches each tab's list view and adapter by position. instantiateItem reuses them after
     * destroyItem removes them from the container, which keeps loaded rows and lets loadBodyData
     * reach them by tab.
     */
    public class MyViewPagerAdapter extends PagerAdapter {
        private final Map<Integer, PullToRefreshListView> viewMaps = new HashMap<>();
        private final Map<Integer, MyListAdapter> adapterMaps = new HashMap<>();

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the page key, so an identity check is
            // enough.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            PullToRefreshListView view = viewMaps.get(position);
            if (view == null) {
                view = new PullToRefreshListView(self);
                // PULL_FROM_END means pulling past the bottom of the list requests the tab's next
                // server page.
                view.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                MyListAdapter adapter = new MyListAdapter(position);
                view.getRefreshableView().setAdapter(adapter);
                view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                    @Override
                    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                        loadBodyData(position);
                    }
                });

                viewMaps.put(position, view);
                adapterMaps.put(position, adapter);
            }

            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            return view;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as changed whenever the pager adapter
            // is notified; the cached views are then simply added again.
            return PagerAdapter.POSITION_NONE;
        }

        /**
         * Each instance reads the rows of one tab, fixed when it is constructed.
         */
        public class MyListAdapter extends BaseAdapter {
            private int pager;

            public MyListAdapter(int position) {
                this.pager = position;
            }

            @Override
            public int getCount() {
                // Reports no rows until the tab has a model.
                return getBodyModels(pager) == null ? 0 : getBodyModels(pager).getBodyDataList().size();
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
                // Rows are recycled: a new row inflates the cell layout and stores its ViewHolder
                // as the tag, and a recycled row takes its holder back from the tag.
                if (convertView == null) {
                    convertView = LayoutInflater.from(self).inflate(R.layout.mypoint_detail_list_cell, null);
                    holder = new ViewHolder(convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                ListItemModel model = getBodyModels(pager).getBodyDataList().get(position);
                holder.titleLabel.setText(model.title);
                holder.timeLabel.setText(model.time);

                // Amounts show as the server sent them, with "+" on the income tab and "-" on the
                // payments tab, so "15.00" becomes "+15.00" or "-15.00".
                if (pager == 0) {
                    holder.pointLabel.setText("+" + model.yue);
                } else {
                    holder.pointLabel.setText("-" + model.yue);
                }

                return convertView;
            }

            public class ViewHolder {
                @Bind(R.id.titleLabel)
                TextView titleLabel;
                @Bind(R.id.timeLabel)
                TextView timeLabel;
                @Bind(R.id.pointLabel)
                TextView pointLabel;

                ViewHolder(View view) {
                    ButterKnife.bind(this, view);
                }
            }
        }
    }

    /**
     * One finance record: title comes from FinanDes, time from CreateDate and yue from FinanValue,
     * all kept as strings.
     */
    private class ListItemModel {
        public String title;
        public String time;
        public String yue;
    }
}
