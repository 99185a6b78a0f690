/*
 * Shows the signed-in user's tasks on five swipeable pages, one per task state, kept in step with
 * a radio-button title bar. Per-page state lives in ViewPagerItemModel objects from
 * getBodyViewPagerModels: a page counter, the user code of the last good load and the loaded rows.
 * MyViewPagerAdapter builds each page's pull-to-refresh list, row adapter and empty view once,
 * caching them in three maps keyed by the page's taskState. A refresh calls loadTaskListData, and
 * its response updates that page's model and then the list or empty view. onResume and
 * onPageSelected start a refresh when the user has changed or the page is empty, and show a
 * not-logged-in view when signed out.
 */
package com.example.pengtao.tuiguangplatform.MyTask;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.pengtao.tuiguangplatform.Base.BaseFragment;
import com.example.pengtao.tuiguangplatform.Models.TaskListItemModel;
import com.example.pengtao.tuiguangplatform.PTTools.JsonStrUtil;
import com.example.pengtao.tuiguangplatform.PTTools.PTHttpManager;
import com.example.pengtao.tuiguangplatform.PTTools.PTPostObject;
import com.example.pengtao.tuiguangplatform.PTTools.PTResponseObject;
import com.example.pengtao.tuiguangplatform.PTTools.URLUitls;
import com.example.pengtao.tuiguangplatform.PTViews.EmptyViewBuilder;
import com.example.pengtao.tuiguangplatform.R;
import com.example.pengtao.tuiguangplatform.UserCenter.LoginRegisterClasses.LoginVc;
import com.example.pengtao.tuiguangplatform.UserCenter.UserInfor;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.callback.ResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyTaskFragment extends BaseFragment {

    /**
     * Button order in radioBtnIds matches page order, so a button's index is the page it selects.
     */
    @Bind(R.id.titleRadioGroup) RadioGroup titleRadioGroup;
    /**
     * Created once per fragment, so its cached lists survive onDestroyView and are reused when
     * onCreateView sets this adapter again.
     */
    private MyViewPagerAdapter pagerAdapter = new MyViewPagerAdapter();
    private List<ViewPagerItemModel> bodyViewPagerModels;
    @Bind(R.id.bodyViewPager)
    ViewPager bodyViewPager;
    /**
     * Index i pairs with page i of getBodyViewPagerModels, e.g. index 1 (rejectBtn) with
     * "GetApproveBackTask"; both lists must keep the same length and order.
     */
    private int[] radioBtnIds = {R.id.continueBtn,R.id.rejectBtn,R.id.waitForDealBtn,R.id.endBtn,R.id.hasCloseBtn};

    /**
     * pager is a page index, not a page number. PageIndex is currentPager + 1, so after a
     * pull-down reset to 0 the request asks for page 1. Each successful load raises currentPager,
     * so the next pull-up asks for page 2, and so on.
     */
    private void loadTaskListData(final int pager)
    {
        final PTPostObject postObject = new PTPostObject();
        postObject.getPostDict().put("UserCode", UserInfor.getInstance().getUserDataForKey("UserCode"));
        postObject.getPostDict().put("PageIndex", getBodyViewPagerModels().get(pager).currentPager + 1);

        // ajaxMethod carries the page's taskState, so each page calls its own server method
        // through the same URL.
        PTHttpManager.getInstance().postHttpData(URLUitls.getHostUrl("TaskAction.aspx?"), postObject.getResult(URLUitls.getMap("ajaxMethod", getBodyViewPagerModels().get(pager).taskState)), new ResultCallback() {
            @Override
            public void onError(Request request, Exception e) {
                // On failure only the refresh spinner stops; the model and rows stay as they were.
                pagerAdapter.viewMaps.get(getBodyViewPagerModels().get(pager).taskState).onRefreshComplete();
            }

            @Override
            public void onResponse(String response) {
                pagerAdapter.viewMaps.get(getBodyViewPagerModels().get(pager).taskState).onRefreshComplete();
                PTResponseObject obj = new PTResponseObject(response);
                Log.e("PENGTao", obj.getCode() + " > " + obj.getData());
                ViewPagerItemModel model = getBodyViewPagerModels().get(pager);
                EmptyViewBuilder builder = pagerAdapter.emptyViewBuilderMap.get(model.taskState);
                // Codes 11 and 13 both wipe the page and show a login-related empty view, 13 with
                // the NotLogin style and 11 with LoginOut.
                if (obj.getCode() == 11 || obj.getCode() == 13 )
                {
                    // A null userCode makes the next onResume or page selection treat the user as
                    // changed and refresh.
                    model.userCode = null;
                    model.currentPager = 0;
                    model.bodyDataList.clear();
                    pagerAdapter.adapterMap.get(model.taskState).notifyDataSetChanged();
                    if (obj.getCode() == 13)
                    {
                        builder.setViewStyle(EmptyViewBuilder.EmptyView_NotLogin);
                    }else
                    {
                        builder.setViewStyle(EmptyViewBuilder.EmptyView_LoginOut);
                    }
                    builder.show();
                }else
                {
                    // Rows are cleared only when the response arrives, so old rows stay visible
                    // during a pull-down. Any code other than 0, 11 or 13 still clears on page 0,
                    // which ends in the NoTask view. On a pull-up it keeps the rows and the
                    // counter.
                    if (model.currentPager == 0) {
                        model.bodyDataList.clear();
                    }
                    // Example: code 0 with 10 entries under TaskInfo leaves currentPager at 1 and
                    // 10 rows, so the empty view is dismissed below.
                    if (obj.getCode() == 0)
                    {
                        model.currentPager += 1;
                        // Records who loaded this data, so a later account switch is detected by
                        // comparison.
                        model.userCode = UserInfor.getInstance().getUserDataForKey("UserCode");
                        List<Map<String, Object>> dataList = (List<Map<String,Object>>)JsonStrUtil.getItemObject(obj.getData(), "TaskInfo");
                        for (Map<String, Object> data:dataList)
                        {
                            ListItemModel itemModel = new ListItemModel(data);
                            model.bodyDataList.add(itemModel);
                        }
                    }
                    pagerAdapter.adapterMap.get(model.taskState).notifyDataSetChanged();
                    if (model.bodyDataList.size() == 0)
                    {
                        builder.show();
                        builder.setViewStyle(EmptyViewBuilder.EmptyView_NoTask);
                    }else
                    {
                        builder.dismiss();
                    }
                }
            }
        });
    }

    /**
     * Built on first use. The order fixes page order, and each taskState string is both the
     * request's ajaxMethod and the key into MyViewPagerAdapter's maps.
     */
    private List<ViewPagerItemModel> getBodyViewPagerModels()
    {
        if (bodyViewPagerModels == null)
        {
            bodyViewPagerModels = new ArrayList<>();
            bodyViewPagerModels.add(new ViewPagerItemModel("GetDoingTask"));
            bodyViewPagerModels.add(new ViewPagerItemModel("GetApproveBackTask"));
            bodyViewPagerModels.add(new ViewPagerItemModel("GetApprovingTask"));
            bodyViewPagerModels.add(new ViewPagerItemModel("GetFinishedTask"));
            bodyViewPagerModels.add(new ViewPagerItemModel("GetGiveUpTask"));
        }
        return bodyViewPagerModels;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_my_task, container, false);
        // Binding must come before setAdapter and initSubViews, because both use the bound fields.
        ButterKnife.bind(this, view);
        bodyViewPager.setAdapter(pagerAdapter);
        initSubViews();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs only when isTop is set. After 500 ms the runnable returns early if onDestroyView
        // has unbound bodyViewPager in the meantime.
        if (isTop) {
            Handler h = new Handler();
            h.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (bodyViewPager == null) return;
                    if (UserInfor.getInstance().isLogin() == false)
                    {
                        // Signed out: the current page shows the NotLogin view and loses its rows,
                        // and no request is made.
                        String currentState = bodyViewPagerModels.get(bodyViewPager.getCurrentItem()).taskState;
                        EmptyViewBuilder builder = pagerAdapter.emptyViewBuilderMap.get(currentState);
                        builder.show();
                        builder.setViewStyle(EmptyViewBuilder.EmptyView_NotLogin);
                        bodyViewPagerModels.get(bodyViewPager.getCurrentItem()).bodyDataList.clear();
                        pagerAdapter.adapterMap.get(currentState).notifyDataSetChanged();
                    }else
                    {
                        int currentPager = bodyViewPager.getCurrentItem();
                        String currentKey = getBodyViewPagerModels().get(currentPager).taskState;
                        String oldUserCode = getBodyViewPagerModels().get(bodyViewPager.getCurrentItem()).userCode;
                        String currentUserCode = UserInfor.getInstance().getUserDataForKey("UserCode");
                        // Null when the pager has not yet built this page, in which case nothing
                        // is started.
                        PullToRefreshListView listView = pagerAdapter.viewMaps.get(currentKey);
                        if (listView != null)
                        {
                            // Refreshes when no user code was recorded (null or the initial ""),
                            // or a different user is signed in. For the same user it refreshes
                            // only if the page has no rows.
                            if (oldUserCode == null || oldUserCode.length() ==0 || oldUserCode.equals(currentUserCode) == false)
                            {
                                listView.setRefreshing();
                            }else
                            {
                                if (getBodyViewPagerModels().get(bodyViewPager.getCurrentItem()).bodyDataList.size() == 0)
                                {
                                    listView.setRefreshing();
                                }
                            }
                        }
                    }

                }
            }, 500);
        }
    }

    private void initSubViews()
    {
        titleRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The loop turns the checked button id into a page index. RadioGroup ignores
                // check() with the already checked id, and setCurrentItem on the current page
                // selects nothing new, so this listener and onPageSelected do not call each other
                // endlessly.
                RadioButton btn = (RadioButton) group.findViewById(checkedId);
                if (btn.isChecked()) {
                    for (int i = 0; i < radioBtnIds.length; i++) {
                        if (radioBtnIds[i] == checkedId) {
                            bodyViewPager.setCurrentItem(i);
                        }
                    }
                }
            }
        });
        bodyViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(final int position) {
                // Keeps the title bar in step when the page changes by swiping.
                titleRadioGroup.check(radioBtnIds[position]);
                if (UserInfor.getInstance().isLogin())
                {
                    final String currentKey = getBodyViewPagerModels().get(position).taskState;
                    // These values are captured now and compared 200 ms later, when the page's
                    // list view is expected to be in viewMaps.
                    final String oldUserCode = getBodyViewPagerModels().get(bodyViewPager.getCurrentItem()).userCode;
                    final String currentUserCode = UserInfor.getInstance().getUserDataForKey("UserCode");
                    Handler h = new Handler();
                    h.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (bodyViewPager == null) return;
                            // A null user code or a different user refreshes; the same user
                            // refreshes only an empty page.
                            if (oldUserCode == null || oldUserCode.equals(currentUserCode) == false)
                            {
                                pagerAdapter.viewMaps.get(currentKey).setRefreshing();
                            }else
                            {
                                if (getBodyViewPagerModels().get(bodyViewPager.getCurrentItem()).bodyDataList.size() == 0) {
                                    pagerAdapter.viewMaps.get(currentKey).setRefreshing();
                                }
                            }
                        }
                    }, 200);
                }else
                {
                    // Signed out: the selected page is emptied and shows the NotLogin view instead
                    // of loading.
                    ViewPagerItemModel pagerItemModel = getBodyViewPagerModels().get(position);
                    pagerItemModel.bodyDataList.clear();
                    pagerAdapter.adapterMap.get(pagerItemModel.taskState).notifyDataSetChanged();
                    EmptyViewBuilder builder = pagerAdapter.emptyViewBuilderMap.get(pagerItemModel.taskState);
                    builder.setViewStyle(EmptyViewBuilder.EmptyView_NotLogin);
                    builder.show();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound fields, which makes the pending delayed runnables return
        // early.
        ButterKnife.unbind(this);
    }

    /**
     * Pages are built once in instantiateItem and kept in the three maps, so destroyItem only
     * detaches a view and never discards it. POSITION_NONE makes every notifyDataSetChanged on
     * this adapter rebuild all pages from the cache.
     */
    public class MyViewPagerAdapter extends  PagerAdapter
    {

        private final Map<String, PullToRefreshListView> viewMaps = new HashMap<>();
        private final Map<String, MyListViewAdapter> adapterMap = new HashMap<>();
        private final Map<String, EmptyViewBuilder> emptyViewBuilderMap = new HashMap<>();

        @Override
        public int getCount() {
            return getBodyViewPagerModels().size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View)object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final ViewPagerItemModel model = getBodyViewPagerModels().get(position);
            // First visit to a page builds its list, empty view and adapter; later visits reuse
            // the cached list view.
            if (viewMaps.get(model.taskState) == null)
            {
                // ListView
                final PullToRefreshListView view = new PullToRefreshListView(getActivity());
                // BOTH enables pull-down and pull-up, which reach the two callbacks of the
                // listener set below.
                view.setMode(PullToRefreshBase.Mode.BOTH);
                final ListView listView = view.getRefreshableView();
                listView.setDivider(getActivity().getResources().getDrawable(R.drawable.list_item_gap_drawable));

                // EmptyViewBuilder
                EmptyViewBuilder builder = new EmptyViewBuilder(getActivity(), EmptyViewBuilder.EmptyView_NoTask, listView, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), LoginVc.class);
                        startActivity(intent);
                    }
                });
                emptyViewBuilderMap.put(model.taskState, builder);
                // The empty view sits inside the list as a header, so it shifts item positions by
                // the header count.
                listView.addHeaderView(builder.build().parentView);

                // Adapter
                MyListViewAdapter myAdapter = new MyListViewAdapter(position);
                listView.setAdapter(myAdapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int itemPosition, long id) {
                        // Subtracting headers maps a tap to a row. With one header, tapping the
                        // first task gives itemPosition 1 and num 0, and tapping the header gives
                        // -1, which is ignored.
                        int num = itemPosition - listView.getHeaderViewsCount();
                        if (num >= 0) {
                            ListItemModel itemModel = model.bodyDataList.get(num);
                            Intent intent = new Intent(getActivity(), MyReceivedOnLineTaskDetailVc.class);
                            // The extra is the page index plus one: page 0 sends 1, page 4 sends
                            // 5.
                            intent.putExtra("taskState", position + 1);
                            if (itemModel.taskUserId != null) {
                                intent.putExtra("TaskId", itemModel.taskUserId);
                            }
                            getActivity().startActivity(intent);
                        }
                    }
                });

                // OnRefreshListener
                view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                    @Override
                    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                        // Resetting the counter makes the request ask for page 1, and the response
                        // then replaces the rows.
                        getBodyViewPagerModels().get(position).currentPager = 0;
                        loadTaskListData(position);
                    }

                    @Override
                    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                        // Keeps the counter, so the next page is requested and appended.
                        loadTaskListData(position);
                    }
                });
                adapterMap.put(model.taskState, myAdapter);
                viewMaps.put(model.taskState, view);
            }
            // After the branch above, the map always holds this page's view.
            View view = viewMaps.get(model.taskState);
            container.addView(view);
            return view;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    /**
     * Concatenating with "" turns the map value into text, so a missing TaskId becomes the text
     * "null".
     */
    private class ListItemModel extends TaskListItemModel
    {
        public ListItemModel(Map<String, Object> data)
        {
            super(data);
            taskUserId = "" + data.get("TaskId");
        }
        public String taskUserId;
    }
    /**
     * currentPager counts the pages loaded so far. userCode starts as "" until a successful load,
     * and bodyDataList is cleared in place so the row adapter keeps seeing the same list.
     */
    private class ViewPagerItemModel
    {
        public ViewPagerItemModel(String _taskState)
        {
            taskState = _taskState;
        }
        public int currentPager;
        public String userCode = "";
        private final List<ListItemModel> bodyDataList = new ArrayList<>();
        public String taskState;
    }

    public class MyListViewAdapter extends  BaseAdapter
    {
        /**
         * Fields are set up at construction through getActivity, so the adapter must be created
         * while the fragment is attached. The default icon shows for a missing URL, while loading
         * and on failure.
         */
        private Drawable drawable = getActivity().getResources().getDrawable(R.drawable.task_icon_default);
        DisplayImageOptions ops = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(drawable)
                .showImageOnLoading(drawable)
                .showImageOnFail(drawable)
                .build();
        /**
         * Page index into getBodyViewPagerModels, not the paging counter.
         */
        private int currentpager;
        public MyListViewAdapter(int pager)
        {
            super();
            this.currentpager = pager;
        }
        @Override
        public int getCount() {
            return getBodyViewPagerModels().get(currentpager).bodyDataList.size();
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

            ViewHolder holder = null;
            if (convertView == null)
            {
                // The holder is kept in the view's tag, so a recycled row skips inflating and
                // binding.
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.home_bottom_cell, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }else
            {
                holder = (ViewHolder)convertView.getTag();
            }
            ViewPagerItemModel totalModel = getBodyViewPagerModels().get(currentpager);
            ListItemModel itemModel = totalModel.bodyDataList.get(position);
            ImageLoader.getInstance().displayImage(itemModel.taskImgUrl, holder.iconImgView, ops);
            holder.titleLabel.setText(itemModel.title);
            holder.timeLabel.setText("结束时间：" + itemModel.taskEndTime);
            holder.remainingLabel.setText("剩余数量：" + itemModel.taskRemainingCount);
            // The cash price wins if non-empty, then points, else blank. The blank matters because
            // a recycled row would otherwise keep the previous row's price text.
            if (itemModel.taskTemPrice != null && itemModel.taskTemPrice.length() > 0)
            {
                holder.priceLabel.setText("￥" + itemModel.taskTemPrice);
            }else if (itemModel.taskTemIntel != null && itemModel.taskTemIntel.length() > 0)
            {
                holder.priceLabel.setText("积分" + itemModel.taskTemIntel);
            }else
            {
                holder.priceLabel.setText("");
            }

            return convertView;
        }

        public class ViewHolder
        {
            @Bind(R.id.iconImgView) ImageView iconImgView;
            @Bind(R.id.titleLabel) TextView titleLabel;
            @Bind(R.id.remainingLabel) TextView remainingLabel;
            @Bind(R.id.timeLabel) TextView timeLabel;
            @Bind(R.id.priceLabel) TextView priceLabel;

            ViewHolder(View view)
            {
                ButterKnife.bind(this, view);
            }
        }
    }

}
