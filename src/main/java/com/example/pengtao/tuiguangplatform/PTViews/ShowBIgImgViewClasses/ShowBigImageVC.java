/*
 * Full-screen image viewer that reads a list of image URLs and a start index, from its intent or
 * from saved state after recreation, and pages through them in a ViewPager. MyPageAdapter builds
 * each page once and caches it by position. It loads the image with ImageLoader while a progress
 * bar shows, and closes the activity when the photo is tapped. The list and the current page are
 * saved so that recreation returns to the same image.
 */
package com.example.pengtao.tuiguangplatform.PTViews.ShowBIgImgViewClasses;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.pengtao.tuiguangplatform.Base.BaseActivity;
import com.example.pengtao.tuiguangplatform.Base.StatusBarCompat;
import com.example.pengtao.tuiguangplatform.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ShowBigImageVC extends BaseActivity{
    private int currentPage;
    public static final String urlListKey = "urlListKey";
    public static final String currentNumKey = "currentNumKey";
    private List<String> imgUrls = new ArrayList<>();

    @Bind(R.id.bodyViewPager) ViewPager bodyViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_big_image_vc);
        ButterKnife.bind(this);

        setStateBarColor();

        // Saved state takes priority over the intent, so a recreated activity resumes at the page
        // last shown rather than the launch index; both sources default to page 0.
        if(savedInstanceState != null){
            imgUrls = (List<String>)savedInstanceState.getSerializable(urlListKey);
            currentPage = savedInstanceState.getInt(currentNumKey,0);
        }else{
            imgUrls = (List<String>)getIntent().getSerializableExtra(urlListKey);
            currentPage = getIntent().getIntExtra(currentNumKey,0);
        }

        // A missing list becomes empty, so getCount returns 0 instead of failing.
        if(imgUrls == null)
            imgUrls = new ArrayList<>();

        bodyViewPager.setAdapter(new MyPageAdapter());
        // ViewPager clamps an index beyond the list to the last page.
        bodyViewPager.setCurrentItem(currentPage);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the page actually showing, read from the pager, rather than the start index held
        // in currentPage.
        outState.putSerializable(urlListKey, (Serializable)imgUrls);
        outState.putInt(currentNumKey, bodyViewPager.getCurrentItem());
    }

    private void setStateBarColor()
    {
        StatusBarCompat.compat(self, Color.BLACK);
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0,0 turns off the exit transition animation.
        overridePendingTransition(0,0);
    }

    public class MyPageAdapter extends PagerAdapter
    {
        /**
         * Holders are cached by position and never removed, so each page is inflated and its image
         * requested once per adapter, and a returning page reuses its view.
         */
        private final Map<Integer,ViewHolder> viewMaps = new HashMap<>();

        public class ViewHolder{
            View parentView;

            @Bind(R.id.photoView) PhotoView photoView;
            @Bind(R.id.indicatorView) ProgressBar indicatorView;

            ViewHolder(View view){
                parentView = view;
                ButterKnife.bind(this,view);
            }
        }

        @Override
        public int getCount() {
            return imgUrls.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // This only detaches the view from the pager; its holder stays in viewMaps for reuse.
            container.removeView((View)object);
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ViewHolder holder = viewMaps.get(position);

            if(holder == null){
                View zoomView = LayoutInflater.from(self).inflate(R.layout.show_img_item_view,null);
                holder = new ViewHolder(zoomView);

                holder.photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                    @Override
                    public void onViewTap(View view, float x, float y) {
                        ShowBigImageVC.this.finish();
                    }
                });

                viewMaps.put(position,holder);

                final ViewHolder finalHolder = holder;
                // The URL is trimmed before loading, and the indicator shows when loading starts
                // and hides on success, failure or cancel.
                ImageLoader.getInstance().displayImage(imgUrls.get(position).trim(), holder.photoView, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        finalHolder.indicatorView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        finalHolder.indicatorView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        finalHolder.indicatorView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                        finalHolder.indicatorView.setVisibility(View.GONE);
                    }
                });
            }

            // The cached view was detached in destroyItem, so it can be added to the container
            // again here.
            container.addView(holder.parentView,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return holder.parentView;
        }


        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged rebuild every page, which then comes back
            // from viewMaps.
            return POSITION_NONE;
        }

    }

}
