/*
 * Shows one test's image, count, guide, description and price, and offers either starting the test
 * or buying it. The id and title come from the launching intent. loadDetail fetches the detail,
 * and showDetail fills the views and stores isOpen and priceText, which the click handler reads
 * later. showDetail enables Start only for an open test priced 0 and shows Buy only for an open
 * paid test; buying goes through an order screen started for a result.
 */
package com.pelsaria.haiguazixinli.ui.gauge;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.pelsaria.haiguazixinli.R;
import com.pelsaria.haiguazixinli.api.ApiManager;
import com.pelsaria.haiguazixinli.api.ResultObserver;
import com.pelsaria.haiguazixinli.base.BaseActivity;
import com.pelsaria.haiguazixinli.entity.GaugeDetail;
import com.pelsaria.haiguazixinli.entity.OrderPayParam;
import com.pelsaria.haiguazixinli.utils.ImageTransform;
import com.pelsaria.haiguazixinli.utils.ImageUrls;
import com.pelsaria.haiguazixinli.utils.PriceFormatter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 测量详情页
 */
public class GaugeDetailActivity extends BaseActivity {
    /**
     * Set to the latest instance in initFromIntent, so other code can reach this screen through
     * the class.
     */
    public static GaugeDetailActivity instance = null;
    @BindView(R.id.imgLeft)
    ImageView imgLeft;
    @BindView(R.id.tvTitles)
    TextView tvTitles;
    @BindView(R.id.ivIcon)
    ImageView ivIcon;
    @BindView(R.id.tvCount)
    TextView tvCount;
    @BindView(R.id.tvGuide)
    TextView tvGuide;
    @BindView(R.id.tvDetail)
    TextView tvDetail;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvOldPrice)
    TextView tvOldPrice;
    @BindView(R.id.btnBegin)
    Button btnBegin;
    @BindView(R.id.btnBuy)
    Button btnBuy;
    /**
     * Becomes -1 when the launching intent has no id extra.
     */
    private int gaugeId;
    private String title;
    //判断是否可以测试的字段，1开放，0未开放
    private int isOpen = 0;

    /**
     * Price text handed to the order screen: "0" for a free test, otherwise the formatted price.
     */
    private String priceText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gauge_detail);
        ButterKnife.bind(this);
        initFromIntent();
    }

    private void initFromIntent() {
        instance = this;
        gaugeId = getIntent().getIntExtra("id", -1);
        title = getIntent().getStringExtra("title");
        tvTitles.setText(title);
        loadDetail();
    }

    private void loadDetail() {
        ApiManager.getGaugeService().getDetail(gaugeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ResultObserver<GaugeDetail>(activity) {
                    @Override
                    protected void onSuccess(GaugeDetail gaugeDetail) {
                        showDetail(gaugeDetail);
                    }
                });
    }

    private void showDetail(GaugeDetail gaugeDetail) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.ic_seat_big)
                .error(R.mipmap.ic_seat_big)
                .transform(new ImageTransform());
        Glide.with(activity)
                .load(ImageUrls.thumb768x342(gaugeDetail.getImage()))
                .apply(options)
                .into(ivIcon);
        tvCount.setText(getString(R.string.gauge_count, gaugeDetail.getTest_count()));
        tvDetail.setText(gaugeDetail.getDetail());
        // The guide is parsed as HTML so its markup shows as styled text.
        tvGuide.setText(Html.fromHtml(gaugeDetail.getGuide()));
        // A price of 0 leaves the label blank instead of showing a zero amount.
        tvPrice.setText(gaugeDetail.getPrice() == 0 ? "" :
                (getString(R.string.gauge_price, PriceFormatter.format(gaugeDetail.getPrice()))));
        priceText = gaugeDetail.getPrice() == 0 ? "0" : PriceFormatter.format(gaugeDetail.getPrice());
        // Cached because the Start handler checks this field, not the button state.
        isOpen = gaugeDetail.getIs_open();
        if (gaugeDetail.getIs_open() == 0) {
            //未开放
            btnBuy.setVisibility(View.GONE);
            btnBegin.setBackgroundResource(R.drawable.shape_rectangle_gray_disable);
            btnBegin.setEnabled(false);
        } else if (gaugeDetail.getPrice() == 0) {
            //0元就是免费
            tvPrice.setVisibility(View.GONE);
            btnBuy.setVisibility(View.GONE);
            btnBegin.setBackgroundResource(R.drawable.shape_rectangle_blue_enable);
            btnBegin.setEnabled(true);
        } else {
            //需要支付
            btnBegin.setBackgroundResource(R.drawable.shape_rectangle_gray_disable);
            btnBegin.setEnabled(false);
            tvPrice.setVisibility(View.VISIBLE);
            btnBuy.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.imgLeft, R.id.btnBegin, R.id.btnBuy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imgLeft:
                finish();
                break;
            case R.id.btnBegin:
                //开始测试
                if (isOpen == 1) {
                    Intent intent = new Intent(activity, GaugeQuestionActivity.class);
                    // The id is sent as a String here, while this activity itself reads it as an
                    // int.
                    intent.putExtra("id", String.valueOf(gaugeId));
                    intent.putExtra("title", title);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                }
                break;
            case R.id.btnBuy:
                //购买
                OrderPayParam orderPayParam = new OrderPayParam();
                orderPayParam.setPrice(priceText);
                orderPayParam.setGauge_id(String.valueOf(gaugeId));
                orderPayParam.setGauge_name(title);
                Intent intent = new Intent(activity, GaugeOrderPayActivity.class);
                intent.putExtra("payParam", orderPayParam);
                intent.putExtra("type", 1);
                // The result comes back through onActivityResult tagged with this request code.
                startActivityForResult(intent, 927);
                break;
        }
    }
}
