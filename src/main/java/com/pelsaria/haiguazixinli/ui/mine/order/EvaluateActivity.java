/*
 * Lets the user rate and review one service of an order. The intent carries orderId, serviceId,
 * the counselor's chat id and a list position. Confirming sends the star score and the text for
 * serviceId. On success the screen shows a toast, sends a UserEvaluation chat message to the
 * counselor and returns the position to the caller with RESULT_OK.
 */
package com.pelsaria.haiguazixinli.ui.mine.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.pelsaria.haiguazixinli.R;
import com.pelsaria.haiguazixinli.api.ActionObserver;
import com.pelsaria.haiguazixinli.api.ApiManager;
import com.pelsaria.haiguazixinli.base.BaseTitleActivity;
import com.pelsaria.haiguazixinli.utils.ChatHelper;
import com.pelsaria.haiguazixinli.utils.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class EvaluateActivity extends BaseTitleActivity {


    @BindView(R.id.editContent)
    EditText editContent;
    @BindView(R.id.ratingBar)
    RatingBar ratingBar;
    @BindView(R.id.btnConfirm)
    Button btnConfirm;
    /**
     * Used only in the chat message; the server call identifies the evaluation by serviceId.
     */
    private int orderId;
    private int serviceId;
    private String counselorHx;
    /**
     * Not used here except to be returned unchanged in the result intent.
     */
    private int position;

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_evaluate;
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
    }

    @Override
    protected int getTitleText() {
        return R.string.order_detail_complaint;
    }

    @Override
    protected void initListeners() {
        orderId = getIntent().getIntExtra("orderId", 0);
        serviceId = getIntent().getIntExtra("serviceId", 0);
        counselorHx = getIntent().getStringExtra("counselorHx");
        position = getIntent().getIntExtra("position", 0);
    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.btnConfirm)
    public void onViewClicked() {
        String content = editContent.getText().toString();
        // Empty text makes the click do nothing, even when a rating is set.
        if (!TextUtils.isEmpty(content)) {
            // The cast drops any fraction, so a 3.5-star rating is sent as 3 and 0.5 is sent as 0.
            int score = (int) ratingBar.getRating();
            ApiManager.getApi()
                    .evaluate(serviceId, score, content)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new ActionObserver(activity) {
                        @Override
                        protected void onSuccess() {
                            ToastUtils.showToast(R.string.order_detail_evaluate_success);
                            ChatHelper.sendCustomMessage(activity, "UserEvaluation_CustomSendMessage", counselorHx, String.valueOf(orderId), String.valueOf(serviceId), "", "");
                            Intent intent = new Intent();
                            intent.putExtra("position", position);
                            // RESULT_OK with the position is set only on success; leaving by back
                            // gives the caller the default canceled result.
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    });
        }
    }
}
