/*
 * Lets the user pick an application type with a radio group and send it with a written reason. The
 * checked button's position sets applyType, which the submit click sends along with the text. An
 * empty reason only shows a hint toast. A successful submit shows a confirmation toast and closes
 * the screen.
 */
package com.pelsaria.haiguazixinli.ui.circle.apply;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsaria.haiguazixinli.R;
import com.pelsaria.haiguazixinli.api.ActionObserver;
import com.pelsaria.haiguazixinli.api.ApiManager;
import com.pelsaria.haiguazixinli.base.BaseTitleActivity;
import com.pelsaria.haiguazixinli.utils.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ApplySubmitActivity extends BaseTitleActivity {
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.editContent)
    EditText editContent;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;
    /**
     * Application type taken from the checked button's position, counted from 1. It stays 1 until
     * the user changes the choice.
     */
    private int applyType = 1;

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_circle_apply_submit;
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
    }

    @Override
    protected int getTitleText() {
        return R.string.circle_apply_submit;
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initData() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes  int checkedId) {
                View radioButton = group.findViewById(checkedId);
                // The type is the button's index among the group's children plus one, so the third
                // child gives 2+1 = 3. If the id matches no child, indexOfChild returns -1 and the
                // type becomes 0.
                int index = radioGroup.indexOfChild(radioButton);
                applyType = index+1;
            }
        });
    }

    @OnClick(R.id.btnSubmit)
    public void onViewClicked() {
        String content = editContent.getText().toString();
        // An empty field sends nothing. Text made only of spaces is not empty and is sent.
        if (TextUtils.isEmpty(content)){
            ToastUtils.showToast(R.string.circle_apply_reason_hint);
        }else{
            // The request runs on an io thread; the toast and finish run on the main thread.
            ApiManager.getInstance().submitApply(applyType, content)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindLifecycle())
                    .subscribe(new ActionObserver(activity) {
                        @Override
                        protected void onSuccess() {
                            ToastUtils.showToast(R.string.circle_apply_submit_hint);
                            activity.finish();
                        }
                    });
        }
    }
}
