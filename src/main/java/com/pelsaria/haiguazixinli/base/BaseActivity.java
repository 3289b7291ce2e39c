package com.pelsaria.haiguazixinli.base;

import android.app.Activity;
import android.os.Bundle;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

/**
 * Base of every screen. It sets no layout and binds no views: each subclass calls setContentView
 * and ButterKnife itself. It only provides the activity reference and the lifecycle binding.
 */
public abstract class BaseActivity extends RxAppCompatActivity {

    /** This screen, set before the subclass part of onCreate runs. */
    protected Activity activity;
    /** The same object as {@link #activity}. */
    protected Activity context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so anything reached during the superclass's onCreate already
        // finds both fields set.
        activity = this;
        context = this;
        super.onCreate(savedInstanceState);
    }

    /** Same as {@link #bindToLifecycle()}: the stream ends with the matching lifecycle event. */
    protected <T> LifecycleTransformer<T> bindLifecycle() {
        return bindToLifecycle();
    }
}
