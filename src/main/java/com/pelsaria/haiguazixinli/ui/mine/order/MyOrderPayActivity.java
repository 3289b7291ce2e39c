/*
 * Shows a counseling order passed in the intent and pays for it from the account balance, through
 * WeChat or through Alipay. On start it fills in the counselor's icon, name, session type and
 * price. It also loads the user's profile and disables the balance option when the balance is
 * below the price. The pay button maps the checked radio index to a server pay type, and balance
 * payment asks for confirmation first. After the server answers, the balance path completes at
 * once, WeChat receives a PayReq, and Alipay runs on a worker thread whose result returns to
 * payHandler on the main thread.
 */
package com.pelsaria.haiguazixinli.ui.mine.order;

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
import com.pelsaria.haiguazixinli.utils.ChatHelper;
import com.pelsaria.haiguazixinli.utils.LoadingDialogUtils;
import com.pelsaria.haiguazixinli.utils.ToastUtils;
import com.pelsaria.haiguazixinli.utils.UserManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class MyOrderPayActivity extends BaseTitleActivity {

    /**
     * Points at the live screen from initListeners until onDestroy, so other code can reach it
     * statically; it is null while no instance is showing.
     */
    public static MyOrderPayActivity currentInstance = null;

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

    private IWXAPI wxApi;
    /**
     * Index of the checked child in radioGroup: 0 is paid from the balance, 1 through WeChat and 2
     * through Alipay, as submitOrder maps them. Starts at 0 and is forced to 1 when the balance is
     * too low.
     */
    private int selectedPayWay = 0;
    /**
     * Reused across submits: each submit overwrites consult_order_id and, for indexes 0 to 2,
     * pay_type.
     */
    private Map<String, String> requestParams;
    private String payTypeLabel;
    /**
     * Order details from the intent extra "payParam". initListeners reads it without a check, so
     * the extra must be present. Updated and persisted for WeChat and Alipay payments.
     */
    private OrderPayParam payParam;

    /**
     * Id returned by the pay request. It is set before the Alipay thread starts, so payHandler can
     * put it in the chat message.
     */
    private String orderId;

    /**
     * Created on the main thread while the activity is built, so handleMessage runs there and may
     * touch views and finish the screen. Only the Alipay worker posts to it, with what = 1 and the
     * SDK result map as obj.
     */
    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {

                case 1:

                    @SuppressWarnings("unchecked")
                    Map<String, String> payResult = (Map<String, String>) msg.obj;

                    String payResultStatus = payResult.get("resultStatus");

                    // A resultStatus of "9000" is Alipay's success code; any other status,
                    // including a missing one, counts as failure.
                    if (TextUtils.equals(payResultStatus, "9000")) {

                        ToastUtils.showToast(R.string.pay_result_success);

                        // 发送订单信息
                        ChatHelper.sendCustomMessage(activity, "OrderInformation_CustomSendMessage", payParam.getCounselor_hx(), orderId, "", "", "");

                        finish();

                    } else {

                        ToastUtils.showToast(R.string.pay_result_failed);

                        // On failure the user is taken to the order list instead of staying here,
                        // and this screen closes.
                        Intent intent = new Intent(activity, MyOrderActivity.class);
                        startActivity(intent);

                        finish();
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

        currentInstance = this;

        // Fires the profile request before payParam is read below. Its callback still sees
        // payParam set, because observeOn queues the response on the main thread, to run after
        // this method returns.
        loadUserInfo();

        wxApi = WXAPIFactory.createWXAPI(MyOrderPayActivity.this, "your_wechat_app_id");

        requestParams = new HashMap<>();

        payParam = getIntent().getParcelableExtra("payParam");

        // Circle-crops the counselor's icon and shows the app icon when loading fails.
        RequestOptions options = RequestOptions.circleCropTransform()
                .error(R.mipmap.ic_icon);
        Glide.with(activity)
                .load(payParam.getCounselor_icon())
                .apply(options)
                .into(ivIcon);
        tvName.setText(payParam.getCounselor_name());
        // Maps the order type code "1"–"4" to the picture, voice, video or face-to-face label;
        // e.g. type "2" with count 3 shows the voice label followed by "3次".
        switch (payParam.getType()) {
            case "1":
                payTypeLabel = getResources().getString(R.string.consult_type_picture);
                break;
            case "2":
                payTypeLabel = getResources().getString(R.string.consult_type_voice);
                break;
            case "3":
                payTypeLabel = getResources().getString(R.string.consult_type_video);
                break;
            case "4":
                payTypeLabel = getResources().getString(R.string.consult_type_face);
                break;

        }
        tvType.setText(payTypeLabel + payParam.getCount() + "次");
        // Both texts format the same price string through string resources, so the amount and the
        // button label agree.
        tvMoney.setText(getResources().getString(R.string.gauge_price, payParam.getPrice()));
        btnPay.setText(getResources().getString(R.string.pay_sure, payParam.getPrice()));

    }

    @Override
    protected void initData() {

        // Records the checked button's position among the group's children, not its id, so
        // reordering the layout changes which pay type is sent.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> selectedPayWay = group.indexOfChild(group.findViewById(checkedId)));

    }

    /**
     * Sends the pay request for payParam's order with the pay type for payWay, then finishes
     * payment by payWay once the server replies on the main thread. payWay is final because the
     * anonymous callbacks capture it.
     */
    private void submitOrder(final int payWay) {

        LoadingDialogUtils.showLoading(activity);

        requestParams.put("consult_order_id", payParam.getOrder_id());

        // Index 0 (balance) sends pay type "5", 1 (WeChat) "2", 2 (Alipay) "3"; any other index
        // leaves pay_type as an earlier submit set it.
        if (payWay == 0) {
            requestParams.put("pay_type", "5");
        } else if (payWay == 1) {
            requestParams.put("pay_type", "2");
        } else if (payWay == 2) {
            requestParams.put("pay_type", "3");
        }

        ApiManager.getPayApi().payOrder(requestParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<OrderPay>(activity) {

                    @Override
                    protected void onSuccess(OrderPay result) {

                        LoadingDialogUtils.hideLoading(activity);
                        orderId = String.valueOf(result.getId());
                        // Only WeChat and Alipay persist the parameters, tagged with pay source 2
                        // (the recharge screen uses 3) and the server's order id.
                        if (payWay != 0) {
                            payParam.setOrder_id(String.valueOf(result.getId()));
                            payParam.setPayFrom(2);
                            UserManager.saveOrderPayParam(payParam);
                        }

                        // For balance payment a successful response counts as paid: the user is
                        // told so, the order id goes to the counselor's chat, and the screen stays
                        // open.
                        if (payWay == 0) {

                            ToastUtils.showToast(R.string.pay_result_success);

                            // 发送订单信息
                            ChatHelper.sendCustomMessage(activity, "OrderInformation_CustomSendMessage", payParam.getCounselor_hx(),
                                    String.valueOf(result.getId()), "", "", "");

                        } else if (payWay == 1) {

                            // Copies the signed fields from the server into a WeChat PayReq and
                            // hands it to the WeChat app; no result comes back through payHandler
                            // on this path.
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

                        } else if (payWay == 2) {

                            String order_string = result.getOrder_string();
                            // PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new
                            // thread and posts its result map to payHandler as message 1.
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
                        LoadingDialogUtils.hideLoading(activity);
                    }

                });

    }

    /**
     * Balance payment (index 0) needs a confirmation dialog before submitting, while WeChat and
     * Alipay submit directly. The switch has only a default branch, so every index goes through
     * this check.
     */
    @OnClick(R.id.btnPay)
    public void onViewClicked() {

        switch (selectedPayWay) {

            default:

                if (selectedPayWay == 0) {

                    new MaterialDialog.Builder(activity)
                            .content(R.string.pay_way_balance_title)
                            .positiveText(R.string.dialog_sure)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {

                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    // Reads selectedPayWay at the moment the user confirms, not
                                    // when the dialog opened.
                                    submitOrder(selectedPayWay);
                                }

                            }).negativeText(R.string.dialog_cancel).show();
                } else {

                    submitOrder(selectedPayWay);
                }

                break;

        }

    }


    /**
     * 加载用户个人信息
     */
    private void loadUserInfo() {

        // The loading dialog is hidden only in onSuccess below.
        LoadingDialogUtils.showLoading(activity);

        ApiManager.getApi().getUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<UserInfo>(activity) {

                    @Override
                    protected void onSuccess(UserInfo result) {

                        // Compares as doubles: a balance of "30.00" against a price of "50"
                        // disables the balance option and switches to WeChat, while a balance
                        // equal to the price keeps it enabled.
                        if (Double.valueOf(result.getBalance()) < Double.valueOf(payParam.getPrice())) {
                            radioPayBalance.setEnabled(false);
                            radioPayBalance.setClickable(false);
                            radioPayBalance.setText(R.string.balance_not);
                            radioPayBalance.setTextColor(getResources().getColor(R.color.gray_99));
                            radioPayWeChat.setChecked(true);
                            // Set directly as well as through the check change, so the pay way is
                            // WeChat even if the group listener has not fired.
                            selectedPayWay = 1;
                        }

                        // The fresh profile is marked logged in and takes its type from the stored
                        // profile, plus group logo and name when that type is 1, before it
                        // replaces the stored one.
                        result.setIsLogin(true);
                        result.setType(UserManager.getUserInfo().getType());

                        if (result.getType() == 1) {
                            result.setGroupLogo(UserManager.getUserInfo().getGroupLogo());
                            result.setGroupName(UserManager.getUserInfo().getGroupName());
                        }

                        UserManager.saveUserInfo(result);

                        LoadingDialogUtils.hideLoading(activity);

                    }

                });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared so the static field no longer reaches a destroyed screen.
        currentInstance = null;
    }
}
