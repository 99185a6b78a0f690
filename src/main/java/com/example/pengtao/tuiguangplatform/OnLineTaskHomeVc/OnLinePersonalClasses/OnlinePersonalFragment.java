/*
 * Shows a strip of radio-button titles above a ViewPager whose pages are pull-to-refresh lists of
 * task items, loaded one page at a time from the server. initBodyModelData builds the per-tab
 * PagerViewModel list. putTitleRadioBtns then creates one button per model and a fresh
 * MyViewPagerAdapter. The adapter builds each tab's list, adapter and empty-view header once and
 * caches them in maps keyed by tab position. A pull gesture calls loadTaskListData, which posts
 * the tab's filter and next page index. The response is appended to that tab's model, the list
 * adapter is notified and the empty header is toggled. Buttons and pages stay in step through ids
 * equal to position plus radioBaseId, with each listener moving the other only when they differ.
 */
package com.example.pengtao.tuiguangplatform.OnLineTaskHomeVc.OnLinePersonalClasses;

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

import com.example.pengtao.tuiguangplatform.Base.BaseFragment;
import com.example.pengtao.tuiguangplatform.Models.TaskListItemModel;
import com.example.pengtao.tuiguangplatform.OnLineTaskHomeVc.OnLineTaskClasses.OnLineTaskDetailVc;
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
 * 微任务的个人任务业务类
 */
public class OnlinePersonalFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {

    /**
     * Offset added to a tab index to form its title button's view id; subtracting it gives the
     * index back. For example, tab 2 gets id radioBaseId + 2.
     */
    private static final int radioBaseId = 12394;
    /**
     * Number of title slots that span the screen width. With 3.5, three whole buttons and half of
     * a fourth fit across.
     */
    private final static float itemCount = 3.5f;

    //一级页面数据源
    private List<PagerViewModel> bodyModels;

    //一级页面适配器
    private MyViewPagerAdapter pagerAdapter;

    /**
     * Used to post refresh starts to the message queue so they run after the current callback
     * returns instead of inside it.
     */
    private Handler h = new Handler();

    private final String bodyModelResponseData = "bodyModelResponseData";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // ButterKnife.bind fills the three @Bind fields below; onActivityCreated relies on them
        // being set by then.
        View view = inflater.inflate(R.layout.fragment_online_official, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Bind(R.id.titleRadioGroup)
    RadioGroup titleRadioGroup;

    @Bind(R.id.titleScrollView)
    HorizontalScrollView titleScrollView;

    @Bind(R.id.bodyViewPager)
    ViewPager bodyViewPager;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        titleRadioGroup.setOnCheckedChangeListener(this);
        // Swipes and button checks drive each other. onPageSelected checks the matching button,
        // and onCheckedChanged moves the pager only when its index differs, so neither triggers
        // the other in a loop.
        bodyViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(final int position) {
                titleRadioGroup.check(position + radioBaseId);

                RadioButton btn = (RadioButton) titleRadioGroup.findViewById(position + radioBaseId);

                //滚动标题栏，使选中的按钮完整可见
                int desX = (int) btn.getX() - getTitleSideGap();
                // desX is the selected button's left edge minus one side gap. If the strip is
                // scrolled past that point, it scrolls left to desX. If the button's right edge
                // plus its gaps lies beyond the visible width, it scrolls just far enough to show
                // it. Example: desX 700, width 180, gap 10, view width 720 gives 700 + 180 + 20 −
                // 720 = 180, so from scrollX 0 it scrolls to 180.
                if (titleScrollView.getScrollX() > desX) {
                    titleScrollView.smoothScrollTo(desX, 0);
                } else if (titleScrollView.getScrollX() < desX + getTitleItemWidth() + getTitleSideGap() * 2 - titleScrollView.getMeasuredWidth()) {
                    titleScrollView.smoothScrollTo(desX + getTitleItemWidth() + getTitleSideGap() * 2 - titleScrollView.getMeasuredWidth(), 0);
                }

                PagerViewModel model = getBodyModels().get(position);

                // A tab with no rows yet starts its refresh header, which starts a load. Posting
                // with delay 0 runs it after this selection callback has finished.
                if (model.getBodyDataList().size() == 0) {
                    h.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pagerAdapter.viewMaps.get(position).setRefreshing();
                        }
                    }, 0);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // The listeners are attached first, so the first button checked in putTitleRadioBtns goes
        // through onCheckedChanged. There the pager is already at index 0, so nothing moves.
        initBodyModelData();
    }

    @Override
    public void onResume() {
        super.onResume();

        // On return to the fragment, and only when the inherited isTop flag is set, an empty
        // current tab starts a refresh after 500 ms.
        if (isTop) {
            final int currentPager = bodyViewPager.getCurrentItem();
            PagerViewModel model = getBodyModels().get(currentPager);

            if (model.getBodyDataList().size() == 0 && bodyViewPager.getCurrentItem() == currentPager) {
                h.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pagerAdapter.viewMaps.get(currentPager).setRefreshing();
                    }
                }, 500);
            }
        }
    }

    /**
     * Creates a single tab model with page count 0 and no keyStr, so its requests carry no
     * TaskTemType filter. With one model, putTitleRadioBtns hides the title strip.
     */
    private void initBodyModelData() {
        bodyModels = new ArrayList<>();

        PagerViewModel subModel = new PagerViewModel();
        subModel.currentPager = 0;
        subModel.title = "全部";
        bodyModels.add(subModel);
        putTitleRadioBtns();
    }

    /**
     * Requests the next page for one tab. PageIndex is currentPager + 1, where currentPager counts
     * pages already loaded. A pull-down resets it to 0 and asks for page 1; after success it
     * becomes 1, so a pull-up asks for page 2.
     */
    private void loadTaskListData(final int pager) {

        PTPostObject postObject = new PTPostObject();

        // A tab without keyStr sends no TaskTemType key at all.
        if (getBodyModels().get(pager).keyStr != null) {
            postObject.getPostDict().put("TaskTemType", getBodyModels().get(pager).keyStr);
        }

        // These two filter values go unchanged with every request from this fragment.
        postObject.getPostDict().put("TaskTemOwnType", "3");
        postObject.getPostDict().put("taskTemPType", "1");
        postObject.getPostDict().put("PageIndex", getBodyModels().get(pager).currentPager + 1);

        Log.e("renwu", "" + postObject.getPostDict());

        PTHttpManager.getInstance().postHttpData(URLUitls.getHostUrl("TaskTemAction.aspx?"), postObject.getResult(URLUitls.getSearchTaskTemMap), new ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // On failure the model and its page count stay as they were, so the next pull asks
                // for the same page again.
                pagerAdapter.viewMaps.get(pager).onRefreshComplete();
                reSetHeaderView(pager);
            }

            @Override
            public void onResponse(String response) {
                pagerAdapter.viewMaps.get(pager).onRefreshComplete();
                PTResponseObject obj = new PTResponseObject(response);

                PagerViewModel model = getBodyModels().get(pager);
                // A count of 0 means a first load or pull-down. The old rows are cleared even if
                // the response code is non-zero, so a failed reload shows the empty view.
                if (model.currentPager == 0) {
                    model.getBodyDataList().clear();
                }

                // Only code 0 advances the page count and appends rows. Each entry under the
                // TaskTemInfo key becomes one TaskListItemModel.
                if (obj.getCode() == 0) {
                    model.currentPager++;

                    List<Map<String, Object>> dataList = (List<Map<String, Object>>) JsonStrUtil.getItemObject(obj.getData(), "TaskTemInfo");

                    for (Map<String, Object> data : dataList) {
                        TaskListItemModel itemModel = new TaskListItemModel(data);
                        model.getBodyDataList().add(itemModel);
                    }
                }
                // The list adapter reads the model's list directly in getCount, so notifying it is
                // enough to show the new rows.
                pagerAdapter.adapterMap.get(pager).notifyDataSetChanged();

                reSetHeaderView(pager);
            }
        });
    }

    /**
     * 设置列表emptyView的样式
     *
     * @param pager 当前pager
     */
    private void reSetHeaderView(int pager) {
        // The empty view is a list header rather than a ListView empty view. It is shown with
        // style 2 while the tab has no rows and dismissed once it has any.
        PagerViewModel model = getBodyModels().get(pager);
        EmptyViewBuilder builder = pagerAdapter.emptyViewBuilderMap.get(pager);

        if (model.getBodyDataList().size() == 0) {
            builder.show();
            builder.setViewStyle(2);
        } else {
            builder.dismiss();
        }
    }

    /**
     * Rebuilds all title buttons and replaces the pager adapter. The new adapter starts with empty
     * maps, so every tab's list is built again when the pager instantiates it. The title strip is
     * hidden when there is at most one model.
     */
    private void putTitleRadioBtns() {
        titleRadioGroup.removeAllViews();

        if (getBodyModels().size() <= 1) {
            titleScrollView.setVisibility(View.GONE);
        } else {
            titleScrollView.setVisibility(View.VISIBLE);
        }

        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                getTitleItemWidth(),
                ViewGroup.LayoutParams.MATCH_PARENT);

        // A single LayoutParams instance, with the same width and side margins, is shared by every
        // button.
        params.setMargins(getTitleSideGap(), 0, getTitleSideGap(), 0);

        for (int i = 0; i < getBodyModels().size(); i++) {

            RadioButton btn = (RadioButton) LayoutInflater.from(getActivity()).inflate(R.layout.on_line_task_title_item_btn, null);
            btn.setLayoutParams(params);
            btn.setGravity(Gravity.CENTER);
            // Button id equals tab index plus radioBaseId; onCheckedChanged and onPageSelected
            // both depend on this mapping.
            btn.setId(i + radioBaseId);

            PagerViewModel model = getBodyModels().get(i);
            btn.setText(model.title);

            titleRadioGroup.addView(btn);
        }

        pagerAdapter = new MyViewPagerAdapter();
        bodyViewPager.setAdapter(pagerAdapter);

        // Checking the first button selects tab 0. With no models, the lookup returns null and
        // nothing is checked.
        RadioButton btn = (RadioButton) titleRadioGroup.findViewById(radioBaseId);

        if (btn != null) {
            btn.setChecked(true);
        }
    }

    private int getTitleSideGap() {
        // The cast applies to the dimension before halving, so this is integer division. For
        // example, 15.0 px becomes 15 / 2 = 7.
        return (int) getActivity().getResources().getDimension(R.dimen.screenDefaultGap) / 2;
    }

    /**
     * Splits the phone width into min(tab count, 3.5) equal slots, then subtracts both side
     * margins. Example: width 1080, gap 10, five tabs gives 1080 / 3.5 − 20 ≈ 288. With two tabs
     * it gives 1080 / 2 − 20 = 520.
     */
    private int getTitleItemWidth() {
        float count = itemCount;
        if (getBodyModels().size() < itemCount) {
            count = getBodyModels().size();
        }
        return (int) ((PhoneInfo.getPhoneWidth(getActivity()) / count) - getTitleSideGap() * 2);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the three @Bind fields back to null; view code must not run after this.
        ButterKnife.unbind(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Turns the checked id back into a tab index and moves the pager only when it is not
        // already there.
        RadioButton btn = (RadioButton) group.findViewById(checkedId);
        if (btn.isChecked()) {
            if (bodyViewPager.getCurrentItem() != checkedId - radioBaseId) {
                bodyViewPager.setCurrentItem(checkedId - radioBaseId);
            }
        }
    }

    /**
     * Per-tab state: currentPager counts pages loaded successfully, title is the button text,
     * keyStr is an optional TaskTemType filter, and bodyDataList holds the loaded rows.
     */
    private class PagerViewModel {
        public int currentPager;

        public String title;

        public String keyStr;

        private List<TaskListItemModel> bodyDataList;

        /**
         * Created on first use, so callers never get null.
         */
        public List<TaskListItemModel> getBodyDataList() {
            if (bodyDataList == null) {
                bodyDataList = new ArrayList<>();
            }
            return bodyDataList;
        }
    }

    /**
     * Created on first use, so methods called before initBodyModelData see an empty list instead
     * of null.
     */
    private List<PagerViewModel> getBodyModels() {
        if (bodyModels == null) {
            bodyModels = new ArrayList<>();
        }
        return bodyModels;
    }


    /**
     * Builds each tab's list view once and caches it, so loaded rows survive while the pager
     * detaches pages. Fragment methods reach a tab's view, list adapter and empty-view builder
     * through the three maps by tab position. getItemPosition returns POSITION_NONE, so the pager
     * re-instantiates every page whenever this adapter's data set changes.
     */
    public class MyViewPagerAdapter extends PagerAdapter {

        /**
         * Entries exist only for positions the pager has already instantiated.
         */
        private final Map<Integer, PullToRefreshListView> viewMaps = new HashMap<>();
        private final Map<Integer, MyListAdapter> adapterMap = new HashMap<>();
        private final Map<Integer, EmptyViewBuilder> emptyViewBuilderMap = new HashMap<>();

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
            // Only detaches the view; it stays in viewMaps and is added again by instantiateItem.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {

            final PagerViewModel model = getBodyModels().get(position);

            if (viewMaps.get(position) == null) {
                PullToRefreshListView view = new PullToRefreshListView(getActivity());
                // BOTH allows a pull-down, which reloads from page 1, and a pull-up, which loads
                // the next page.
                view.setMode(PullToRefreshBase.Mode.BOTH);

                final ListView listView = view.getRefreshableView();
                listView.setDivider(getActivity().getResources().getDrawable(R.drawable.list_item_gap_drawable));

                // Clicking the empty view opens LoginVc.
                EmptyViewBuilder builder = new EmptyViewBuilder(getActivity(), EmptyViewBuilder.EmptyView_NoTask, listView, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), LoginVc.class);
                        startActivity(intent);
                    }
                });

                // The empty view is added as a header before setAdapter, which older ListView
                // versions require. This shifts every row's list position by the header count.
                listView.addHeaderView(builder.build().parentView);
                emptyViewBuilderMap.put(position, builder);

                MyListAdapter myAdapter = new MyListAdapter(position);
                listView.setAdapter(myAdapter);

                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int itemPosition, long id) {

                        // Converts the clicked list position to a row index by subtracting all
                        // header views. For example, with one header, position 1 becomes row 0.
                        // Clicks on headers give a negative value and are ignored.
                        itemPosition -= listView.getHeaderViewsCount();
                        if (itemPosition >= 0) {
                            TaskListItemModel itemModel = model.getBodyDataList().get(itemPosition);
                            Intent intent = new Intent(getActivity(), OnLineTaskDetailVc.class);
                            intent.putExtra("TaskTId", itemModel.taskId);
                            startActivity(intent);
                        }
                    }
                });

                adapterMap.put(position, myAdapter);
                viewMaps.put(position, view);

                // A pull-down resets the page count so loadTaskListData asks for page 1 and clears
                // old rows. A pull-up keeps the count and asks for the following page.
                view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<android.widget.ListView>() {
                    @Override
                    public void onPullDownToRefresh(PullToRefreshBase<android.widget.ListView> refreshView) {
                        getBodyModels().get(position).currentPager = 0;
                        loadTaskListData(position);
                    }

                    @Override
                    public void onPullUpToRefresh(PullToRefreshBase<android.widget.ListView> refreshView) {
                        loadTaskListData(position);
                    }
                });
            }

            // The view itself is returned as the page key, which isViewFromObject compares by
            // identity.
            View view = viewMaps.get(position);
            container.addView(view);

            return view;
        }

        @Override
        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_NONE;
        }


        /**
         * Bound to one tab index; its rows are read straight from that tab's PagerViewModel, so it
         * holds no copy of the data.
         */
        public class MyListAdapter extends BaseAdapter {

            /**
             * One default icon serves as the image while loading, on failure and for an empty URL.
             */
            Drawable drawable = getActivity().getResources().getDrawable(R.drawable.task_icon_default);

            DisplayImageOptions ops = PTTools.getDisplayImageOpt()
                    .showImageOnLoading(drawable)
                    .showImageOnFail(drawable)
                    .showImageForEmptyUri(drawable)
                    .build();

            public MyListAdapter(int position) {
                this.position = position;
            }

            /**
             * Tab index. In getView, the parameter of the same name is the row index, so the tab
             * is read as this.position.
             */
            private int position;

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

                ViewHolder holder;
                // The row's holder is stored in its tag, so recycled rows skip inflation and view
                // lookup.
                if (convertView == null) {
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

                // Shows the price with a ￥ prefix when one is set; otherwise the 积分 value;
                // otherwise clears the label so a recycled row doesn't show stale text.
                if (itemModel.taskTemPrice != null && itemModel.taskTemPrice.length() > 0) {
                    holder.priceLabel.setText("￥" + itemModel.taskTemPrice);
                } else if (itemModel.taskTemIntel != null && itemModel.taskTemIntel.length() > 0) {
                    holder.priceLabel.setText("积分" + itemModel.taskTemIntel);
                } else {
                    holder.priceLabel.setText("");
                }

                return convertView;
            }

            /**
             * Its fields are filled by ButterKnife.bind in the constructor through the matching
             * ViewBinder.
             */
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


                ViewHolder(View view) {
                    ButterKnife.bind(this, view);
                }
            }
        }
    }
}
