/*
 * Shows a home screen with header buttons, a bottom radio group and a pull-to-refresh list whose
 * rows come from an inner adapter. onCreate sets the layout and binds the annotated fields before
 * configuring the list, because the fields stay null until that bind. The adapter reports a fixed
 * row count and reuses row views through a holder kept in each view's tag. For every row it loads
 * the same remote image into the icon and rounds it once loading completes. It also flips a coin
 * to show either the friend label or the add-friend button.
 */
package com.example.pengtao.tuiguangplatform.Home.RobClasses;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.pengtao.tuiguangplatform.Base.BaseActivity;
import com.example.pengtao.tuiguangplatform.PTTools.ImageUtils;
import com.example.pengtao.tuiguangplatform.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class RobHomeVc extends BaseActivity {

    @Bind(R.id.robRuleBtn)
    ImageButton robRuleBtn;
    @Bind(R.id.userIconImgView)
    ImageView userIconImgView;
    @Bind(R.id.robOpenBtn)
    CheckBox robOpenBtn;
    @Bind(R.id.searchBtn)
    TextView searchBtn;
    @Bind(R.id.pointShopBtn)
    TextView pointShopBtn;
    @Bind(R.id.bottomRgView)
    RadioGroup bottomRgView;
    @Bind(R.id.bodyListView)
    PullToRefreshListView bodyListView;

    private MyListAdapter bodyAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rob_home_vc);
        ButterKnife.bind(this);

        bodyListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);//上拉加载

        bodyAdapter = new MyListAdapter();
        bodyListView.setAdapter(bodyAdapter);
    }

    public class MyListAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            // Reports 100 rows regardless of any data, while getItem returns null and getItemId
            // returns 0 for every position, so callers cannot tell rows apart by item or id.
            return 100;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // A null convertView means no recycled row is available, so a new row is inflated and
            // its holder is stored as the tag. Later reuse then skips the view lookups.
            if(convertView==null){
                convertView = LayoutInflater.from(self).inflate(R.layout.rob_home_cell,null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }


            ImageLoader.getInstance().displayImage("http://pic2.ooopic.com/01/03/51/25b1OOOPIC19.jpg", holder.iconImgView, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // The rounded copy replaces the image the loader has already shown in the
                    // view; a null bitmap leaves the view as the loader set it.
                    if(loadedImage!=null){
                        Bitmap bm = ImageUtils.getCircleCornerBitmap(loadedImage);
                        holder.iconImgView.setImageBitmap(bm);
                    }
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });

            // randomly show either the friend label or the add-friend button
            boolean isFriend = (int)(Math.random()*2) == 0;

            // Exactly one of the two views is visible, and INVISIBLE keeps the hidden one's space
            // so the row layout does not shift. The coin flip repeats each time a row is rebound,
            // so scrolling away and back can change it.
            holder.friendLabel.setVisibility(isFriend ? View.VISIBLE : View.INVISIBLE);
            holder.addFriendBtn.setVisibility(isFriend ? View.INVISIBLE : View.VISIBLE);


            return convertView;
        }

        public class ViewHolder{
            @Bind(R.id.iconImgView)
            ImageView iconImgView;
            @Bind(R.id.titleLabel)
            TextView titleLabel;
            @Bind(R.id.desLabel)
            TextView desLabel;
            @Bind(R.id.friendLabel)
            TextView friendLabel;
            @Bind(R.id.addFriendBtn)
            TextView addFriendBtn;

            /**
             * Binds the five fields from a freshly inflated rob_home_cell view.
             */
            ViewHolder(View view){
                ButterKnife.bind(this,view);
            }
        }

    }
}
