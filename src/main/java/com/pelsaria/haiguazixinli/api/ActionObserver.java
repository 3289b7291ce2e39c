package com.pelsaria.haiguazixinli.api;

import android.content.Context;

import com.pelsaria.haiguazixinli.entity.BaseResult;
import com.pelsaria.haiguazixinli.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer of a request whose reply carries no data the caller reads (a plain action). onSuccess is
 * called for a successful reply; an unsuccessful reply or a failed request shows its message as a
 * toast, then calls onFailure.
 */
@SuppressWarnings("rawtypes")
public abstract class ActionObserver implements Observer<BaseResult> {

    /**
     * @param context the screen that made the request; the toasts go through the application
     *                context, so it is not kept
     */
    public ActionObserver(Context context) {
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(BaseResult result) {
        if (result.isSuccess()) {
            onSuccess();
        } else {
            ToastUtils.showToast(result.getMessage());
            onFailure();
        }
    }

    @Override
    public void onError(Throwable e) {
        // Some throwables carry no message; toString still gives the exception's class name, so
        // the toast has text.
        ToastUtils.showToast(e.getMessage() != null ? e.getMessage() : e.toString());
        onFailure();
    }

    @Override
    public void onComplete() {
    }

    /**
     * Called only when isSuccess is true. Any data in the reply is not passed on.
     */
    protected abstract void onSuccess();

    /** Called after the toast of an unsuccessful reply or a failed request. */
    protected void onFailure() {
    }
}
