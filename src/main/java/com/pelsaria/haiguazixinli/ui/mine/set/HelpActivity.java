/*
 * Shows a list of help topics and opens HelpDetailActivity with a numeric type for the one tapped.
 */
package com.pelsaria.haiguazixinli.ui.mine.set;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsaria.haiguazixinli.R;
import com.pelsaria.haiguazixinli.base.BaseTitleActivity;

public class HelpActivity extends BaseTitleActivity {
    @BindView(R.id.tvOrder)
    TextView tvOrder;
    @BindView(R.id.tvPay)
    TextView tvPay;
    @BindView(R.id.tvBook)
    TextView tvBook;
    @BindView(R.id.tvPourOut)
    TextView tvPourOut;
    @BindView(R.id.tvPrefer)
    TextView tvPrefer;
    @BindView(R.id.tvKnow)
    TextView tvKnow;

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_help;
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
    }

    @Override
    protected int getTitleText() {
        return R.string.settings_help;
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {

    }


    /**
     * Topic numbers do not follow view order: tvKnow opens type 2, while tvPay, tvBook, tvPourOut
     * and tvPrefer open 3 to 6. HelpDetailActivity turns each number into a title and a page key,
     * so the two must change together.
     */
    @OnClick({R.id.tvOrder, R.id.tvPay, R.id.tvBook, R.id.tvPourOut, R.id.tvPrefer, R.id.tvKnow})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvOrder:
                openDetail(1);
                break;
            case R.id.tvPay:
                openDetail(3);
                break;
            case R.id.tvBook:
                openDetail(4);
                break;
            case R.id.tvPourOut:
                openDetail(5);
                break;
            case R.id.tvPrefer:
                openDetail(6);
                break;
            case R.id.tvKnow:
                openDetail(2);
                break;
        }
    }

    //    打开详情页
    private void openDetail(int type) {
        // The number travels in the "type" extra, which HelpDetailActivity reads with 1 as its
        // default.
        Intent intent = new Intent(activity, HelpDetailActivity.class);
        intent.putExtra("type", type);
        startActivity(intent);
    }

}
