package com.pelsaria.haiguazixinli.api;

import android.content.Context;

import com.pelsaria.haiguazixinli.entity.BaseResult;
import com.pelsaria.haiguazixinli.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer of a request whose reply carries data. The data of a successful reply goes to onResult,
 * which passes it on to onSuccess unless overridden; it may be null. An unsuccessful reply or a
 * failed request shows its message as a toast, then calls onFailure, where a screen puts back
 * what it changed for the request.
 *
 * @param <T> the type of BaseResult's data
 */
public abstract class ResultObserver<T> implements Observer<BaseResult<T>> {

    /**
     * @param context the screen that made the request; the toasts go through the application
     *                context, so it is not kept
     */
    public ResultObserver(Context context) {
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(BaseResult<T> result) {
        if (result.isSuccess()) {
            // Data may be null even on success; onResult and onSuccess receive it as it is.
            onResult(result.getData());
        } else {
            ToastUtils.showToast(result.getMessage());
            onFailure();
        }
    }

    @Override
    public void onError(Throwable e) {
        // Some throwables carry no message; toString still gives the exception's class name.
        ToastUtils.showToast(e.getMessage() != null ? e.getMessage() : e.toString());
        onFailure();
    }

    @Override
    public void onComplete() {
    }

    /**
     * An override that does not call super never reaches onSuccess.
     */
    protected void onResult(T data) {
        onSuccess(data);
    }

    /**
     * Empty by default, so a caller that only reacts to failure need not implement it.
     */
    protected void onSuccess(T data) {
    }

    /** Called after the toast of an unsuccessful reply or a failed request. */
    protected void onFailure() {
    }
}
