/*
 * Shows the settings screen as a four-row list. Row order, set in getTitles, decides what each
 * click position opens: password change, a cache-clearing dialog, the about page or the feedback
 * page. MyAdapter renders rows from BodyDataModel entries, showing a cache-size label on the one
 * row flagged for it and an arrow on the rest. The logout button clears the stored user data when
 * a user is logged in and closes the screen either way.
 */
package com.example.pengtao.tuiguangplatform.UserCenter.SystemSetVc;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.pengtao.tuiguangplatform.Base.BaseActivity;
import com.example.pengtao.tuiguangplatform.PTTools.FileTool;
import com.example.pengtao.tuiguangplatform.PTTools.PTDialogProfig;
import com.example.pengtao.tuiguangplatform.R;
import com.example.pengtao.tuiguangplatform.UserCenter.SystemSetVc.ModifyPwVc.ModifyPwHomeVc;
import com.example.pengtao.tuiguangplatform.UserCenter.UserInfor;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SystemSetVc extends BaseActivity {
    @Bind(R.id.bodyListView)
    ListView bodyListView;

    MyAdapter bodyAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_system_set_vc);
        ButterKnife.bind(this);
        // getTitles must keep the order the switch below relies on, since clicks are dispatched by
        // position, not by title.
        bodyAdapter = new MyAdapter(getTitles());
        bodyListView.setAdapter(bodyAdapter);
        bodyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                switch (position) {
                    case 0: {
                        Intent intent = new Intent(self, ModifyPwHomeVc.class);
                        startActivity(intent);
                        break;
                    }
                    case 1: {

                        PTDialogProfig.showClearCacheDialog(self, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // After ImageLoader's disk cache is cleared, notifyDataSetChanged
                                // redraws the rows so the cache row recomputes its size through
                                // getCacheSize.
                                ImageLoader.getInstance().clearDiskCache();
                                bodyAdapter.notifyDataSetChanged();
                            }
                        });
                        break;
                    }
                    case 2: {
                        Intent intent = new Intent(self, AboutUsActivity.class);
                        startActivity(intent);
                        break;
                    }
                    case 3: {
                        Intent intent = new Intent(self, RecommendActivity.class);
                        startActivity(intent);
                        break;
                    }
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.loginOutBtn: {
                // Logout stores null through setUserData. The screen finishes whether or not a
                // user was logged in, and the toast only appears on an actual logout.
                if (UserInfor.getInstance().isLogin()) {
                    UserInfor.getInstance().setUserData(null);
                    Toast.makeText(self, "退出成功", Toast.LENGTH_SHORT).show();
                }
                finish();
                break;
            }
        }
    }

    private List<BodyDataModel> getTitles() {
        List<BodyDataModel> titles = new ArrayList<>();
        titles.add(new BodyDataModel("密码修改", 0, false));
        titles.add(new BodyDataModel("清除缓存", 0, true));
        titles.add(new BodyDataModel("关于我们", 0, false));
        titles.add(new BodyDataModel("意见反馈", 0, false));
        return titles;
    }

    /**
     * Holds one row's data, where isSHowText chooses between the right-hand text label and the
     * arrow.
     */
    private class BodyDataModel {
        public String title;
        public int imgId;
        public boolean isSHowText;

        public BodyDataModel(String title, int imgId, boolean isSHowText) {
            this.title = title;
            this.imgId = imgId;
            this.isSHowText = isSHowText;
        }
    }

    public class MyAdapter extends BaseAdapter {

        private List<BodyDataModel> models;

        public MyAdapter(List<BodyDataModel> models) {
            this.models = models;
        }

        public void setModels(List<BodyDataModel> models) {
            this.models = models;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null model list yields zero rows rather than an exception.
            int count = 0;
            if (models != null) {
                count = models.size();
            }
            return count;
        }

        @Override
        public Object getItem(int position) {
            // Clicks are handled by position in onCreate's listener, so that listener consults
            // neither getItem nor getItemId.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            // A new row is inflated and given a holder stored in its tag, and a recycled row
            // reuses that holder, so every field is set again below.
            if (convertView == null) {
                convertView = LayoutInflater.from(self).inflate(R.layout.sys_set_cell, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            BodyDataModel model = models.get(position);
            holder.titleLabel.setText(model.title);
            // Label and arrow visibility are always set as a pair, because a recycled row may come
            // from the other kind of row.
            holder.rightLabel.setVisibility(model.isSHowText ? View.VISIBLE : View.GONE);
            holder.rightArrow.setVisibility(model.isSHowText ? View.GONE : View.VISIBLE);
            if (model.isSHowText) {
                // The size is read from disk again on every draw of this row, not kept in the
                // model.
                holder.rightLabel.setText(getCacheSize());
            }
            return convertView;
        }

        private String getCacheSize() {
            String sizeStr = "";
            ImageLoader imageLoader = ImageLoader.getInstance();
            File file = imageLoader.getDiskCache().getDirectory();
            // A missing cache directory gives an empty label rather than a size.
            if (file.exists()) {
                sizeStr = FileTool.getAutoFileOrFilesSize(file.getPath());
            }
            return sizeStr;
        }

        class ViewHolder {
            @Bind(R.id.iconImageView)
            ImageView iconImageView;
            @Bind(R.id.titleLabel)
            TextView titleLabel;
            @Bind(R.id.rightLabel)
            TextView rightLabel;
            @Bind(R.id.rightArrow)
            ImageView rightArrow;

            ViewHolder(View view) {
                // Binds this holder's four views from the row view through the holder's binder.
                ButterKnife.bind(this, view);
            }
        }
    }

}
