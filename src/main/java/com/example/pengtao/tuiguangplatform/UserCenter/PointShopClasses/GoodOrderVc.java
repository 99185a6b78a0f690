/*
 * Runs the order form for one point-shop good: onCreate reads id, name and an integer price from
 * the intent extras, fills the form and starts a background thread calling
 * AreaModel.getCityModels. The minus and plus buttons keep the count label and total price in
 * step, the address row opens CitySelectVc whose result sets goodAddress, and the submit button
 * checks four required inputs before goBuyGoods posts the order. The count label's text is the
 * only store of the quantity, so both the total and the posted Num come from it.
 */
package com.example.pengtao.tuiguangplatform.UserCenter.PointShopClasses;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.pengtao.tuiguangplatform.Base.BaseActivity;
import com.example.pengtao.tuiguangplatform.PTTools.PTDialogProfig;
import com.example.pengtao.tuiguangplatform.PTTools.PTPostObject;
import com.example.pengtao.tuiguangplatform.PTTools.PTResponseObject;
import com.example.pengtao.tuiguangplatform.PTTools.PTTools;
import com.example.pengtao.tuiguangplatform.PTTools.URLUitls;
import com.example.pengtao.tuiguangplatform.R;
import com.example.pengtao.tuiguangplatform.UserCenter.UserInfor;
import com.example.pengtao.tuiguangplatform.UserCenter.UserInforModifyVc.AreaModel;
import com.example.pengtao.tuiguangplatform.UserCenter.UserInforModifyVc.CitySelectVc;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.callback.ResultCallback;

import java.util.HashMap;

public class GoodOrderVc extends BaseActivity {
    @Bind(R.id.goodNameLabel)
    TextView goodNameLabel;
    @Bind(R.id.reduceBtn)
    ImageButton reduceBtn;
    @Bind(R.id.addBtn)
    ImageButton addBtn;
    @Bind(R.id.totalPriceLabel)
    TextView totalPriceLabel;
    @Bind(R.id.userNameLabel)
    EditText userNameLabel;
    @Bind(R.id.userPhoneLabel)
    EditText userPhoneLabel;
    @Bind(R.id.addressLabel)
    TextView addressLabel;
    /**
     * Region part of the address, preset from the logged-in user's AddressT and replaced by the
     * picker result; submission requires it to be non-empty.
     */
    private String goodAddress;
    @Bind(R.id.addressBtn)
    LinearLayout addressBtn;
    private String goodId;
    private String goodName;
    /**
     * Unit price; the displayed total is always count times this value.
     */
    private int goodPrice;
    @Bind(R.id.countLabel)
    TextView countLabel;
    @Bind(R.id.detailAddressLabel)
    EditText detailAddressLabel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_good_order_vc);
        ButterKnife.bind(this);
        goodId = getIntent().getStringExtra("id");
        goodName = getIntent().getStringExtra("name");
        // Integer.parseInt throws if the price extra is null or not whole-number text, so the
        // caller must pass a string such as "120".
        goodPrice = Integer.parseInt(getIntent().getStringExtra("price"));
        initSubView();

        // AreaModel.getCityModels runs off the main thread so onCreate does not wait for it, and
        // nothing here waits for it to finish.
        new Thread(new Runnable() {
            @Override
            public void run() {
                AreaModel.getCityModels(self);
            }
        }).start();
    }

    private void initSubView() {
        goodNameLabel.setText(goodName);
        totalPriceLabel.setText("" + goodPrice);
        // Without a login, goodAddress stays null and the user must pick an address before
        // submitting.
        if (UserInfor.getInstance().isLogin()) {
            goodAddress = UserInfor.getInstance().getUserDataForKey("AddressT");
            addressLabel.setText(goodAddress);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.reduceBtn:
                String currentCount = countLabel.getText().toString().trim();
                int count = Integer.parseInt(currentCount);
                // The count never drops below 1: pressing minus at 1 leaves 1 and a total of 1 x
                // price.
                if (count > 1) {
                    count = count - 1;
                }
                countLabel.setText("" + count);
                totalPriceLabel.setText(count * goodPrice + "");
                break;
            case R.id.addBtn:
                String currentCount1 = countLabel.getText().toString().trim();
                int count1 = Integer.parseInt(currentCount1);
                // No upper bound is applied; e.g. with price 120, going from 2 to 3 shows a total
                // of 360.
                count1 = count1 + 1;
                countLabel.setText("" + count1);
                totalPriceLabel.setText(count1 * goodPrice + "");
                break;
            case R.id.addressBtn:
                Intent intent = new Intent(self, CitySelectVc.class);
                // Request code 1000 ties the picker's result to the matching case in
                // onActivityResult.
                intent.putExtra("seaparatorKey", "");
                startActivityForResult(intent, 1000);
                break;
            case R.id.postBtn:
                // Checks run in the order name, phone, address, detail address, and only the first
                // missing one is reported, so an empty name shows its toast even if the phone is
                // empty too.
                if (userNameLabel.getText().toString().isEmpty()) {
                    Toast.makeText(self, "请输入收货人名称", Toast.LENGTH_SHORT).show();
                } else if (userPhoneLabel.getText().toString().isEmpty()) {
                    Toast.makeText(self, "请输入收货人联系方式", Toast.LENGTH_SHORT).show();
                } else if (goodAddress == null || goodAddress.isEmpty()) {
                    Toast.makeText(self, "请选择收货人地址", Toast.LENGTH_SHORT).show();
                } else if (detailAddressLabel.getText().toString().isEmpty()) {
                    Toast.makeText(self, "请输入收货人详细地址", Toast.LENGTH_SHORT).show();
                } else {
                    goBuyGoods();
                }

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1000:
                // Any result other than RESULT_OK, or a missing "name" extra, leaves the current
                // address unchanged.
                if (resultCode == RESULT_OK) {
                    //判断是否有返回数据
                    String userAddress = data.getStringExtra("name");
                    if (userAddress != null) {
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("AddressT", userAddress);
                        addressLabel.setText(userAddress);
                        goodAddress = userAddress;
                    }
                }
                break;
        }
    }

    private void goBuyGoods() {
        //商品领取
        PTPostObject postObject = new PTPostObject();
        postObject.getPostDict().put("UserCode", UserInfor.getInstance().getUserDataForKey("UserCode"));
        postObject.getPostDict().put("Num", countLabel.getText().toString());
        postObject.getPostDict().put("ManName", userNameLabel.getText().toString());
        // The region label and the detail text are joined with no separator into one address
        // string.
        postObject.getPostDict().put("GoodAddT", addressLabel.getText().toString() + detailAddressLabel.getText().toString());
        postObject.getPostDict().put("TelePhone", userPhoneLabel.getText().toString());
        postObject.getPostDict().put("GoodsId", goodId);
        // Both onError and onResponse dismiss this dialog, so it closes however the request ends.
        PTDialogProfig.showProgressDialog(self, "订单提交中");
        getHttpManager().postHttpData(URLUitls.getHostUrl("useraction.aspx?"), postObject.getResult(URLUitls.buyGoodsMap), new ResultCallback() {
            @Override
            public void onError(Request request, Exception e) {
                PTTools.toast(self, "网络出错");
                PTDialogProfig.dissMissDialog(self);
            }

            @Override
            public void onResponse(String response) {
                PTDialogProfig.dissMissDialog(self);
                PTResponseObject obj = new PTResponseObject(response);
                Log.e("onResponse", obj.getCode() + "  >>  " + obj.getData());
                // Code 0 means success: the toast shows and the activity finishes 500 ms later
                // through the handler h; any other code shows obj.getMsg() and keeps the form open
                // for another try.
                if (obj.getCode() == 0) {
                    Toast.makeText(self, "订单提交成功", Toast.LENGTH_SHORT).show();
                    h.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 500);
                } else {
                    PTTools.toast(self, obj.getMsg());
                }
            }
        });
    }
}
