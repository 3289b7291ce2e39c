/*
 * Phone-number and SMS-code login screen. Two text watchers keep phoneValid and codeValid up to
 * date and enable the finish button only when both are true. The get-code button follows phone
 * validity unless the shared countingDown flag marks a running 60-second countdown. Get-code
 * starts that countdown and asks the server to send a code. Finish rechecks the inputs and the
 * provision box, then runs one chain: server login, saving the returned user, a chat-service
 * login, then loading circles and closing the activity. Each request and timer chain is bound to
 * the fragment's DESTROY event.
 */
package com.pelsaria.haiguazixinli.ui.login;

import android.content.Intent;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import java.util.concurrent.TimeUnit;

public class LoginByPhoneFragment extends BaseFragment {
  @BindView(R.id.editPhone)
  EditText editPhone;
  @BindView(R.id.editCode)
  EditText editCode;
  @BindView(R.id.tvGetCode)
  TextView tvGetCode;
  @BindView(R.id.btnFinish)
  Button btnFinish;
  @BindView(R.id.check)
  CheckBox check;
  @BindView(R.id.tvProvision)
  TextView tvProvision;

  /**
   * Written by the phone watcher when RegexUtils accepts the number; both watchers read it to
   * decide whether finish is enabled.
   */
  private boolean phoneValid = false;
  /**
   * True only while the code field holds exactly six characters.
   */
  private boolean codeValid = false;

  public static LoginByPhoneFragment newInstance() {
    return new LoginByPhoneFragment();
  }

  @Override
  protected View createView(LayoutInflater inflater, ViewGroup container) {
    return inflater.inflate(R.layout.fragment_login_phone, container, false);
  }

  @Override
  protected void initViews(View v) {
    // initData and initListeners dereference the bound fields, so they rely on this binding having
    // run first.
    ButterKnife.bind(this, v);
  }

  @Override
  protected void initData() {
    // Html.fromHtml renders the markup inside the provision string resource as styled text.
    tvProvision.setText(
        Html.fromHtml(getResources().getString(R.string.login_provision)));
  }

  /**
   * True from countdown subscription until its onComplete; while set, a valid phone edit does not
   * re-enable get-code.
   */
  private boolean countingDown;

  @Override
  protected void initListeners() {
    editPhone.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void afterTextChanged(Editable editable) {
        // The get-code button follows phone validity on every edit, except that a running
        // countdown keeps it disabled.
        if (RegexUtils.isMobilePhone(editable)) {
          if (!countingDown) {
            tvGetCode.setBackgroundResource(R.drawable.shape_rectangle_gray_enable);
            tvGetCode.setEnabled(true);
          }
          phoneValid = true;
        } else {
          tvGetCode.setBackgroundResource(R.drawable.shape_rectangle_gray_disable);
          tvGetCode.setEnabled(false);
          phoneValid = false;
        }
        if (phoneValid && codeValid) {
          btnFinish.setBackgroundResource(R.drawable.shape_rectangle_gray_enable);
          btnFinish.setEnabled(true);
        } else {
          btnFinish.setBackgroundResource(R.drawable.shape_rectangle_gray_disable);
          btnFinish.setEnabled(false);
        }
      }
    });
    editCode.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        // Only the length is tested here, so any six characters count: five or seven make
        // codeValid false.
        if (editable.length() != 6) {
          codeValid = false;
        } else {
          codeValid = true;
        }
        // Same gate as in the phone watcher, because an edit to either field can change the
        // outcome.
        if (phoneValid && codeValid) {
          btnFinish.setBackgroundResource(R.drawable.shape_rectangle_gray_enable);
          btnFinish.setEnabled(true);
        } else {
          btnFinish.setBackgroundResource(R.drawable.shape_rectangle_gray_disable);
          btnFinish.setEnabled(false);
        }
      }
    });
  }

  @Override
  protected void loadOnce() {

  }

  @OnClick({R.id.tvGetCode, R.id.btnFinish})
  public void onViewClicked(View view) {
    // One handler serves both buttons; the bound view's id picks the action.
    switch (view.getId()) {
      case R.id.tvGetCode:
        sendVerifyCode();
        break;
      case R.id.btnFinish:
        login();
        break;
    }
  }

  private void login() {
    final String phone = editPhone.getText().toString();
    final String code = editCode.getText().toString();
    // Rechecked on click even though finish is gated, so a direct call still cannot send a bad
    // number.
    if (TextUtils.isEmpty(phone) || !RegexUtils.isMobilePhone(phone)) {
      ToastUtils.showToast(R.string.hint_right_phone);
      return;
    }
    if (TextUtils.isEmpty(code)) {
      ToastUtils.showToast(R.string.hint_pwd);
      return;
    }
    // The provision box is not part of the button gate, so it is only enforced here.
    if (!check.isChecked()) {
      ToastUtils.showToast(R.string.hint_provision);
      return;
    }
    // The chat login is cold: it runs only when flatMap subscribes to it. That happens after
    // doOnNext has saved the new user, so the credentials read here come from the user just
    // stored.
    final Observable loginObservable = Observable.create(new ObservableOnSubscribe<String>() {
      @Override
      public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
        EMClient.getInstance().login(UserManager.getUser().getHx_username(),
            UserManager.getUser().getHx_password(), new EMCallBack() {
              @Override
              public void onSuccess() {
                // Groups and conversations are loaded before emitting, so they are in place before
                // onLoginSuccess closes the screen.
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                // This emitted string is what onLoginSuccess shows as the success toast.
                emitter.onNext("登录成功");
                emitter.onComplete();
              }

              @Override
              public void onError(int code, String error) {
                // A chat login failure ends the whole chain in onError; the app user, already
                // saved as logged in, is signed out again.
                UserManager.logout();
                emitter.onError(new Exception("code :" + code + "error: " + error));
              }

              @Override
              public void onProgress(int progress, String status) {

              }
            });
      }
    });
    // The dialog is dismissed in onError, in onComplete and in onLoginSuccess. If the filter drops
    // a failed result, nothing reaches onNext and onComplete dismisses it.
    LoadingDialogUtils.show(activity);
    // The network call runs on io. The filter and doOnNext run on the main thread, where the toast
    // is shown. flatMap moves back to io, and the subscriber runs on main.
    ApiManager.getInstance().loginWithCode(phone, code)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .filter(new Predicate() {
          @Override
          public boolean test(Object o) throws Exception {
            return checkResult((BaseResult<UserInfo>) o);
          }

          private boolean checkResult(BaseResult<UserInfo> result) throws Exception {
            // A rejected result shows the server message and ends the chain with onComplete and no
            // emission.
            if (result.isSuccess()) {
              return true;
            } else {
              ToastUtils.showToast(result.getMessage());
              return false;
            }
          }
        })
        .doOnNext(new Consumer() {
          @Override
          public void accept(Object o) throws Exception {
            saveUser((BaseResult<UserInfo>) o);
          }

          private void saveUser(BaseResult<UserInfo> result) throws Exception {
            UserInfo user = result.getData();
            // The user is flagged as logged in and saved before the chat step, which reads it
            // back.
            user.setType(0);
            user.setIsLogin(true);
            UserManager.saveUser(user);
          }
        })
        .observeOn(Schedulers.io())
        .flatMap(new Function() {
          @Override
          public Object apply(Object o) throws Exception {
            return imLogin((BaseResult<UserInfo>) o);
          }

          private ObservableSource<String> imLogin(BaseResult<UserInfo> result) throws Exception {
            // Any earlier chat session is logged out before the new one is started.
            ChatAccount.getInstance().logout();
            ImManager.getInstance().setNickname(result.getData().getNickname());
            ImManager.getInstance().getProfile().setAvatar(result.getData().getAvatar());
            return loginObservable;
          }
        })
        .observeOn(AndroidSchedulers.mainThread())
        .compose(bindUntilEvent(FragmentEvent.DESTROY))
        .subscribe(new Observer() {
          @Override
          public void onSubscribe(Disposable d) {
          }

          @Override
          public void onNext(Object o) {
            // The only value that reaches here is the chat-login string, because the server result
            // is swapped for it in flatMap.
            onLoginSuccess((String) o);
          }

          @Override
          public void onError(Throwable e) {
            ToastUtils.showToast(e.getMessage());
            LoadingDialogUtils.dismiss(activity);
          }

          @Override
          public void onComplete() {
            LoadingDialogUtils.dismiss(activity);
          }

          // loadCircles is started before activity.finish, and its result is handled later by its
          // own observer.
          private void onLoginSuccess(String message) {
            LoadingDialogUtils.dismiss(activity);
            loadCircles();
            ToastUtils.showToast(message);
            ImManager.getInstance().getProfile().clear();
            activity.finish();
          }
        });
  }

  private void sendVerifyCode() {
    String phone = editPhone.getText().toString();
    // Only emptiness is checked here; the button that leads here is enabled only for valid
    // numbers.
    if (TextUtils.isEmpty(phone)) {
      ToastUtils.showToast(R.string.hint_phone);
      return;
    }
    // interval starting at 0 emits 0, 1, … one second apart, and take(61) stops after the tick
    // valued 60. The map turns elapsed n into 60 − n, so the label shows 60 down to 0 and then
    // onComplete restores it.
    Observable.interval(0L, 1L, TimeUnit.SECONDS)
        .take(61L)
        .subscribeOn(Schedulers.io())
        .map(new Function() {
          @Override
          public Object apply(Object o) throws Exception {
            return toCountdown((Long) o);
          }

          private Long toCountdown(Long elapsed) {
            return 60L - elapsed;
          }
        })
        .doOnSubscribe(new Consumer() {
          @Override
          public void accept(Object o) throws Exception {
            disableButton((Disposable) o);
          }

          private void disableButton(Disposable disposable) throws Exception {
            countingDown = true;
            tvGetCode.setEnabled(false);
            tvGetCode.setBackgroundResource(R.drawable.shape_rectangle_gray_disable);
          }
        })
        .compose(bindUntilEvent(FragmentEvent.DESTROY))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer() {
          @Override
          public void onSubscribe(Disposable d) {

          }
          @Override
          public void onNext(Object o) {
            updateCountdown((Long) o);
          }

          private void updateCountdown(Long secondsLeft) {
            // The remaining seconds are passed as a string argument to the hint_get_code format
            // resource.
            tvGetCode.setText(getResources().getString(R.string.hint_get_code, "" + secondsLeft));
          }

          @Override
          public void onError(Throwable e) {

          }

          @Override
          public void onComplete() {
            // Clearing the flag hands control of the button back to the phone watcher.
            countingDown = false;
            tvGetCode.setText(R.string.get_code);
            tvGetCode.setEnabled(true);
            tvGetCode.setBackgroundResource(R.drawable.shape_rectangle_gray_enable);
          }
        });
    // The code request runs alongside the countdown; the countdown has already started whatever
    // this request returns.
    ApiManager.getInstance().sendCode(phone)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(bindUntilEvent(FragmentEvent.DESTROY))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new ActionObserver(activity) {
          @Override
          protected void onSuccess() {
            ToastUtils.showToast(R.string.get_code_success);
          }
        });
  }

  private void loadCircles() {
    // The list is fetched on io and handled on the main thread, bound to DESTROY like the login
    // chain.
    ApiManager.circleApi().getCircleList(1, 100)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(bindUntilEvent(FragmentEvent.DESTROY))
        .subscribe(new ResultObserver<BaseList<Circle>>(activity) {
          @Override
          protected void onSuccess(BaseList<Circle> result) {
            List<Circle> circles = result.getList();
            // Circles are saved only when the list is non-empty, so an empty response leaves
            // previously saved circles untouched.
            if (circles.size() > 0) {
              UserManager.saveCircles(circles);
            }
          }
        });
  }

  @OnClick(R.id.tvProvision)
  public void onViewClicked() {
    // Opens HelpDetailActivity with the int extra "type" set to 10.
    Intent intent = new Intent(activity, HelpDetailActivity.class);
    intent.putExtra("type", 10);
    startActivity(intent);
  }
}
