/*
 * Shows one counselor's profile, fetched by the int "id" extra, and offers follow, chat, review
 * and booking actions from it. onCreate binds the views and starts loadDetail, whose result is
 * stored in counselor and drawn by showCounselor on the main thread. Until that result exists,
 * onViewClicked ignores every view except back, because each other action reads counselor. follow
 * and unfollow call the server, then flip the local is_fans flag and the follow label, so the next
 * tap on the follow row picks the opposite call.
 */
package com.pelsaria.haiguazixinli.ui.counselor;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.pelsaria.haiguazixinli.R;
import com.pelsaria.haiguazixinli.api.ActionObserver;
import com.pelsaria.haiguazixinli.api.ApiManager;
import com.pelsaria.haiguazixinli.api.ResultObserver;
import com.pelsaria.haiguazixinli.adapter.FieldAdapter;
import com.pelsaria.haiguazixinli.base.BaseActivity;
import com.pelsaria.haiguazixinli.entity.Counselor;
import com.pelsaria.haiguazixinli.entity.UserHX;
import com.pelsaria.haiguazixinli.utils.ChatHelper;
import com.pelsaria.haiguazixinli.utils.ImageUrls;
import com.pelsaria.haiguazixinli.utils.PriceFormatter;
import com.pelsaria.haiguazixinli.utils.ToastUtils;

import java.util.List;

/**
 * The bound fields below are filled by ButterKnife.bind in onCreate, so none of them may be read
 * before that call.
 */
public class CounselorDetailActivity extends BaseActivity {


    @BindView(R.id.tvBack)
    TextView tvBack;
    @BindView(R.id.ivIcon)
    ImageView ivIcon;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvHospitalTitle)
    TextView tvHospitalTitle;
    @BindView(R.id.tvAlreadyCount)
    TextView tvAlreadyCount;
    @BindView(R.id.linAlready)
    LinearLayout linAlready;
    @BindView(R.id.tvFansCount)
    TextView tvFansCount;
    @BindView(R.id.linFans)
    LinearLayout linFans;
    @BindView(R.id.ratingBar)
    RatingBar ratingBar;
    @BindView(R.id.linStar)
    LinearLayout linStar;
    @BindView(R.id.tvPricePicture)
    TextView tvPricePicture;
    @BindView(R.id.tvPriceVoice)
    TextView tvPriceVoice;
    @BindView(R.id.tvPriceVideo)
    TextView tvPriceVideo;
    @BindView(R.id.tvPriceFace)
    TextView tvPriceFace;
    @BindView(R.id.tvJobTitle)
    TextView tvJobTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvIntroduce)
    TextView tvIntroduce;
    //技能adapter
    private FieldAdapter fieldAdapter;
    //技能list
    private List<Counselor.FieldBean> fields;
    @BindView(R.id.tvFollow)
    TextView tvFollow;
    @BindView(R.id.linFollow)
    LinearLayout linFollow;
    @BindView(R.id.linMessage)
    LinearLayout linMessage;
    @BindView(R.id.btnAppointment)
    Button btnAppointment;
    //counselor id
    private int counselorId;

    /**
     * Null until loadDetail succeeds; onViewClicked checks it to decide whether any action other
     * than back may run.
     */
    private Counselor counselor;
    /**
     * Star rating passed to ratingBar, set by showCounselor from the evaluate_score string.
     */
    private float score = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_counselor_detail);
        // Binding must come before loadDetail, since the success callback writes into the bound
        // views.
        ButterKnife.bind(this);
        loadDetail();
    }

    /**
     * load counselor detail
     */
    private void loadDetail() {
        // A missing extra yields -1, which is still sent to getCounselor as is.
        counselorId = getIntent().getIntExtra("id", -1);
        ApiManager.getInstance().getCounselor(counselorId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ResultObserver<Counselor>(activity) {
                    @Override
                    protected void onSuccess(Counselor counselor) {
                        // Stored before rendering so the click handlers and follow/unfollow have
                        // the counselor to read from.
                        CounselorDetailActivity.this.counselor = counselor;
                        showCounselor(counselor);
                    }
                });
    }

    /**
     * set counselor detail data
     */
    private void showCounselor(Counselor counselor) {
        //show icon
        com.bumptech.glide.request.RequestOptions requestOptions = com.bumptech.glide.request.RequestOptions.circleCropTransform()
                .placeholder(R.mipmap.ic_icon)
                .error(R.mipmap.ic_icon);
        // Loads the 90x90 thumbnail URL built from the avatar, cropped to a circle; the default
        // icon shows while loading and if loading fails.
        Glide
                .with(activity)
                .load(
                        ImageUrls.thumb90x90(counselor.getAvatar())
                )
                .apply(requestOptions)
                .into(ivIcon);

        //show name
        tvName.setText(counselor.getName());

        //show hospital title
        tvHospitalTitle.setText(counselor.getHospital_title().equals("无") ? "" : counselor.getHospital_title());

        //show consult count
        tvAlreadyCount.setText(String.valueOf(counselor.getConsult_count()));
        //show fans count
        tvFansCount.setText(String.valueOf(counselor.getFans_count()));

        //show rating star
        String evaluateScore = counselor.getEvaluate_score();
        // A null or empty score shows zero stars.
        if (TextUtils.isEmpty(evaluateScore)) {
            score = 0f;
        } else {
            if (evaluateScore.contains("\\.")) {
                String[] split = evaluateScore.split("\\.");
                int wholePart = Integer.valueOf(split[0]);
                int decimalPart = Integer.valueOf(split[1]);
                if (decimalPart >= 0 && decimalPart < 5) {
                    score = wholePart;
                } else if (decimalPart >= 5 && decimalPart <= 9) {
                    score = wholePart + 0.5f;
                }
            } else {
                // Float.parseFloat turns a string such as "4" into 4.0f; text that is not a number
                // throws NumberFormatException.
                score = Float.parseFloat(evaluateScore);
            }
        }
        ratingBar.setRating(score);

        //set price
        //picture
        tvPricePicture.setText(getResources().getString(R.string.consult_price, PriceFormatter.format(counselor.getText_price())));
        //voice
        tvPriceVoice.setText(getResources().getString(R.string.consult_price, PriceFormatter.format(counselor.getVoice_price())));
        //video
        tvPriceVideo.setText(getResources().getString(R.string.consult_price, PriceFormatter.format(counselor.getVideo_price())));
        //face
        tvPriceFace.setText(getResources().getString(R.string.consult_price, PriceFormatter.format(counselor.getMeet_price())));

        //show counselor title
        tvJobTitle.setText(counselor.getCounselor_title());
        //show certification
        if (counselor.getAuthentication() == 1) {
            Drawable drawable = getResources().getDrawable(R.mipmap.ic_auth);
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // minimum size first; without them the icon would have zero size and not appear.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvJobTitle.setCompoundDrawables(null, null, drawable, null);
        }
        //show summary
        tvIntroduce.setText(counselor.getSummary());
        //show field
        fields = counselor.getFields();
        recyclerView.setNestedScrollingEnabled(false);
        if (fields != null) {
            // Three columns per row; when fields is null no adapter is set and the grid stays
            // empty.
            recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
            fieldAdapter = new FieldAdapter(fields, activity);
            recyclerView.setAdapter(fieldAdapter);
        }

        // is_fans == 1 means the user already follows this counselor; any other value shows the
        // follow label with a plus icon on its left.
        if (counselor.getIs_fans() == 1) {
            tvFollow.setText(R.string.follow_already);
        } else {
            tvFollow.setText(R.string.follow);
            Drawable drawable = getResources().getDrawable(R.mipmap.ic_plus);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvFollow.setCompoundDrawables(drawable, null, null, null);
        }
    }

    /**
     * One handler serves all five clickable views and dispatches on the view id. Until the detail
     * has arrived only the back arrow acts, since the others read the counselor.
     */
    @OnClick({R.id.tvBack, R.id.linStar, R.id.linFollow, R.id.linMessage, R.id.btnAppointment})
    public void onViewClicked(View view) {
        if (counselor == null && view.getId() != R.id.tvBack) {
            return;
        }
        switch (view.getId()) {
            case R.id.tvBack:
                activity.finish();
                break;
            case R.id.linStar://查看咨询师所有评价
                Intent starintent = new Intent(activity, EvaluateListActivity.class);
                // The review list receives the counselor id under the same "id" key this screen
                // reads.
                starintent.putExtra("id", counselor.getId());
                startActivity(starintent);
                break;
            case R.id.linFollow:
                if (counselor.getIs_fans() == 1) {
                    unfollow();
                } else {
                    follow();
                }
                break;
            case R.id.linMessage://聊天
                UserHX userHX = new UserHX();
                userHX.setAvatar(counselor.getAvatar());
                // The chat peer is identified by counselor_hx; the other fields supply its
                // displayed name and avatar.
                userHX.setHx_username(counselor.getCounselor_hx());
                userHX.setId(counselor.getId());
                userHX.setNickname(counselor.getName());
                // updated_at is given an empty string rather than left unset.
                userHX.setUpdated_at("");
                ChatHelper.startChat(activity, userHX);
                break;
            case R.id.btnAppointment:
                Intent intent = new Intent(activity, AppointmentActivity.class);
                // The whole counselor is passed as the "detail" extra, so Counselor must be
                // Serializable or Parcelable for this putExtra call to compile.
                intent.putExtra("detail", counselor);
                startActivity(intent);
                break;
        }
    }

    /**
     * follow someone
     */
    private void follow() {
        // The label and the local is_fans flag change only inside onSuccess, so they stay as they
        // were until the server call reports success.
        ApiManager.getInstance().follow(counselor.getId())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ActionObserver(activity) {
                    @Override
                    protected void onSuccess() {
                        ToastUtils.showToast(R.string.follow_success);
                        // Flipping the local flag makes the next tap on the follow row call
                        // unfollow.
                        counselor.setIs_fans(1);
                        tvFollow.setText(R.string.follow_already);
                        Drawable drawable = getResources().getDrawable(R.mipmap.ic_plus);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        // Removes the plus icon that the not-followed state shows on the left.
                        tvFollow.setCompoundDrawables(null, null, null, null);
                    }
                });
    }

    /**
     * unfollow someone
     */
    private void unfollow() {
        ApiManager.getInstance().unFollow(counselor.getId())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ActionObserver(activity) {
                    @Override
                    protected void onSuccess() {
                        ToastUtils.showToast(R.string.unFollow_success);
                        // Setting the flag back to 0 makes the next tap call follow again, and the
                        // plus icon returns on the left.
                        counselor.setIs_fans(0);
                        tvFollow.setText(R.string.follow);
                        Drawable drawable = getResources().getDrawable(R.mipmap.ic_plus);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tvFollow.setCompoundDrawables(drawable, null, null, null);
                    }
                });
    }
}
