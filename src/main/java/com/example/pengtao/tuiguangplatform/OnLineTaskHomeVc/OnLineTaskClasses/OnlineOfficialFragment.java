/*
 * Shows online tasks split into categories, with a horizontal strip of radio-button titles above a
 * pager that holds one pull-to-refresh list per category. When the activity is created, the
 * categories are read from a stored response keyed by the app version, an all-tasks entry is put
 * first, and the titles and pager adapter are rebuilt from them. Title taps and page swipes keep
 * each other in step through radio ids equal to a base id plus the page index. Each list fetches
 * its tasks page by page over HTTP and keeps the loaded items and its page counter in a
 * per-category model that the pager and list adapters read.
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

public class OnlineOfficialFragment extends BaseFragment implements  RadioGroup.OnCheckedChangeListener {


    /**
     * Radio button ids are this base plus the page index, so id 12396 maps to page 2.
     * onCheckedChanged and onPageSelected convert between the two by subtracting or adding it.
     */
    private static final int radioBaseId=12394;
    /**
     * Used as the divisor of the screen width in getTitleItemWidth. When there are fewer
     * categories than this, the category count is used instead, so the titles fill the width.
     */
    private static final float itemCount=3.5f; //可显示的item个数
    /**
     * Posts the delayed refresh starts from onPageSelected and onResume.
     */
    private Handler h=new Handler();
    private final String bodyModelResponseData="bodyModelResponseData";
    @Bind(R.id.titleRadioGroup)
    RadioGroup titleRadioGroup;
    @Bind(R.id.titleScrollView)
    HorizontalScrollView titleScrollView;
    @Bind(R.id.bodyViewPager)
    ViewPager bodyViewPager;

    /**
     * Per-category state. title and keyStr come from the stored category list, and keyStr stays
     * null for the leading all-tasks entry. currentPager counts the server pages loaded so far, so
     * the next request asks for currentPager+1.
     */
    private  class PagerViewModel{
        public int currentPager;
        public String title;
        public String keyStr;

        private List<TaskListItemModel> bodyDataList;
        /**
         * Creates the list lazily, so callers never get null and a new model reports an empty
         * list.
         */
        public List<TaskListItemModel> getBodyDataList(){
            if(bodyDataList==null){
                bodyDataList=new ArrayList<>();
            }
            return bodyDataList;
        }

    }

    /**
     * Indexed by page position. The title buttons, the pager and the adapter's three maps all use
     * the same index, so the order here must match theirs while the adapter is live.
     */
    private List<PagerViewModel> bodyModels;

    private List<PagerViewModel> getBodyModels(){
        if(bodyModels==null){
            bodyModels=new ArrayList<>();
        }
        return bodyModels;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_online_official,container,false);
        // The views must be bound here, before onActivityCreated uses them.
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onCheckedChanged moves the pager only when its current item differs. That stops the loop
        // when onPageSelected checks the matching button.
        titleRadioGroup.setOnCheckedChangeListener(this);
        bodyViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(final int position) {
                titleRadioGroup.check(position+radioBaseId);
                // keep the selected title fully visible in the scroll view
                RadioButton btn= (RadioButton) titleRadioGroup.findViewById(position+radioBaseId);
                // desX is the button's left edge minus its margin. If the strip is scrolled past
                // desX, it scrolls left to it; if the button's right edge plus margin lies beyond
                // the visible width, it scrolls just far enough to show it. Example: gap 15, item
                // width 278, strip width 1080, scrollX 0, desX 1200: 0 is below
                // 1200+278+30-1080=428, so the strip scrolls to 428.
                int desX= (int) btn.getX()-getTitleSideGap();
                if(titleScrollView.getScrollX()>desX){
                    titleScrollView.smoothScrollTo(desX,0);
                }else if(titleScrollView.getScrollX()<(desX+getTitleItemWidth()+getTitleSideGap()*2-titleScrollView.getMeasuredWidth())){
                    titleScrollView.smoothScrollTo(desX+getTitleItemWidth()+getTitleSideGap()*2-titleScrollView.getMeasuredWidth(),0);
                }

                // An empty page gets its refresh started after 200 ms. Both the delay and the
                // lookup in viewMaps assume the pager has instantiated this page by then.
                if(getBodyModels().get(position).getBodyDataList().size()==0){
                    h.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pagerAdapter.viewMaps.get(position).setRefreshing();
                        }
                    },200);
                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Runs after the listeners are set, so the first button checked in putTitleRadioBtns
        // already reaches onCheckedChanged, which leaves page 0 in place.
        initBodyModelData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // isTop comes from BaseFragment. Only when it is set is the current page checked, and an
        // empty list is refreshed after 500 ms.
        if(isTop){
            final int currentPager=bodyViewPager.getCurrentItem();
            if(getBodyModels().get(currentPager).getBodyDataList().size()==0 && bodyViewPager.getCurrentItem()==currentPager){
                h.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pagerAdapter.viewMaps.get(currentPager).setRefreshing();
                    }
                },500);
            }
        }

    }

    /**
     * Rebuilds the category list from scratch: the all-tasks entry first, then one entry per
     * stored category, then the title buttons and a new pager adapter.
     */
    private void initBodyModelData(){
        bodyModels=new ArrayList<>();
            PagerViewModel subModel=new PagerViewModel();
            subModel.currentPager=0;
            subModel.title="全部";
            bodyModels.add(subModel);

        // The stored category response is looked up under the current version name followed by
        // taskStyles, so a response stored under another version name is not read.
        String versionName= PhoneInfo.getPackageData(getActivity(),getActivity().getPackageName()).versionName;
        App app=new App();
        String response= app.getString(versionName+"taskStyles");
        PTResponseObject ptResponseObject=new PTResponseObject(response);
        Log.e("任务类型》 ",ptResponseObject.getCode()+" > "+ptResponseObject.getData());
        // Any code other than 0 leaves only the all-tasks entry, and putTitleRadioBtns then hides
        // the title strip.
        if(ptResponseObject.getCode()==0){
            List<Map<String,String>> taskTemTypeInfo= (List<Map<String, String>>) JsonStrUtil.getItemObject(ptResponseObject.getData(),"TaskTemTypeInfo");
            for (Map<String,String> map : taskTemTypeInfo){
                PagerViewModel pagerViewModel=new PagerViewModel();
                pagerViewModel.currentPager=0;
                pagerViewModel.keyStr=map.get("TypeId");
                pagerViewModel.title=map.get("TypeName");
                bodyModels.add(pagerViewModel);
            }
        }

        putTitleRadioBtns();

    }

    /**
     * Requests one page for the category at index pager and merges it into that category's model.
     * PageIndex is currentPager+1, and currentPager only advances on code 0. So after two good
     * loads a pull-up asks for page 3, and a failed load asks for the same page again next time.
     */
    private void loadTaskListData(final int pager, final int listPage){ //listPage 0: 刷新, 其他: 加载更多
        final PagerViewModel model=getBodyModels().get(pager);
        PTPostObject postObject=new PTPostObject();
        // The all-tasks entry has no keyStr, so its request carries no TaskTemType.
        if(getBodyModels().get(pager).keyStr!=null){
            postObject.getPostDict().put("TaskTemType",getBodyModels().get(pager).keyStr);
        }
        postObject.getPostDict().put("TaskTemOwnType","1");
        postObject.getPostDict().put("PageIndex",getBodyModels().get(pager).currentPager+1);
        PTHttpManager.getInstance().postHttpData(URLUitls.getHostUrl("TaskTemAction.aspx?"),
                postObject.getResult(URLUitls.getSearchTaskTemMap), new ResultCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        pagerAdapter.viewMaps.get(pager).onRefreshComplete();
                        reSetHeaderView(pager);
                    }

                    @Override
                    public void onResponse(String response) {
                        // The refresh indicator is stopped on both success and error, so the list
                        // does not stay in its refreshing state.
                        pagerAdapter.viewMaps.get(pager).onRefreshComplete();
                        PTResponseObject ptResponseObject=new PTResponseObject(response);
                        Log.e("onResponse",ptResponseObject.getCode()+" > "+ptResponseObject.getData());
                        // A refresh clears the old items before the code is checked, so a refresh
                        // with a non-zero code leaves the list empty and reSetHeaderView then
                        // shows the empty view. A pull-up made while currentPager is still 0 also
                        // passes 0 here and clears the list.
                        if(listPage==0){
                            model.getBodyDataList().clear();
                        }
                        if(ptResponseObject.getCode()==0){
                            model.currentPager++;
                            List<Map<String,Object>> dataList= (List<Map<String, Object>>) JsonStrUtil.getItemObject(ptResponseObject.getData(),"TaskTemInfo");
                            for (Map<String,Object> data : dataList){
                                TaskListItemModel itemModel=new TaskListItemModel(data);
                                model.getBodyDataList().add(itemModel);
                            }
                        }
                        // Reads adapterMap and viewMaps by page index, so the page must already
                        // have been instantiated. The list adapter rereads the model's list size
                        // after this call.
                        pagerAdapter.adapterMap.get(pager).notifyDataSetChanged();
                        reSetHeaderView(pager);
                    }
                });
    }

    /**
     * Shows the empty-state header with style 2 when the category has no items and hides it
     * otherwise. It is called after every load, including failed ones.
     */
    private void reSetHeaderView(int pager){
        PagerViewModel model=getBodyModels().get(pager);
        EmptyViewBuilder builder=pagerAdapter.emptyViewBuilderMap.get(pager);
        if(model.getBodyDataList().size()==0){
            builder.show();
            builder.setViewStyle(2);
        }else{
            builder.dismiss();
        }
    }

    private void putTitleRadioBtns(){

        // Old buttons are removed first, so calling this again rebuilds the strip instead of
        // appending to it.
        titleRadioGroup.removeAllViews();
        // With only the all-tasks entry there is nothing to choose between, so the strip is
        // hidden.
        if(getBodyModels().size()<=1){
            titleScrollView.setVisibility(View.GONE);
        }else{
            titleScrollView.setVisibility(View.VISIBLE);
        }
        // One layout params object is shared by every button. Its width and margins come from
        // getTitleItemWidth and getTitleSideGap, so about itemCount buttons with their margins
        // span the screen.
        RadioGroup.LayoutParams params=new RadioGroup.LayoutParams(getTitleItemWidth(), ViewGroup.LayoutParams.MATCH_PARENT);
        params.setMargins(getTitleSideGap(),0,getTitleSideGap(),0);
        for (int i = 0; i < getBodyModels().size(); i++) {
            RadioButton btn=(RadioButton) LayoutInflater.from(getActivity()).inflate(R.layout.on_line_task_title_item_btn,null);
            btn.setLayoutParams(params);
            btn.setGravity(Gravity.CENTER);
            // Ids are radioBaseId plus the index, so they can be mapped back to page positions.
            btn.setId(i+radioBaseId);
            final PagerViewModel model=getBodyModels().get(i);
            btn.setText(model.title);
            titleRadioGroup.addView(btn);
        }
        // A new adapter starts with empty view, adapter and empty-view maps, so pages are built
        // fresh for the new category list.
        pagerAdapter=new MyViewPagerAdapter();
        bodyViewPager.setAdapter(pagerAdapter);
        // Checking the first button fires onCheckedChanged, which sees page 0 already current and
        // leaves the pager alone.
        RadioButton btn= (RadioButton) titleRadioGroup.findViewById(radioBaseId);
        if (btn!=null){
            btn.setChecked(true);
        }
    }

    private int getTitleSideGap(){
        // The cast binds before the division, so a 30.5 px dimension becomes 30 and then 15.
        return (int) getActivity().getResources().getDimension(R.dimen.screenDefaultGap)/2;
    }

    private int getTitleItemWidth(){
        float count=itemCount;
        if(getBodyModels().size()<itemCount){
            count=getBodyModels().size();
        }
        // Example, with a screen width of 1080 from PhoneInfo and a gap of 15: with five
        // categories, 1080/3.5-30 gives 278; with two, count drops to 2 and each button is
        // 1080/2-30 = 510 wide.
        return (int) (PhoneInfo.getPhoneWidth(getActivity())/count-getTitleSideGap()*2);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the three bound view fields set by the bind in onCreateView.
        ButterKnife.unbind(this);
    }

    /**
     * Replaced each time putTitleRadioBtns runs. loadTaskListData, reSetHeaderView and the delayed
     * refreshes all read its maps.
     */
    private MyViewPagerAdapter pagerAdapter;

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        RadioButton btn= (RadioButton) radioGroup.findViewById(id);
        // Only a checked button moves the pager, and only when the page differs; for example, id
        // 12395 selects page 1.
        if(btn.isChecked() && bodyViewPager.getCurrentItem()!=id-radioBaseId){
            bodyViewPager.setCurrentItem(id-radioBaseId);
        }
    }

    /**
     * Builds one pull-to-refresh list per category and caches it by position, together with its
     * list adapter and empty-view builder.
     */
    public class MyViewPagerAdapter extends PagerAdapter{

        /**
         * Views stay in this map after destroyItem removes them from the pager, so a page swiped
         * away and back keeps its list, items and listeners.
         */
        public final Map<Integer, PullToRefreshListView> viewMaps=new HashMap<>();
        private final Map<Integer,MyListAdapter> adapterMap=new HashMap<>();
        private final Map<Integer, EmptyViewBuilder> emptyViewBuilderMap=new HashMap<>();

        @Override
        public int getCount() {
            return getBodyModels().size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Each page is its own key object because instantiateItem returns the view itself.
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final PagerViewModel model=getBodyModels().get(position);
            // A page is built only on first use; later calls reattach the cached view.
            if(viewMaps.get(position)==null) {
                final PullToRefreshListView view=new PullToRefreshListView(getActivity());
                // BOTH enables pull-down, which restarts from the first page, and pull-up, which
                // loads the next page.
                view.setMode(PullToRefreshBase.Mode.BOTH);
                final ListView listView=view.getRefreshableView();
                listView.setDivider(getActivity().getResources().getDrawable(R.drawable.list_item_gap_drawable));
                MyListAdapter myAdapter=new MyListAdapter(position);

                // Clicking the empty view opens LoginVc.
                EmptyViewBuilder builder=new EmptyViewBuilder(getActivity(),EmptyViewBuilder.EmptyView_NoTask,listView, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent=new Intent(getActivity(),LoginVc.class);
                        startActivity(intent);
                    }
                });

                // The empty view is added as a list header, so item positions in onItemClick are
                // offset by the header count.
                listView.addHeaderView(builder.build().parentView);

                emptyViewBuilderMap.put(position,builder);
                listView.setAdapter(myAdapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position_, long l) {
                        // Header rows give negative positions after the subtraction and are
                        // ignored. Other positions map straight into the category's item list.
                        position_=position_-listView.getHeaderViewsCount();
                        if(position_<0){
                            return;
                        }
                        TaskListItemModel itemModel=model.getBodyDataList().get(position_);
                        Intent intent=new Intent(getActivity(), OnLineTaskDetailVc.class);
                        intent.putExtra("TaskTId",itemModel.taskId);
                        startActivity(intent);
                    }
                });
                adapterMap.put(position,myAdapter);
                viewMaps.put(position,view);

                view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                    @Override
                    public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                        // Resetting the counter makes the request ask for page 1, and listPage 0
                        // clears the old items when the response arrives.
                        getBodyModels().get(position).currentPager=0;

                        loadTaskListData(position,0);
                    }

                    @Override
                    public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                        // Passes the current counter as listPage. It is nonzero after any
                        // successful load, so new items are appended.
                        loadTaskListData(position,model.currentPager);
                    }
                });
            }

            // The cached view is added again here because destroyItem detached it from the
            // container.
            View view= viewMaps.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as gone on notifyDataSetChanged. The
            // pages are then rebuilt through instantiateItem, which reuses the cached views.
            return POSITION_NONE;
        }


        /**
         * Adapter for one category's list. It holds only the page position and reads the model on
         * every call, so changes made in loadTaskListData show after notifyDataSetChanged.
         */
        public class MyListAdapter extends BaseAdapter{
            private int position;

            public MyListAdapter(int position){
                this.position=position;
            }

            @Override
            public int getCount() {
                PagerViewModel model=getBodyModels().get(position);
                return model.getBodyDataList().size();
            }

            @Override
            public Object getItem(int i) {
                return null;
            }

            @Override
            public long getItemId(int i) {
                return i;
            }

            @Override
            public View getView(final int i, View convertView, ViewGroup viewGroup) {
                ViewHolder holder;
                // Rows are recycled: a new row is inflated and bound once, and a reused row takes
                // its holder from the tag.
                if (convertView==null) {
                    convertView= LayoutInflater.from(getActivity()).inflate(R.layout.home_bottom_cell,null);
                    holder=new ViewHolder(convertView);
                    convertView.setTag(holder);
                }else {
                    holder= (ViewHolder) convertView.getTag();
                }

                PagerViewModel totalModel=getBodyModels().get(position);
                TaskListItemModel itemModel=totalModel.getBodyDataList().get(i);
                // The same default icon is shown while loading, on failure and for an empty url.
                Drawable drawable=getActivity().getResources().getDrawable(R.drawable.task_icon_default);
                DisplayImageOptions displayImageOptions=PTTools.getDisplayImageOpt().showImageOnLoading(drawable)
                        .showImageOnFail(drawable)
                        .showImageForEmptyUri(drawable)
                        .build();
                ImageLoader.getInstance().displayImage(itemModel.taskImgUrl,holder.iconImgView,displayImageOptions);
                holder.titleLabel.setText(itemModel.title);
                holder.timeLabel.setText("结束时间："+itemModel.taskEndTime);
                holder.remainingLabel.setText("剩余数量："+itemModel.taskRemainingCount);
                // Price wins over points. When neither is set, the label is cleared so a recycled
                // row does not keep the previous item's text. Example: empty price and points 50
                // give 积分50.
                if(itemModel.taskTemPrice!=null && itemModel.taskTemPrice.length()>0){
                    holder.priceLabel.setText("￥"+itemModel.taskTemPrice);
                }else if(itemModel.taskTemIntel!=null && itemModel.taskTemIntel.length()>0){
                    holder.priceLabel.setText("积分"+itemModel.taskTemIntel);
                }else{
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
                 * ButterKnife fills the fields from the row layout here, once for each inflated
                 * row.
                 */
                ViewHolder(View view) {
                    ButterKnife.bind(this, view);
                }
            }
        }
    }

}
