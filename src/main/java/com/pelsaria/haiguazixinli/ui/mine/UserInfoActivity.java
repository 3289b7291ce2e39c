/*
 * Shows the logged-in user's profile from UserManager and lets each row be edited through a
 * dialog, a picker or a child screen. Save sends only the fields that changed. Edits are held in
 * the activity's own fields (avatarUrl, nickname, sex and the rest) while userInfo keeps the
 * loaded values, so saveProfile can diff the two. A new avatar is uploaded as soon as it is
 * picked; only its returned URL waits for Save. Gallery and province results come back through
 * onActivityResult, keyed by the same request codes used to launch them.
 */
package com.pelsaria.haiguazixinli.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.pelsaria.haiguazixinli.R;
import com.pelsaria.haiguazixinli.api.ActionObserver;
import com.pelsaria.haiguazixinli.api.ApiManager;
import com.pelsaria.haiguazixinli.api.ResultObserver;
import com.pelsaria.haiguazixinli.base.BaseTitleActivity;
import com.pelsaria.haiguazixinli.entity.UploadImage;
import com.pelsaria.haiguazixinli.entity.UserInfo;
import com.pelsaria.haiguazixinli.utils.ImageUrls;
import com.pelsaria.haiguazixinli.utils.ToastUtils;
import com.pelsaria.haiguazixinli.utils.UserManager;
import com.pelsaria.haiguazixinli.utils.db.RegionDao;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UserInfoActivity extends BaseTitleActivity implements DatePickerDialog.OnDateSetListener {

  @BindView(R.id.ivIcon) ImageView ivIcon;
  @BindView(R.id.reIcon) RelativeLayout reIcon;
  @BindView(R.id.tvNickName) TextView tvNickName;
  @BindView(R.id.linNickName) LinearLayout linNickName;
  @BindView(R.id.tvSex) TextView tvSex;
  @BindView(R.id.linSex) LinearLayout linSex;
  @BindView(R.id.tvBirthday) TextView tvBirthday;
  @BindView(R.id.linAge) LinearLayout linAge;
  @BindView(R.id.tvEducation) TextView tvEducation;
  @BindView(R.id.linEducation) LinearLayout linEducation;
  @BindView(R.id.tvAddress) TextView tvAddress;
  @BindView(R.id.linAddress) LinearLayout linAddress;
  @BindView(R.id.btnSave) Button btnSave;
  /**
   * Working copies of the editable fields; each dialog or result callback writes here, and
   * saveProfile compares them against userInfo.
   */
  private String avatarUrl, nickname, birthdate, education;
  private int sex, provinceId, cityId;
  /**
   * Holds the profile as loaded and serves as the baseline in saveProfile. That method calls its
   * setters for each changed field, and the object is stored through UserManager once the update
   * succeeds.
   */
  private UserInfo userInfo; //用户信息类

  //用户信息修改map
  private Map<String, String> requestParams = new HashMap<>();
  private List<LocalMedia> selectMedia;

  @Override protected int getLayoutId(Bundle savedInstanceState) {
    return R.layout.activity_user_info;
  }

  @Override protected void initViews() {
    ButterKnife.bind(this);
  }

  @Override protected int getTitleText() {
    return R.string.user_info;
  }

  @Override protected void initListeners() {

    // Seeding happens only when a user is cached; otherwise the working fields keep their Java
    // defaults (null strings, zero ints).
    if (UserManager.getUserInfo() != null) {
      RegionDao regionDao = new RegionDao(activity);//地址数据库操作
      userInfo = UserManager.getUserInfo();
      //初始化头像
      RequestOptions options = RequestOptions.circleCropTransform().placeholder(R.mipmap.ic_icon).error(R.mipmap.ic_icon);
      // The screen shows the 90x90 thumbnail of the stored avatar, falling back to ic_icon both
      // while loading and on error.
      Glide.with(activity).load(ImageUrls.thumb90x90(userInfo.getAvatar())).apply(options).into(ivIcon);
      //初始化用户头像地址
      avatarUrl = userInfo.getAvatar();
      //初始化用户昵称
      nickname = userInfo.getNickname();
      tvNickName.setText(nickname);
      //初始化性别
      sex = userInfo.getSex();
      // Sex code 0 displays as 男 and any other value as 女, matching the 0/1 codes that
      // showSexDialog assigns.
      tvSex.setText(userInfo.getSex() == 0 ? "男" : "女");
      //初始化出生日期
      birthdate = userInfo.getBirthdate();
      tvBirthday.setText(userInfo.getBirthdate());
      //初始化教育程度
      education = userInfo.getEducation();
      tvEducation.setText(userInfo.getEducation());
      //初始化地址
      provinceId = userInfo.getProvince_id();
      cityId = userInfo.getCity_id();
      // A zero id counts as unset, so if either the province or the city is 0, the hint is shown
      // instead of a half-filled address.
      if (userInfo.getProvince_id() == 0 || userInfo.getCity_id() == 0) {
        tvAddress.setHint(R.string.hint_address);
      } else {
        // Province and city names are joined with no separator, the same way onActivityResult
        // writes them.
        tvAddress.setText(regionDao.getRegionName(userInfo.getProvince_id())+regionDao.getRegionName(userInfo.getCity_id()));
      }
    }
  }

  @Override protected void initData() {
  }

  /**
   * Every row and the Save button route here; the binding class attaches this one method to all
   * seven views.
   */
  @OnClick({
     R.id.reIcon, R.id.linNickName, R.id.linSex, R.id.linAge, R.id.linEducation, R.id.linAddress,
      R.id.btnSave
  }) public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.reIcon: //修改头像
        chooseAvatar();
        break;
      case R.id.linNickName: //昵称
        showNickNameDialog();
        break;
      case R.id.linSex: //性别
        showSexDialog();
        break;
      case R.id.linAge: //生日
        showBirthdayDialog();
        break;
      case R.id.linEducation: //学历
        showEducationDialog();
        break;
      case R.id.linAddress: //地址
        Intent intent = new Intent(activity, ProvinceActivity.class);
        // 0x101 is matched in onActivityResult to read back the chosen province and city ids and
        // names.
        startActivityForResult(intent, 0x101);
        break;
      case R.id.btnSave: //保存
        saveProfile();
        break;
    }
  }

  //上传用户头像
  private void uploadAvatar(File file) {

    // Sends the file as a multipart part named "avatar" with its local file name. On success,
    // avatarUrl becomes the server URL, which then differs from userInfo's avatar and is therefore
    // included by the next saveProfile.
    RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
    // MultipartBody.Part is used to send also the actual file name
    MultipartBody.Part body =
        MultipartBody.Part.createFormData("avatar", file.getName(), requestFile);

    //发起网络请求
    ApiManager.getApi()
        .uploadAvatar(body)
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .compose(bindUntilEvent(ActivityEvent.DESTROY))
        .subscribe(new ResultObserver<UploadImage>(activity) {
          @Override protected void onResult(UploadImage uploadImage) {
            avatarUrl = uploadImage.getUrl();
            RequestOptions requestOptions = RequestOptions.circleCropTransform().error(R.mipmap.ic_icon);
            // Loads the full returned URL rather than the thumbnail form used when the screen
            // opens.
            Glide.with(activity).load(avatarUrl).apply(requestOptions).into(ivIcon);
            // The compressed picker output is no longer needed once the server holds the image.
            PictureFileUtils.deleteCacheDirFile(activity);//删除缓存
          }
        });
  }
  //保存用户信息
  private void saveProfile() {
    // Each block adds a parameter only when the working value differs from userInfo.
    // TextUtils.equals treats two nulls as equal, so a field that was unset and stays unset is not
    // sent. Example: changing sex from 0 to 1 puts "sex" → "1" and sets userInfo's sex to 1.
    if (!TextUtils.equals(avatarUrl, userInfo.getAvatar())) {
      requestParams.put("avatar", avatarUrl);
      userInfo.setAvatar(avatarUrl);
    }
    if (!TextUtils.equals(nickname, userInfo.getNickname())) {
      requestParams.put("nickname", nickname);
      userInfo.setNickname(nickname);
    }
    if (sex != userInfo.getSex()) {
      requestParams.put("sex", String.valueOf(sex));
      userInfo.setSex(sex);
    }
    if (!TextUtils.equals(birthdate, userInfo.getBirthdate())) {
      userInfo.setBirthdate(birthdate);
      requestParams.put("birthdate", birthdate);
    }
    if (!TextUtils.equals(education, userInfo.getEducation())) {
      userInfo.setEducation(education);
      requestParams.put("education", education);
    }
    if (provinceId != userInfo.getProvince_id()) {
      userInfo.setProvince_id(provinceId);
      requestParams.put("province_id", String.valueOf(provinceId));
    }
    if (cityId != userInfo.getCity_id()) {
      userInfo.setCity_id(cityId);
      requestParams.put("city_id", String.valueOf(cityId));
    }

    // When nothing differs, no request is made and the screen stays open.
    if (requestParams.size()>0){
      ApiManager.getApi()
          .updateUserInfo(requestParams)
          .subscribeOn(io.reactivex.schedulers.Schedulers.io())
          .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
          .compose(bindUntilEvent(ActivityEvent.DESTROY))
          .subscribe(new ActionObserver(activity) {
            // Only on success is the updated userInfo persisted and the screen closed.
            @Override protected void onSuccess() {
              ToastUtils.showToast(R.string.update_success);
              UserManager.saveUserInfo(userInfo);
              activity.finish();
            }
          });
    }
  }
  //修改头像
  private void chooseAvatar() {
    // maxSelectNum(1) with compression enabled means the result normally holds one image, whose
    // compressed path is what gets uploaded; 188 is the request code matched in onActivityResult.
    PictureSelector.create(activity)
        .openGallery(PictureMimeType.ofImage())
        .isCamera(true)
        .maxSelectNum(1)
        .previewImage(true)
        .compress(true)
        .compressGrade(4)
        .forResult(188);
  }
  //修改学历
  private void showEducationDialog() {
    new MaterialDialog.Builder(activity).title(R.string.hint_education)
        .items(R.array.education)
        .itemsCallback(new MaterialDialog.ListCallback() {
          // The chosen label from R.array.education is stored as displayed, so the server receives
          // that text.
          @Override public void onSelection(MaterialDialog dialog, View view, int i, CharSequence text) {
            tvEducation.setText(text);
            education = text.toString();
          }
        })
        .show();
  }
  //修改生日日期
  private void showBirthdayDialog() {
    //设置生日日历
    Calendar calendar = Calendar.getInstance();
    // The picker opens on today's date and reports the chosen date to onDateSet on this activity.
    DatePickerDialog.newInstance(
        UserInfoActivity.this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
        calendar.get(Calendar.DAY_OF_MONTH))
        .show(getFragmentManager(), "Datepickerdialog");
  }
  //选择生日
  @Override public void onDateSet(com.wdullaer.materialdatetimepicker.date.DatePickerDialog view, int year,
      int monthOfYear, int dayOfMonth) {
    String day;
    String month;
    // Days below 10 get a leading zero so the field is always two digits, e.g. 5 becomes "05".
    if (dayOfMonth < 10) {
      day = "0" + dayOfMonth;
    } else {
      day = String.valueOf(dayOfMonth);
    }
    // The picker's month is zero-based and padding applies to the shifted value, hence the test
    // against 9: monthOfYear 8 gives "09", while 9 gives "10".
    if (monthOfYear < 9) {
      month = "0" + (monthOfYear + 1);
    } else {
      month = String.valueOf(monthOfYear + 1);
    }
    // Example: year 1990, monthOfYear 8, dayOfMonth 5 gives "1990-09-05".
    String date = year + "-" + month + "-" + day;
    tvBirthday.setText(date);
    birthdate = date;
  }
  //修改性别
  private void showSexDialog() {
    new MaterialDialog.Builder(activity).title(R.string.hint_sex)
        .items(R.array.sex)
        .itemsCallback(new MaterialDialog.ListCallback() {
          @Override public void onSelection(MaterialDialog dialog, View view, int i, CharSequence text) {
            // List positions map straight to the sex codes; any other position leaves sex
            // unchanged.
            switch (i) {
              case 0:
                tvSex.setText("男");
                sex = 0;
                break;
              case 1:
                tvSex.setText("女");
                sex = 1;
                break;
            }
          }
        })
        .show();
  }
  //修改昵称
  private void showNickNameDialog() {
    new MaterialDialog.Builder(UserInfoActivity.this).inputType(InputType.TYPE_CLASS_TEXT)
        .input("", nickname, new MaterialDialog.InputCallback() {
          @Override public void onInput(MaterialDialog dialog, CharSequence input) {
            tvNickName.setText(input.toString());
            nickname = input.toString();
          }
        })
        .show();
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Cancelled results are ignored, so the earlier working values remain.
    if (resultCode == RESULT_OK) {
      switch (requestCode) {
        case 188: // 头像选择
          selectMedia = PictureSelector.obtainMultipleResult(data);
          // Each selected item is uploaded separately; with one allowed selection this is a single
          // upload.
          for (int i = 0; i < selectMedia.size(); i++) {
            uploadAvatar(new File(selectMedia.get(i).getCompressPath()));
          }
          break;
        case 0x101: //选择省市
          // Either id falls back to 0 if its extra is absent, which initListeners treats as an
          // unset address.
          provinceId = data.getIntExtra("ProvinceID", 0);
          cityId = data.getIntExtra("cityID", 0);
          tvAddress.setText(data.getStringExtra("ProvinceName")+data.getStringExtra("cityName"));
          break;
      }
    }
  }
}
