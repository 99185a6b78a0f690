/*
 * Shows two paged lists for one task: approved entries on pager page 0 and rejected entries on
 * page 1, with a radio group kept in step with the view pager. A task id from saved state or the
 * launching intent is posted with the user code and a 1-based page number, and the response is
 * added to that page's BodyModel before its list adapter is refreshed. The pager adapter caches
 * each page's holder in viewMaps and the load callbacks read that map, so a page must be
 * instantiated before its response arrives. Pulling up on a list loads the next page, selecting an
 * empty page loads its first page, and tapping a row opens a detail screen with that row's data.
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

import com.example.pengtao.tuiguangplatform.Base.BaseFragment;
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

public class MyHaveDealedMakeTaskFragment extends BaseFragment {

    @Bind(R.id.passBtn)
    RadioButton passBtn;
    @Bind(R.id.tabs_rg)
    RadioGroup tabsRg;
    @Bind(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Created once per fragment instance, so its viewMaps cache and page holders persist across
     * view recreation.
     */
    private final MyViewPagerAdapter viewPagerAdapter = new MyViewPagerAdapter();
    /**
     * Filled lazily by getBodyModels with one model per page; index 0 is the approved page and
     * index 1 the rejected page, matching pager positions.
     */
    private List<BodyModel> dataModels = new ArrayList<>();
    private String taskTid;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_myhave_dealed_task_list_fragment,container,false);
        ButterKnife.bind(this,view);
        // Must run before any load so that taskTid is set for the request.
        initIntentData(savedInstanceState);

        tabsRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked button only confirms a check happened; the target page comes from
                // passBtn alone, so any other checked button selects page 1.
                RadioButton btn = (RadioButton)group.findViewById(checkedId);
                if (btn.isChecked()) {
                    int i = passBtn.isChecked() ? 0 : 1;
                    viewPager.setCurrentItem(i);
                }
            }
        });

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // tabsRg.check fires the radio listener above, which asks the pager for the page
                // that is already selected.
                if (position == 0) {
                    tabsRg.check(R.id.passBtn);
                } else {
                    tabsRg.check(R.id.rejectBtn);
                }

                // Only an empty page starts a fresh load, so returning to a filled page keeps its
                // rows, while a page whose last load returned nothing reloads each time it is
                // selected.
                if (getBodyModels().get(position).bodyData.size() == 0) {
                    loadData(position,0);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The first load of page 0 waits 500 ms, giving setAdapter below time to instantiate page
        // 0, whose holder the response callbacks look up in viewMaps.
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadData(0,0);
            }
        }, 500);

        viewPager.setAdapter(viewPagerAdapter);
        return view;
    }


    /**
     * pager selects the list (0 approved, 1 rejected) and pageIndex is the 0-based count of pages
     * already loaded; the server receives pageIndex + 1, so a fresh load sends PageIndex 1 and a
     * pull-up after two loaded pages sends 3.
     */
    private void loadData(final int pager,final int pageIndex) {
        PTPostObject postObject = new PTPostObject();

        postObject.getPostDict().put("UserCode", UserInfor.getInstance().getUserDataForKey("UserCode"));
        postObject.getPostDict().put("TaskTId", taskTid);
        postObject.getPostDict().put("PageIndex","" + (pageIndex + 1));
        PTDialogProfig.showProgressDialog(getActivity());
        Map<String,String> urlMap;
        // Only the request map differs between the two pages; both go to the same host path.
        if (pager == 0) {
            urlMap = URLUitls.getPersonApprovaledTaskMap;
        } else {
            urlMap = URLUitls.getPersonBackTaskMap;
        }
        getHttpManager().postHttpData(URLUitls.getHostUrl("TaskTemAction.aspx?"), postObject.getResult(urlMap), new ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                PTDialogProfig.dissMissDialog(getActivity());
                // On error the page's rows and counters stay unchanged, so the next pull-up
                // requests the same page number again.
                viewPagerAdapter.viewMaps.get(pager).bodyListView.onRefreshComplete();
            }

            @Override
            public void onResponse(String response) {
                viewPagerAdapter.viewMaps.get(pager).bodyListView.onRefreshComplete();
                PTDialogProfig.dissMissDialog(getActivity());
                PTResponseObject obj = new PTResponseObject(response);
                Log.e("onResponse",obj.getCode() + " > " + obj.getData());
                BodyModel bodyModel = getBodyModels().get(pager);
                // Clearing happens before the result code is checked, so a failed fresh load still
                // empties the list.
                if (pageIndex == 0) {
                    bodyModel.bodyData.clear();
                    bodyModel.currentPage = 0;
                }
                if (obj.getCode() == 0) {
                    // currentPage counts successful loads since the last fresh one; after the
                    // first success it is 1, so the next pull-up calls loadData(pager, 1) and
                    // requests PageIndex 2.
                    bodyModel.currentPage ++;
                    // The Totle field is read as a string and parsed; a non-numeric value throws
                    // NumberFormatException here.
                    bodyModel.totalNum = Integer.parseInt( (String) JsonStrUtil.getItemObject(obj.getData(), "Totle"));
                    viewPagerAdapter.viewMaps.get(pager).totalNumLabel.setText((pager == 0 ? "总计通过数量:" : "总计驳回数量:") + bodyModel.totalNum);
                    Object inStepInfo = JsonStrUtil.getItemObject(obj.getData(), "InStepInfo");
                    // InStepInfo is treated as a list of maps, one per row, each wrapped in a cell
                    // model and appended after any rows already loaded.
                    List<Map<String, Object>> dataSource = (List) inStepInfo;
                    for (Map<String, Object> map : dataSource) {
                       MYHaveDealedTaskCellModel model = new MYHaveDealedTaskCellModel();
                        model.setUserDataSource(map);
                        bodyModel.bodyData.add(model);
                    }
                } else {

                    // The shared code handler gets the first chance at a non-zero code; the server
                    // message is shown as a toast only when it returns false.
                    if (!PTDialogProfig.dealRespondCode(getActivity(),obj.getCode())) {
                        PTTools.toast(getActivity(), obj.getMsg());
                    }
                }
                // Runs after success and failure alike, so the list also reflects a clear done for
                // a fresh load.
                viewPagerAdapter.viewMaps.get(pager).listAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Recreates the two page models whenever the list is null or empty, so callers always get
     * exactly two entries and the pager reports two pages.
     */
    private List<BodyModel> getBodyModels() {
        if (dataModels == null || dataModels.size() == 0) {
            dataModels = new ArrayList<>();
            dataModels.add(new BodyModel());
            dataModels.add(new BodyModel());
        }
        return dataModels;
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the fragment's bound view fields; the pager adapter and its cached holders remain
        // in the fragment.
        ButterKnife.unbind(this);
    }

    /**
     * Saved state takes priority; on first creation the id comes from the host activity's TaskTId
     * intent extra.
     */
    private void initIntentData(Bundle saveData) {
        if (saveData != null) {
            taskTid = saveData.getString("TaskTId");
        } else {
            taskTid = getActivity().getIntent().getStringExtra("TaskTId");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("TaskTId",taskTid);
    }



    public class MyViewPagerAdapter extends PagerAdapter {

        /**
         * One holder per page position: instantiateItem builds each page only once, and loadData
         * finds a page's label, list and adapter here.
         */
        private final Map<Integer,PagerViewHolder> viewMaps = new HashMap<>();

        @Override
        public int getCount() {
            return getBodyModels().size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; its holder stays in viewMaps and is added back on the next
            // instantiation.
            container.removeView((View)object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            PagerViewHolder holder = viewMaps.get(position);
            if (holder == null) {
                // Inflated without a parent; the view is added to the container at match-parent
                // size below.
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.my_dealed_task_userinfor_view_pager, null);
                holder = new PagerViewHolder(view);
                holder.listAdapter = new MyListAdapter(position);
                holder.bodyListView.setAdapter(holder.listAdapter);
                // Only pull-from-end is enabled, so the gesture only loads further pages and the
                // pull-down callback stays empty.
                holder.bodyListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                viewMaps.put(position,holder);
                if (position == 0) {
                    holder.totalNumLabel.setText("总计通过数量:" + getBodyModels().get(position).totalNum);
                } else {
                    holder.totalNumLabel.setText("总计驳回数量:" + getBodyModels().get(position).totalNum);
                }
                holder.bodyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int itemPosition, long id) {
                        // id indexes bodyData directly, because MyListAdapter.getItemId returns
                        // the adapter position.
                        int num = (int)id;
                        Intent intent = new Intent(getActivity(),MyHaveDealedTaskUserInfor.class);
                        if (position == 0)
                         {
                             intent.putExtra("isPass",true);
                         }
                        else {
                             intent.putExtra("isPass",false);
                         }
                        // The row's source map is cast to Serializable for the intent, so it must
                        // be a serializable map type or the cast throws.
                        intent.putExtra("dataSource",(Serializable) getBodyModels().get(position).bodyData.get(num).dataSource);
                        startActivity(intent);
                    }
                });

                /*设置上拉加载*/
                holder.bodyListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                    @Override
                    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    }

                    @Override
                    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                        // Passing currentPage continues after the last loaded page; if it is still
                        // 0, loadData treats the call as a fresh load and clears the list.
                        loadData(position, getBodyModels().get(position).currentPage);
                    }
                });
            }
            // Needed on every instantiation, including reuse of a cached holder, since destroyItem
            // removed the view from the container.
            container.addView(holder.bodyView,ViewPager.LayoutParams.MATCH_PARENT,ViewPager.LayoutParams.MATCH_PARENT);

            return holder.bodyView;
        }

        @Override
        public int getItemPosition(Object object) {
            // When the pager's data set is reported changed, every page counts as removed and is
            // re-instantiated from the cached holders.
            return POSITION_NONE;
        }

        /**
         * Binds its fields in the constructor; instantiateItem sets listAdapter right after
         * creating it.
         */
        public class PagerViewHolder {
            View bodyView;
            @Bind(R.id.totalNumLabel)
            TextView totalNumLabel;
            @Bind(R.id.bodyListView)
            PullToRefreshListView bodyListView;
            MyListAdapter listAdapter;

            PagerViewHolder(View bodyView) {
                this.bodyView = bodyView;
                ButterKnife.bind(this,bodyView);
            }
        }
    }

    /**
     * Reads one page's bodyData, chosen by pager, directly from getBodyModels each time, so new
     * rows show after notifyDataSetChanged.
     */
    public class MyListAdapter extends BaseAdapter {

        private int pager;

        public MyListAdapter(int pager) {
            this.pager = pager;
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
            // The returned id equals the position, which the pager's row click handler uses as the
            // bodyData index.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled through the holder stored as the view's tag; every text field is
            // set again below, so a reused row keeps no old content.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.my_have_dealed_task_cell,null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Reject reason is hidden on the approved page and shown on the rejected page, though
            // its text is set on both.
            holder.rejectReason.setVisibility(pager == 0 ? View.GONE : View.VISIBLE);

            List<MYHaveDealedTaskCellModel> list = getBodyModels().get(pager).bodyData;

            MYHaveDealedTaskCellModel model = list.get(position);
            holder.titleLabel.setText(model.userName);
            holder.stateLabel.setText("任务状态：" + (pager == 0 ? "通过" : "被驳回"));
            holder.rejectReason.setText("驳回原因：" + model.rejectReason);
            return convertView;
        }

        public class ViewHolder {
            @Bind(R.id.titleLabel)
            TextView titleLabel;
            @Bind(R.id.stateLabel)
            TextView stateLabel;
            @Bind(R.id.rejectReason)
            TextView rejectReason;

            ViewHolder(View view) {
                ButterKnife.bind(this,view);
            }
        }
    }

    /**
     * Per-page state: totalNum is the server's total, bodyData holds the accumulated rows, and
     * currentPage counts successful loads since the last fresh load.
     */
    private class BodyModel {
        private int totalNum;
        private final List<MYHaveDealedTaskCellModel> bodyData = new ArrayList<>();
        private int currentPage = 0;
    }
}
