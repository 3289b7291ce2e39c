/*
 * Checks the two observer kinds on real and on failing calls. ResultObserver hands a successful
 * result's data to onSuccess and ActionObserver calls onSuccess with no data. For an unsuccessful
 * result or a stream error, the tests expect a toast of the message and no onSuccess call.
 * Requests subscribe on the io scheduler and report on the main thread, so each test waits with
 * await or awaitToast, which keep running the main looper until the expected state appears.
 */
package com.pelsaria.haiguazixinli.api;

import com.pelsaria.haiguazixinli.AppTestCase;
import com.pelsaria.haiguazixinli.entity.BaseResult;
import com.pelsaria.haiguazixinli.entity.UserInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

public class ObserverTest extends AppTestCase {

    /**
     * Set only by the onSuccess callbacks; JUnit builds a new instance per test method, so both
     * start unset in every test.
     */
    private UserInfo received;
    private boolean acted;

    private void getUser() {
        ApiManager.getInstance().getUserInfo().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<UserInfo>(RuntimeEnvironment.getApplication()) {
                    @Override
                    protected void onSuccess(UserInfo data) {
                        received = data;
                    }
                });
    }

    private void sendCode(Observable<BaseResult> call) {
        call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ActionObserver(RuntimeEnvironment.getApplication()) {
                    @Override
                    protected void onSuccess() {
                        acted = true;
                    }
                });
    }

    @Test
    public void resultGoesToOnSuccessWithTokenSent() {
        loginAs(2);
        getUser();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return received != null;
            }
        });
        assertEquals("新用户", received.getNickname());
    }

    @Test
    public void unsuccessfulResultShowsMessage() {
        // No loginAs here, and freshProcess cleared the stored user, so the request goes out
        // without a login and its result is expected to be unsuccessful.
        getUser();
        awaitToast("请先登录");
        sendCode(ApiManager.getInstance().sendCode("123"));
        awaitToast("手机号格式不正确");
        assertNull(received);
        assertFalse(acted);
    }

    @Test
    public void failedRequestShowsMessage() {
        // onError is called directly on an observer that never subscribed; the expected toast is
        // the exception's own message.
        new ResultObserver<UserInfo>(RuntimeEnvironment.getApplication()) {
        }.onError(new IOException("网络连接失败"));
        awaitToast("网络连接失败");
        sendCode(Observable.<BaseResult>error(new IOException("服务器错误")));
        awaitToast("服务器错误");
        assertFalse(acted);
    }

    @Test
    public void actionSuccessCallsOnSuccess() {
        sendCode(ApiManager.getInstance().sendCode("13800000000"));
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return acted;
            }
        });
    }
}
