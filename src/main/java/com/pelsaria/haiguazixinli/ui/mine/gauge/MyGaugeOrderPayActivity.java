/*
 * Pays for one gauge order by balance, WeChat or Alipay. The screen reads an OrderPayParam from
 * the intent extra "payParam". It fetches the user's info to decide whether the balance option can
 * be used, and keeps the chosen option as the checked radio button's index in payWay. The pay
 * button calls pay, which asks the server to create a payment and then either finishes at once for
 * balance, hands a PayReq to WeChat, or runs Alipay on a worker thread whose result comes back
 * through payHandler. Success in the balance and Alipay paths opens GaugeQuestionActivity and
 * finishes this screen.
 */
package com.pelsaria.haiguazixinli.ui.mine.gauge;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.pelsaria.haiguazixinli.R;
import com.pelsaria.haiguazixinli.api.ApiManager;
import com.pelsaria.haiguazixinli.api.ResultObserver;
import com.pelsaria.haiguazixinli.base.BaseTitleActivity;
import com.pelsaria.haiguazixinli.entity.OrderPay;
import com.pelsaria.haiguazixinli.entity.OrderPayParam;
import com.pelsaria.haiguazixinli.entity.UserInfo;
import com.pelsaria.haiguazixinli.ui.gauge.GaugeQuestionActivity;
import com.pelsaria.haiguazixinli.utils.LoadingDialogUtils;
import com.pelsaria.haiguazixinli.utils.ToastUtils;
import com.pelsaria.haiguazixinli.utils.UserManager;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.Map;

public class MyGaugeOrderPayActivity extends BaseTitleActivity {

    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvMoney)
    TextView tvMoney;
    @BindView(R.id.radioPayBalance)
    RadioButton radioPayBalance;
    @BindView(R.id.radioPayWeChat)
    RadioButton radioPayWeChat;
    @BindView(R.id.radioPayAliPay)
    RadioButton radioPayAliPay;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.btnPay)
    Button btnPay;

    /**
     * Index of the checked child in radioGroup, so its meaning follows the child order in the
     * layout; 0, 1 and 2 select the branches in pay. It starts at 0, the first child.
     */
    private int payWay = 0;
    private OrderPayParam payParam;
    /**
     * Reused for every pay call; put replaces both keys each time, so the values sent are always
     * the ones set by the latest call.
     */
    private Map<String, String> requestParams;
    /**
     * Set in initListeners and cleared in onDestroy, so it is non-null only while this activity is
     * alive between those two calls.
     */
    public static MyGaugeOrderPayActivity instance = null;
    private IWXAPI wxApi;
    private String payOrderId;

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_gauge_order_pay;
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
    }

    @Override
    protected int getTitleText() {
        return R.string.pay_title;
    }

    @Override
    protected void initListeners() {
        instance = this;

        // Starts the user-info request, which may switch the default option to WeChat when the
        // balance cannot cover the price.
        initTitleBar();

        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");

        requestParams = new HashMap<>();

        // The caller must pass payParam under this key, because the name and price lines below
        // dereference it directly.
        payParam = getIntent().getParcelableExtra("payParam");

        tvName.setText(payParam.getGauge_name());
        tvMoney.setText(getResources().getString(R.string.gauge_price, payParam.getPrice()));
        btnPay.setText(getResources().getString(R.string.pay_sure, payParam.getPrice()));
    }

    @Override
    protected void initData() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // findViewById turns the checked id back into a view and indexOfChild gives its
                // position, so swapping children in the layout changes which payment a tap starts.
                payWay = radioGroup.indexOfChild(radioGroup.findViewById(i));
            }
        });
    }

    /**
     * Creates a server-side payment for the order in payParam and then completes the flow for the
     * given way. The loading dialog shown here is dismissed in both onSuccess and onFailure.
     */
    private void pay(final int way) {
        LoadingDialogUtils.showLoading(activity);

        // For WeChat and Alipay a successful call below overwrites payParam's order id with the
        // created payment's id, so a later tap on this screen sends that new id.
        requestParams.put("gauge_order_id", payParam.getOrder_id());
        // 支付方式（0余额 1微信 2支付宝）
        if (way == 0)
            requestParams.put("pay_type", "5");
        else if (way == 1)
            requestParams.put("pay_type", "2");
        else if (way == 2)
            requestParams.put("pay_type", "3");

        ApiManager.getPayApi().createOrder(requestParams)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<OrderPay>(activity) {
                    @Override
                    protected void onSuccess(OrderPay data) {
                        LoadingDialogUtils.dismissLoading(activity);

                        payOrderId = String.valueOf(data.getId());

                        // Only the external ways store payParam, after setting the new id and
                        // payFrom 5, so the saved parameters are in place before control leaves
                        // for WeChat or Alipay.
                        if (way != 0){
                            payParam.setOrder_id(String.valueOf(data.getId()));
                            payParam.setPayFrom(5);
                            UserManager.savePayParam(payParam);
                        }

                        // Balance has no external step: the success toast and the question screen,
                        // opened with the gauge id, name and type 1, follow directly from the
                        // server reply.
                        if (way == 0) {
                            ToastUtils.showToast(R.string.pay_result_success);
                            Intent intent = new Intent(activity, GaugeQuestionActivity.class);
                            intent.putExtra("id", payParam.getGauge_id());
                            intent.putExtra("title", payParam.getGauge_name());
                            intent.putExtra("type", 1);
                            startActivity(intent);
                            finish();
                        } else if (way == 1) { // 微信支付
                            // Every PayReq field is copied from the server reply; WeChat's
                            // response does not come back to this method.
                            PayReq req = new PayReq();
                            req.appId = data.getAppid();
                            req.partnerId = data.getPartnerid();
                            req.prepayId = data.getPrepayid();
                            req.nonceStr = data.getNoncestr();
                            req.timeStamp = data.getTimestamp();
                            req.packageValue = data.getPackageX();
                            req.sign = data.getSign();
                            req.extData = "app data";
                            wxApi.sendReq(req);
                        } else if (way == 2) { // 支付宝
                            // payV2 blocks until the Alipay flow ends, so it runs on a new thread
                            // and posts its result map to payHandler with what 1, to be handled on
                            // the main thread.
                            final String orderInfo = data.getOrder_string();
                            Runnable payRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    PayTask alipay = new PayTask(activity);
                                    Map<String, String> result = alipay.payV2(orderInfo, true);

                                    Message msg = new Message();
                                    msg.what = 1;
                                    msg.obj = result;
                                    payHandler.sendMessage(msg);
                                }
                            };
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                        }
                    }

                    @Override
                    protected void onFailure() {
                        LoadingDialogUtils.dismissLoading(activity);
                    }
                });
    }

    /**
     * Created during construction on the main thread without a Looper argument, so handleMessage
     * runs on the main looper and may touch views and start activities.
     */
    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    Map<String, String> result = (Map<String, String>) msg.obj;
                    String resultStatus = result.get("resultStatus");
                    if (TextUtils.equals(resultStatus, "9000")) { // 判断resultStatus 为9000则代表支付成功
                        ToastUtils.showToast(R.string.pay_result_success);

                        Intent intent = new Intent(activity, GaugeQuestionActivity.class);
                        intent.putExtra("id", payParam.getGauge_id());
                        intent.putExtra("title", payParam.getGauge_name());
                        intent.putExtra("type", 1);
                        startActivity(intent);
                        finish();
                    } else {
                        // Any other status ends this screen without opening the questions.
                        finish();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @OnClick(R.id.btnPay)
    public void onViewClicked() {
        switch (payWay) {
            default:
                // Balance payments need a confirmation tap first; WeChat and Alipay start at once.
                if (payWay == 0) {
                    new MaterialDialog.Builder(activity)
                            .content(R.string.pay_way_balance_title)
                            .positiveText(R.string.dialog_sure)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    pay(payWay);
                                }
                            })
                            .negativeText(R.string.dialog_cancel)
                            .show();
                } else {
                    pay(payWay);
                }
                break;
        }
    }

    /**
     * Despite its name, this loads the user's info, limits the payment options by balance and
     * stores the refreshed info.
     */
    private void initTitleBar() {
        LoadingDialogUtils.showLoading(activity);

        // 剩余金额
        ApiManager.getInstance().getUserInfo()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<UserInfo>(activity) {
                    @Override
                    protected void onSuccess(UserInfo data) {
                        // 剩余金额
                        if (Double.valueOf(data.getBalance()) < Double.valueOf(payParam.getPrice())) {
                            // Balance and price are parsed from strings; when the balance is
                            // lower, for example 20.0 against a price of 30.0, the balance option
                            // is disabled, greyed and relabelled.
                            radioPayBalance.setEnabled(false);
                            radioPayBalance.setClickable(false);
                            radioPayBalance.setText(R.string.balance_not);
                            radioPayBalance.setTextColor(getResources().getColor(R.color.gray_99));

                            // 默认微信支付
                            radioPayWeChat.setChecked(true);
                            // Assigned directly as well, so payWay is 1 whether or not the change
                            // listener has been registered when setChecked runs.
                            payWay = 1;
                        }

                        // The server reply is merged with locally kept fields before saving: the
                        // login flag, the user type, and for type 1 the group logo and name.
                        data.setIsLogin(true);

                        data.setType(UserManager.getUserInfo().getType());
                        if (data.getType() == 1){
                            data.setGroupLogo(UserManager.getUserInfo().getGroupLogo());
                            data.setGroupName(UserManager.getUserInfo().getGroupName());
                        }

                        UserManager.saveUserInfo(data);

                        // The loading dialog from this method is dismissed here in onSuccess.
                        LoadingDialogUtils.dismissLoading(activity);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
    }
}
