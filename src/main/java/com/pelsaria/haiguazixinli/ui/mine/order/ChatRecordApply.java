/*
 * Screen where the user answers a request about the chat record of one order, identified by
 * orderId and the other party's hx id. initListeners reads both extras and shows that party's
 * avatar and nickname. The agree and refuse buttons each call the server and, on success, send a
 * custom chat message carrying orderId to hx and then close the screen.
 */
package com.pelsaria.haiguazixinli.ui.mine.order;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelsaria.haiguazixinli.R;
import com.pelsaria.haiguazixinli.api.ActionObserver;
import com.pelsaria.haiguazixinli.api.ApiManager;
import com.pelsaria.haiguazixinli.base.BaseTitleActivity;
import com.pelsaria.haiguazixinli.utils.ChatHelper;
import com.pelsaria.haiguazixinli.utils.UserManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 同意查看聊天记录
 */

public class ChatRecordApply extends BaseTitleActivity {

    @BindView(R.id.ivIcon)
    ImageView ivIcon;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.checkBox)
    CheckBox checkBox;
    @BindView(R.id.btnAgree)
    Button btnAgree;
    @BindView(R.id.btnRefuse)
    Button btnRefuse;
    /**
     * Chat id of the other party; it selects the avatar and nickname and is the receiver of the
     * reply message.
     */
    private String hx;
    private String orderId;

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.layout_chat_record_apply;
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
    }

    @Override
    protected int getTitleText() {
        return R.string.action;
    }

    @Override
    protected void initListeners() {
        orderId = getIntent().getStringExtra("orderId");
        hx = getIntent().getStringExtra("hx");
        // The avatar is cropped to a circle and falls back to ic_icon when loading fails.
        RequestOptions options = RequestOptions.circleCropTransform()
                .error(R.mipmap.ic_icon);
        Glide.with(activity)
                .load(UserManager.getUserByHx(hx).getAvatar())
                .apply(options)
                .into(ivIcon);
        tvName.setText(UserManager.getUserByHx(hx).getNickname());
    }

    @Override
    protected void initData() {

    }

    private void agree() {
        // orderId arrives as a String and is parsed here, so a missing or non-numeric extra throws
        // NumberFormatException before any request is made.
        ApiManager.getApi().agreeApply(Integer.parseInt(orderId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new ActionObserver(activity) {
                    @Override
                    protected void onSuccess() {
                        // Only after the server accepts the agreement is the AgreeApplyFor message
                        // sent to hx with orderId, and the screen then finishes.
                        ChatHelper.sendCustomMessage(activity, "AgreeApplyFor_CustomSendMessage", hx, orderId, "", "", "");
                        finish();
                    }
                });
    }

    @OnClick({R.id.btnAgree, R.id.btnRefuse})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnAgree:
                agree();

                break;
            case R.id.btnRefuse:
                refuse();
                break;
        }
    }

    private void refuse() {
        ApiManager.getApi().refuseApply(Integer.parseInt(orderId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new ActionObserver(activity) {
                    @Override
                    protected void onSuccess() {
                        // Follows the same order of steps as agree, using the refusal call and the
                        // DontAgreeFor message.
                        ChatHelper.sendCustomMessage(activity, "DontAgreeFor_CustomSendMessage", hx, orderId, "", "", "");
                        finish();
                    }
                });
    }
}
