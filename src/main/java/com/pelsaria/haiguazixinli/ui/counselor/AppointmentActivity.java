/*
 * Builds a booking screen for one counselor passed in the intent under "detail". It shows that
 * counselor's avatar, name and four per-type prices, and prefills the client's name, age and sex
 * from the stored user profile. The checked radio index becomes consultType (1 to 4), and that
 * value together with the count field drives calculatePrice. The result is redrawn in tvPriceCount
 * whenever the type, the count text or the +/- buttons change. Submitting checks the form in a
 * fixed order and fills an OrderPayParam. A face-to-face order (type 4, which also needs a
 * date-time and an address) is posted straight to the createOrder API, and the other types hand
 * the param to OrderPayActivity.
 */
package com.pelsaria.haiguazixinli.ui.counselor;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import com.pelsaria.haiguazixinli.R;
import com.pelsaria.haiguazixinli.api.ApiManager;
import com.pelsaria.haiguazixinli.api.ResultObserver;
import com.pelsaria.haiguazixinli.base.BaseTitleActivity;
import com.pelsaria.haiguazixinli.entity.Address;
import com.pelsaria.haiguazixinli.entity.Counselor;
import com.pelsaria.haiguazixinli.entity.OrderPay;
import com.pelsaria.haiguazixinli.entity.OrderPayParam;
import com.pelsaria.haiguazixinli.entity.UserHX;
import com.pelsaria.haiguazixinli.entity.UserInfo;
import com.pelsaria.haiguazixinli.ui.mine.order.MyOrderActivity;
import com.pelsaria.haiguazixinli.utils.AgeUtils;
import com.pelsaria.haiguazixinli.utils.ChatHelper;
import com.pelsaria.haiguazixinli.utils.ImageUrls;
import com.pelsaria.haiguazixinli.utils.PriceFormatter;
import com.pelsaria.haiguazixinli.utils.ToastUtils;
import com.pelsaria.haiguazixinli.utils.UserManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is itself the listener for both pickers, so onDateSet and onTimeSet receive the
 * results of the dialogs opened here, and a picked date chains into the time picker.
 */
public class AppointmentActivity extends BaseTitleActivity
    implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {

    @BindView(R.id.ivIcon)
    ImageView ivIcon;
    @BindView(R.id.tvCounselorName)
    TextView tvCounselorName;
    @BindView(R.id.tvMessage)
    TextView tvMessage;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.ivMinus)
    ImageView ivMinus;
    @BindView(R.id.editCount)
    EditText editCount;
    @BindView(R.id.ivAdd)
    ImageView ivAdd;
    @BindView(R.id.editName)
    EditText editName;
    @BindView(R.id.tvAge)
    TextView tvAge;
    @BindView(R.id.tvSex)
    TextView tvSex;
    @BindView(R.id.editDes)
    EditText editDes;
    @BindView(R.id.tvDesCount)
    TextView tvDesCount;
    @BindView(R.id.tvPriceCount)
    TextView tvPriceCount;
    @BindView(R.id.btnAppointment)
    Button btnAppointment;
    @BindView(R.id.radioPicture)
    RadioButton radioPicture;
    @BindView(R.id.radioVoice)
    RadioButton radioVoice;
    @BindView(R.id.radioVideo)
    RadioButton radioVideo;
    @BindView(R.id.radioFace)
    RadioButton radioFace;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.linFace)
    LinearLayout linFace;

    /**
     * Counselor read from the intent; every price, name and chat id on this screen comes from it,
     * so it must be set before calculatePrice runs.
     */
    private Counselor counselor;

    /**
     * 1-based index of the checked radio button: 1 text, 2 voice, 3 video, 4 face-to-face, as
     * mapped in calculatePrice; it starts at 1, so the first price applies before any selection.
     */
    private int consultType = 1;

    /**
     * Display names kept index-aligned with addresses, so the position picked in showAddressPicker
     * indexes addresses directly.
     */
    private List<String> addressNames;
    private List<Address> addresses;
    /**
     * Set only by showAddressPicker; checkAndSubmit reads it only once tvAddress has text, that
     * is, after a pick.
     */
    private int selectedAddressIndex;

    /**
     * Request body for createOrder; it is reused across submits, so each key is overwritten rather
     * than accumulated.
     */
    private Map<String, String> orderParams;

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_appointment;
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
    }

    @Override
    protected int getTitleText() {
        return R.string.appointment_title;
    }

    @Override
    protected void initListeners() {
        // The counselor arrives as a Parcelable under "detail", and the lines below dereference it
        // without a null check.
        counselor = getIntent().getParcelableExtra("detail");
        orderParams = new HashMap<>();

        // The avatar is circle-cropped, with the app icon shown while loading and on error.
        RequestOptions options = RequestOptions.circleCropTransform()
            .placeholder(R.mipmap.ic_icon)
            .error(R.mipmap.ic_icon);
        Glide.with(activity).load(ImageUrls.thumb90x90(counselor.getAvatar())).apply(options).into(ivIcon);

        tvCounselorName.setText(counselor.getName());

        radioPicture.setText(getResources()
            .getString(R.string.consult_type_picture2, PriceFormatter.format(counselor.getText_price())));
        radioVoice.setText(
            getResources().getString(R.string.consult_type_voice2, PriceFormatter.format(counselor.getVoice_price())));
        radioFace.setText(
            getResources().getString(R.string.consult_type_face2, PriceFormatter.format(counselor.getMeet_price())));
        radioVideo.setText(
            getResources().getString(R.string.consult_type_video2, PriceFormatter.format(counselor.getVideo_price())));

        // Prefill from the stored profile; with no profile, name, age and sex stay empty and
        // validation later asks for them.
        UserInfo userInfo = UserManager.getUserInfo();
        if (userInfo != null) {
            editName.setText(userInfo.getNickname());
            if (!TextUtils.isEmpty(userInfo.getBirthdate())) {
                tvAge.setText(AgeUtils.fromBirthdate(userInfo.getBirthdate()));
            }
            // Sex code 0 shows 男 and anything else shows 女; checkAndSubmit maps the text back with
            // the same rule.
            tvSex.setText(userInfo.getSex() == 0 ? "男" : "女");
        }

        tvDesCount.setText(getResources().getString(R.string.consult_des_count, 0));
        // The initial total uses consultType 1 and the count field's starting text, where an empty
        // field counts as 0.
        tvPriceCount.setText(getResources().getString(R.string.consult_price_count_title, calculatePrice()));

        addressNames = new ArrayList<>();
        // Addresses may be null; addressNames then stays empty and the address dialog shows no
        // items.
        addresses = UserManager.getAddresses();
        if (addresses != null && addresses.size() > 0) {
            for (Address address : addresses) {
                addressNames.add(address.getAddress());
            }
        }
    }

    @Override
    protected void initData() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // 获取索引
                consultType = group.indexOfChild(group.findViewById(checkedId)) + 1;

                // Only face-to-face needs a date and an address, so their row is shown just for
                // type 4.
                if (consultType == 4) {
                    linFace.setVisibility(View.VISIBLE);
                } else {
                    linFace.setVisibility(View.GONE);
                }

                tvPriceCount.setText(getResources().getString(R.string.consult_price_count_title, calculatePrice()));
            }
        });

        editDes.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The character counter follows the description after each edit.
                tvDesCount.setText(getResources().getString(R.string.consult_des_count, editable.length()));
            }
        });

        editCount.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // This covers typed edits and also the setText calls from changeCount, so the
                // price follows every change to the count.
                tvPriceCount.setText(getResources().getString(R.string.consult_price_count_title, calculatePrice()));
            }
        });
    }

    /**
     * One click handler for all clickable views, wired by the binding class through debounced
     * listeners.
     */
    @OnClick({ R.id.tvMessage, R.id.ivMinus, R.id.ivAdd, R.id.tvAge, R.id.tvSex, R.id.btnAppointment, R.id.tvDate,
        R.id.tvAddress })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvMessage:
                // Builds a chat peer from counselor fields so a chat can open without an order;
                // updated_at is left empty.
                UserHX userHX = new UserHX();
                userHX.setAvatar(counselor.getAvatar());
                userHX.setHx_username(counselor.getCounselor_hx());
                userHX.setId(counselor.getId());
                userHX.setNickname(counselor.getName());
                userHX.setUpdated_at("");
                ChatHelper.startChat(activity, userHX);
                break;
            case R.id.ivAdd:
                changeCount(true);
                break;
            case R.id.ivMinus:
                changeCount(false);
                break;
            case R.id.tvAge:
                showAgePicker();
                break;
            case R.id.tvSex:
                showSexPicker();
                break;
            case R.id.btnAppointment:
                checkAndSubmit();
                break;
            case R.id.tvDate:
                showDatePicker("TAG_DATE");
                break;
            case R.id.tvAddress:
                showAddressPicker();
                break;
        }
    }

    /**
     * Checks the form in a fixed order and stops at the first failure with a toast: count (empty
     * or exactly "0" is rejected), name, age, age range, sex, description. Date and address are
     * checked only for type 4, after the common fields are copied into the param.
     */
    private void checkAndSubmit() {
        OrderPayParam param = new OrderPayParam();

        if (TextUtils.isEmpty(editCount.getText().toString()) || editCount.getText().toString().equals("0")) {
            ToastUtils.showToast(R.string.consult_count_hint);
        } else if (TextUtils.isEmpty(editName.getText().toString())) {
            ToastUtils.showToast(R.string.consult_name_hint);
        } else if (TextUtils.isEmpty(tvAge.getText().toString())) {
            ToastUtils.showToast(R.string.consult_age_hint);
        } else if (Integer.parseInt(tvAge.getText().toString()) <= 1
            || Integer.parseInt(tvAge.getText().toString()) > 120) {
            // Accepted ages are 2 to 120, the same range showAgePicker offers; an age derived from
            // the profile birthdate must also fall in it.
            ToastUtils.showToast(R.string.consult_age_hint2);
        } else if (TextUtils.isEmpty(tvSex.getText().toString())) {
            ToastUtils.showToast(R.string.consult_sex_hint);
        } else if (TextUtils.isEmpty(editDes.getText().toString())) {
            ToastUtils.showToast(R.string.consult_des_hint);
        } else {
            // ---------------- Add params------------------------
            param.setCounselor_id(String.valueOf(counselor.getId()));
            param.setCounselor_hx(counselor.getCounselor_hx());
            param.setCounselor_name(counselor.getName());
            param.setCounselor_icon(counselor.getAvatar());
            param.setType(String.valueOf(consultType));
            param.setCount(editCount.getText().toString());
            param.setNickname(editName.getText().toString());
            param.setAge(tvAge.getText().toString());
            // Sex text ending in 男 is sent as "0", anything else as "1".
            param.setSex(tvSex.getText().toString().endsWith("男") ? "0" : "1");
            param.setDescription(editDes.getText().toString());
            // The price is the formatted total recomputed from the current type and count, not
            // read back from tvPriceCount.
            param.setPrice(calculatePrice());
            if (consultType == 4) {
                if (TextUtils.isEmpty(tvDate.getText().toString())) {
                    ToastUtils.showToast(R.string.consult_date_hint);
                    return;
                } else {
                    param.setServiced_at(tvDate.getText().toString());
                }

                if (TextUtils.isEmpty(tvAddress.getText().toString())) {
                    ToastUtils.showToast(R.string.consult_address_hint);
                    return;
                } else {
                    // tvAddress only gets text from the address dialog, which also sets
                    // selectedAddressIndex, so the index points at the chosen entry.
                    param.setAddress_id(String.valueOf(addresses.get(selectedAddressIndex).getId()));
                }
            }
            // ---------------- Add params------------------------

            if (consultType == 4) {
                // Face-to-face orders go straight to createOrder here, with no payment step on
                // this screen.
                submitOrder(param);
            } else {
                // The other types pass the whole param to the payment screen, started for result
                // with request code 945.
                Intent intent = new Intent(activity, OrderPayActivity.class);
                intent.putExtra("payParam", param);
                startActivityForResult(intent, 945);
            }
        }
    }

    /**
     * Copies the param into the shared map, serviced_at and address_id included, and posts it. The
     * call runs on the io scheduler and the callback on the main thread.
     */
    private void submitOrder(OrderPayParam param) {
        orderParams.put("counselor_id", param.getCounselor_id());
        orderParams.put("type", param.getType());
        orderParams.put("count", param.getCount());
        orderParams.put("nickname", param.getNickname());
        orderParams.put("age", param.getAge());
        orderParams.put("sex", param.getSex());
        orderParams.put("description", param.getDescription());
        orderParams.put("serviced_at", param.getServiced_at());
        orderParams.put("address_id", param.getAddress_id());
        ApiManager.getService().createOrder(orderParams).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(
            io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(
            new ResultObserver<OrderPay>(activity) {

                @Override
                protected void onSuccess(OrderPay orderPay) {
                    // For a face-to-face order, the new order id is sent to the counselor as a
                    // custom chat message. The order list then opens and a success toast shows.
                    if (consultType == 4) {
                        ChatHelper.sendCustomMessage(activity, "FaceToFaceApplyFor_CustomSendMessage",
                            counselor.getCounselor_hx(), String.valueOf(orderPay.getId()),
                            "", "", "");
                        Intent intent = new Intent(activity, MyOrderActivity.class);
                        startActivity(intent);
                        ToastUtils.showToast("预约成功");
                    }
                }
            });
    }

    /**
     * Steps the count by one. An empty field counts as 1, so + gives 2 and - gives 0. Minus never
     * goes below 0; from 0 the text is left unchanged.
     */
    private void changeCount(boolean isAdd) {
        String count = editCount.getText().toString();
        int currentCount = TextUtils.isEmpty(count) ? 1 : Integer.parseInt(count);
        if (isAdd) {
            editCount.setText(String.valueOf(currentCount + 1));
        } else {
            if (currentCount > 0) {
                editCount.setText(String.valueOf(currentCount - 1));
            }
        }

        // The total is redrawn even when the count did not change, as with minus at 0.
        tvPriceCount.setText(getResources().getString(R.string.consult_price_count_title, calculatePrice()));
    }

    /**
     * Returns the formatted total: the unit price for consultType times the count. A unit price of
     * 50 with count "3", for example, gives 150 before PriceFormatter.format.
     */
    private String calculatePrice() {
        String count = editCount.getText().toString();
        if (TextUtils.isEmpty(count)) {
            count = "0";
        }

        // consultType is the 1-based position of the checked radio button
        BigDecimal unitPrice = new BigDecimal(counselor.getText_price());
        switch (consultType) {
            case 1:
                unitPrice = new BigDecimal(counselor.getText_price());
                break;
            case 2:
                unitPrice = new BigDecimal(counselor.getVoice_price());
                break;
            case 3:
                unitPrice = new BigDecimal(counselor.getVideo_price());
                break;
            case 4:
                unitPrice = new BigDecimal(counselor.getMeet_price());
                break;
        }
        // The count passes through a double into BigDecimal; an empty count was turned into "0"
        // above, so the total is then 0.
        BigDecimal countValue = new BigDecimal(Double.parseDouble(count));

        return PriceFormatter.format(unitPrice.multiply(countValue).doubleValue());
    }

    private void showAgePicker() {
        List<String> ages = new ArrayList<>();
        // Offers ages 2 to 120, exactly the range checkAndSubmit accepts.
        for (int i = 2; i < 121; i++) {
            ages.add(i + "");
        }
        new MaterialDialog.Builder(this).title(R.string.consult_age_hint)
            .items(ages)
            .itemsCallback(new MaterialDialog.ListCallback() {

                @Override
                public void onSelection(MaterialDialog materialDialog, View view, int i, CharSequence charSequence) {
                    tvAge.setText(charSequence);
                }
            })
            .show();
    }

    private void showDatePicker(String tag) {
        // Opens on today and uses today as the minimum, so past days cannot be picked; the tag
        // decides how onDateSet uses the result.
        Calendar calendarMin = Calendar.getInstance();
        DatePickerDialog dialog =
            DatePickerDialog.newInstance(this, calendarMin.get(Calendar.YEAR), calendarMin.get(Calendar.MONTH),
                calendarMin.get(Calendar.DAY_OF_MONTH));
        dialog.setMinDate(calendarMin);
        dialog.show(getFragmentManager(), tag);
    }

    private void showAddressPicker() {
        // Item positions match indexes in addresses because addressNames was built in the same
        // order.
        new MaterialDialog.Builder(activity).title(R.string.consult_address)
            .items(addressNames)
            .itemsCallback(new MaterialDialog.ListCallback() {

                @Override
                public void onSelection(MaterialDialog materialDialog, View view, int i, CharSequence charSequence) {
                    tvAddress.setText(charSequence.toString());
                    selectedAddressIndex = i;
                }
            })
            .show();
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int month, int day) {
        // The picker's month is 0-based, so it is shifted by one and padded while the shown month
        // is below 10; month index 8 gives "09" and day 5 gives "05".
        String dayDesc = (day < 10 ? "0" + day : String.valueOf(day));
        String monthDesc = (month < 9 ? "0" + (month + 1) : String.valueOf(month + 1));
        String dateDesc = year + "-" + monthDesc + "-" + dayDesc;

        // TAG_AGE turns the date into an age through AgeUtils. TAG_DATE stores the date and chains
        // into a 24-hour time picker, which setCancelable(false) keeps from closing on back press
        // or an outside touch.
        if (view.getTag().equals("TAG_AGE")) {
            tvAge.setText(AgeUtils.fromBirthdate(dateDesc));
        } else if (view.getTag().equals("TAG_DATE")) {
            // This overwrites any earlier date and time, so picking again does not stack times.
            tvDate.setText(dateDesc);

            TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(AppointmentActivity.this, true);
            timePickerDialog.setCancelable(false);
            timePickerDialog.show(getFragmentManager(), "TimePickerDialog");
        }
    }

    @Override
    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
        String hourOfDayDesc = (hourOfDay < 10 ? "0" + hourOfDay : String.valueOf(hourOfDay));
        String minuteDesc = (minute < 10 ? "0" + minute : String.valueOf(minute));

        // Appends " HH:mm" to the date already in tvDate, giving yyyy-MM-dd HH:mm; seconds are
        // ignored. Hour 9 and minute 5, for example, give "09:05".
        tvDate.setText(tvDate.getText().toString() + " " + hourOfDayDesc + ":" + minuteDesc);
    }

    private void showSexPicker() {
        new MaterialDialog.Builder(activity).title(R.string.hint_sex)
            .items(R.array.sex)
            .itemsCallback(new MaterialDialog.ListCallback() {

                @Override
                public void onSelection(MaterialDialog materialDialog, View view, int which, CharSequence charSequence) {
                    // Positions 0 and 1 of the sex array map to the two strings checkAndSubmit
                    // tests; any other position leaves tvSex unchanged.
                    switch (which) {
                        case 0:
                            tvSex.setText("男");
                            break;
                        case 1:
                            tvSex.setText("女");
                            break;
                    }
                }
            })
            .show();
    }
}
