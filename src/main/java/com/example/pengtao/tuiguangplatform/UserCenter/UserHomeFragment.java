/*
 * Shows the user-center home screen: a header with the user's name, avatar, balance and points,
 * and a menu list of five sections that opens other activities. onCreateView binds the views and
 * builds the menu models. It keeps every list group expanded and sends taps to activities, several
 * of which send logged-out users to LoginVc instead. onResume redraws the header from the user
 * data cached in the UserInfor singleton, then posts a request whose response replaces that data
 * and redraws again. The views are unbound in onDestroyView, so asynchronous callbacks check for
 * null views first.
 */
package com.example.pengtao.tuiguangplatform.UserCenter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.pengtao.tuiguangplatform.Base.BaseFragment;
import com.example.pengtao.tuiguangplatform.PTTools.ImageUtils;
import com.example.pengtao.tuiguangplatform.PTTools.JsonStrUtil;
import com.example.pengtao.tuiguangplatform.PTTools.PTDialogProfig;
import com.example.pengtao.tuiguangplatform.PTTools.PTHttpManager;
import com.example.pengtao.tuiguangplatform.PTTools.PTPostObject;
import com.example.pengtao.tuiguangplatform.PTTools.PTResponseObject;
import com.example.pengtao.tuiguangplatform.PTTools.PTTools;
import com.example.pengtao.tuiguangplatform.PTTools.URLUitls;
import com.example.pengtao.tuiguangplatform.R;
import com.example.pengtao.tuiguangplatform.UserCenter.LoginRegisterClasses.LoginVc;
import com.example.pengtao.tuiguangplatform.UserCenter.LoginRegisterClasses.RegisterVc;
import com.example.pengtao.tuiguangplatform.UserCenter.MoneyInforClasses.GetMyMoneyVc;
import com.example.pengtao.tuiguangplatform.UserCenter.MoneyInforClasses.MyMoneyDetailListVc;
import com.example.pengtao.tuiguangplatform.UserCenter.MyInvateFriendClasses.MyInvateVc;
import com.example.pengtao.tuiguangplatform.UserCenter.MyMakeTaskClasses.MakingTaskVc.MyMakeTaskVc;
import com.example.pengtao.tuiguangplatform.UserCenter.MyMakeTaskClasses.MyHasMakeTaskClasses.MyHaveMakeTaskVc;
import com.example.pengtao.tuiguangplatform.UserCenter.NotifyClasses.NotifyCenterVc;
import com.example.pengtao.tuiguangplatform.UserCenter.PointInforClass.MyPointDetailListVc;
import com.example.pengtao.tuiguangplatform.UserCenter.PointShopClasses.PointShopHomeVc;
import com.example.pengtao.tuiguangplatform.UserCenter.SystemSetVc.SystemSetVc;
import com.example.pengtao.tuiguangplatform.UserCenter.UserInforModifyVc.ModifyUserInforVc;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.callback.ResultCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UserHomeFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Created and filled in onCreateView. Its notify overrides read this field back to re-expand
     * groups.
     */
    MyListAdapter adapter;
    /**
     * Host activity captured in onCreateView. The adapter uses it as its context for inflating and
     * sizing views.
     */
    FragmentActivity mContext;

    /**
     * The bound fields are filled by ButterKnife.bind in onCreateView and set back to null in
     * onDestroyView.
     */
    @Bind(R.id.setBtn) ImageButton setBtn;
    @Bind(R.id.iconImageView) ImageView iconImageView;
    @Bind(R.id.nameLabel) TextView nameLabel;

    @Bind(R.id.yueLabel) TextView yueLabel;
    @Bind(R.id.jifenLabel) TextView jifenLabel;
    @Bind(R.id.listView) ExpandableListView listView;
    @Bind(R.id.yueBtn) LinearLayout yueBtn;
    @Bind(R.id.jiFenBtn) LinearLayout jiFenBtn;
    @Bind(R.id.registBtn) Button registBtn;
    @Bind(R.id.loginBtn) Button loginBtn;
    @Bind(R.id.unLoginBgView) LinearLayout unLoginBgView;
    @Bind(R.id.userInforBgView) LinearLayout userInforBgView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.user_center_home_layout, container, false);
        // mContext must be set before the adapter is attached, because the adapter uses it as soon
        // as the list asks for views.
        mContext = getActivity();
        ButterKnife.bind(this, v);

        // The header buttons and the user-info area share this fragment as listener; onClick tells
        // them apart by view id.
        loginBtn.setOnClickListener(this);
        registBtn.setOnClickListener(this);
        userInforBgView.setOnClickListener(this);
        setBtn.setOnClickListener(this);
        yueBtn.setOnClickListener(this);
        jiFenBtn.setOnClickListener(this);
        adapter = new MyListAdapter();
        // Models are attached before setAdapter, so the first getGroupCount call already sees five
        // sections plus one spacer group.
        adapter.bodyDataList = this.getListItemModels();
        listView.setAdapter(adapter);

        // With no indicator or divider, the gaps between sections come only from the spacer views
        // that getGroupView returns.
        listView.setGroupIndicator(null);
        listView.setDivider(null);
        // Groups start collapsed in an ExpandableListView, so each one is opened here to show all
        // menu rows at once.
        for (int idx = 0; idx < adapter.getGroupCount(); ++idx) {
            listView.expandGroup(idx);
        }

        // Re-expanding straight away means a tap on a spacer group can never hide its section's
        // rows.
        listView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
                listView.expandGroup(groupPosition);
            }
        });

        // The group position picks the destination and must match the order built in
        // getListItemModels. Withdrawal (0), the task pages (1) and invited friends (4) need a
        // login. The points shop (2) and system messages (3) do not. Returning false leaves the
        // click unconsumed.
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                switch (groupPosition) {
                    case 0: {
                        if (!UserInfor.getInstance().isLogin()) {
                            Intent intent = new Intent(getActivity(), LoginVc.class);
                            startActivity(intent);
                            return false;
                        }
                        Intent intent = new Intent(getActivity(), GetMyMoneyVc.class);
                        getActivity().startActivity(intent);
                        break;
                    }
                    case 1: {
                        if (!UserInfor.getInstance().isLogin()) {
                            Intent intent = new Intent(getActivity(), LoginVc.class);
                            startActivity(intent);
                            return false;
                        }
                        // Group 1 is the only section with two rows: child 0 opens MyMakeTaskVc
                        // and child 1 opens MyHaveMakeTaskVc.
                        if (childPosition == 0) {
                            Intent intent = new Intent(getActivity(), MyMakeTaskVc.class);
                            getActivity().startActivity(intent);
                        }
                        else {
                            Intent intent = new Intent(getActivity(), MyHaveMakeTaskVc.class);
                            getActivity().startActivity(intent);
                        }

                        break;
                    }
                    case 2: {
                        Intent intent = new Intent(getActivity(), PointShopHomeVc.class);
                        getActivity().startActivity(intent);
                        break;
                    }
                    case 3: {
                        Intent mainIntent = new Intent(getActivity(), NotifyCenterVc.class);
                        getActivity().startActivity(mainIntent);
                        break;
                    }
                    case 4: {
                        if (!UserInfor.getInstance().isLogin()) {
                            Intent intent = new Intent(getActivity(), LoginVc.class);
                            startActivity(intent);
                            return false;
                        }
                        Intent intent = new Intent(getActivity(), MyInvateVc.class);
                        getActivity().startActivity(intent);
                        break;
                    }
                    default:
                        break;
                }
                return false;
            }
        });

        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

                // Returning false lets the list handle group taps itself. A tap on a group would
                // collapse it, and the collapse listener then reopens it.
                return false;
            }
        });

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // isTop is inherited from BaseFragment. When it is false, the header is not refreshed on
        // this resume.
        if (isTop) {
            // Draws the header from the cached data first, so it is filled even if the request
            // below fails or is slow.
            this.reloadBodyDatas();
            this.loadUserDataIfLogin();
        }
    }

    private void loadUserDataIfLogin() {
        if (UserInfor.getInstance().isLogin()) {
            PTPostObject postObject = new PTPostObject();
            // The request carries only the stored UserCode. The response data is then expected to
            // hold a "UserInfo" object.
            postObject.getPostDict().put("UserCode", UserInfor.getInstance().getUserDataForKey("UserCode"));

            // The callback fields are read after the request completes, which may be after the
            // views have been unbound.
            PTHttpManager.getInstance().postHttpData(URLUitls.getHostUrl("useraction.aspx?"), postObject.getResult(URLUitls.getUserByCodeMap), new ResultCallback() {
                @Override
                public void onError(Request request, Exception e) {

                }

                @Override
                public void onResponse(String response) {
                    // The views are unbound once the fragment has left its screen: nothing to show.
                    if (nameLabel == null) return;
                    PTResponseObject obj = new PTResponseObject(response);
                    Log.e("用户数据", obj.getCode() + " > " + obj.getData());
                    // Code 0 replaces the stored user map with the UserInfo object from the
                    // response data and redraws the header with it, unless the user has logged
                    // out meanwhile.
                    if (obj.getCode() == 0 && UserInfor.getInstance().isLogin()) {
                        Map<String, String> map = (Map<String, String>) JsonStrUtil.getItemObject(obj.getData(), "UserInfo");
                        UserInfor.getInstance().setUserData(map);
                        UserHomeFragment.this.reloadBodyDatas();
                    }
                    else {
                        // For any other code, PTDialogProfig.dealRespondCode handles the code with
                        // the activity. The header is redrawn only when that call returns true.
                        if (PTDialogProfig.dealRespondCode(getActivity(), obj.getCode()))
                            UserHomeFragment.this.reloadBodyDatas();
                    }
                }
            });
        }
    }

    /**
     * Draws the header from the UserInfor singleton. It runs on resume and after each response, so
     * it must tolerate being called repeatedly. INVISIBLE keeps both header panels' space in the
     * layout, so switching states does not shift the list.
     */
    private void reloadBodyDatas() {
        if (UserInfor.getInstance().isLogin()) { // 已登录
            this.userInforBgView.setVisibility(View.VISIBLE);
            this.unLoginBgView.setVisibility(View.INVISIBLE);
            this.nameLabel.setText(UserInfor.getInstance().getUserDataForKey("UserShowName"));
            this.yueLabel.setText(UserInfor.getInstance().getUserDataForKey("UserOwnNowMoney"));
            this.jifenLabel.setText(UserInfor.getInstance().getUserDataForKey("UserOwnNowIntegral"));

            // A stored icon bitmap wins; otherwise the "DefaultImage" URL is loaded.
            if (UserInfor.getInstance().getUserIcon() != null) {
                this.iconImageView.setImageBitmap(UserInfor.getInstance().getUserIcon());
            }
            else {

                Drawable defaultDra;
                // A "Sex" value of "男" selects the man placeholder; any other value selects the
                // woman one.
                if (UserInfor.getInstance().getUserDataForKey("Sex").equals("男"))
                    defaultDra = this.getResources().getDrawable(R.drawable.user_icon_man);
                else
                    defaultDra = this.getResources().getDrawable(R.drawable.user_icon_woman);

                // The placeholder is shown while loading, on failure and for an empty URL, so the
                // avatar slot is never left blank.
                DisplayImageOptions ops = PTTools.getDisplayImageOpt()
                        .showImageOnFail(defaultDra)
                        .showImageOnLoading(defaultDra)
                        .showImageForEmptyUri(defaultDra)
                        .showImageForEmptyUri(defaultDra).build();
                String imgUrl = UserInfor.getInstance().getUserDataForKey("DefaultImage");
                ImageLoader.getInstance().displayImage(imgUrl, this.iconImageView, ops, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        // A loaded bitmap is passed through ImageUtils.getCircleCornerBitmap
                        // before display. Until then the view holds the plain image from the
                        // loader or the placeholder.
                        if (bitmap != null) {
                            Bitmap circleCornerBitmap = ImageUtils.getCircleCornerBitmap(bitmap);
                            iconImageView.setImageBitmap(circleCornerBitmap);
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {

                    }
                });
            }
        }
        else {
            // When logged out, the balance and points read "0". The name and avatar are left as
            // they were but sit inside the hidden user-info panel.
            this.userInforBgView.setVisibility(View.INVISIBLE);
            this.unLoginBgView.setVisibility(View.VISIBLE);
            this.yueLabel.setText("0");
            this.jifenLabel.setText("0");
        }
    }

    @Override
    public void onClick(View v) {

        // Login, register, settings and the user-info area open their pages directly. The balance
        // and points areas open their detail lists only when logged in and otherwise open LoginVc.
        switch (v.getId()) {
            case R.id.loginBtn: {

                Intent mainIntent = new Intent(getActivity(), LoginVc.class);
                getActivity().startActivity(mainIntent);
                break;
            }
            case R.id.setBtn: {
                Intent mainIntent = new Intent(getActivity(), SystemSetVc.class);
                getActivity().startActivity(mainIntent);
                break;
            }
            case R.id.userInforBgView: {
                Intent mainIntent = new Intent(getActivity(), ModifyUserInforVc.class);
                getActivity().startActivity(mainIntent);
                break;
            }
            case R.id.registBtn: {
                Intent mainIntent = new Intent(getActivity(), RegisterVc.class);
                getActivity().startActivity(mainIntent);
                break;
            }
            case R.id.yueBtn: {
                if (UserInfor.getInstance().isLogin()) {
                    Intent mainIntent = new Intent(getActivity(), MyMoneyDetailListVc.class);
                    getActivity().startActivity(mainIntent);
                }
                else {
                    Intent intent = new Intent(getActivity(), LoginVc.class);
                    getActivity().startActivity(intent);
                }

                break;
            }
            case R.id.jiFenBtn: {

                if (UserInfor.getInstance().isLogin()) {
                    Intent mainIntent = new Intent(getActivity(), MyPointDetailListVc.class);
                    getActivity().startActivity(mainIntent);
                }
                else {
                    Intent intent = new Intent(getActivity(), LoginVc.class);
                    getActivity().startActivity(intent);
                }

                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears every bound field, which is why the response callback tests nameLabel for null.
        ButterKnife.unbind(this);
    }

    /**
     * Builds five sections in the order that onChildClick's switch expects. isLastOne marks the
     * final row of each section, so only the first task row draws its bottom line.
     */
    private List<List<UserCenterItemModel>> getListItemModels() {
        List<List<UserCenterItemModel>> bodyDataList = new ArrayList<List<UserCenterItemModel>>();

        List<UserCenterItemModel> subList;
        subList = new ArrayList<UserCenterItemModel>();
        UserCenterItemModel model = new UserCenterItemModel();
        model.title = "一键提现";
        model.isLastOne = true;
        subList.add(model);
        bodyDataList.add(subList);

        subList = new ArrayList<UserCenterItemModel>();
        model = new UserCenterItemModel();
        model.title = "发布任务";
        model.isLastOne = false;
        subList.add(model);

        model = new UserCenterItemModel();
        model.title = "我发布的任务";
        model.isLastOne = true;
        subList.add(model);
        bodyDataList.add(subList);

        subList = new ArrayList<UserCenterItemModel>();
        model = new UserCenterItemModel();
        model.title = "积分商城";
        model.isLastOne = true;
        subList.add(model);
        bodyDataList.add(subList);

        subList = new ArrayList<UserCenterItemModel>();
        model = new UserCenterItemModel();
        model.title = "系统消息";
        model.isLastOne = true;
        subList.add(model);
        bodyDataList.add(subList);

        subList = new ArrayList<UserCenterItemModel>();
        model = new UserCenterItemModel();
        model.title = "我邀请的好友";
        model.isLastOne = true;
        subList.add(model);
        bodyDataList.add(subList);

        return bodyDataList;
    }


    /**
     * Serves each section as a group, plus one trailing group with no rows. Every group is drawn
     * as a coloured spacer, and each row uses the user_center_home_cell layout.
     */
    public class MyListAdapter extends BaseExpandableListAdapter {
        private List<List<UserCenterItemModel>> bodyDataList;

        /**
         * Both notify overrides re-expand every group after a refresh, using the fragment's
         * adapter and listView fields. These must be set before either notify call runs.
         */
        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();

            for (int idx = 0; idx < adapter.getGroupCount(); ++idx) {
                listView.expandGroup(idx);
            }
        }

        @Override
        public void notifyDataSetInvalidated() {
            super.notifyDataSetInvalidated();

            for (int idx = 0; idx < adapter.getGroupCount(); ++idx) {
                listView.expandGroup(idx);
            }
        }

        @Override
        public int getGroupCount() {
            // Null data gives 0 groups. Otherwise there is one extra group, for example 5 sections
            // give 6 groups, and the last group, with index 5, is a spacer with no rows.
            int ret = 0;
            if (bodyDataList != null)
                ret = bodyDataList.size()+1;

            return ret;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            int ret = 0;
            // The bounds test gives 0 rows for the trailing extra group, whose index equals
            // bodyDataList.size().
            if (bodyDataList.size() > groupPosition) {
                List<UserCenterItemModel> models = bodyDataList.get(groupPosition);
                ret = models.size();
            }

            return ret;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return null;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return null;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Group 1, child 1 gives id 11. Ids stay distinct only while each group has fewer than
            // 10 children.
            return groupPosition * 10 + childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @SuppressLint("NewApi")
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

            // A group view is only a blank View, so a recycled one is reused as it is. Colour and
            // height are reapplied on every call.
            if (convertView == null) {
                convertView  = new View(mContext);
            }
            int color = getResources().getColor(R.color.view_default_backColor);
            convertView.setBackgroundColor(color);
            // setMinimumHeight gives the bare View its height, the screenDefaultGap dimension
            // converted to pixels.
            int height = (int) mContext.getResources().getDimension(R.dimen.screenDefaultGap);
            convertView.setMinimumHeight(height);
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // New cells are inflated and given a holder stored as their tag. Recycled cells reuse
            // that tag, so every convertView passed here must have come from this method.
            if (convertView == null) {
                convertView  = LayoutInflater.from(mContext).inflate(R.layout.user_center_home_cell,null);

                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Positions come from the list and stay within getChildrenCount, which is 0 for the
            // trailing spacer group, so no model lookup happens there.
            UserCenterItemModel model = bodyDataList.get(groupPosition).get(childPosition);

            holder.titleLabel.setText(model.title);
            // INVISIBLE keeps the line's space, so every row has the same height whether or not
            // its line shows.
            holder.btmLine.setVisibility(model.isLastOne ? View.INVISIBLE : View.VISIBLE);
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        /**
         * Holds the views of one row, found once when the cell is inflated.
         */
        public class ViewHolder {
            @Bind(R.id.iconImageView) ImageView iconImageView;
            @Bind(R.id.titleLabel) TextView titleLabel;
            @Bind(R.id.btmLine) View btmLine;
            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }


    }
}
