package com.pelsaria.haiguazixinli.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelsaria.haiguazixinli.R;
import com.pelsaria.haiguazixinli.base.BaseActivity;
import com.pelsaria.haiguazixinli.utils.PrefsStore;
import com.pelsaria.haiguazixinli.utils.ScalePageTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * Guide pager with one full-screen image per entry in guideImageIds. A tap on the last page ends
 * the guide.
 */
public class GuideActivity extends BaseActivity {

    private List<ImageView> pageViews;
    /**
     * The page count comes from this array, so adding an ID adds a page.
     */
    private int[] guideImageIds = {R.mipmap.guide01, R.mipmap.guide02, R.mipmap.guide03};

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        ButterKnife.bind(this);
        // pageViews must exist before the adapter is set, since getCount and instantiateItem read
        // it.
        initPageViews();
        viewPager.setPageTransformer(true, new ScalePageTransformer());
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Pages reuse the prebuilt ImageViews, so destroyItem must remove a view before it
                // can be added again.
                ImageView imageView = pageViews.get(position);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(pageViews.get(position));
            }

            @Override
            public int getCount() {
                return pageViews.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the view itself as the key, so an identity check is
                // enough.
                return view == object;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The tap handler is attached only when the last page is selected. The first page
                // never passes through here, so with a single image it gets no handler.
                if (position == pageViews.size() - 1) {
                    pageViews.get(position).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The flag is stored under "isFirstInstall". finish() takes the guide
                            // off the back stack.
                            PrefsStore.getInstance().putBoolean("isFirstInstall", false);
                            activity.startActivity(new Intent(activity, MainActivity.class));
                            finish();
                        }
                    });
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initPageViews() {
        pageViews = new ArrayList<>();

        for (int i = 0; i < guideImageIds.length; i++) {
            ImageView imageView = new ImageView(activity);
            // The image is set as background, which stretches to the view. The scale type affects
            // only an image drawable.
            imageView.setBackgroundResource(guideImageIds[i]);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            pageViews.add(imageView);
        }
    }
}
