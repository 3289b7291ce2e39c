/*
 * Logs a user in with an account and password, and resets a forgotten password by SMS code. login
 * validates the fields and calls the password login API, dropping refused replies in filter. It
 * saves the user, then switches to the io scheduler to end the old chat session, set the chat
 * profile and subscribe to the chat login. Back on the main thread, success starts the circle
 * cache load and closes the activity. The forgotten-password path runs in three steps: sendCode,
 * then a code-entry dialog, then resetPassword.
 */
package com.pelsaria.haiguazixinli.ui.login;

import android.content.Intent;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.pelsaria.haiguazixinli.R;
import com.pelsaria.haiguazixinli.api.ActionObserver;
import com.pelsaria.haiguazixinli.api.ApiManager;
import com.pelsaria.haiguazixinli.api.ResultObserver;
import com.pelsaria.haiguazixinli.base.BaseFragment;
import com.pelsaria.haiguazixinli.entity.BaseList;
import com.pelsaria.haiguazixinli.entity.BaseResult;
import com.pelsaria.haiguazixinli.entity.Circle;
import com.pelsaria.haiguazixinli.entity.UserInfo;
import com.pelsaria.haiguazixinli.im.ImManager;
import com.pelsaria.haiguazixinli.im.account.ChatAccount;
import com.pelsaria.haiguazixinli.ui.mine.set.HelpDetailActivity;
import com.pelsaria.haiguazixinli.utils.LoadingDialogUtils;
import com.pelsaria.haiguazixinli.utils.RegexUtils;
import com.pelsaria.haiguazixinli.utils.ToastUtils;
import com.pelsaria.haiguazixinli.utils.UserManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Mobile number plus password login. After the app login it follows the same chain as
 * LoginByPhoneFragment: the user is saved, the chat account is signed in, circles are cached and
 * the activity closes. The forgotten-password link resets the password with an SMS code sent to
 * the number in the account field.
 */
public class LoginByAccountFragment extends BaseFragment {
  @BindView(R.id.editAccount)
  EditText editAccount;
  @BindView(R.id.editPwd)
  EditText editPwd;
  @BindView(R.id.tvForgetPwd)
  TextView tvForgetPwd;
  @BindView(R.id.btnFinish)
  Button btnFinish;
  @BindView(R.id.check)
  CheckBox check;
  @BindView(R.id.tvProvision)
  TextView tvProvision;

  public static LoginByAccountFragment newInstance() {
    return new LoginByAccountFragment();
  }

  @Override
  protected View createView(LayoutInflater inflater, ViewGroup container) {
    return inflater.inflate(R.layout.fragment_login_account, container, false);
  }

  @Override
  protected void initViews(View v) {
    ButterKnife.bind(this, v);
  }

  @Override
  protected void initData() {
    // The provision text is HTML, so it is rendered through Html.fromHtml.
    tvProvision.setText(
        Html.fromHtml(getResources().getString(R.string.login_provision)));
  }

  @Override
  protected void initListeners() {

  }

  @Override
  protected void loadOnce() {

  }

  /**
   * One handler serves both the forgotten-password link and the login button, chosen by view id.
   */
  @OnClick({R.id.tvForgetPwd, R.id.btnFinish})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.tvForgetPwd:
        forgetPassword();
        break;
      case R.id.btnFinish:
        login();
        break;
    }
  }

  private void login() {
    final String account = editAccount.getText().toString();
    final String password = editPwd.getText().toString();
    // Checks run in order: account, password, then the agreement box. The first failure shows its
    // hint and returns before the loading dialog appears.
    if (TextUtils.isEmpty(account)) {
      ToastUtils.showToast(R.string.hint_account);
      return;
    }
    if (TextUtils.isEmpty(password)) {
      ToastUtils.showToast(R.string.hint_pwd);
      return;
    }
    if (!check.isChecked()) {
      ToastUtils.showToast(R.string.hint_provision);
      return;
    }
    // Subscribed only in the flatMap step, after saveUser, because it reads the chat credentials
    // from UserManager.
    final Observable<String> loginObservable = Observable.create(new ObservableOnSubscribe<String>() {
      @Override
      public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
        // Runs only when flatMap returns this observable, after observeOn(io), so the credentials
        // come from the user that saveUser has just stored.
        EMClient.getInstance().login(UserManager.getUser().getHx_username(),
            UserManager.getUser().getHx_password(), new EMCallBack() {
              @Override
              public void onSuccess() {
                // Groups and conversations are loaded before success is emitted, so they are in
                // place when onNext runs.
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                emitter.onNext("登录成功");
                emitter.onComplete();
              }

              @Override
              public void onError(int code, String error) {
                // A failed chat login also logs out the app user just saved, so the user is either
                // logged in to both or signed out.
                UserManager.logout();
                emitter.onError(new Exception("code :" + code + "error: " + error));
              }

              @Override
              public void onProgress(int progress, String status) {

              }
            });
      }
    });
    // Dismissed in onNext, onError or onComplete, so every way the chain can end closes it.
    LoadingDialogUtils.show(activity);
    ApiManager.getInstance().loginWithPassword(account, password)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .filter(new Predicate<BaseResult<UserInfo>>() {
          @Override
          public boolean test(BaseResult<UserInfo> result) throws Exception {
            // A refused login only shows the server message. Nothing reaches doOnNext or flatMap,
            // and the chain completes.
            if (result.isSuccess()) {
              return true;
            } else {
              // A refused login ends the chain without onNext, so the dialog goes in onComplete.
              ToastUtils.showToast(result.getMessage());
              return false;
            }
          }
        })
        .doOnNext(new Consumer<BaseResult<UserInfo>>() {
          @Override
          public void accept(BaseResult<UserInfo> result) throws Exception {
            UserInfo user = result.getData();
            // A password login is a personal (type 0) login, like the phone login.
            user.setType(0);
            // The user is saved here, before the flatMap step that starts the chat login reads the
            // credentials back.
            user.setIsLogin(true);
            UserManager.saveUser(user);
          }
        })
        .observeOn(Schedulers.io())
        .flatMap(new Function<BaseResult<UserInfo>, ObservableSource<String>>() {
          @Override
          public ObservableSource<String> apply(BaseResult<UserInfo> result) throws Exception {
            // The previous chat session is ended before the new account logs in.
            ChatAccount.getInstance().logout();
            // The chat nickname and avatar are taken from the same login reply that was just
            // saved.
            ImManager.getInstance().setNickname(result.getData().getNickname());
            ImManager.getInstance().getProfile().setAvatar(result.getData().getAvatar());
            return loginObservable;
          }
        })
        .observeOn(AndroidSchedulers.mainThread())
        .compose(this.<String>bindUntilEvent(FragmentEvent.DESTROY))
        .subscribe(new Observer<String>() {
          @Override
          public void onSubscribe(Disposable d) {
          }

          @Override
          public void onNext(String message) {
            // On success the dialog is closed, the circle cache load starts, the chat message is
            // toasted, and the activity finishes.
            LoadingDialogUtils.dismiss(activity);
            loadCircles();
            ToastUtils.showToast(message);
            ImManager.getInstance().getProfile().clear();
            activity.finish();
          }

          @Override
          public void onError(Throwable e) {
            // Shows either a failure from the login request or the chat error text built in
            // onError above.
            ToastUtils.showToast(e.getMessage());
            LoadingDialogUtils.dismiss(activity);
          }

          @Override
          public void onComplete() {
            LoadingDialogUtils.dismiss(activity);
          }
        });
  }

  /**
   * Sends an SMS code to the number in the account field, then asks for the code in a dialog and
   * resets the password with it.
   */
  private void forgetPassword() {
    final String mobile = editAccount.getText().toString();
    // Empty text and numbers that fail RegexUtils.isMobilePhone are both stopped before any
    // request is made.
    if (TextUtils.isEmpty(mobile) || !RegexUtils.isMobilePhone(mobile)) {
      ToastUtils.showToast(R.string.hint_right_phone);
      return;
    }
    ApiManager.getInstance().sendCode(mobile)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(this.<BaseResult>bindUntilEvent(FragmentEvent.DESTROY))
        .subscribe(new ActionObserver(activity) {
          @Override
          protected void onSuccess() {
            ToastUtils.showToast(R.string.get_code_success);
            // The code dialog opens only after the server confirms the code was sent, and it
            // carries the same number.
            showResetDialog(mobile);
          }
        });
  }

  private void showResetDialog(final String mobile) {
    new MaterialDialog.Builder(activity)
        .title(R.string.login_reset_pwd)
        .inputType(InputType.TYPE_CLASS_NUMBER)
        .input(getString(R.string.hint_code), "", new MaterialDialog.InputCallback() {
          @Override
          public void onInput(MaterialDialog dialog, CharSequence input) {
            // Passes the entered text through as typed, with no check on its length.
            resetPassword(mobile, input.toString());
          }
        })
        .positiveText(R.string.dialog_sure)
        .negativeText(R.string.dialog_cancel)
        .show();
  }

  private void resetPassword(String mobile, String code) {
    // Sends the number and the code. Only success gets its own toast here; failures are left to
    // ActionObserver.
    ApiManager.getInstance().resetPassword(mobile, code)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(this.<BaseResult>bindUntilEvent(FragmentEvent.DESTROY))
        .subscribe(new ActionObserver(activity) {
          @Override
          protected void onSuccess() {
            ToastUtils.showToast(R.string.login_reset_pwd_success);
          }
        });
  }

  private void loadCircles() {
    // Requests the first page of up to 100 circles, so at most 100 are cached.
    ApiManager.circleApi().getCircleList(1, 100)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(this.<BaseResult<BaseList<Circle>>>bindUntilEvent(FragmentEvent.DESTROY))
        .subscribe(new ResultObserver<BaseList<Circle>>(activity) {
          @Override
          protected void onSuccess(BaseList<Circle> result) {
            List<Circle> circles = result.getList();
            // An empty reply leaves any previously saved circles in place.
            if (circles.size() > 0) {
              UserManager.saveCircles(circles);
            }
          }
        });
  }

  /**
   * A separate overload handles the provision link, which opens the help detail page.
   */
  @OnClick(R.id.tvProvision)
  public void onViewClicked() {
    Intent intent = new Intent(activity, HelpDetailActivity.class);
    // 10 is the user agreement page.
    intent.putExtra("type", 10);
    startActivity(intent);
  }
}
