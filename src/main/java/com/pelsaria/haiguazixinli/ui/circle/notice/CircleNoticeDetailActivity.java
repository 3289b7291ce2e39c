/*
 * Displays one notice's title and body on a titled screen, taking the Notice from the "notice"
 * extra that the notice list puts on its Intent.
 */
package com.pelsaria.haiguazixinli.ui.circle.notice;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelsaria.haiguazixinli.R;
import com.pelsaria.haiguazixinli.base.BaseTitleActivity;
import com.pelsaria.haiguazixinli.entity.Notice;

public class CircleNoticeDetailActivity extends BaseTitleActivity {

    private Notice notice;

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_notice_detail;
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
    }

    @Override
    protected int getTitleText() {
        return R.string.notice_detail_title;
    }

    @Override
    protected void initListeners() {
        // The activity must be started with a Parcelable Notice under this key; the title and body
        // come only from it.
        notice = getIntent().getParcelableExtra("notice");
        tvTitle.setText(notice.getTitle());
        tvDescribe.setText(notice.getBody());
    }

    @Override
    protected void initData() {

    }

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvDescribe)
    TextView tvDescribe;
}
