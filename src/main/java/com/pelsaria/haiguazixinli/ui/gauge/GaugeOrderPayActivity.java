/*
 * Takes payment for a gauge order described by the "payParam" parcel, using the account balance,
 * WeChat or Alipay. While the screen is built, it loads the user's info to decide whether the
 * balance option can be used. A tap on the pay button calls pay, which creates the order on the
 * server and then completes it in the chosen way. Balance payment and a successful Alipay result
 * both open GaugeQuestionActivity. WeChat receives a PayReq, and the Alipay result returns to the
 * main thread through payHandler. orderParam, orderType, orderId and selectedPayWay carry state
 * across these steps.
 */
package com.pelsaria.haiguazixinli.ui.gauge;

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
import com.pelsaria.haiguazixinli.ui.mine.MyGaugeActivity;
import com.pelsaria.haiguazixinli.utils.LoadingDialogUtils;
import com.pelsaria.haiguazixinli.utils.ToastUtils;
import com.pelsaria.haiguazixinli.utils.UserManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class GaugeOrderPayActivity extends BaseTitleActivity {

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

    private OrderPayParam orderParam;
    /**
     * Read from the "type" extra, defaulting to 1. Type 3 adds the consult fields to the order
     * request and to the next screen's intent.
     */
    private int orderType = 1;
    /**
     * Request fields for createOrder. The map lives as long as the activity, so a key put on one
     * tap is still present on later taps.
     */
    private Map<String, String> params;

    private IWXAPI wxApi;

    private String orderId;

    /**
     * Index of the checked radio button. It stays 0 until the group listener or initTitleBar
     * changes it, and pay and onViewClicked treat 0 as balance.
     */
    private int selectedPayWay = 0;

    /**
     * Static reference to the screen, set in initListeners and cleared in onDestroy.
     */
    public static GaugeOrderPayActivity instance = null;

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_gauge_order_pay;
    }

    @Override
    protected void initViews() {
        // Binding here fills the view fields that initListeners and initData read, so it must run
        // before them.
        ButterKnife.bind(this);
    }

    @Override
    protected int getTitleText() {
        return R.string.pay_title;
    }

    @Override
    protected void initListeners() {
        instance = this;

        initTitleBar();

        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");

        params = new HashMap<>();
        // orderParam is used below without a null check, so the intent must carry a "payParam"
        // parcel.
        orderParam = getIntent().getParcelableExtra("payParam");
        orderType = getIntent().getIntExtra("type", 1);

        tvName.setText(orderParam.getGauge_name());
        // The price string is inserted unchanged into the gauge_price and pay_sure formatted
        // strings.
        tvMoney.setText(getResources().getString(R.string.gauge_price, orderParam.getPrice()));
        btnPay.setText(getResources().getString(R.string.pay_sure, orderParam.getPrice()));
    }

    @Override
    protected void initData() {

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The value is the checked button's position among the group's children, not its
                // view id. It therefore follows the layout order, and pay maps 0, 1 and 2 to
                // balance, WeChat and Alipay.
                selectedPayWay = group.indexOfChild(group.findViewById(checkedId));
            }
        });

    }

    // payType is the index of the checked radio button: 0 balance, 1 WeChat, 2 Alipay
    private void pay(final int payType) {

        // The loading dialog covers the order request, so a second tap cannot send another.
        LoadingDialogUtils.show(activity);
        // consult_log_id is added only when orderType is 3.
        if (orderType == 3)
            params.put("consult_log_id", orderParam.getConsult_log_id());
        params.put("gauge_id", orderParam.getGauge_id());

        // Index 0 sends pay_type "5", 1 sends "2" and 2 sends "3". Any other index adds no
        // pay_type on this call.
        if (payType == 0) {
            params.put("pay_type", "5");
        } else if (payType == 1)
            params.put("pay_type", "2");
        else if (payType == 2)
            params.put("pay_type", "3");

        ApiManager.getGaugeService().createOrder(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<OrderPay>(activity) {
                    @Override
                    protected void onSuccess(OrderPay result) {

                        LoadingDialogUtils.dismiss(activity);

                        // The server's order id is kept as a string for the intents built after
                        // payment.
                        orderId = String.valueOf(result.getId());

                        // Only WeChat and Alipay store the param. orderParam gets the order id and
                        // a payFrom of 6 for orderType 3 or 4 otherwise, and is saved through
                        // UserManager before the payment app is started.
                        if (payType != 0) {
                            orderParam.setOrder_id(String.valueOf(result.getId()));
                            if (orderType == 3)
                                orderParam.setPayFrom(6);
                            else
                                orderParam.setPayFrom(4);
                            UserManager.savePayParam(orderParam);
                        }

                        // Balance payment is complete once the order exists, so the question
                        // screen opens at once. For orderType 3 it also receives isBefore, the
                        // order id, the consult log id and the getCounselor_hx value as userHx.
                        if (payType == 0) {
                            ToastUtils.showToast(R.string.pay_result_success);
                            Intent intent = new Intent(activity, GaugeQuestionActivity.class);
                            if (orderType == 3) {
                                intent.putExtra("isBefore", true);
                                intent.putExtra("orderID", orderId);
                                intent.putExtra("consult_log_id", orderParam.getConsult_log_id());
                                intent.putExtra("userHx", orderParam.getCounselor_hx());
                            }
                            intent.putExtra("type", orderType);
                            intent.putExtra("id", orderParam.getGauge_id());
                            intent.putExtra("title", orderParam.getGauge_name());
                            startActivity(intent);
                            finish();
                        } else if (payType == 1) {
                            // Every PayReq field is copied from the order response. This screen
                            // does not receive the WeChat result itself.
                            PayReq req = new PayReq();
                            req.appId = result.getAppid();
                            req.partnerId = result.getPartnerid();
                            req.prepayId = result.getPrepayid();
                            req.nonceStr = result.getNoncestr();
                            req.timeStamp = result.getTimestamp();
                            req.packageValue = result.getPackageX();
                            req.sign = result.getSign();
                            req.extData = "app data";
                            wxApi.sendReq(req);
                        } else if (payType == 2) {
                            final String order_string = result.getOrder_string();
                            // payV2 blocks until the Alipay flow ends, so it runs on a new thread.
                            // Its result map is posted to payHandler with what set to 1.
                            Runnable payRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    PayTask alipay = new PayTask(activity);
                                    Map<String, String> result = alipay.payV2(order_string, true);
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
                        // A failed order request only closes the loading dialog; the screen stays
                        // open so pay can be tapped again.
                        LoadingDialogUtils.dismiss(activity);
                    }
                });

    }

    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Map<String, String> result = (Map<String, String>) msg.obj;
                    String status = result.get("resultStatus");
                    // Only a resultStatus of "9000" counts as success. It opens the question
                    // screen as balance payment does, but without the isBefore extra.
                    if (TextUtils.equals(status, "9000")) {
                        ToastUtils.showToast(R.string.pay_result_success);

                        Intent intent = new Intent(activity, GaugeQuestionActivity.class);
                        if (orderType == 3) {
                            intent.putExtra("orderID", orderId);
                            intent.putExtra("consult_log_id", orderParam.getConsult_log_id());
                            intent.putExtra("userHx", orderParam.getCounselor_hx());
                        }
                        intent.putExtra("id", orderParam.getGauge_id());
                        intent.putExtra("title", orderParam.getGauge_name());
                        intent.putExtra("type", orderType);
                        startActivity(intent);
                        finish();
                    } else {
                        // 判断resultStatus 为非9000则代表可能支付失败
                        ToastUtils.showToast(R.string.pay_result_failed);
                        // Any other status sends the user to MyGaugeActivity and closes this
                        // screen.
                        Intent intent = new Intent(activity, MyGaugeActivity.class);
                        startActivity(intent);
                        finish();
                    }
                    break;
            }
        }
    };

    @OnClick(R.id.btnPay)
    public void onViewClicked() {

        // Every index reaches default. Balance (0) first asks for confirmation in a dialog and
        // pays only on the positive button, while WeChat and Alipay pay at once.
        switch (selectedPayWay) {
            default:
                if (selectedPayWay == 0)
                    new MaterialDialog.Builder(activity)
                            .content(R.string.pay_way_balance_title)
                            .positiveText(R.string.dialog_sure)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    pay(selectedPayWay);
                                }
                            })
                            .negativeText(R.string.dialog_cancel)
                            .show();
                else
                    pay(selectedPayWay);
                break;
        }

    }

    private void initTitleBar() {
        // This dialog is dismissed in onSuccess below.
        LoadingDialogUtils.show(activity);

        ApiManager.getUserService().getUserInfo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultObserver<UserInfo>(activity) {
            @Override
            protected void onSuccess(UserInfo result) {

                // Balance and price are strings parsed as doubles. For example, a balance of 20.00
                // against a price of 35.00 disables the balance button and selects WeChat instead.
                if (Double.valueOf(result.getBalance()) < Double.valueOf(orderParam.getPrice())) {
                    radioPayBalance.setEnabled(false);
                    radioPayBalance.setClickable(false);
                    radioPayBalance.setText(R.string.balance_not);
                    radioPayBalance.setTextColor(getResources().getColor(R.color.gray_99));

                    radioPayWeChat.setChecked(true);
                    // selectedPayWay is also set directly, so it is 1 even if the group listener
                    // is not yet attached when setChecked runs.
                    selectedPayWay = 1;
                }

                // The fetched info is merged with the stored user before saving. The login flag is
                // set, the type is taken from the stored user, and for type 1 the stored group
                // logo and name are kept.
                result.setIsLogin(true);
                result.setType(UserManager.getUserInfo().getType());
                if (result.getType() == 1) {
                    result.setGroupLogo(UserManager.getUserInfo().getGroupLogo());
                    result.setGroupName(UserManager.getUserInfo().getGroupName());
                }
                UserManager.saveUserInfo(result);

                LoadingDialogUtils.dismiss(activity);
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static field keeps it from pointing at a destroyed activity.
        instance = null;
    }

}
