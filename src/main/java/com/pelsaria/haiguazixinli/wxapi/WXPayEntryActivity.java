package com.pelsaria.haiguazixinli.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.pelsaria.haiguazixinli.R;
import com.pelsaria.haiguazixinli.entity.OrderPayParam;
import com.pelsaria.haiguazixinli.ui.counselor.OrderPayActivity;
import com.pelsaria.haiguazixinli.ui.gauge.GaugeOrderPayActivity;
import com.pelsaria.haiguazixinli.ui.gauge.GaugeQuestionActivity;
import com.pelsaria.haiguazixinli.ui.mine.MyGaugeActivity;
import com.pelsaria.haiguazixinli.ui.mine.gauge.MyGaugeOrderPayActivity;
import com.pelsaria.haiguazixinli.ui.mine.order.MyOrderActivity;
import com.pelsaria.haiguazixinli.ui.mine.order.MyOrderPayActivity;
import com.pelsaria.haiguazixinli.ui.mine.recharge.RechargeActivity;
import com.pelsaria.haiguazixinli.utils.ChatHelper;
import com.pelsaria.haiguazixinli.utils.ToastUtils;
import com.pelsaria.haiguazixinli.utils.UserManager;

/**
 * Receives the result of a WeChat payment (the SDK delivers it to this activity by its name). The
 * pay screen saved an OrderPayParam whose payFrom says where the payment started: 1 consult order
 * (OrderPayActivity), 2 consult order from the order list (MyOrderPayActivity), 3 recharge, 4 gauge
 * order, 5 gauge order from my gauges, 6 gauge assigned in a consultation. On success it does what
 * that screen does after an Alipay success, on failure or cancel what it does after an Alipay
 * failure, then finishes the pay screen and itself. It has no layout.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // An intent the SDK does not recognise gives no callback, so nothing would finish this screen.
        if (!wxApi.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent() in step with the result now handled when this activity is reused.
        setIntent(intent);
        if (!wxApi.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests from WeChat are not acted on. The screen only closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only payment responses are acted on. Any other type just closes this screen.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            OrderPayParam payParam = UserManager.getOrderPayParam();
            // With no saved OrderPayParam there is no pay screen to act for, so no toast is shown
            // either.
            if (payParam != null) {
                // Any code other than ERR_OK, a cancel included, takes the failure path.
                if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                    onPaySuccess(payParam);
                } else {
                    onPayFailed(payParam);
                }
            }
        }
        // Reached on every path, so this screen without a layout never stays on top.
        finish();
    }

    private void onPaySuccess(OrderPayParam payParam) {
        ToastUtils.showToast(R.string.pay_result_success);
        switch (payParam.getPayFrom()) {
            case 1:
                // The counselor is sent the order information over chat before the pay screen
                // closes.
                ChatHelper.sendCustomMessage(this, ChatHelper.ACTION_ORDER_INFORMATION, payParam.getCounselor_hx(), payParam.getOrder_id(), "", "", "");
                finishPayScreen(OrderPayActivity.instance);
                break;
            case 2:
                ChatHelper.sendCustomMessage(this, ChatHelper.ACTION_ORDER_INFORMATION, payParam.getCounselor_hx(), payParam.getOrder_id(), "", "", "");
                finishPayScreen(MyOrderPayActivity.currentInstance);
                break;
            case 3:
                finishPayScreen(RechargeActivity.currentInstance);
                break;
            case 4:
            case 6: {
                // 6 is the pay of a gauge sent in a consultation (GaugeOrderPayActivity type 3).
                Intent intent = new Intent(this, GaugeQuestionActivity.class);
                // Only the consultation case passes the order, the consultation log and the
                // counselor's chat id.
                if (payParam.getPayFrom() == 6) {
                    intent.putExtra("orderID", payParam.getOrder_id());
                    intent.putExtra("consult_log_id", payParam.getConsult_log_id());
                    intent.putExtra("userHx", payParam.getCounselor_hx());
                }
                intent.putExtra("id", payParam.getGauge_id());
                intent.putExtra("title", payParam.getGauge_name());
                // Type 3 for a gauge sent in a consultation, 1 for one bought directly.
                intent.putExtra("type", payParam.getPayFrom() == 6 ? 3 : 1);
                startActivity(intent);
                finishPayScreen(GaugeOrderPayActivity.instance);
                break;
            }
            case 5: {
                Intent intent = new Intent(this, GaugeQuestionActivity.class);
                intent.putExtra("id", payParam.getGauge_id());
                intent.putExtra("title", payParam.getGauge_name());
                intent.putExtra("type", 1);
                startActivity(intent);
                // Same questions screen as case 4, but with no consultation extras, and the list
                // screen's pay activity is closed.
                finishPayScreen(MyGaugeOrderPayActivity.instance);
                break;
            }
            default:
                break;
        }
    }

    private void onPayFailed(OrderPayParam payParam) {
        ToastUtils.showToast(R.string.pay_result_failed);
        switch (payParam.getPayFrom()) {
            case 1:
                // The unpaid consult order can be found again in the order list.
                startActivity(new Intent(this, MyOrderActivity.class));
                finishPayScreen(OrderPayActivity.instance);
                break;
            case 2:
                startActivity(new Intent(this, MyOrderActivity.class));
                finishPayScreen(MyOrderPayActivity.currentInstance);
                break;
            case 4:
            case 6:
                startActivity(new Intent(this, MyGaugeActivity.class));
                finishPayScreen(GaugeOrderPayActivity.instance);
                break;
            // From my gauges the user is already on the gauge list, so only the pay screen closes.
            case 5:
                finishPayScreen(MyGaugeOrderPayActivity.instance);
                break;
            default:
                // 3: the recharge screen stays open so the user can try again.
                break;
        }
    }

    /** The pay screen may already be gone (its instance is cleared in onDestroy). */
    private void finishPayScreen(Activity payScreen) {
        if (payScreen != null) {
            payScreen.finish();
        }
    }
}
