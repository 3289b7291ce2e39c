/*
 * Shows the user's circle photos in a three-column grid, fetched five per page, and lets them
 * upload new pictures and delete ones the server marks as deletable. initListeners builds the
 * shared photoList and the adapter over it, then loads page 1; initData, which uses that adapter,
 * then wires delete, detail-view and load-more handlers. Tapping tvRight opens the picker with
 * request code 188. onActivityResult gathers the compressed files into selectedFiles and, once the
 * user confirms, uploadPhotos sends them as one multipart request and reloads from page 1. Every
 * list change is made on photoList itself and then announced to the adapter.
 */
package com.pelsaria.haiguazixinli.ui.circle.photo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.pelsaria.haiguazixinli.R;
import com.pelsaria.haiguazixinli.api.ApiManager;
import com.pelsaria.haiguazixinli.api.ActionObserver;
import com.pelsaria.haiguazixinli.api.ResultObserver;
import com.pelsaria.haiguazixinli.adapter.PhotoAdapter;
import com.pelsaria.haiguazixinli.base.BaseTitleActivity;
import com.pelsaria.haiguazixinli.entity.BaseList;
import com.pelsaria.haiguazixinli.entity.Photo;
import com.pelsaria.haiguazixinli.utils.LoadingDialogUtils;
import com.pelsaria.haiguazixinli.utils.ToastUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PhotoActivity extends BaseTitleActivity {

    /**
     * Assigned by PhotoActivity_ViewBinding when ButterKnife.bind runs in initViews.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tvRight)
    TextView tvRight;


    /**
     * The adapter holds this same photoList instance, so every change to the list needs a matching
     * notify call on the adapter to appear in the grid.
     */
    private PhotoAdapter adapter;
    private List<Photo> photoList;
    /**
     * The 1-based page last requested; loadData moves it before each request and onFailure moves
     * it back.
     */
    private int pageNumber = 1;

    private Map<String, RequestBody> uploadParams;
    /**
     * Compressed image files from the latest picker result, rebuilt from scratch on each result.
     */
    private List<File> selectedFiles;
    private List<LocalMedia> localMedia;

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_circle_photo;
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
    }

    @Override
    protected int getTitleText() {
        return R.string.circle_photo;
    }

    @Override
    protected void initListeners() {
        tvRight.setVisibility(View.VISIBLE);
        // setCompoundDrawables draws a drawable only within its bounds, so the bounds are set to
        // the drawable's minimum size first; unbounded, the icon would not show.
        Drawable drawable = getResources().getDrawable(R.drawable.ic_cloud_upload);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvRight.setCompoundDrawables(drawable, null, null, null);
        // Both lists must exist before the adapter is built, because the adapter keeps photoList.
        selectedFiles = new ArrayList<>();
        photoList = new ArrayList<>();
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        adapter = new PhotoAdapter(photoList, activity);
        recyclerView.setAdapter(adapter);

        loadData(true);
    }

    /**
     * refresh resets to page 1; otherwise the next page is requested. Example: with pages 1 and 2
     * loaded, pageNumber is 2, load-more asks for page 3, and a failure sets it back to 2 so that
     * page is requested again.
     */
    private void loadData(final boolean refresh) {
        if (refresh) {
            pageNumber = 1;
        } else {
            pageNumber++;
        }

        ApiManager.getApiService()
                .getCirclePhotos(pageNumber, 5)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new ResultObserver<BaseList<Photo>>(activity) {
                    @Override
                    protected void onSuccess(BaseList<Photo> result) {
                        // The empty view applies only when the first page reports a total of zero;
                        // a zero total on a later page falls through to the load-more branch.
                        if (result.getTotal() == 0 && pageNumber == 1) {
                            //无数据
                            swipeRefreshLayout.setRefreshing(false);
                            photoList.clear();
                            adapter.setEmptyView(R.layout.layout_empty_article);
                            adapter.notifyDataSetChanged();
                        } else if (refresh) {
                            //刷新
                            photoList.clear();
                            photoList.addAll(result.getList());
                            // setNewData is passed the same list object, so the adapter keeps
                            // sharing photoList.
                            adapter.setNewData(photoList);
                            swipeRefreshLayout.setRefreshing(false);
                            // Load-more is turned back on because an earlier loadMoreEnd may have
                            // stopped it.
                            adapter.setEnableLoadMore(true);
                        } else {
                            //加载更多
                            photoList.addAll(result.getList());
                            // A page shorter than the page size of 5 is treated as the last one.
                            // Example: 3 items on page 4 call loadMoreEnd and stop paging; exactly
                            // 5 items call loadMoreComplete, so one more page is requested even if
                            // it comes back empty.
                            if (result.getList().size() < 5) {
                                adapter.loadMoreEnd();
                            } else {
                                adapter.loadMoreComplete();
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    protected void onFailure() {
                        // A failed page is asked for again; pull-to-refresh stays off here.
                        if (!refresh) {
                            pageNumber--;
                            adapter.loadMoreFail();
                        }
                    }
                });
    }

    /**
     * 打开相册
     */
    private void openGallery() {
        // Request code 188 is the value onActivityResult checks. compress(true) is what gives each
        // result the compress path that onActivityResult reads.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .isCamera(true)
                .maxSelectNum(9)
                .previewImage(true)
                .compress(true)
                .compressGrade(4)
                .forResult(188);
    }

    /**
     * Shows the loading dialog and sends each selected file as its own form part under the field
     * "images[]", named after the file; the dialog is dismissed in onSuccess.
     */
    private void uploadPhotos() {
        //上传图片
        LoadingDialogUtils.showLoading(activity, R.string.circle_photo_uploading);
        uploadParams = new HashMap<>();
        // Exactly one part per selected file; onActivityResult calls this method only after the
        // user confirms a non-empty selection.
        MultipartBody.Part[] parts = new MultipartBody.Part[selectedFiles.size()];
        for (int i = 0; i < selectedFiles.size(); i++) {
            RequestBody imgBody = RequestBody.create(MediaType.parse("multipart/form-data"), selectedFiles.get(i));
            parts[i] = MultipartBody.Part.createFormData("images[]", selectedFiles.get(i).getName(), imgBody);
        }
        ApiManager.getApiService()
                .uploadCirclePhotos(parts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<List<String>>(activity) {
                    @Override
                    protected void onSuccess(List<String> list) {
                        LoadingDialogUtils.dismissLoading(activity);
                        // The picker's cache directory holds the compressed copies; it is cleared
                        // only after a successful upload. The grid is then reloaded from page 1.
                        PictureFileUtils.deleteCacheDirFile(activity);
                        loadData(true);
                    }
                });
    }

    /**
     * position is the index captured when the delete icon was tapped; the item at that index is
     * removed only after the server confirms the delete.
     */
    private void deletePhoto(final int position) {
        ApiManager.getApiService()
                .deleteCirclePhoto(photoList.get(position).getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ActionObserver(activity) {
                    @Override
                    protected void onSuccess() {
                        ToastUtils.showToast(R.string.circle_photo_delete_success);
                        photoList.remove(position);
                        // notifyItemRemoved, rather than a full refresh, lets the grid animate the
                        // single removal.
                        adapter.notifyItemRemoved(position);
                    }
                });
    }

    @Override
    protected void initData() {
        // Only the ivDel child is handled. A confirmation dialog appears only when
        // getAllow_delete() is 1; otherwise the tap does nothing.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                switch (view.getId()) {
                    case R.id.ivDel:
                        if (photoList.get(position).getAllow_delete() == 1) {
                            new MaterialDialog.Builder(activity)
                                    .content(R.string.circle_photo_delete)
                                    .positiveText(R.string.dialog_sure)
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(MaterialDialog dialog, DialogAction which) {
                                            deletePhoto(position);
                                        }
                                    })
                                    .negativeText(R.string.dialog_cancel).show();
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        // Passes the whole list and the tapped index to PhotoDetailActivity. photoList is an
        // ArrayList and therefore Serializable, and its Photo elements must also be Serializable
        // for the extra to be written.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //查看大图
                Intent intent = new Intent(activity, PhotoDetailActivity.class);
                intent.putExtra("list", (Serializable) photoList);
                intent.putExtra("index", position);
                startActivity(intent);
            }
        });

        // Pull-to-refresh is switched off before paging starts, so new data comes only through
        // load-more and the reload after an upload.
        swipeRefreshLayout.setEnabled(false);
        // The listener is attached to recyclerView so the adapter can detect when the user scrolls
        // to the end.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                swipeRefreshLayout.setEnabled(false);
                loadData(false);
            }
        }, recyclerView);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker gives a result code other than RESULT_OK and is ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 188:
                    // 图片选择结果回调
                    localMedia = PictureSelector.obtainMultipleResult(data);
                    selectedFiles.clear();
                    for (int i = 0; i < localMedia.size(); i++) {
                        // Takes each image's compressed copy, which exists because openGallery
                        // requests compression.
                        selectedFiles.add(new File(localMedia.get(i).getCompressPath()));
                    }
                    // Nothing is uploaded without the user's confirmation, and the dialog is
                    // skipped when nothing was picked.
                    if (selectedFiles.size() > 0) {
                        new MaterialDialog.Builder(activity)
                                .content(R.string.circle_photo_sure)
                                .positiveText(R.string.dialog_sure)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                        uploadPhotos();
                                    }
                                })
                                .negativeText(R.string.dialog_cancel).show();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Bound by the view binding through a debouncing click listener.
     */
    @OnClick(R.id.tvRight)
    public void onViewClicked() {
        openGallery();
    }
}
