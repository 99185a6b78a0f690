/*
 * Shows task lists split by task type in a ViewPager, with a horizontally scrolling strip of radio
 * buttons as page titles. Page titles come from an "all" entry plus the task types read from a
 * cached response. Each page owns a PagerViewModel whose index matches its pager position, its
 * button id offset and the keys of the adapter's view, list-adapter and empty-header maps. Pulling
 * a page down or up posts a paged task search; the callback fills that page's model, refreshes its
 * list and shows or hides the empty header. Selecting a button moves the pager, and swiping the
 * pager checks and scrolls to the matching button.
 */
package com.example.pengtao.tuiguangplatform.OnLineTaskHomeVc.OnLineTaskClasses;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.pengtao.tuiguangplatform.App.App;
import com.example.pengtao.tuiguangplatform.Base.BaseFragment;
import com.example.pengtao.tuiguangplatform.Models.TaskListItemModel;
import com.example.pengtao.tuiguangplatform.PTTools.JsonStrUtil;
import com.example.pengtao.tuiguangplatform.PTTools.PTHttpManager;
import com.example.pengtao.tuiguangplatform.PTTools.PTPostObject;
import com.example.pengtao.tuiguangplatform.PTTools.PTResponseObject;
import com.example.pengtao.tuiguangplatform.PTTools.PTTools;
import com.example.pengtao.tuiguangplatform.PTTools.PhoneInfo;
import com.example.pengtao.tuiguangplatform.PTTools.URLUitls;
import com.example.pengtao.tuiguangplatform.PTViews.EmptyViewBuilder;
import com.example.pengtao.tuiguangplatform.R;
import com.example.pengtao.tuiguangplatform.UserCenter.LoginRegisterClasses.LoginVc;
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

/**
 * 自由协作Fragment
 */
public class OnlineCooperateFragment extends BaseFragment implements
        RadioGroup.OnCheckedChangeListener {

    /**
     * Button i gets id radioBaseId + i, and both listeners subtract it to get a page index, so
     * these ids must not clash with other views in the group.
     */
    private static final int radioBaseId = 12394;//按钮组 首个按钮的id
    /**
     * A fractional count leaves half a button showing at the screen edge when there are more than
     * three types; getTitleItemWidth divides the screen width by it.
     */
    private static final float itemCount = 3.5f;//每屏幕显示类型数目

    @Bind(R.id.titleRadioGroup)
    RadioGroup titleRadioGroup;
    @Bind(R.id.titleScrollView)
    HorizontalScrollView titleScrollView;
    @Bind(R.id.bodyViewPager)
    ViewPager bodyViewPager;

    /**
     * Index i is page i, title button radioBaseId + i and key i in every map of
     * MyViewPagerAdapter; always read it through getBodyModels, which never returns null.
     */
    private List<PagerViewModel> bodyModels;//数据包含 title 和 body列表数据
    private MyViewPagerAdapter pagerAdapter;
    private Handler h = new Handler();

    private final String bodyModelResponseData="bodyModelResponseData";//缓存

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_online_official, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Listeners are attached before initBodyModelData, so checking the first button there
        // already goes through onCheckedChanged.
        titleRadioGroup.setOnCheckedChangeListener(this);
        bodyViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(final int position) {
                // Checking the button calls onCheckedChanged, which sees the pager already on this
                // page and does not set it again, so the two listeners do not loop.
                titleRadioGroup.check(position + radioBaseId);

                //如果当前按钮没有全部显示,则调整滚动位置
                RadioButton btn = (RadioButton) titleRadioGroup.findViewById(position + radioBaseId);
                // desX is the start of the button's slot including its left margin; for example, a
                // button at x 300 with a side gap of 10 gives 290.
                int desX = (int) btn.getX() - getTitleSideGap();
                if (titleScrollView.getScrollX() > desX) {//按钮左侧被遮挡
                    titleScrollView.smoothScrollTo(desX, 0);
                } else if (titleScrollView.getScrollX() < (desX + getTitleItemWidth() + getTitleSideGap() * 2 - titleScrollView.getMeasuredWidth())) {//按钮右侧被遮挡
                    titleScrollView.smoothScrollTo(desX + getTitleItemWidth() + getTitleSideGap() * 2 - titleScrollView.getMeasuredWidth(), 0);
                }

                //没有数据 开始刷新数据
                if (getBodyModels().get(position).getBodyDataList().size() == 0) {
                    h.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pagerAdapter.viewMaps.get(position).setRefreshing();
                        }
                    }, 200);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        initBodyModelData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only when isTop is set does returning to the fragment refresh the current page, and only
        // if that page has no rows yet.
        if (isTop) {
            final int currentPager = bodyViewPager.getCurrentItem();
            if (getBodyModels().get(currentPager).getBodyDataList().size() == 0) {
                if (bodyViewPager.getCurrentItem() == currentPager) {
                    h.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pagerAdapter.viewMaps.get(currentPager).setRefreshing();
                        }
                    }, 500);
                }
            }
        }
    }

    /**
     * 用"全部"和缓存的任务类型初始化标题数据
     */
    private void initBodyModelData() {
        // The "all" page has a null keyStr, so its requests leave out TaskTemType and are not
        // filtered by type.
        bodyModels = new ArrayList<>();
        PagerViewModel subModel = new PagerViewModel();
        subModel.currentPager=0;
        subModel.title = "全部";
        bodyModels.add(subModel);

        String versionName= PhoneInfo.getPackageData(getActivity(),getActivity().getPackageName()).versionName;
        App app = new App();
        // Task types come from a string stored under the app version name plus "taskStyles"; if it
        // does not parse with code 0 only the "all" page exists and the title strip is hidden.
        String  response = app.getString(versionName+"taskStyles");
        //解析json
        PTResponseObject obj = new PTResponseObject(response);
        Log.e("任务类型》 ", obj.getCode () + " > " + obj.getData());
        if (obj.getCode () == 0) {
            // One page is added per entry, keyed by TypeId and titled with TypeName, in the order
            // the cached list gives them.
            List<Map<String, String>> taskTemTypeInfo = (List<Map<String, String>>) JsonStrUtil.getItemObject(obj.getData(), "TaskTemTypeInfo");
            for (Map<String, String> map : taskTemTypeInfo) {
                subModel = new PagerViewModel();
                subModel.currentPager = 0;
                subModel.keyStr = map.get("TypeId");
                subModel.title = map.get("TypeName");
                bodyModels.add(subModel);
            }
        }
        // Rebuilding the buttons also creates a new pager adapter, so any views cached in the
        // previous adapter are dropped.
        putTitleRadioBtns();

    }

    /**
     * 加载指定分类的任务列表
     * @param pager
     */
    private void loadTaskListData(final int pager,final int listPage) {
        PTPostObject postObject = new PTPostObject();
        if (getBodyModels().get(pager).keyStr != null) {
            postObject.getPostDict().put("TaskTemType", getBodyModels().get(pager).keyStr);
        }
        postObject.getPostDict().put("TaskTemOwnType", "2");
        postObject.getPostDict().put("taskTemPType", "1");
        // PageIndex is one based: after two successful loads currentPager is 2, so a pull-up asks
        // for page 3, while a pull-down first resets currentPager so it asks for page 1.
        postObject.getPostDict().put("PageIndex", getBodyModels().get(pager).currentPager+1);
        Log.e("renwu", postObject.getPostDict() + "");
        PTHttpManager.getInstance().postHttpData(URLUitls.getHostUrl("TaskTemAction.aspx?"), postObject.getResult(URLUitls.getSearchTaskTemMap), new ResultCallback() {
            @Override
            public void onError(Request request, Exception e) {
                // On failure the refresh indicator stops and currentPager stays the same, so the
                // next pull asks for the same page again.
                pagerAdapter.viewMaps.get(pager).onRefreshComplete();

                reSetHeaderView(pager);
            }

            @Override
            public void onResponse(String response) {
                pagerAdapter.viewMaps.get(pager).onRefreshComplete();

                PTResponseObject obj = new PTResponseObject(response);
                PagerViewModel model = getBodyModels().get(pager);
                // The list is cleared before the code is checked, so a failed first-page response
                // leaves the page empty and shows the empty header.
                if (listPage==0){//下拉刷新 第一页 需要清空列表
                    model.getBodyDataList().clear();
                }
                if (obj.getCode() == 0) {
                    // currentPager counts successful loads only; it is raised before the rows are
                    // added.
                    model.currentPager++;

                    List<Map<String, Object>> dataList = (List<Map<String, Object>>) JsonStrUtil.getItemObject(obj.getData(), "TaskTemInfo");

                    for (Map<String, Object> data : dataList) {
                        TaskListItemModel itemModel = new TaskListItemModel (data);
                        model.getBodyDataList().add(itemModel);
                    }
                }
                // The adapter reads the model's list directly, so notifying it is enough to show
                // the new rows.
                pagerAdapter.adapterMap.get(pager).notifyDataSetChanged();
                reSetHeaderView(pager);
            }
        });
    }


    /**
     * Per-page state: the button title, the type id sent as TaskTemType (null for "all"), the
     * number of pages loaded so far, and the rows shown.
     */
    private class PagerViewModel {
        public String title;
        public String keyStr;
        public int currentPager;
        private List<TaskListItemModel> bodyDataList;

        public List<TaskListItemModel> getBodyDataList() {
            // The list is created on first use, so callers can read its size before any load has
            // finished.
            if (bodyDataList == null) {
                bodyDataList = new ArrayList<>();
            }
            return bodyDataList;
        }
    }

    /**
     * Page views are built once per position and cached with their list adapter and empty header
     * builder, so swiping away and back reuses the same list and rows.
     */
    public class MyViewPagerAdapter extends PagerAdapter {

        public final Map<Integer, PullToRefreshListView> viewMaps = new HashMap<>();
        private final Map<Integer, MyListAdapter> adapterMap = new HashMap<>();
        private final Map<Integer, EmptyViewBuilder> emptyViewBuilderMap=new HashMap<>();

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
            // Only detaches the view; the cached copy in viewMaps is attached again by
            // instantiateItem.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final PagerViewModel model = getBodyModels().get(position);
            // A position already in viewMaps skips all setup and just reattaches its existing
            // view.
            if (viewMaps.get(position) == null) {
                PullToRefreshListView view = new PullToRefreshListView(getActivity());
                // BOTH enables pull-down to reload from page 1 and pull-up to load the next page.
                view.setMode(PullToRefreshBase.Mode.BOTH);

                final ListView listView = view.getRefreshableView();
                listView.setDivider(getActivity().getResources().getDrawable(R.drawable.list_item_gap_drawable));
                MyListAdapter myAdapter = new MyListAdapter(position);

                EmptyViewBuilder builder=new EmptyViewBuilder(getActivity(), EmptyViewBuilder.EmptyView_NoTask,listView, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //登陆
                        Intent intent=new Intent(getActivity(), LoginVc.class);
                        startActivity(intent);
                    }
                });
                // The empty header is added before setAdapter and counts as a list row, which is
                // why clicks subtract getHeaderViewsCount.
                listView.addHeaderView(builder.build().parentView);
                emptyViewBuilderMap.put(position,builder);

                listView.setAdapter(myAdapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // This position is the list row, not the page; for example, with one
                        // header row the second row clicked (position 2) is model item 1.
                        int num=position-listView.getHeaderViewsCount();
                        if (num>=0){
                            TaskListItemModel itemModel=model.getBodyDataList().get(num);
                            //跳转详情
                            Intent intent=new Intent(getActivity(), OnLineTaskDetailVc.class);
                            intent.putExtra("TaskTId",itemModel.taskId);
                            startActivity(intent);
                        }
                    }
                });

                adapterMap.put(position, myAdapter);
                viewMaps.put(position, view);
                view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                    @Override
                    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                        //重置数据
                        getBodyModels().get(position).currentPager=0;
                        loadTaskListData(position,0);

                        //请求拿到数据紧接着 关闭刷新现象
                    }

                    @Override
                    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                        // Passing currentPager appends; if nothing has loaded yet it is 0 and the
                        // call behaves like a first-page load.
                        loadTaskListData(position,model.currentPager);
                    }
                });
            }
            View view = viewMaps.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager re-instantiate every page on a data set change; the
            // cached views mean the same view objects come back.
            return POSITION_NONE;
        }

        public class MyListAdapter extends BaseAdapter {
            /**
             * The page index whose model this adapter reads; getView's own position parameter is
             * the row.
             */
            private int position;
            Drawable drawable = getActivity().getResources().getDrawable(R.drawable.task_icon_default);
            DisplayImageOptions ops = PTTools.getDisplayImageOpt()
                    .showImageOnLoading(drawable)
                    .showImageOnFail(drawable)
                    .showImageForEmptyUri(drawable)
                    .build();

            public MyListAdapter(int position) {
                this.position = position;
            }

            @Override
            public int getCount() {
                PagerViewModel model = getBodyModels().get(position);
                return model.getBodyDataList().size();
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
                if (convertView == null) {
                    // Holders are stored in the cell's tag, so a recycled cell reuses its bound
                    // views instead of finding them again.
                    convertView = LayoutInflater.from(getActivity()).inflate(R.layout.home_bottom_cell, null);
                    holder = new ViewHolder(convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                PagerViewModel totalModel = getBodyModels().get(this.position);
                TaskListItemModel itemModel = totalModel.getBodyDataList().get(position);

                ImageLoader.getInstance().displayImage(itemModel.taskImgUrl, holder.iconImgView, ops);
                holder.titleLabel.setText(itemModel.title);
                holder.timeLabel.setText("结束时间：" + itemModel.taskEndTime);
                holder.remainingLabel.setText("剩余数量：" + itemModel.taskRemainingCount);
                //价格和积分
                if (itemModel.taskTemPrice != null && itemModel.taskTemPrice.length()>0) {//显示价格
                    holder.priceLabel.setText("￥" + itemModel.taskTemPrice);
                } else if (itemModel.taskTemIntel != null&& itemModel.taskTemIntel.length()>0) {//显示积分
                    holder.priceLabel.setText("积分" + itemModel.taskTemIntel);
                } else {
                    holder.priceLabel.setText("");
                }

                return convertView;
            }

            public class ViewHolder {
                @Bind(R.id.iconImgView)
                ImageView iconImgView;
                @Bind(R.id.titleLabel)
                TextView titleLabel;
                @Bind(R.id.remainingLabel)
                TextView remainingLabel;
                @Bind(R.id.timeLabel)
                TextView timeLabel;
                @Bind(R.id.priceLabel)
                TextView priceLabel;

                /**
                 * Binding the holder fills its five fields from the cell.
                 */
                ViewHolder(View view) {
                    ButterKnife.bind(this, view);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the three view fields bound in onCreateView.
        ButterKnife.unbind(this);
    }

    /**
     * Shows the empty header with style 2 when the page has no rows, otherwise hides it; it needs
     * the page's builder from instantiateItem.
     */
    private void reSetHeaderView(final int position){
        PagerViewModel model = getBodyModels().get(position);

        EmptyViewBuilder builder= pagerAdapter.emptyViewBuilderMap.get(position);
        if (model.getBodyDataList().size() == 0) {
            builder.show();
            builder.setViewStyle(2);
        } else {
            builder.dismiss();
        }
    }

    private void putTitleRadioBtns() {
        titleRadioGroup.removeAllViews();
        // A single page is only the "all" page, so the title strip is hidden.
        if (getBodyModels().size() <= 1) {
            titleScrollView.setVisibility(View.GONE);
        } else {
            titleScrollView.setVisibility(View.VISIBLE);
        }
        // All buttons share one params object; the side gap on both sides of each button adds up
        // to a full gap between neighbours.
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(getTitleItemWidth(), RadioGroup.LayoutParams.MATCH_PARENT);
        params.setMargins(getTitleSideGap(), 0, getTitleSideGap(), 0);
        for (int i = 0; i < getBodyModels().size(); i++) {
            RadioButton btn = (RadioButton) LayoutInflater.from(getActivity()).inflate(R.layout.on_line_task_title_item_btn, null);
            btn.setLayoutParams(params);
            btn.setGravity(Gravity.CENTER);
            btn.setId(radioBaseId + i);

            PagerViewModel model = getBodyModels().get(i);
            btn.setText(model.title);
            titleRadioGroup.addView(btn);
        }
        pagerAdapter = new MyViewPagerAdapter();
        bodyViewPager.setAdapter(pagerAdapter);
        // Checking the first button selects the "all" page; the pager is already on position 0, so
        // onCheckedChanged does not move it.
        RadioButton btn = (RadioButton) titleRadioGroup.findViewById(radioBaseId);
        if (btn != null) {
            btn.setChecked(true);
        }
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        RadioButton btn = (RadioButton) group.findViewById(checkedId);
        // The isChecked test skips the call unless the button really is checked; the pager only
        // changes when it is not already on that page.
        if (btn.isChecked()) {
            if (bodyViewPager.getCurrentItem() != (checkedId - radioBaseId)) {
                bodyViewPager.setCurrentItem(checkedId - radioBaseId);
            }
        }
    }

    private int getTitleSideGap() {
        // Half of the screen gap, because each button gets this margin on both sides.
        return (int) getActivity().getResources().getDimension(R.dimen.screenDefaultGap) / 2;
    }

    //每屏显示3.5个宽度
    private int getTitleItemWidth() {
        // count is the smaller of 3.5 and the page count; with a 1080 wide screen and a gap of 10,
        // five pages give 1080 / 3.5 - 20 = 288, and two pages give 540 - 20 = 520.
        float count = itemCount;
        if (getBodyModels().size() < itemCount) {
            count = getBodyModels().size();
        }
        return (int) ((PhoneInfo.getPhoneWidth(getActivity()) / count) - getTitleSideGap() * 2);
    }

    private List<PagerViewModel> getBodyModels() {
        // Created on demand so adapter and listener calls made before initBodyModelData see an
        // empty list instead of null.
        if (bodyModels == null) {
            bodyModels = new ArrayList<>();
        }
        return bodyModels;
    }

}
