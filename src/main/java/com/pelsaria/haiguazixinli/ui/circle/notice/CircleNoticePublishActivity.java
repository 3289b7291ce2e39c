/*
 * Lets a user publish a notice to one of their circles. On start it fetches the user's
 * organization tree and flattens it into two parallel lists: names for a picker dialog and ids for
 * the request. Tapping the row opens the picker, and tapping publish checks the choice, title and
 * content before sending them. Picking a circle is the only way selectedId leaves -1, so the
 * organizations must have loaded and the dialog must have been used before a publish can go out.
 */
package com.pelsaria.haiguazixinli.ui.circle.notice;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pelsaria.haiguazixinli.R;
import com.pelsaria.haiguazixinli.api.ActionObserver;
import com.pelsaria.haiguazixinli.api.ApiManager;
import com.pelsaria.haiguazixinli.api.ResultObserver;
import com.pelsaria.haiguazixinli.base.BaseTitleActivity;
import com.pelsaria.haiguazixinli.entity.MyOrganization;
import com.pelsaria.haiguazixinli.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class CircleNoticePublishActivity extends BaseTitleActivity {

    /**
     * -1 means no circle has been chosen yet; submit refuses to send while it holds that value.
     */
    private int selectedId = -1;
    /**
     * titles and organizationIds stay index-aligned, so entry i of one belongs with entry i of the
     * other, and both are empty until the organizations response arrives.
     */
    List<String> titles;
    List<Integer> organizationIds;

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_circle_notice_publish;
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
    }

    @Override
    protected int getTitleText() {
        return R.string.notice_publish;
    }

    @Override
    protected void initListeners() {
        titles = new ArrayList<>();
        organizationIds = new ArrayList<>();
        loadOrganizations();
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.btnPublish, R.id.lin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnPublish:
                submit();
                break;
            case R.id.lin:
                showCircleDialog();
                break;
        }
    }

    /**
     * Checks run in the order circle, title, content, and the first missing one shows its toast
     * and stops. TextUtils.isEmpty only rejects zero-length text, so a title of spaces passes.
     */
    private void submit() {
        if (selectedId == -1) {
            ToastUtils.showToast(R.string.notice_publish_circle);
            return;
        }
        String title = editTitle.getText().toString();
        String content = editContent.getText().toString();
        if (TextUtils.isEmpty(title)) {
            ToastUtils.showToast(R.string.notice_publish_title_hint);
            return;
        }
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast(R.string.notice_publish_content_hint);
            return;
        }
        ApiManager.getInstance()
                .publishNotice(selectedId, title, content)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindLifecycle())
                .subscribe(new ActionObserver(activity) {
                    // On success the screen closes after a toast, returning to whatever opened it.
                    @Override
                    protected void onSuccess() {
                        ToastUtils.showToast(R.string.notice_publish_success);
                        activity.finish();
                    }
                });
    }

    private void loadOrganizations() {
        ApiManager.getInstance()
                .getMyOrganizations()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindLifecycle())
                .subscribe(new ResultObserver<MyOrganization>(activity) {
                    @Override
                    protected void onSuccess(MyOrganization data) {
                        // A null result leaves both lists empty, so the picker offers no choices.
                        if (data != null) {
                            collectOrganizations(data);
                        }
                    }
                });
    }

    // Flattens the organization tree into the parallel name and id lists
    private void collectOrganizations(MyOrganization organization) {
        // Depth-first, parent before children: a root A with groups B and C, where B holds D,
        // gives titles A, B, D, C, with their ids in the same order.
        titles.add(organization.getName());
        organizationIds.add(organization.getId());
        if (organization.getGroups() != null) {
            for (int i = 0; i < organization.getGroups().size(); i++) {
                collectOrganizations(organization.getGroups().get(i));
            }
        }
    }

    private void showCircleDialog() {
        new MaterialDialog.Builder(activity)
                .title(R.string.notice_publish_circle)
                .items(titles)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        tvCircle.setText(text.toString());
                        // position is the index in titles, so the same index into organizationIds
                        // gives the matching id.
                        selectedId = organizationIds.get(position);
                    }
                })
                .show();
    }

    @BindView(R.id.editTitle)
    EditText editTitle;
    @BindView(R.id.editContent)
    EditText editContent;
    @BindView(R.id.tvCircle)
    TextView tvCircle;
    @BindView(R.id.lin)
    LinearLayout lin;
    @BindView(R.id.btnPublish)
    Button btnPublish;
}
