/*
 * Pages full screen through the photos PhotoActivity passes in the "list" extra, starting at the
 * "index" extra. One zoomable PhotoView is built per photo before the pager is created, and each
 * starts its own Glide load. The pager adds and removes these prebuilt views instead of creating
 * new ones. A counter shows the current position out of the total, and tapping a photo or the back
 * label finishes the screen.
 */
package com.pelsaria.haiguazixinli.ui.circle.photo;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelsaria.haiguazixinli.R;
import com.pelsaria.haiguazixinli.base.BaseActivity;
import com.pelsaria.haiguazixinli.entity.Photo;
import com.pelsaria.haiguazixinli.widget.PhotoViewPager;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * 图片详情
 */
public class PhotoDetailActivity extends BaseActivity {

    @BindView(R.id.viewPager)
    PhotoViewPager viewPager;
    @BindView(R.id.tvCount)
    TextView tvCount;
    @BindView(R.id.tvBack)
    TextView tvBack;

    private List<Photo> photos;
    private int currentIndex = 0;

    private List<PhotoView> photoViews;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_detail);
        ButterKnife.bind(this);

        // The extra must deserialize to an ArrayList because of this cast.
        photos = (ArrayList<Photo>) getIntent().getSerializableExtra("list");
        currentIndex = getIntent().getIntExtra("index", 0);
        initPhotoViews();
        // Concatenation runs left to right, so currentIndex + 1 is added as a number first.
        // Example: index 2 of 7 photos shows "3/7".
        tvCount.setText(currentIndex + 1 + "/" + photos.size());

        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return photos.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Returns the prebuilt view for the page; isViewFromObject then matches the page
                // object to that view by identity.
                PhotoView photoView = photoViews.get(position);
                container.addView(photoView);
                return photoView;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Only the container drops the view; photoViews keeps it so instantiateItem can
                // add it again later.
                container.removeView(photoViews.get(position));
            }
        });

        // This runs after the adapter is set so the pager opens on the tapped photo, not on page
        // 0.
        viewPager.setCurrentItem(currentIndex);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the counter in step with swipes, using the same position + 1 formatting as
                // the starting value.
                tvCount.setText(position + 1 + "/" + photos.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Builds every page view up front, one per photo in list order, so photoViews.get(position)
     * matches the pager position.
     */
    private void initPhotoViews() {
        photoViews = new ArrayList<>();
        for (int i = 0; i < photos.size(); i++) {
            final PhotoView photoView = new PhotoView(activity);
            photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.finish();
                }
            });
            RequestOptions options = new RequestOptions();
            // The placeholder shows until the image arrives; dontAnimate skips the fade when it is
            // swapped in.
            options.placeholder(R.mipmap.ic_seat).dontAnimate();
            Glide.with(activity)
                    .load(photos.get(i).getImage())
                    .apply(options)
                    .into(photoView);
            photoViews.add(photoView);
        }
    }

    @OnClick(R.id.tvBack)
    public void onViewClicked() {
        activity.finish();
    }
}
