/*
 * Screen for creating a group. The user picks one image, which is compressed, uploaded and shown
 * as the background, then enters a nickname and a description and accepts the terms before
 * submitting. Tapping the icon opens the picker with request code 188. onActivityResult uploads
 * the result, and the upload callback stores the server URL in imageUrl. createGroup reads
 * imageUrl and both text fields, so submit can only succeed after an upload has completed. A
 * successful create clears the picker's cache directory and closes the screen.
 */
package com.pelsaria.haiguazixinli.ui.group;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.pelsaria.haiguazixinli.R;
import com.pelsaria.haiguazixinli.api.ActionObserver;
import com.pelsaria.haiguazixinli.api.ApiManager;
import com.pelsaria.haiguazixinli.api.ResultObserver;
import com.pelsaria.haiguazixinli.base.BaseTitleActivity;
import com.pelsaria.haiguazixinli.entity.UploadImage;
import com.pelsaria.haiguazixinli.utils.ToastUtils;

import java.io.File;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class GroupCreateActivity extends BaseTitleActivity {


    @BindView(R.id.ivIcon)
    ImageView ivIcon;
    @BindView(R.id.editNick)
    EditText editNick;
    @BindView(R.id.editDescribe)
    EditText editDescribe;
    @BindView(R.id.tvCount)
    TextView tvCount;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;
    @BindView(R.id.checkBox)
    CheckBox checkBox;

    /**
     * Server URL of the last uploaded image; it stays null until an upload succeeds, and while it
     * is empty createGroup refuses to submit.
     */
    private String imageUrl;
    private List<LocalMedia> selectedMedia;
    @BindView(R.id.ivBg)
    ImageView ivBg;

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_group_create;
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
    }

    @Override
    protected int getTitleText() {
        return R.string.group_create;
    }

    @Override
    protected void initListeners() {
        // Seeds the counter with 0 because the watcher only fires on later edits.
        tvCount.setText(getString(R.string.group_describe_count, 0));
        // The provision string is parsed as HTML so any markup in it renders as styled text.
        checkBox.setText(Html.fromHtml(getString(R.string.group_provision)));
    }

    @Override
    protected void initData() {

        editDescribe.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current character count; for example, typing "hello" sets it to 5.
                tvCount.setText(getString(R.string.group_describe_count, s.length()));
            }
        });
    }

    private void uploadImage(File file) {

        // Sends the file as a multipart form field named imagePath, with the file's name as the
        // part's filename.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("imagePath", file.getName(), requestFile);

        // Network work runs on the IO scheduler and callbacks run on the main thread. The
        // subscription is dropped at DESTROY, so the callback does not touch a destroyed
        // activity's views.
        ApiManager.getService().uploadImage(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ResultObserver<UploadImage>(activity) {
                    @Override
                    protected void onResult(UploadImage uploadImage) {
                        imageUrl = uploadImage.getUrl();
                        // The preview goes into the background view ivBg and falls back to the
                        // default article image if loading fails.
                        RequestOptions options = RequestOptions.centerCropTransform()
                                .error(R.mipmap.ic_article_default);
                        Glide.with(activity)
                                .load(imageUrl)
                                .apply(options)
                                .into(ivBg);
                        // Clears the picker's compressed copies once the upload has succeeded.
                        PictureFileUtils.deleteCacheDirFile(activity);
                    }

                });
    }

    /**
     * 校验输入并创建群组
     */
    private void createGroup() {
        // Checks run in order and stop at the first failure, so each tap shows only one hint
        // toast.
        if (TextUtils.isEmpty(imageUrl)) {
            ToastUtils.showToast(R.string.group_icon_hint);
            return;
        }
        if (TextUtils.isEmpty(editNick.getText().toString())) {
            ToastUtils.showToast(R.string.group_nickname_hint);
            return;
        }
        if (TextUtils.isEmpty(editDescribe.getText().toString())) {
            ToastUtils.showToast(R.string.group_describe_hint);
            return;
        }
        if (!checkBox.isChecked()) {
            ToastUtils.showToast(R.string.group_provision_hint);
            return;
        }

        // The text fields are sent as typed, without trimming.
        ApiManager.getService().createCircle(editNick.getText().toString(), editDescribe.getText().toString(), imageUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ActionObserver(activity) {
                    @Override
                    protected void onSuccess() {
                        ToastUtils.showToast(R.string.group_create_hint);
                        PictureFileUtils.deleteCacheDirFile(activity);
                        activity.finish();
                    }
                });
    }

    @OnClick({R.id.ivIcon, R.id.btnSubmit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivIcon:
                openImagePicker();
                break;
            case R.id.btnSubmit:
                createGroup();
                break;
        }
    }

    private void openImagePicker() {
        // Opens a single-image picker with a camera option and compression; request code 188 must
        // match the case in onActivityResult.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .isCamera(true)
                .maxSelectNum(1)
                .previewImage(true)
                .compress(true)
                .compressGrade(4)
                .forResult(188);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks return a different result code and are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    // 图片选择结果回调
                    selectedMedia = PictureSelector.obtainMultipleResult(data);
                    // maxSelectNum(1) limits this to one file; if several arrived, each upload
                    // would overwrite imageUrl and the last response to arrive would win.
                    for (int i = 0; i < selectedMedia.size(); i++) {
                        // Uploads the compressed copy requested by compress(true).
                        File file = new File(selectedMedia.get(i).getCompressPath());
                        uploadImage(file);
                    }
                    break;
            }
        }
    }
}
