/*
 * Drill-down region picker. Each level of the AreaModel tree is shown as a full-screen ListView
 * stacked in bodyView. Tapping an entry either pushes the next level or, at a leaf, returns the
 * joined names and the leaf code. childViews mirrors the stack of lists, each tagged with its
 * model. Back navigation pops one level at a time with a slide-out animation until only the first
 * is left.
 */
package com.example.pengtao.tuiguangplatform.UserCenter.UserInforModifyVc;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.pengtao.tuiguangplatform.Base.BaseActivity;
import com.example.pengtao.tuiguangplatform.PTTools.PhoneInfo;
import com.example.pengtao.tuiguangplatform.R;

import java.util.ArrayList;
import java.util.List;

public class CitySelectVc extends BaseActivity {
    /**
     * Intent extra name under which a caller passes the separator placed between region names in
     * the result.
     */
    public static final String separatorKey = "seaparatorKey"; //给默认的分隔符key
    private String separatorStr = ""; //地区信息之间的分隔符
    @Bind(R.id.bodyView)
    RelativeLayout bodyView;

    /**
     * Lists in the order they were pushed; the last one is the visible level.
     */
    private List<View> childViews = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_select_vc);

        ButterKnife.bind(this);
        // The first level is built before the separator is read, which works because the separator
        // is used only when a leaf is tapped. If the asset failed to load, the model is null and
        // no list is shown.
        loadNextStepData(AreaModel.getCityModels(self));
        separatorStr = getIntent().getStringExtra(separatorKey);
        if (separatorStr == null)
            separatorStr = "";
    }

    /**
     * 根据当前所选地区，选择下一级地区
     * @param model
     */
    private void loadNextStepData(final AreaModel model) {
        if (model != null) {
            ListView view = new ListView(self);
            view.setBackgroundColor(Color.WHITE);
            view.setDivider(getResources().getDrawable(R.drawable.list_item_gap_drawable));
            view.setAdapter(new MyListViewAdapter(model));
            // The tag lets the result loop recover each level's model and its selectNum.
            view.setTag(model);
            addView(view);

            //给这个view 添加点击事件
            view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The choice is stored on the shared model so the result loop can read it back
                    // from every level.
                    model.selectNum = position;
                    AreaModel subModel = model.childModels.get(position);
                    if (subModel.childModels != null) { //有子类数据
                        loadNextStepData(subModel);
                    }
                    else {
                        //拼接这地区数据

                        String sumStr = new String();
                        String code = null;
                        // Joins the chosen name from each stacked level and keeps the code of the
                        // last one. With separator "-" and picks P, C, D on three levels, sumStr
                        // becomes "P-C-D" and code is D's code. Levels whose selectNum is -1 are
                        // skipped.
                        for (int i = 0; i < childViews.size(); i++) {
                            View v = childViews.get(i);
                            AreaModel vModel = (AreaModel)v.getTag();
                            if (vModel.selectNum != -1) {
                                sumStr += vModel.childModels.get(vModel.selectNum).cityName;
                                code = vModel.childModels.get(vModel.selectNum).cityCode;
                                if (i < childViews.size() - 1) {
                                    sumStr += separatorStr;
                                }
                            }
                        }
                        Intent intent = new Intent();
                        intent.putExtra("name", sumStr);
                        intent.putExtra("code", code);
                        // The caller reads the result from the name and code extras.
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.returnBtn) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // Pops one level while more than one is stacked. From the first level the screen closes
        // without setting a result.
        if (childViews.size() > 1) {
            removeView(childViews.get(childViews.size() - 1));
        }
        else {
            finish();
        }

    }

    private void removeView(View view) {
        // Slides the list right by the screen width over 200 ms; the view is detached only when
        // the animation ends.
        TranslateAnimation animation = new TranslateAnimation(0, PhoneInfo.getPhoneWidth(self), 0, 0);
        animation.setDuration(200);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Takes the current top of the stack, which is the view passed to removeView when
                // one pop runs at a time.
                View lastView = childViews.get(childViews.size() - 1);
                bodyView.removeView(lastView);
                childViews.remove(lastView);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(animation);
    }

    private void addView(View view) {
        bodyView.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        childViews.add(view);

        // The first list appears in place; later ones slide in from the right edge over 200 ms.
        if (childViews.size() > 1) {
            TranslateAnimation animation = new TranslateAnimation(PhoneInfo.getPhoneWidth(self), 0, 0, 0);
            animation.setDuration(200);
            view.startAnimation(animation);
        }
    }

    /**
     * Lists the names of a model's children. Row data is read from childModels by position, as
     * getItem returns null.
     */
    public class MyListViewAdapter extends BaseAdapter {
        private AreaModel areaModel;


        public MyListViewAdapter(AreaModel md) {
            areaModel = md;
        }

        @Override
        public int getCount() {
            if (areaModel == null || areaModel.childModels == null)
                return 0 ;
            return areaModel.childModels.size();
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
            TextView view;
            // Styling is applied only to new rows. Recycled TextViews already carry it, so only
            // their text is reset.
            if (convertView == null) {
                view = new TextView(self);
                view.setTextColor(getResources().getColor(R.color.textBlackColor));
                view.setTextSize(17);
                view.setBackgroundColor(Color.WHITE);
                int paddingGap = (int) getResources().getDimension(R.dimen.screenDefaultGap);
                view.setPadding(paddingGap, paddingGap, paddingGap, paddingGap);
                view.setGravity(Gravity.CENTER_VERTICAL);
            }
            else {
                view = (TextView)convertView;
            }

            view.setText(areaModel.childModels.get(position).cityName);

            return view;
        }
    }
}
