/*
 * Tops up the user's account balance through Alipay or WeChat. The amount comes from one of four
 * presets (20, 60, 100, 200) or from free text, whichever changed last, and typed amounts below 10
 * are rejected. Submitting sends the amount and pay type to the recharge API and records pay
 * source 3. It then either hands a WeChat PayReq to the WeChat app or runs Alipay on a worker
 * thread whose result returns to payHandler on the main thread.
 */
package com.pelsaria.haiguazixinli.ui.mine.recharge;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.pelsaria.haiguazixinli.utils.LoadingDialogUtils;
import com.pelsaria.haiguazixinli.utils.ToastUtils;
import com.pelsaria.haiguazixinli.utils.UserManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class RechargeActivity extends BaseTitleActivity {

  /**
   * Holds the showing screen from initListeners until onDestroy so other code can reach it
   * statically.
   */
  public static RechargeActivity currentInstance = null;

  @BindView(R.id.tvBalance)
  TextView tvBalance;
  @BindView(R.id.tvRecord)
  TextView tvRecord;
  @BindView(R.id.recharge20)
  Checkable recharge20;
  @BindView(R.id.recharge60)
  Checkable recharge60;
  @BindView(R.id.recharge100)
  Checkable recharge100;
  @BindView(R.id.recharge200)
  Checkable recharge200;
  @BindView(R.id.editMoney)
  EditText editMoney;
  @BindView(R.id.radioPayWeChat)
  RadioButton radioPayWeChat;
  @BindView(R.id.radioPayAliPay)
  RadioButton radioPayAliPay;
  @BindView(R.id.radioGroupPay)
  RadioGroup radioGroupPay;
  @BindView(R.id.btnRecharge)
  Button btnRecharge;

  /**
   * Index of the checked child in radioGroupPay: 0 pays through Alipay and 1 through WeChat. This
   * is the reverse of the order pay screen's indexes, though the pay type codes are the same.
   */
  private int selectedPayWay = 0;
  /**
   * Amount sent as the money parameter, as a string. It defaults to "20" and is replaced by preset
   * clicks or by the typed text.
   */
  private String money;
  private IWXAPI wxApi;

  private Map<String, String> requestParams;

  /**
   * Built on the main thread, so the Alipay result is handled there. A success closes the screen;
   * a failure only shows a toast and leaves the screen open for another try.
   */
  @SuppressLint("HandlerLeak")
  private Handler payHandler = new Handler()
  {

    @Override
    public void handleMessage(Message msg) {

      switch (msg.what)
      {

        case 1:

          @SuppressWarnings("unchecked")
          Map<String, String> payResult = (Map<String, String>) msg.obj;

          String payResultStatus = payResult.get("resultStatus");
          // 判断resultStatus 为9000则代表支付成功
          if (TextUtils.equals(payResultStatus, "9000"))
          {

            ToastUtils.showToast(R.string.pay_result_success);

            finish();

          }
          else
          {
            ToastUtils.showToast(R.string.pay_result_failed);
          }

          break;

        default:
          break;

      }

    }

  };

  @Override
  protected int getLayoutId(Bundle savedInstanceState) {
    return R.layout.activity_recharge;
  }

  @Override
  protected void initViews() {

    ButterKnife.bind(this);

  }

  @Override
  protected int getTitleText() {
    return R.string.recharge;
  }

  @Override
  protected void initListeners() {

    currentInstance = this;

    wxApi = WXAPIFactory.createWXAPI(RechargeActivity.this, "your_wechat_app_id");

    requestParams = new HashMap<>();

    // Amount used before any preset or text input; the balance line reads the stored profile, not
    // a fresh request.
    money = "20";
    tvBalance.setText(getResources().getString(R.string.balance_current, UserManager.getUserInfo().getBalance()));
  }

  @Override
  protected void initData() {

    radioGroupPay.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

      @Override
      public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Stores the position among the group's children, so the layout order decides which pay
        // type is sent.
        selectedPayWay = group.indexOfChild(group.findViewById(checkedId));
      }

    });

    editMoney.addTextChangedListener(new TextWatcher() {

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // Typing overrides a preset: all four are unchecked and the text becomes the amount, e.g.
        // typing "50" after tapping 100 sends "50".
        clearAmountSelection();
        money = s.toString();
      }

    });

  }

  /**
   * Checks a typed amount, then requests a recharge order for money with the pay type for payWay,
   * and on success starts the matching payment.
   */
  private void submitRecharge(final int payWay) {

      // Only a non-empty text field is checked: "9" is rejected with a hint and "10" passes.
      if(!TextUtils.isEmpty(editMoney.getText().toString())){
          int inputMoney = Integer.parseInt(editMoney.getText().toString());
          if (inputMoney < 10) {

              ToastUtils.showToast(R.string.recharge_money_hint);
              return;
          }
      }

    // The loading dialog covers the recharge request, so a second tap cannot send another.
    LoadingDialogUtils.showLoading(activity);

    requestParams.put("money", money);
    // Index 0 (Alipay) sends pay type "3" and index 1 (WeChat) "2", the same codes the order pay
    // screen uses.
    if (payWay == 0) {
      requestParams.put("pay_type", "3");
    } else if (payWay == 1) {
      requestParams.put("pay_type", "2");
    }

    ApiManager.getApi().recharge(requestParams)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new ResultObserver<OrderPay>(activity) {

              @Override
              protected void onSuccess(OrderPay result) {
                LoadingDialogUtils.dismissLoading(activity);

                // A new object with no order fields is saved, unlike the order pay screen, which
                // stores its order id with source 2.
                OrderPayParam param = new OrderPayParam();
                param.setPayFrom(3);//3为充值来源
                UserManager.saveOrderPayParam(param);

                if (payWay == 1)
                {
                  // The signed fields from the server are copied into a PayReq and passed to the
                  // WeChat app; no result returns through payHandler on this path.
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
                }
                else if (payWay == 0)
                {
                  String order_string = result.getOrder_string();
                  // payV2 blocks until the Alipay flow ends, so it runs off the main thread and
                  // sends its result map back as message 1.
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
                LoadingDialogUtils.dismissLoading(activity);
              }

            });

  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    currentInstance = null;
  }

  /**
   * One handler serves the record link, the four presets and the recharge button, telling them
   * apart by view id.
   */
  @OnClick({R.id.tvRecord, R.id.recharge20, R.id.recharge60, R.id.recharge100, R.id.recharge200, R.id.btnRecharge})
  public void onViewClicked(View view) {
    switch (view.getId())
    {

      case R.id.tvRecord:
        startActivity(new Intent(activity, RechargeRecordActivity.class));
        break;

      case R.id.recharge20:

        clearAmountSelection();
        // Each preset first clears all four so exactly one shows checked, then sets the amount
        // string to its value.
        recharge20.setChecked(true);
        money = "20";

        break;

      case R.id.recharge60:

        clearAmountSelection();
        recharge60.setChecked(true);
        money = "60";

        break;

      case R.id.recharge100:

        clearAmountSelection();
        recharge100.setChecked(true);
        money = "100";

        break;

      case R.id.recharge200:

        clearAmountSelection();
        recharge200.setChecked(true);
        money = "200";

        break;

      case R.id.btnRecharge:

        // Every pay way falls into the default branch, so the index goes straight to
        // submitRecharge.
        switch (selectedPayWay)
        {

          default:
            submitRecharge(selectedPayWay);
            break;

        }

        break;

    }
  }


  /**
   * Unchecks all four presets; both preset clicks and typing call it.
   */
  private void clearAmountSelection() {

    recharge20.setChecked(false);
    recharge60.setChecked(false);
    recharge100.setChecked(false);
    recharge200.setChecked(false);
  }
}
