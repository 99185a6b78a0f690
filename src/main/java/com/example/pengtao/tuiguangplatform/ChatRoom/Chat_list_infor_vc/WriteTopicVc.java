/*
 * Drives a screen for composing a topic with up to six attached images, shown in six fixed image
 * slots that each have a remove button. imgPaths holds the chosen file paths in order, and
 * reloadBodyImageViews maps path i to slot i, turns the first empty slot into an "add" tile and
 * hides the rest. Tapping that tile asks the photo picker for the remaining number of images; the
 * picked paths come back in onActivityResult, are appended, and the slots are redrawn. Decoded
 * bitmaps are kept by path in a soft-reference map so that redraws after a removal can skip
 * reloading.
 */
package com.example.pengtao.tuiguangplatform.ChatRoom.Chat_list_infor_vc;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.example.pengtao.tuiguangplatform.Base.BaseActivity;
import com.example.pengtao.tuiguangplatform.PTTools.PhoneInfo;
import com.example.pengtao.tuiguangplatform.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.wq.photo.widget.PickConfig;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WriteTopicVc extends BaseActivity {

    /**
     * The six slot views in slot order; a view's index here is the index of the path it shows in
     * imgPaths.
     */
    private final List<ImageView> bodyImgViewList = new ArrayList<ImageView>();
    /**
     * Parallel to bodyImgViewList: remove button i belongs to slot i, so both lists must keep the
     * same length and order.
     */
    private final List<ImageView> removeBtnList = new ArrayList<ImageView>();
    /**
     * Chosen image paths in selection order; the picker limit keeps the count between 0 and 6.
     */
    private final List<String> imgPaths = new ArrayList<String>();
    /**
     * Decoded bitmaps keyed by path; soft references may be cleared under memory pressure, so a
     * hit can still return null and force a reload.
     */
    private final Map<String, SoftReference<Bitmap>> bitmapDict = new HashMap<String,SoftReference<Bitmap>>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_topic_vc);
        ButterKnife.bind(this);

        initSubViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 清理cache: only copies in the app's own cache go; picked gallery files are the user's own
        for(String path : this.imgPaths) {
            File file = new File(path);
            // The separator in the prefix stops sibling folders from matching, e.g. a cache dir of
            // /x/cache does not match /x/cache2/a.jpg.
            if(file.exists() && path.startsWith(getCacheDir().getPath() + File.separator))
                file.delete();
        }
    }

    private void initSubViews() {

        // Guards against filling the lists twice if this runs again, which would break the
        // slot-to-index pairing.
        if(this.bodyImgViewList.size() == 0) {
            this.bodyImgViewList.add((ImageView) findViewById(R.id.bodyImageView0));
            this.bodyImgViewList.add((ImageView) findViewById(R.id.bodyImageView1));
            this.bodyImgViewList.add((ImageView) findViewById(R.id.bodyImageView2));
            this.bodyImgViewList.add((ImageView) findViewById(R.id.bodyImageView3));
            this.bodyImgViewList.add((ImageView) findViewById(R.id.bodyImageView4));
            this.bodyImgViewList.add((ImageView) findViewById(R.id.bodyImageView5));
        }

        if(this.removeBtnList.size() == 0) {
            this.removeBtnList.add((ImageView) findViewById(R.id.removeBtn0));
            this.removeBtnList.add((ImageView) findViewById(R.id.removeBtn1));
            this.removeBtnList.add((ImageView) findViewById(R.id.removeBtn2));
            this.removeBtnList.add((ImageView) findViewById(R.id.removeBtn3));
            this.removeBtnList.add((ImageView) findViewById(R.id.removeBtn4));
            this.removeBtnList.add((ImageView) findViewById(R.id.removeBtn5));
        }

        for (int i = 0; i < this.bodyImgViewList.size(); i++) {
            ImageView imgView = this.bodyImgViewList.get(i);
            // With no images chosen yet, slot 0 is the add slot, matching the rule in
            // reloadBodyImageViews that slot imgPaths.size() shows the add tile.
            imgView.setVisibility(i == 0 ? View.VISIBLE : View.INVISIBLE);

            int gap = (int) this.getResources().getDimension(R.dimen.chat_room_list_item_image_gap);
            // Three square slots per row with four gaps: for a width of 1080 and a gap of 15,
            // (1080 - 60) / 3 = 340.
            int imgSize = (PhoneInfo.getPhoneWidth(self)-gap*4) / 3;
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imgView.getLayoutParams();
            if(params != null) {
                params.width = imgSize;
                params.height = imgSize;
                imgView.setLayoutParams(params);
            }

            ImageView rmView = this.removeBtnList.get(i);
            rmView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 刷新图片视图
     */
    private void reloadBodyImageViews() {

        // 设置各个图片以及添加/清除按钮的可见性
        for (int i = 0; i < this.bodyImgViewList.size(); i++) {
            ImageView bodyImg = this.bodyImgViewList.get(i);
            ImageView rmImg = this.removeBtnList.get(i);
            // A load still running for the slot's former image must not land on what it shows now.
            ImageLoader.getInstance().cancelDisplayTask(bodyImg);
            // Three cases per slot: below the path count it shows an image and its remove button;
            // equal to the count it is the add tile; above it, it is hidden. With 2 paths, slots
            // 0–1 show images, slot 2 is the add tile and slots 3–5 are hidden; with 6 paths no
            // add tile appears.
            if(this.imgPaths.size() > i) {
                bodyImg.setVisibility(View.VISIBLE);
                rmImg.setVisibility(View.VISIBLE);

                SoftReference<Bitmap> data = this.bitmapDict.get(this.imgPaths.get(i));
                if(data == null || data.get() == null) {     // 若是尚未存储到memory cache中则重新加载填充
                    // Copies the loop index into a final local so that the anonymous listener can
                    // use it.
                    final int finalI = i;
                    ImageLoader.getInstance().displayImage("file://" + this.imgPaths.get(i), bodyImg, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String s, View view) {

                        }
                        @Override
                        public void onLoadingFailed(String s, View view, FailReason failReason) {

                        }
                        @Override
                        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                            SoftReference<Bitmap> data = new SoftReference<Bitmap>(bitmap);
                            // Caches the decoded bitmap under its path so later redraws of the
                            // same path fill the slot directly.
                            WriteTopicVc.this.bitmapDict.put(imgPaths.get(finalI), data);
                        }
                        @Override
                        public void onLoadingCancelled(String s, View view) {

                        }
                    });
                } else {                                     // 若已经存储到了memory cache中则直接填充避免浪费资源
                    bodyImg.setImageBitmap(data.get());
                }
            }
            else {
                rmImg.setVisibility(View.INVISIBLE);        // 清除按钮不可见
                if(this.imgPaths.size() == i) {
                    bodyImg.setVisibility(View.VISIBLE);
                    bodyImg.setImageDrawable(this.getResources().getDrawable(R.drawable.add_image));
                }
                else {
                    bodyImg.setVisibility(View.INVISIBLE);
                    // Clears the hidden slot so that it does not keep a bitmap of a removed image.
                    bodyImg.setImageBitmap(null);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.bodyImageView0:
            case R.id.bodyImageView1:
            case R.id.bodyImageView2:
            case R.id.bodyImageView3:
            case R.id.bodyImageView4:
            case R.id.bodyImageView5:
                // Finds the slot number by view identity in the slot list.
                int num = this.bodyImgViewList.indexOf(v);
                // Only the add tile opens the picker, and it asks for at most the free slots: with
                // 4 images chosen, up to 2 more.
                if(num == this.imgPaths.size()) {
                    new PickConfig.Builder(self)
                            .maxPickSize(6 - this.imgPaths.size())
                            .isneedcamera(true)
                            .spanCount(4)
                            .isneedcrop(false)
                            .pickMode(PickConfig.MODE_MULTIP_PICK)
                            .build();
                }
                break;
            case R.id.removeBtn0:
            case R.id.removeBtn1:
            case R.id.removeBtn2:
            case R.id.removeBtn3:
            case R.id.removeBtn4:
            case R.id.removeBtn5:
                // The remove button is visible only when its slot has a path, so num is a valid
                // index; removing it shifts later paths down by one, and the redraw refills each
                // slot, mostly from bitmapDict.
                num = this.removeBtnList.indexOf(v);
                this.imgPaths.remove(num);
                reloadBodyImageViews();
                break;
            default:break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PickConfig.PICK_REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    // The picker returns its paths under the "data" extra; they are appended after
                    // the images already chosen.
                    ArrayList<String> paths = data.getStringArrayListExtra("data");
                    for(String path : paths)
                        this.imgPaths.add(path);
                    reloadBodyImageViews();
                }
                break;
            default:break;
        }
    }
}
