/*
 * Shows the people waiting for review on one task as swipeable pages, one per entry, and lets the
 * reviewer reject each entry with a reason or pass it. loadBodyDatas posts the task id to the
 * server, turns each returned step entry into a model appended to userDataModelList, and refreshes
 * the pager. MyViewPagerAdapter builds page i from entry i, and UserGridViewPagerAdapter fills
 * that page's image grid. Rejecting or passing sends a request and removes the entry at once; when
 * the remaining server total reaches zero, the list is fetched again. A "current/total" label is
 * rewritten after every page change and every data change.
 */
package com.example.pengtao.tuiguangplatform.UserCenter.MyMakeTaskClasses.MyHasMakeTaskClasses;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.pengtao.tuiguangplatform.Base.BaseFragment;
import com.example.pengtao.tuiguangplatform.Models.MyMakeTaskUserInforItemModel;
import com.example.pengtao.tuiguangplatform.MyTask.OnLineTaskStepStyle;
import com.example.pengtao.tuiguangplatform.PTTools.JsonStrUtil;
import com.example.pengtao.tuiguangplatform.PTTools.PTDialogProfig;
import com.example.pengtao.tuiguangplatform.PTTools.PTHttpManager;
import com.example.pengtao.tuiguangplatform.PTTools.PTPostObject;
import com.example.pengtao.tuiguangplatform.PTTools.PTResponseObject;
import com.example.pengtao.tuiguangplatform.PTTools.PTTools;
import com.example.pengtao.tuiguangplatform.PTTools.PhoneInfo;
import com.example.pengtao.tuiguangplatform.PTTools.URLUitls;
import com.example.pengtao.tuiguangplatform.PTViews.ExpandGridView;
import com.example.pengtao.tuiguangplatform.PTViews.PTDialogView;
import com.example.pengtao.tuiguangplatform.PTViews.ShowBIgImgViewClasses.ShowBigImageVC;
import com.example.pengtao.tuiguangplatform.R;
import com.example.pengtao.tuiguangplatform.UserCenter.UserInfor;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.callback.ResultCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The click handler routes only the rejectBtn and passBtn ids, and both routes just rebuild the
 * adapter.
 */
public class DealMyMakeTaskFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Backing list for the pager, where page i shows entry i. Entries are appended by
     * loadBodyDatas and removed by rmBodyItemData, and the list is never replaced, so adapters
     * built earlier always read its current contents.
     */
    private final List<MyMakeTaskUserInforItemModel> userDataModelList = new ArrayList<>();
    @Bind(R.id.viewPager)
    ViewPager bodyViewPager;
    @Bind(R.id.pagerInforView)
    TextView pagerInforView;
    private MyViewPagerAdapter bodyViewPagerAdapter;
    /**
     * Remaining count as reported in the server's "Totle" field, lowered by one for each reject or
     * pass. It decides when to reload; the label instead counts adapter pages.
     */
    private int totalCount;
    /**
     * Task id sent as TaskTId when loading. It is restored in initIntentData and written back in
     * onSaveInstanceState.
     */
    private String taskTid;

    /**
     * Android recreates fragments through this no-argument constructor, so the task id comes from
     * the bundle or the intent, not from constructor arguments.
     */
    public DealMyMakeTaskFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_deal_my_make_task, container, false);
        // Binding has to come before every step below, because bodyViewPager and pagerInforView
        // are null until it runs.
        ButterKnife.bind(this, view);

        // taskTid must be set before loadBodyDatas builds its request.
        initIntentData(savedInstanceState);
        // The adapter reads userDataModelList directly, so pages appear once loadBodyDatas adds
        // entries and notifies it.
        bodyViewPagerAdapter = new MyViewPagerAdapter();
        bodyViewPager.setAdapter(bodyViewPagerAdapter);


        bodyViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only the label needs updating on a page change, since the page contents are
                // already built.
                reSetPagerTextViewInfor();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        loadBodyDatas();
        return view;
    }

    /**
     * Replaces the adapter so every page is rebuilt, then restores the previous position clamped
     * to the new count. At page 4 with 3 entries left, the pager moves to page 2. With 0 entries
     * the index becomes -1, so setCurrentItem is skipped.
     */
    private void reSetViewPagerAdapter() {
        int currentPager = bodyViewPager.getCurrentItem();
        bodyViewPagerAdapter = new MyViewPagerAdapter();
        bodyViewPager.setAdapter(bodyViewPagerAdapter);

        if (currentPager >= bodyViewPagerAdapter.getCount()) {
            currentPager = bodyViewPagerAdapter.getCount() - 1;
        }

        if (currentPager >= 0) {
            bodyViewPager.setCurrentItem(currentPager);
        }
        reSetPagerTextViewInfor();
    }

    /**
     * Writes the 1-based position over the page count, for example "2/5" on the second of five
     * pages, or "0/0" when there is no adapter or no page. The local totalCount shadows the field,
     * so the label follows the adapter's count, not the server total.
     */
    private void reSetPagerTextViewInfor() {
        int totalCount = 0;
        if (bodyViewPager.getAdapter() != null) {
            totalCount = bodyViewPager.getAdapter().getCount();
        }
        int currentPage = 0;
        if (totalCount > 0) {
            currentPage = bodyViewPager.getCurrentItem() + 1;
        }

        pagerInforView.setText(currentPage + "/" + totalCount);
    }

    /**
     * rejectInfor and passInfor only rebuild the pager. Sending the requests and removing the
     * entry happen in rejectBtnClick and passBtnClick, which the page buttons call.
     */
    private void rejectInfor() {
        reSetViewPagerAdapter();
    }

    private void passInfor() {
        reSetViewPagerAdapter();
    }

    @Override
    public void onClick(View v) {
        // Any id other than the two buttons is ignored.
        switch (v.getId()) {
            case R.id.rejectBtn:
                rejectInfor();
                break;
            case R.id.passBtn:
                passInfor();
                break;
            default:
                break;
        }
    }

    /**
     * Requests page 1 of the waiting entries for taskTid, sending the user's code, and shows a
     * progress dialog until either callback runs. On success the entries are appended to
     * userDataModelList, not swapped in for the old ones.
     */
    private void loadBodyDatas() {
        PTPostObject postObject = new PTPostObject();
        postObject.getPostDict().put("UserCode", UserInfor.getInstance().getUserDataForKey("UserCode"));
        postObject.getPostDict().put("TaskTId", taskTid);
        postObject.getPostDict().put("PageIndex", "1");

        PTDialogProfig.showProgressDialog(getActivity(), "加载中。。。");
        // The body is built from postObject with the getPersonDoingTaskMap mapping. Both callbacks
        // close the dialog before anything else.
        getHttpManager().postHttpData(URLUitls.getHostUrl("TaskTemAction.aspx?"), postObject.getResult(URLUitls.getPersonDoingTaskMap),
            new ResultCallback() {
                @Override
                public void onError(Request request, Exception e) {
                    PTDialogProfig.dissMissDialog(getActivity());
                    // bodyViewPager is null once onDestroyView has unbound the views, so no toast
                    // is shown after the screen is gone.
                    if (bodyViewPager == null) return;
                    PTTools.toast(getActivity(), "网络出错");
                }

                @Override
                public void onResponse(String response) {
                    PTDialogProfig.dissMissDialog(getActivity());
                    // The screen may have been left before the answer came.
                    if (bodyViewPager == null) return;
                    PTResponseObject obj = new PTResponseObject(response);
                    Log.e("onResponse", obj.getCode() + " > " + obj.getData());
                    // Code 0 means success. "Totle" must be a string holding an integer, or the
                    // cast or parseInt throws. "InStepInfo" must be a list of maps, one per entry.
                    if (obj.getCode() == 0) {
                        totalCount = Integer.parseInt((String) JsonStrUtil.getItemObject(obj.getData(), "Totle"));
                        Object inStepInfo = JsonStrUtil.getItemObject(obj.getData(), "InStepInfo");
                        List<Map<String, Object>> dataSource = (List<Map<String, Object>>) inStepInfo;
                        for (Map<String, Object> map : dataSource) {
                            MyMakeTaskUserInforItemModel model = new MyMakeTaskUserInforItemModel();
                            model.setUserDataSource(map);
                            userDataModelList.add(model);
                        }
                        // The adapter's notifyDataSetChanged override also clears its page cache
                        // and rewrites the label, so the next line writes the label a second time.
                        bodyViewPager.getAdapter().notifyDataSetChanged();
                        reSetPagerTextViewInfor();
                    } else {
                        // Any other code goes to dealRespondCode first, and the server message is
                        // toasted only when that call returns false.
                        if (!PTDialogProfig.dealRespondCode(getActivity(), obj.getCode())) {
                            PTTools.toast(getActivity(), obj.getMsg());
                        }
                    }
                }
            });
    }

    /**
     * pager is the page index captured when the page's listeners were set. Opens a dialog with a
     * reason box, which gets focus with the soft keyboard shown.
     */
    private void rejectBtnClick(final int pager) {
        final PTDialogView dialogView = new PTDialogView(getActivity());
        View bodyView = LayoutInflater.from(getActivity()).inflate(R.layout.deal_my_task_user_infor_dialog_view, null);
        final EditText rejectEditView = (EditText) bodyView.findViewById(R.id.rejectEditView);
        rejectEditView.setFocusable(true);
        rejectEditView.setFocusableInTouchMode(true);
        rejectEditView.requestFocus();
        InputMethodManager inputManager =
            (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(rejectEditView, 0);
        Button positiveBtn = (Button) bodyView.findViewById(R.id.leftBtn);
        positiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A reason that is empty or only blanks does nothing and leaves the dialog open.
                String reason = rejectEditView.getText().toString().trim();
                if (reason.length() > 0) {
                    PTPostObject postObject = new PTPostObject();
                    postObject.getPostDict().put("UserCode", UserInfor.getInstance().getUserDataForKey("UserCode"));
                    // Sends the entry's task id and step id, together with the reason, through the
                    // personBackTaskMap mapping.
                    postObject.getPostDict().put("TaskId", userDataModelList.get(pager).userTaskId);
                    postObject.getPostDict().put("TaskInStepId", userDataModelList.get(pager).stepInTemId);
                    postObject.getPostDict().put("TIStepReason", reason);
                    PTHttpManager.getInstance().postHttpData(URLUitls.getHostUrl("TaskTemAction.aspx?"), postObject.getResult
                            (URLUitls.personBackTaskMap),
                        new ResultCallback() {
                            @Override
                            public void onError(Request request, Exception e) {
                            }

                            @Override
                            public void onResponse(String response) {
                                PTResponseObject obj = new PTResponseObject(response);

                            }
                        });
                    // The page is removed and the dialog closed right after sending. Both
                    // callbacks leave the answer unused, so the page goes away whatever the server
                    // answers.
                    PTTools.hideSoftKeyBoard(getActivity(), rejectEditView);
                    rmBodyItemData(pager);
                    dialogView.dismiss();
                }
            }
        });

        // The right button cancels: it hides the keyboard and closes the dialog without sending
        // anything.
        Button cancelBtn = (Button) bodyView.findViewById(R.id.rightBtn);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PTTools.hideSoftKeyBoard(getActivity(), rejectEditView);
                dialogView.dismiss();
            }
        });


        dialogView.showDialog(bodyView, 0, 0);
    }

    /**
     * Approves the entry at pager by its task id alone, through personApproalTaskMap. It removes
     * the page at once, without waiting for the answer, which is only logged.
     */
    private void passBtnClick(final int pager) {
        PTPostObject postObject = new PTPostObject();
        postObject.getPostDict().put("UserCode", UserInfor.getInstance().getUserDataForKey("UserCode"));
        postObject.getPostDict().put("TaskId", userDataModelList.get(pager).userTaskId);
        PTHttpManager.getInstance().postHttpData(URLUitls.getHostUrl("TaskTemAction.aspx?"), postObject.getResult
                (URLUitls.personApproalTaskMap),
            new ResultCallback() {
                @Override
                public void onError(Request request, Exception e) {
                }

                @Override
                public void onResponse(String response) {
                    PTResponseObject obj = new PTResponseObject(response);
                    Log.e("通过", obj.getCode() + " > " + obj.getData());
                }
            });

        rmBodyItemData(pager);
    }

    /**
     * pager must be a valid index into userDataModelList. When the running total reaches 0 it is
     * held at 0, and loadBodyDatas runs 500 ms later if the screen is still there.
     */
    private void rmBodyItemData(int pager) {
        userDataModelList.remove(pager);
        // The adapter override clears its page cache and every page is rebuilt with fresh indexes,
        // so later entries move down by one. After removing page 1 of 3, the old page 2 becomes
        // page 1, and its buttons get listeners for index 1.
        bodyViewPagerAdapter.notifyDataSetChanged();
        // The reload depends on this counter, not on userDataModelList.size(), so it follows how
        // far the server's Totle is counted down.
        totalCount -= 1;
        if (totalCount <= 0) {
            totalCount = 0;
            h.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (bodyViewPager == null) return;
                    loadBodyDatas();
                }
            }, 500);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls bodyViewPager and pagerInforView, and the async callbacks check
        // bodyViewPager before touching any view.
        ButterKnife.unbind(this);
    }

    /**
     * Saved state wins over the intent, so a restored fragment keeps its task id. Both sources use
     * the key "TaskTId".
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
        // The same key is read back by initIntentData.
        outState.putString("TaskTId", taskTid);
    }

    /**
     * Pager adapter over userDataModelList. viewMaps holds the view already bound for each
     * position, so a position is set up only once until the map is cleared. freeViewList holds
     * detached page views, so a new page is inflated only when none is free.
     */
    public class MyViewPagerAdapter extends PagerAdapter {
        private final Map<Integer, View> viewMaps = new HashMap<>();
        private final List<View> freeViewList = new ArrayList<>();

        @Override
        public void notifyDataSetChanged() {
            // The map is cleared before super, so each following instantiateItem rebinds its view
            // from the current list; after a removal the indexes have shifted. The label is
            // refreshed afterwards.
            viewMaps.clear();
            super.notifyDataSetChanged();
            reSetPagerTextViewInfor();
        }

        @Override
        public int getCount() {
            return userDataModelList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        // Makes every page get rebuilt after notifyDataSetChanged
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // After removeView the view normally has no parent, so it goes to the free list. The
            // position's cache entry is dropped either way.
            container.removeView((View) object);

            View view = (View) object;
            ViewParent parent = view.getParent();
            if (parent == null) {
                freeViewList.add(view);
            }
            viewMaps.remove(position);
        }


        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // A cached view is returned without rebinding. Otherwise a free view is reused, or a
            // new one is inflated with its ViewHolder set as tag. The view is then cached, filled
            // and given button listeners tied to this position.
            View view = viewMaps.get(position);
            if (view == null) {
                if (freeViewList.size() == 0) {
                    view = LayoutInflater.from(getActivity()).inflate(R.layout.deal_my_make_task_foot_view, null);
                    ViewHolder holder = new ViewHolder(view);
                    view.setTag(holder);
                } else {
                    view = freeViewList.get(0);
                    freeViewList.remove(0);
                }

                viewMaps.put(position, view);
                // This call must follow put, because setStepNeedDatas looks the view up through
                // viewMaps.get(pager).
                setStepNeedDatas(position);

                ViewHolder holder = (ViewHolder) view.getTag();
                // Listeners are set again on every bind, so a reused view's buttons act on its new
                // position and not on the one it showed before.
                holder.rejectBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rejectBtnClick(position);
                    }
                });

                holder.passBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        passBtnClick(position);
                    }
                });
            }

            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return view;
        }

        /**
         * Old text rows, name and image grid are cleared first so a reused view does not show the
         * previous entry's. Models with a null or different stepStyle return early, leaving them
         * empty.
         */
        private void setStepNeedDatas(int pager) {
            // Precondition: viewMaps already holds a view for pager, and that view's tag is a
            // ViewHolder.
            ViewHolder viewHolder = (ViewHolder) viewMaps.get(pager).getTag();

            if (viewHolder.postTextViewHolders != null) {
                viewHolder.postTextBgView.removeAllViews();
                viewHolder.postTextViewHolders = null;
            }
            viewHolder.userNameLabel.setText("");
            viewHolder.userImgGridView.setAdapter(null);

            MyMakeTaskUserInforItemModel model = userDataModelList.get(pager);

            if (model == null || viewHolder == null) {
                return;
            }
            if (model.stepStyle == null) {
                return;
            }
            if (!model.stepStyle.equals(OnLineTaskStepStyle.PostDataStyle)) {
                return;
            }
            viewHolder.userNameLabel.setText("用户昵称：" + model.userName);

            List<MyMakeTaskUserInforItemModel.MyTaskUserTextNeedModel> userTextDataModels = model.getUserTextDataModels();
            // Builds one read-only row per text model, with its title from indicatorText, its text
            // from postText and its edit box disabled. The array is kept on the holder so the next
            // bind knows the rows must be cleared. With no text models the container is hidden.
            if (userTextDataModels.size() > 0) {
                viewHolder.postTextBgView.setVisibility(View.VISIBLE);
                viewHolder.postTextViewHolders = new PostTextViewHolder[userTextDataModels.size()];
                for (int i = 0; i < viewHolder.postTextViewHolders.length; i++) {
                    MyMakeTaskUserInforItemModel.MyTaskUserTextNeedModel needModel = userTextDataModels.get(i);
                    View textBgView = LayoutInflater.from(getActivity()).inflate(R.layout.on_line_step_post_text_view,
                        null);
                    viewHolder.postTextViewHolders[i] = new PostTextViewHolder(textBgView);
                    viewHolder.postTextViewHolders[i].titleLabel.setText(needModel.indicatorText);
                    viewHolder.postTextViewHolders[i].bodyEditView.setText(needModel.postText);
                    viewHolder.postTextBgView.addView(textBgView);
                    viewHolder.postTextViewHolders[i].bodyEditView.setEnabled(false);
                }
            } else {
                viewHolder.postTextBgView.setVisibility(View.GONE);
            }

            final List<MyMakeTaskUserInforItemModel.MyTaskUserImgNeedModel> userImgDataModels = model
                .getUserImgDataModels();
            // The image heading shows only when image models exist. The grid adapter is set either
            // way and stays empty when there are none.
            if (userImgDataModels.size() > 0) {
                viewHolder.imgIndicatorView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.imgIndicatorView.setVisibility(View.GONE);
            }

            viewHolder.userImgGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int gridPosition, long id) {

                    // Tapping a cell opens ShowBigImageVC with a one-item URL list under
                    // "urlListKey" and no transition animation. A cell whose URL is null or empty
                    // does nothing. The list comes from this bind, not from a later one.
                    MyMakeTaskUserInforItemModel.MyTaskUserImgNeedModel imgModel = userImgDataModels.get(gridPosition);
                    if (imgModel.urlStr != null && imgModel.urlStr.length() > 0) {
                        List<String> urlStrs = new ArrayList<>();
                        urlStrs.add(imgModel.urlStr);

                        Intent intent = new Intent(getActivity(), ShowBigImageVC.class);
                        intent.putExtra("urlListKey", (Serializable) urlStrs);
                        startActivity(intent);
                        getActivity().overridePendingTransition(0, 0);
                    }
                }
            });
            // The grid adapter gets the page index, not the model, and reads userDataModelList on
            // each call.
            viewHolder.userGridViewPagerAdapter = new UserGridViewPagerAdapter(pager);
            viewHolder.userImgGridView.setAdapter(viewHolder.userGridViewPagerAdapter);
        }

        /**
         * Holds one page's bound views and is stored as that page view's tag. It also keeps the
         * text row holders and the grid adapter built for the entry currently shown.
         */
        public class ViewHolder {

            @Bind(R.id.userNameLabel)
            TextView userNameLabel;
            @Bind(R.id.imgIndicatorView_1)
            TextView imgIndicatorView;
            @Bind(R.id.userImgGridView)
            ExpandGridView userImgGridView;
            @Bind(R.id.imgInforBack1)
            LinearLayout imgInforBack;
            @Bind(R.id.postTextBgView)
            LinearLayout postTextBgView;
            @Bind(R.id.scrollBodyView)
            ScrollView scrollBodyView;
            @Bind(R.id.rejectBtn)
            Button rejectBtn;
            @Bind(R.id.passBtn)
            Button passBtn;
            View parentView;
            PostTextViewHolder[] postTextViewHolders;
            private UserGridViewPagerAdapter userGridViewPagerAdapter;

            ViewHolder(View view) {
                parentView = view;
                ButterKnife.bind(this, view);
            }
        }

        /**
         * One text row inside postTextBgView, bound from its own inflated row view.
         */
        public class PostTextViewHolder {
            @Bind(R.id.titleLabel)
            TextView titleLabel;
            @Bind(R.id.bodyEditView)
            EditText bodyEditView;

            PostTextViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Lists the images of the entry at pager in that page's grid, one cell per image model.
     */
    public class UserGridViewPagerAdapter extends BaseAdapter {

        /**
         * The drawable and the options are built when the adapter is created, which needs the
         * fragment attached to an activity. The same placeholder shows for an empty URL, while
         * loading and on failure.
         */
        Drawable drawable = getActivity().getResources().getDrawable(R.drawable.task_icon_default);

        DisplayImageOptions ops = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(drawable)
            .showImageOnLoading(drawable)
            .showImageOnFail(drawable).build();
        private int pager;

        public UserGridViewPagerAdapter(int pager) {
            this.pager = pager;
        }

        @Override
        public int getCount() {
            // The count is read from the list on every call, so pager must still be a valid index
            // when the grid asks for it.
            MyMakeTaskUserInforItemModel model = userDataModelList.get(pager);
            return model.getUserImgDataModels().size();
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

            // The cell size is set only on fresh inflation, and recycled cells keep the size they
            // were given.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.task_step_img_grid_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);

                int margin = (int) getResources().getDimension(R.dimen.screenDefaultGap);
                // Fits three square images per row with four gaps. At a width of 1080 and a gap of
                // 20, (1080 - 80) / 3 gives 333 pixels after integer division.
                int imgSize = (PhoneInfo.getPhoneWidth(getActivity()) - margin * 4) / 3;
                RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(imgSize, imgSize);
                holder.bodyImgView.setLayoutParams(imgParams);
            } else {
                holder = (ViewHolder) convertView.getTag();

            }
            MyMakeTaskUserInforItemModel.MyTaskUserImgNeedModel model = userDataModelList.get(pager)
                .getUserImgDataModels().get(position);
            holder.imgNameLabel.setText(model.indicatorText);
            // The image loader shows the placeholder from ops until the picture at urlStr loads,
            // and keeps it if there is no URL or the load fails.
            ImageLoader.getInstance().displayImage(model.urlStr, holder.bodyImgView, ops);
            return convertView;
        }

        public class ViewHolder {
            @Bind(R.id.imgNameLabel)
            TextView imgNameLabel;
            @Bind(R.id.bodyImgView)
            ImageView bodyImgView;
            @Bind(R.id.rmBtn)
            ImageView rmBtn;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

    }
}
