/*
 * Sends a complaint with free text for the record whose id came in the intent, reusing the
 * feedback layout. The confirm button posts the id and the entered text, and on success shows a
 * toast and closes the screen.
 */
package com.pelsaria.haiguazixinli.ui.mine.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.pelsaria.haiguazixinli.R;
import com.pelsaria.haiguazixinli.api.ActionObserver;
import com.pelsaria.haiguazixinli.api.ApiManager;
import com.pelsaria.haiguazixinli.base.BaseTitleActivity;
import com.pelsaria.haiguazixinli.utils.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ComplainActivity extends BaseTitleActivity {

    @BindView(R.id.editContent)
    EditText editContent;
    @BindView(R.id.btnConfirm)
    Button btnConfirm;
    /**
     * Defaults to 0 when the intent has no id extra, and is then sent as the complaint target
     * unchanged.
     */
    private int id;

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_feedback;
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
        id = getIntent().getIntExtra("id", 0);
    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.btnConfirm)
    public void onViewClicked() {
        String content = editContent.getText().toString();
        // Empty text makes the click do nothing and shows no message; text made only of spaces is
        // not empty and is sent.
        if (!TextUtils.isEmpty(content)) {
            ApiManager.getApi()
                    .complain(id, content)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new ActionObserver(activity) {
                        @Override
                        protected void onSuccess() {
                            ToastUtils.showToast(R.string.feedback_success);
                            activity.finish();
                        }
                    });
        }
    }
}
