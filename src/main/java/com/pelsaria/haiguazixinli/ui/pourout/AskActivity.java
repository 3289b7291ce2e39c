/*
 * Screen for posting a new talk with a title and a content. The counter below the content follows
 * the content's length as it is typed. Publishing sends both fields only when neither is empty. On
 * success the screen toasts, returns RESULT_OK and closes, which PourOutFragment uses to reload
 * its list. The views are only usable after initViews has bound them, so initListeners and
 * initData rely on that step having run first.
 */
package com.pelsaria.haiguazixinli.ui.pourout;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 发布倾诉
 */
public class AskActivity extends BaseTitleActivity {

    /**
     * Title of the talk; it is only checked for being empty, with no length limit here.
     */
    @BindView(R.id.editTitle)
    EditText editTitle;
    @BindView(R.id.editContent)
    EditText editContent;
    /**
     * Shows the content's character count through the ask_count format string.
     */
    @BindView(R.id.tvCount)
    TextView tvCount;
    @BindView(R.id.btcPublish)
    Button btcPublish;

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_ask;
    }

    @Override
    protected void initViews() {
        // Fills the @BindView fields; until this runs they are null, and the later setup methods
        // would fail on them.
        ButterKnife.bind(this);
    }

    @Override
    protected int getTitleText() {
        return R.string.menu_ask;
    }

    @Override
    protected void initListeners() {
        // Seeds the counter with 0, because the watcher below only fires once the text changes.
        tvCount.setText(getString(R.string.ask_count, 0));
    }

    @Override
    protected void initData() {
        editContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts only the content, in UTF-16 chars; typing "hello" shows 5 in the
                // ask_count format.
                tvCount.setText(getString(R.string.ask_count, s.length()));
            }
        });
    }

    @OnClick(R.id.btcPublish)
    public void onViewClicked() {
        // Reached through the binding's debounced click listener.
        publish();
    }

    private void publish() {
        String title = editTitle.getText().toString();
        String content = editContent.getText().toString();
        // The title is checked first, so with both fields empty only the title hint shows;
        // whitespace such as "  " is not empty here and is sent.
        if (TextUtils.isEmpty(title)) {
            ToastUtils.showToast(R.string.ask_title_empty_hint);
        }
        else if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast(R.string.ask_content_empty_hint);
        }
        else {
            // The button is off while the request runs, so a quick second tap sends nothing; a
            // failure turns it back on. Binding to DESTROY drops the result if the screen closes
            // first.
            btcPublish.setEnabled(false);
            ApiManager.getService().publishTalk(title, content).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new ActionObserver(activity) {
                        @Override
                        protected void onSuccess() {
                            ToastUtils.showToast(R.string.ask_publish_success);
                            // RESULT_OK is what PourOutFragment's onActivityResult (request 0x101)
                            // waits for before it refreshes.
                            setResult(Activity.RESULT_OK);
                            finish();
                        }

                        @Override
                        protected void onFailure() {
                            // Lets the user try again after a failed post.
                            btcPublish.setEnabled(true);
                        }
                    });
        }
    }
}
