/*
 * Confirms and pays for a consultation order. The order details arrive in the intent as a
 * parcelable OrderPayParam and are shown on screen, while the user's info is fetched to decide
 * whether paying from balance is allowed. Tapping pay, after a confirm dialog in the balance case,
 * calls createOrder. Its reply either completes a balance payment at once, hands a request to the
 * WeChat client, or runs Alipay on a worker thread whose result comes back through
 * payResultHandler. payType is the shared choice: the radio group or the balance check sets it,
 * and the pay button reads it.
 */
package com.pelsaria.haiguazixinli.ui.counselor;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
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
import com.pelsaria.haiguazixinli.ui.mine.order.MyOrderActivity;
import com.pelsaria.haiguazixinli.utils.ChatHelper;
import com.pelsaria.haiguazixinli.utils.LoadingDialogUtils;
import com.pelsaria.haiguazixinli.utils.ToastUtils;
import com.pelsaria.haiguazixinli.utils.UserManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 订单支付
 * 支付页面传递过来的信息封装在OrderPayParam里
 */
public class OrderPayActivity extends BaseTitleActivity {

    @BindView(R.id.radioPayWeChat)
    RadioButton radioPayWeChat;
    @BindView(R.id.radioPayAliPay)
    RadioButton radioPayAliPay;
    @BindView(R.id.btnPay)
    Button btnPay;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.ivIcon)
    ImageView ivIcon;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvType)
    TextView tvType;
    @BindView(R.id.tvNum)
    TextView tvNum;
    @BindView(R.id.tvMoney)
    TextView tvMoney;
    @BindView(R.id.radioPayBalance)
    RadioButton radioPayBalance;

    /**
     * Filled from the intent in initListeners and read by every later step; for non-balance
     * payments it also receives the new order id before being saved.
     */
    private OrderPayParam payParam;//付费咨询所有信息
    /**
     * Holds the checked radio button's child index, so its meaning follows the order of the
     * buttons in the layout.
     */
    private int payType = 0;//0:余额支付;1:微信支付;2:支付宝支付
    private String typeName;//记录 1：图文；2：语音；3：视频；4：面谈
    /**
     * One map is reused across calls, and each createOrder overwrites the same keys.
     */
    private Map<String, String> payParams;//生成订单参数
    private IWXAPI wxApi;//微信支付
    /**
     * Set from the created order's id and sent in the chat message after a successful payment.
     */
    private String orderId;

    /**
     * The handler is created with the default looper during activity construction on the main
     * thread, so handleMessage runs there even though the Alipay result is sent from a worker
     * thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler payResultHandler = new Handler() {
        @Override
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    @SuppressWarnings("unchecked")
                    Map<String, String> result = (Map<String, String>) msg.obj;
                    String resultStatus = result.get("resultStatus");
                    if (TextUtils.equals(resultStatus, "9000")) {  // 判断resultStatus 为9000则代表支付成功
                        ToastUtils.showToast(R.string.pay_result_success);
                        // On success a custom chat message carrying orderId is sent to
                        // payParam.getCounselor_hx() before the page closes.
                        ChatHelper.sendCustomMessage(activity, "OrderInformation_CustomSendMessage", payParam.getCounselor_hx(), orderId, "","","");
                        finish();
                    } else {
                        ToastUtils.showToast(R.string.pay_result_failed);
                        // 支付失败时跳转到我的订单页面
                        Intent it = new Intent(activity, MyOrderActivity.class);
                        startActivity(it);
                        finish();// 把当前页面finish

                    }
                    break;
                default:
                    break;
            }

        }
    };

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_order_pay;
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
        // Static reference kept until onDestroy clears it.
        instance = this;
        // Starts the user-info request, which may disable balance payment and switch payType to 1.
        initTitleBar();
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        payParams = new HashMap<>();
        //订单相关信息赋值及显示
        payParam = getIntent().getParcelableExtra("payParam");
        RequestOptions options = RequestOptions.circleCropTransform()
                .error(R.mipmap.ic_icon);
        Glide.with(activity)
                .load(payParam.getCounselor_icon())
                .apply(options)
                .into(ivIcon);
        tvName.setText(payParam.getCounselor_name());
        // Type codes 1 to 4 each map to a label. For example, type "2" with count "3" shows the
        // voice label followed by 3次.
        switch (payParam.getType()) {
            case "1":
                typeName = getResources().getString(R.string.consult_type_picture);
                break;
            case "2":
                typeName = getResources().getString(R.string.consult_type_voice);
                break;
            case "3":
                typeName = getResources().getString(R.string.consult_type_video);
                break;
            case "4":
                typeName = getResources().getString(R.string.consult_type_face);
                break;
        }
        tvType.setText(typeName + payParam.getCount() + "次");
        // The header amount and the pay button text both format the same price.
        tvMoney.setText(getResources().getString(R.string.gauge_price, payParam.getPrice()));
        btnPay.setText(getResources().getString(R.string.pay_sure, payParam.getPrice()));
    }

    @Override
    protected void initData() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // indexOfChild gives the checked button's position in the group (for example, the
                // second child yields 1), and that number is used as payType directly.
                payType = group.indexOfChild(group.findViewById(checkedId));
            }
        });
    }

    //创建订单
    private void createOrder(final int payType) {
        // The loading dialog covers the order request, so a second tap cannot send another.
        LoadingDialogUtils.showLoading(activity);
        // All values are copied from payParam as strings into the reused map.
        payParams.put("counselor_id", payParam.getCounselor_id());
        payParams.put("type", payParam.getType());
        payParams.put("count", payParam.getCount());
        payParams.put("nickname", payParam.getNickname());
        payParams.put("age", payParam.getAge());
        payParams.put("sex", payParam.getSex());
        payParams.put("description", payParam.getDescription());
        // The chosen index is translated to the server's pay_type code.
        if (payType == 0) {
            payParams.put("pay_type", "5");
        } else if (payType == 1) { //微信支付
            payParams.put("pay_type", "2");
        } else if (payType == 2) {//支付宝
            payParams.put("pay_type", "3");
        }
        // The loading dialog opened at the top of this method is dismissed in both onSuccess and
        // onFailure.
        ApiManager.getOrderApi().createOrder(payParams)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<OrderPay>(activity) {
                    @Override
                    protected void onSuccess(OrderPay orderPay) {
                        LoadingDialogUtils.dismissLoading(activity);
                        orderId = String.valueOf(orderPay.getId());
                        if (payType != 0) {//非余额支付时保存订单信息
                            payParam.setOrder_id(String.valueOf(orderPay.getId()));//更新订单ID信息
                            payParam.setPayFrom(1);
                            UserManager.saveOrderPayParam(payParam);//保存订单相关信息
                        }

                        // A balance order is treated as paid as soon as it is created: the page
                        // reports success, sends the chat message and closes.
                        if (payType == 0) {
                            //余额支付成功
                            ToastUtils.showToast(R.string.pay_result_success);
                            ChatHelper.sendCustomMessage(activity, "OrderInformation_CustomSendMessage", payParam.getCounselor_hx(), orderId, "","","");
                            finish();
                        } else if (payType == 1) {//微信

                            // Every PayReq field comes from the created order's reply. sendReq
                            // only hands the request to the WeChat client, and this page does not
                            // wait for its result.
                            PayReq request = new PayReq();
                            request.appId = orderPay.getAppid();
                            request.partnerId = orderPay.getPartnerid();
                            request.prepayId = orderPay.getPrepayid();
                            request.nonceStr = orderPay.getNoncestr();
                            request.timeStamp = orderPay.getTimestamp();
                            request.packageValue = orderPay.getPackageX();
                            request.sign = orderPay.getSign();
                            request.extData = "app data";
                            wxApi.sendReq(request);

                        } else if (payType == 2) {//支付宝
                            // The order string from the server is passed unchanged to the Alipay
                            // SDK.
                            final String orderInfo = orderPay.getOrder_string();
                            Runnable payRunnable = new Runnable() {

                                @Override
                                public void run() {
                                    // payV2 runs on this worker thread rather than the main
                                    // thread, and its result map is posted with what = 1, the only
                                    // case handleMessage acts on.
                                    PayTask alipay = new PayTask(activity);
                                    Map<String, String> result = alipay.payV2(orderInfo, true);
                                    Message msg = new Message();
                                    msg.what = 1;
                                    msg.obj = result;
                                    payResultHandler.sendMessage(msg);
                                }
                            };

                            // 在子线程中发起支付宝支付
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                        }
                    }

                    @Override
                    protected void onFailure() {
                        // A failed order request only closes the loading dialog, so payType and
                        // the order details stay as they are for another tap.
                        LoadingDialogUtils.dismissLoading(activity);
                    }
                });
    }

    /**
     * Bound through OrderPayActivity_ViewBinding; payType decides whether to confirm first or
     * order at once.
     */
    @OnClick(R.id.btnPay)
    public void onViewClicked() {
        switch (payType) {
            case 0:
                break;
        }

        if (payType == 0) {//余额支付
            // Balance payment needs confirmation: createOrder runs only from the positive button,
            // and cancelling does nothing.
            new MaterialDialog.Builder(activity)
                    .content(R.string.pay_way_balance_title)
                    .positiveText(R.string.dialog_sure)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            createOrder(payType);
                        }
                    })
                    .negativeText(R.string.dialog_cancel)
                    .show();
        } else {
            createOrder(payType);
        }
    }

    /**
     * Fetches the current user in order to compare the balance with the price and to refresh the
     * stored user.
     */
    private void initTitleBar() {

        LoadingDialogUtils.showLoading(activity);
        ApiManager.getUserApi().getUserInfo()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<UserInfo>(activity) {
                    @Override
                    protected void onSuccess(UserInfo userInfo) {

                        //当余额小于设置的金额时候其他余额支付不可选
                        if (Double.valueOf(userInfo.getBalance()) < Double.valueOf(payParam.getPrice())) {
                            // Reached when the balance, parsed as a double, is below the price,
                            // for example balance 30.00 against price 50. Balance is then greyed
                            // out, WeChat is checked, and payType is set to 1 directly.
                            radioPayBalance.setEnabled(false);
                            radioPayBalance.setClickable(false);
                            radioPayBalance.setText(R.string.balance_not);
                            radioPayBalance.setTextColor(getResources().getColor(R.color.gray_99));
                            radioPayWeChat.setChecked(true);
                            payType = 1;
                        }
                        // Before the fetched info is saved as the current user, its type is taken
                        // from the stored user, and for type 1 so are the group logo and name.
                        userInfo.setIsLogin(true);
                        userInfo.setType(UserManager.getUser().getType());
                        if (userInfo.getType() == 1) {
                            userInfo.setGroupLogo(UserManager.getUser().getGroupLogo());
                            userInfo.setGroupName(UserManager.getUser().getGroupName());
                        }
                        UserManager.saveUser(userInfo);
                        LoadingDialogUtils.dismissLoading(activity);
                    }
                });

    }

    //当前实例，页面销毁时置空
    public static OrderPayActivity instance = null;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared after the base teardown, so instance is null once this page is gone.
        instance = null;
    }
}
