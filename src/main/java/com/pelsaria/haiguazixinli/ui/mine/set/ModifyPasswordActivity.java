/*
 * Lets the user set a new password: the two entries are checked locally, then sent to the server,
 * and the screen closes once the request succeeds. Views are bound in initViews, and the confirm
 * button drives changePassword; any failed check shows a hint toast and stops without sending a
 * request.
 */
package com.pelsaria.haiguazixinli.ui.mine.set;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsaria.haiguazixinli.R;
import com.pelsaria.haiguazixinli.api.ActionObserver;
import com.pelsaria.haiguazixinli.api.ApiManager;
import com.pelsaria.haiguazixinli.base.BaseTitleActivity;
import com.pelsaria.haiguazixinli.utils.ToastUtils;

public class ModifyPasswordActivity extends BaseTitleActivity {

    @BindView(R.id.editNewPwd)
    EditText editNewPwd;
    @BindView(R.id.editConfirmPwd)
    EditText editConfirmPwd;
    @BindView(R.id.btnConfirm)
    Button btnConfirm;

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_modify_password;
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
    }

    @Override
    protected int getTitleText() {
        return R.string.settings_password;
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.btnConfirm)
    public void onViewClicked() {
        changePassword();
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so only one hint shows: new entry
     * empty, confirm entry empty, length, then match. For example, "abc12" in both fields fails
     * the length check, while "abcdef" and "abcdeg" pass it and fail the match.
     */
    private void changePassword() {
        String pwd = editNewPwd.getText().toString();
        String confirm = editConfirmPwd.getText().toString();
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.showToast(R.string.hint_new_password);
            return;
        }
        if (TextUtils.isEmpty(confirm)) {
            ToastUtils.showToast(R.string.hint_confirm_new_password);
            return;
        }
        // Both entries must be 6 to 12 characters long
        if (pwd.length() > 12 || pwd.length() < 6 || confirm.length() > 12 || confirm.length() < 6) {
            ToastUtils.showToast(R.string.hint_input_password);
            return;
        }
        if (!pwd.equals(confirm)) {
            ToastUtils.showToast(R.string.hint_password_inconsistent);
            return;
        }
        // The request runs on an IO thread and its result arrives on the main thread, where
        // onSuccess can show a toast and call finish; both entries are sent, though by now they
        // are equal.
        ApiManager.getInstance().changePassword(pwd, confirm)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ActionObserver(activity) {
                    @Override
                    protected void onSuccess() {
                        ToastUtils.showToast(R.string.settings_password_success);
                        activity.finish();
                    }
                });
    }
}
