/*
 * Shows a task payment summary and takes payment through the Alipay SDK. onCreate reads the price,
 * name, count and task id from the saved state or the launching Intent. It then computes the
 * amounts shown and the total to charge, and fetches the RSA private key from the server in the
 * background. The Alipay button builds an order string, signs it with that key and runs PayTask on
 * a worker thread. The raw result comes back through mHandler on the main thread, and status 9000
 * finishes the activity with RESULT_OK.
 */
package com.example.pengtao.tuiguangplatform.UserCenter.MyMakeTaskClasses.MakingTaskVc;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.example.pengtao.tuiguangplatform.Base.BaseActivity;
import com.example.pengtao.tuiguangplatform.PTTools.JsonStrUtil;
import com.example.pengtao.tuiguangplatform.PTTools.PTDialogProfig;
import com.example.pengtao.tuiguangplatform.PTTools.PTHttpManager;
import com.example.pengtao.tuiguangplatform.PTTools.PTPostObject;
import com.example.pengtao.tuiguangplatform.PTTools.PTResponseObject;
import com.example.pengtao.tuiguangplatform.PTTools.PTTools;
import com.example.pengtao.tuiguangplatform.PTTools.URLUitls;
import com.example.pengtao.tuiguangplatform.R;
import com.example.pengtao.tuiguangplatform.UserCenter.MyMakeTaskClasses.MakingTaskVc.AliInforClasses.PayResult;
import com.example.pengtao.tuiguangplatform.UserCenter.MyMakeTaskClasses.MakingTaskVc.AliInforClasses.SignUtils;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.callback.ResultCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class MyPayMoneyVc extends BaseActivity {

    //=======支付相关常量
    // 商户PID
    public static final String PARTNER = "YOUR_ALIPAY_PARTNER_ID";
    //收款账号
    public static final String SELLER = "seller@mail.example";
    //商户私钥
    public static String RSA_PRIVATE = null;

    /**
     * Message.what tag that marks a pay result posted by the worker thread in userAlipay.
     */
    private static final int SDK_PAY_FLAG = 1;




    @Bind(R.id.orderNameLabel)
    TextView orderNameLabel;
    @Bind(R.id.moneyLabel)
    TextView moneyLabel;
    @Bind(R.id.orderNumLabel)
    TextView orderNumLabel;
    @Bind(R.id.orderOnePrice)
    TextView orderOnePrice;
    @Bind(R.id.orderPrice)
    TextView orderPrice;
    @Bind(R.id.servicePriceLabel)
    TextView servicePriceLabel;
    @Bind(R.id.yuePayBtn)
    Button yuePayBtn;
    @Bind(R.id.aliPayBtn)
    Button aliPayBtn;

    /**
     * Raw strings from the Intent or the saved state. Price and count are parsed only in
     * initSubViews, and none of these fields is checked for null here.
     */
    private String price;
    private String name;
    private String count;
    private String taskId;

    /**
     * The same keys serve the launching Intent extras and the saved-state Bundle, so initData
     * reads either source the same way.
     */
    public static String taskIdKey = "taskId";
    public static String priceKey = "price";
    public static String taskNameKey = "taskName";
    public static String taskCountKey = "taskCount";


    /**
     * Total to charge as formatted in initSubViews, sent as total_fee. It stays unset if parsing
     * the price or count failed.
     */
    private String totalPrice;




    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签
                    payResult.getResult();
                    // Only 9000 closes the screen. Any other status, 8000 included, leaves the
                    // activity open and does nothing.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        PTTools.toast(self, "您的任务已提交，请耐心等待官方审核！");
                        // RESULT_OK tells the calling screen the task payment went through before
                        // this one closes.
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        // "8000"代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_pay_money_vc);
        ButterKnife.bind(this);
        // initData must run before initSubViews, which reads the fields it fills.
        initData(savedInstanceState);
        initSubViews();


        // Fetches the key up front without a dialog, so a later tap on the Alipay button can
        // usually pay at once.
        getPrivateStr(false);
    }

    private void initSubViews() {

        orderNameLabel.setText(name);
        orderNumLabel.setText(count);
        try {
            // The pattern "#.##" keeps at most two decimals and drops trailing zeros. Example:
            // price "2.5" and count "4" give a base of 10 and a 10% service fee of 1. The total is
            // 10 × 1.1 = 11.000000000000002, shown as "11".
            DecimalFormat df=new DecimalFormat("#.##");
            double onePrice = Double.valueOf(price);
            int orderCount = Integer.valueOf(count);
            double totalPrice = onePrice * orderCount;
            //服务费用金额
            double servicePrice = totalPrice * 0.1;
            servicePriceLabel.setText("￥"+df.format(servicePrice));
            //总支付金额
            double allPrice = totalPrice * 1.1;
            //订单单价
            orderOnePrice.setText("￥"+df.format(onePrice));
            //总金额
            moneyLabel.setText(df.format(allPrice));
            //支付按钮价格
            orderPrice.setText("￥"+df.format(allPrice));

            this.totalPrice = df.format(allPrice);



        }catch (Exception e){
            moneyLabel.setText("0");
            orderPrice.setText("￥0");
        }


    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // This button only shows an insufficient-balance message; no balance payment is made.
            case R.id.yuePayBtn:
                PTTools.toast(self, "余额不足");
                break;
            case R.id.aliPayBtn:
                if (RSA_PRIVATE != null) {
                    userAlipay();
                } else {
                    // With no key yet, fetches it behind a progress dialog that cannot be
                    // cancelled. Passing true makes the success callback start the payment itself.
                    getPrivateStr(true);
                }
                break;
            default:
                break;
        }
    }


    //支付宝付款方法
    private void userAlipay() {
        // The order number sent is the task id, and the amount is totalPrice, which includes the
        // service fee.
        String orderInfo = getOrderInfo("指间客任务支付佣金", "个人发布任务支付佣金", totalPrice);

        String sign = sign(orderInfo);
        try {
            /**
             * Only need to sign the special chars with UTF-8 urlEncode
             * 仅需要将签名后的特殊字符做UTF－8的urlEncode
             */
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        /**
         * Concat the order string and special sign
         * 拼出订单字符串和特殊签名
         */
        final String payInfo = orderInfo + "&sign=\"" + sign + "\"&" + getSignType();

        //在子线程中调用支付接口，结果交给mHandler处理
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // PayTask.pay blocks until the user leaves the pay flow, which is why it runs off
                // the main thread.
                PayTask alipay = new PayTask(self);
                String result = alipay.pay(payInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        //启动线程
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * create the order info. 创建订单信息
     */
    private String getOrderInfo(String subject, String body, String price) {
        // Builds key="value" pairs joined by &, each value in double quotes. The signature covers
        // this exact string, so it must not change between sign and the building of payInfo.
        String orderInfo = "";
        // 签约合作者身份ID
        orderInfo += "partner=" + "\"" + PARTNER + "\"";

        // 签约卖家支付宝账号
        orderInfo += "&seller_id=" + "\"" + SELLER + "\"";

        // 商户网站唯一订单号
        orderInfo += "&out_trade_no=" + "\"" + taskId + "\"";

        // 商品名称
        orderInfo += "&subject=" + "\"" + subject + "\"";

        // 商品详情
        orderInfo += "&body=" + "\"" + body + "\"";

        // 商品金额
        orderInfo += "&total_fee=" + "\"" + price + "\"";

        // 服务器异步通知页面路径
        orderInfo += "&notify_url=" + "\"" + "http://notify.example/Receive/SumbitReceive.aspx?" + "\"";

        // 服务接口名称， 固定值
        orderInfo += "&service=\"mobile.securitypay.pay\"";

        // 支付类型， 固定值
        orderInfo += "&payment_type=\"1\"";

        // 参数编码， 固定值
        orderInfo += "&_input_charset=\"utf-8\"";

        // 设置未付款交易的超时时间
        orderInfo += "&it_b_pay=\"30m\"";

        return orderInfo;
    }


    /**
     * Yields ten date-time digits followed by the first five characters of the random int's text,
     * which may begin with a minus sign.
     */
    private String getOutTradeNo() {
        SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss", Locale.getDefault());
        Date date = new Date();
        String key = format.format(date);

        Random r = new Random();
        key = key + r.nextInt();
        key = key.substring(0, 15);
        return key;
    }

    /**
     * get the sign type we use. 获取签名方式
     */
    public static String getSignType() {
        // Appended after the sign in payInfo, so it stays outside the signed order string.
        return "sign_type=\"RSA\"";
    }

    /**
     * sign the order info. 对订单信息进行签名
     *
     * @param content 待签名订单信息
     */
    private String sign(String content) {
        return SignUtils.sign(content, RSA_PRIVATE);
    }

    private void getPrivateStr(final boolean isShowDialog) {
        // Does nothing when a key is already held, so repeated calls send no request.
        if (RSA_PRIVATE == null) {
            if (isShowDialog) PTDialogProfig.showProgressDialog(self, "正在检测支付环境").setCancelable(false);
            PTPostObject postObject = new PTPostObject();
            PTHttpManager.getInstance().postHttpData(URLUitls.getHostUrl("TaskAction.aspx?"), postObject.getResult(URLUitls.getPrivateKeyMap), new ResultCallback() {
                @Override
                public void onError(Request request, Exception e) {
                    // On failure the key stays null, and the next Alipay tap tries the fetch
                    // again.
                    PTDialogProfig.dissMissDialog(self);
                }

                @Override
                public void onResponse(String response) {
                    PTDialogProfig.dissMissDialog(self);
                    PTResponseObject obj = new PTResponseObject(response);
                    // Code 0 marks success, and the PrivateKey item of the data is kept for this
                    // and later instances. Any other code leaves the key null without telling the
                    // user.
                    if (obj.getCode() == 0) {
                        RSA_PRIVATE = (String) JsonStrUtil.getItemObject(obj.getData(), "PrivateKey");
                        // Only a fetch started by a button tap goes on to pay; the startup fetch
                        // just stores the key.
                        if (isShowDialog)
                            userAlipay();
                    }
                }
            });
        }


    }

    private void initData(Bundle savedInstanceState) {
        // A saved Bundle takes priority over the Intent, so the values survive when the activity
        // is recreated.
        if (savedInstanceState != null) {
            price = savedInstanceState.getString(priceKey);
            name = savedInstanceState.getString(taskNameKey);
            count = savedInstanceState.getString(taskCountKey);
            taskId = savedInstanceState.getString(taskIdKey);
        } else {
            price = getIntent().getStringExtra(priceKey);
            name = getIntent().getStringExtra(taskNameKey);
            count = getIntent().getStringExtra(taskCountKey);
            taskId = getIntent().getStringExtra(taskIdKey);
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes under the same keys initData reads, keeping the two in step.
        outState.putString(priceKey, price);
        outState.putString(taskNameKey, name);
        outState.putString(taskCountKey, count);
        outState.putString(taskIdKey, taskId);
    }
}
