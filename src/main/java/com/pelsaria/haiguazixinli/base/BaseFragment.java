package com.pelsaria.haiguazixinli.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.components.support.RxFragment;

/**
 * Base of the fragments. onCreateView calls createView, initViews, initData and initListeners in
 * that order and returns the created view. loadOnce runs once per created view, as soon as the view
 * exists and the fragment is visible to the user: at once for fragments that are shown and hidden,
 * and on first selection for pages of a ViewPager.
 */
public abstract class BaseFragment extends RxFragment {

    /** The host activity, set in onAttach. */
    protected Activity activity;

    private boolean viewCreated = false;
    private boolean loaded = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = createView(inflater, container);
        initViews(root);
        // initData comes before initListeners: the listeners may use what initData builds.
        initData();
        initListeners();
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The flag is set here because onViewCreated follows onCreateView. A visible hint that
        // arrived before the view existed is acted on now.
        viewCreated = true;
        loadIfVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A ViewPager may report visibility before the page's view exists. loadIfVisible then
        // waits for onViewCreated.
        loadIfVisible();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A view made again later gets its own first load.
        viewCreated = false;
        loaded = false;
    }

    private void loadIfVisible() {
        // getUserVisibleHint is true unless something sets it false, which is why fragments
        // outside a ViewPager load as soon as their view exists.
        if (viewCreated && !loaded && getUserVisibleHint()) {
            // Set before loadOnce, so a visibility change during the load cannot start a second
            // one.
            loaded = true;
            loadOnce();
        }
    }

    /** Same as {@link #bindToLifecycle()}: the stream ends with the matching lifecycle event. */
    protected <T> LifecycleTransformer<T> bindLifecycle() {
        return bindToLifecycle();
    }

    /** Inflates the fragment's layout (attachToRoot false). */
    protected abstract View createView(LayoutInflater inflater, ViewGroup container);

    /** Binds the views of the created layout (ButterKnife.bind(this, view)). */
    protected abstract void initViews(View view);

    protected abstract void initData();

    protected abstract void initListeners();

    /** The first data load. */
    protected abstract void loadOnce();
}
