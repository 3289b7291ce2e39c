/*
 * Lets the user switch the account's phone number to a new one confirmed by a verification code.
 * initListeners shows the current number, and the two buttons route through onViewClicked to
 * sendCode and changePhone. sendCode checks only that a number was typed, then at once starts a
 * 60-second countdown on the get-code label and asks the API to send the code. changePhone checks
 * both fields, submits them and closes the screen on success. The countdown and the send request
 * are tied to the activity's DESTROY event.
 */
package com.pelsaria.haiguazixinli.ui.mine.set;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.pelsaria.haiguazixinli.R;
import com.pelsaria.haiguazixinli.api.ActionObserver;
import com.pelsaria.haiguazixinli.api.ApiManager;
import com.pelsaria.haiguazixinli.base.BaseTitleActivity;
import com.pelsaria.haiguazixinli.utils.ToastUtils;
import com.pelsaria.haiguazixinli.utils.UserManager;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * 更换手机号界面
 */

public class ChangePhoneActivity extends BaseTitleActivity {
    @BindView(R.id.tvCurrentPhone)
    TextView tvCurrentPhone;
    @BindView(R.id.editPhone)
    EditText editPhone;
    @BindView(R.id.editCode)
    EditText editCode;
    @BindView(R.id.tvGetCode)
    TextView tvGetCode;
    @BindView(R.id.btnConfirm)
    Button btnConfirm;

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_chage_phone;
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);

    }

    @Override
    protected int getTitleText() {
        return R.string.settings_phone;
    }

    @Override
    protected void initListeners() {
        // Puts the stored mobile number into the current_phone format string; getUser() is
        // dereferenced here, so a signed-in user is expected when this screen opens.
        tvCurrentPhone.setText(getResources()
                .getString(R.string.current_phone, UserManager.getUser().getMobile()));
    }

    @Override
    protected void initData() {

    }


    /**
     * Both buttons share this handler and are told apart by view id.
     */
    @OnClick({R.id.tvGetCode, R.id.btnConfirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvGetCode:
                sendCode();
                break;
            case R.id.btnConfirm:
                changePhone();
                break;
        }
    }

    //    获取验证码
    private void sendCode() {
        // Only emptiness is checked; any non-empty text is sent as the number.
        String phone = editPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(R.string.hint_phone);
        } else {
            // interval(0, 1s) fires at once and then every second. take(61) keeps ticks 0 to 60,
            // and the map turns them into 60, 59, ... 0, so the label counts down for about a
            // minute before onComplete restores it.
            Observable.interval(0, 1, TimeUnit.SECONDS).take(61)
                    .subscribeOn(Schedulers.io())
                    .map(new Function<Long, Long>() {
                        @Override
                        public Long apply(Long aLong) throws Exception {
                            return 60 - aLong;
                        }
                    })
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            // The label stops taking clicks for the whole countdown, so a code
                            // cannot be asked for again until onComplete.
                            tvGetCode.setClickable(false);
                        }
                    }).compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onError(Throwable t) {

                        }

                        @Override
                        public void onComplete() {
                            // Countdown over: restore the label text and let it be clicked again.
                            tvGetCode.setText(R.string.get_code);
                            tvGetCode.setClickable(true);
                        }

                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        // Passes the remaining seconds as text into the hint_get_code format.
                        @Override
                        public void onNext(Long result) {
                            //显示当前的倒计时
                            tvGetCode.setText(getResources().getString(R.string.hint_get_code, result + ""));
                        }
                    });
            // The send request runs alongside the countdown, which does not wait for it; only
            // success shows a toast, and other outcomes are left to ActionObserver.
            ApiManager.getInstance().sendCode(phone)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ActionObserver(activity) {
                        @Override
                        protected void onSuccess() {
                            ToastUtils.showToast(R.string.get_code_success);
                        }
                    });
        }
    }

    //    更换手机号
    private void changePhone() {
        // Both fields must be non-empty; the phone is checked first, so with both empty only the
        // phone hint is shown.
        String phone = editPhone.getText().toString();
        String code = editCode.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(R.string.hint_phone);
        } else if (TextUtils.isEmpty(code)) {
            ToastUtils.showToast(R.string.hint_code);
        } else {
            ApiManager.getInstance().changeMobile(phone, code).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(
                    new ActionObserver(activity) {
                        @Override
                        protected void onSuccess() {
                            ToastUtils.showToast(R.string.settings_phone_success);
                            // Success closes this screen through the base class's activity
                            // reference.
                            ChangePhoneActivity.this.activity.finish();
                        }
                    });
        }
    }
}
