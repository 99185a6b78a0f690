/*
 * Shows one point-shop good, read as a map of string keys from the "data" extra or from saved
 * state after recreation, copied into a PointGoodModel and written into the bound views. onCreate
 * binds views before initSubViews sizes the image, and loads the map before initBodyDatas reads
 * it. The same map is saved again in onSaveInstanceState, and the duiHuanBtn click passes the
 * good's id, title and price to GoodOrderVc.
 */
package com.example.pengtao.tuiguangplatform.UserCenter.PointShopClasses;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.pengtao.tuiguangplatform.Base.BaseActivity;
import com.example.pengtao.tuiguangplatform.PTTools.PhoneInfo;
import com.example.pengtao.tuiguangplatform.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class GoodDetailVc extends BaseActivity {
    /**
     * Filled only by initBodyDatas, so its fields stay null when no map was received.
     */
    private final PointGoodModel bodyModel = new PointGoodModel();
    private Map<String, Object> bodyDataSource;
    @Bind(R.id.iconImgView)
    ImageView iconImgView;
    @Bind(R.id.goodTitle)
    TextView goodTitle;
    @Bind(R.id.priceLabel)
    TextView priceLabel;
    @Bind(R.id.countLabel)
    TextView countLabel;
    @Bind(R.id.goodDesLabel)
    TextView goodDesLabel;
    @Bind(R.id.ruleLabel)
    TextView ruleLabel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_good_detail_vc);
        ButterKnife.bind(this);
        initSubViews();
        // Saved state wins over the launching intent, so a recreated activity shows the map stored
        // in onSaveInstanceState.
        if (savedInstanceState != null) {
            bodyDataSource = (Map<String, Object>) savedInstanceState.get("data");
        } else {
            bodyDataSource = (Map<String, Object>) getIntent().getSerializableExtra("data");
        }
        Log.e("bodyDataSource", "" + bodyDataSource);
        // With no map, the views keep their layout defaults and no image is loaded.
        if (bodyDataSource != null) {
            initBodyDatas();
        }
    }

    private void initSubViews() {
        int imageWidth = PhoneInfo.getPhoneWidth(self);
        // Height is three fifths of the screen width, e.g. a 1080 px wide screen gives a 1080 x
        // 648 image area.
        int imageHeight = imageWidth * 3 / 5;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageWidth, imageHeight);
        iconImgView.setLayoutParams(params);
    }

    private void initBodyDatas() {
        Drawable image_defalt = self.getResources().getDrawable(R.drawable.good_shop_big_img);
        DisplayImageOptions ops = new DisplayImageOptions.Builder()
                .showImageOnLoading(image_defalt)            //设置图片下载期间显示的图片
                .showImageOnFail(image_defalt) 	            //设置图片加载或解码过程中发生错误显示的图片
                .showImageForEmptyUri(image_defalt)         //设置图片Uri为空或是错误的时候显示的图片
                .build();
        // Every value except BigImages is cast to String, so the map must hold Strings under these
        // keys; a missing key just leaves the field null.
        bodyModel.iconStr = (String)bodyDataSource.get("SmallImages");
        bodyModel.currentCount = (String) bodyDataSource.get("GoodsNum");
        bodyModel.des = (String) bodyDataSource.get("GoodsDes");
        bodyModel.goodId = (String) bodyDataSource.get("GoodsId");
        bodyModel.profile = (String) bodyDataSource.get("GoodsProfile");
        bodyModel.price = (String) bodyDataSource.get("GoodsPrice");
        bodyModel.time = (String) bodyDataSource.get("CreateDate");
        bodyModel.title = (String) bodyDataSource.get("GoodsName");
        bodyModel.bigImgs = (List<String>)bodyDataSource.get("BigImages");
        bodyModel.goodsTakeRole = (String) bodyDataSource.get("GoodsTakeRole");

        // The placeholder is set first so it shows when BigImages is null or empty; otherwise only
        // the first entry is loaded.
        iconImgView.setImageDrawable(image_defalt);
        if (bodyModel.bigImgs != null && bodyModel.bigImgs.size() > 0) {
            ImageLoader.getInstance().displayImage(bodyModel.bigImgs.get(0), iconImgView, ops);
        }
        goodTitle.setText(bodyModel.title);
        goodDesLabel.setText(bodyModel.des);
        priceLabel.setText(bodyModel.price);
        // For a GoodsNum of "5" this reads 剩余5件.
        countLabel.setText("剩余" + bodyModel.currentCount + "件");
        ruleLabel.setText(bodyModel.goodsTakeRole);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The cast relies on the map being Serializable, which holds when it came from
        // getSerializableExtra or from this same saved key.
        if (bodyDataSource != null) {
            outState.putSerializable("data", (Serializable)bodyDataSource);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.duiHuanBtn:
                Intent intent = new Intent(self, GoodOrderVc.class);
                // GoodOrderVc parses this price with Integer.parseInt, so GoodsPrice must be
                // whole-number text.
                intent.putExtra("id", bodyModel.goodId);
                intent.putExtra("name", bodyModel.title);
                intent.putExtra("price", bodyModel.price);
                startActivity(intent);
                break;
        }
    }
}
