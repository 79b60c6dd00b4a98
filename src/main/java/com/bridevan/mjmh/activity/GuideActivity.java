/*
 * Shows a full-screen pager of three welcome images before login. Each drawable is decoded once
 * into a bitmap held by the activity, wrapped in a stretched ImageView, and served by an inner
 * adapter that adds and removes these same views. Page changes show the enter button only on the
 * last page, and pressing it opens WXLoginActivity and closes this screen. The back key is
 * swallowed, and onDestroy recycles every decoded bitmap.
 */
package com.bridevan.mjmh.activity;

import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bridevan.mjmh.R;
import com.bridevan.mjmh.binding.GuideBinding;
import com.bridevan.mjmh.base.activity.BaseActivity;
import com.bridevan.mjmh.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    private GuideBinding binding;
    /**
     * One bitmap per entry of welcomeImages, at the same index; kept so onDestroy can recycle
     * them.
     */
    private Bitmap[] bitmaps;
    /**
     * The page count and the index of the last page both come from this array's length.
     */
    private static final int[] welcomeImages = new int[]{
            R.drawable.bg_welcome_1, R.drawable.bg_welcome_2, R.drawable.bg_welcome_3,
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_guide);
        StatusBarUtils.setStatusBar(this, false, true);
        StatusBarUtils.setStatusTextColor(this, true);
        setupData();
        initPager();
    }

    private void initPager() {
        binding.viewPager.addOnPageChangeListener(this);

        binding.enterButton.setOnClickListener(v -> {
            onSkipClicked(v);
        });

        // One params object serves all pages: full width, height fitted to content.
        LinearLayout.LayoutParams mParams
                = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
                , LinearLayout.LayoutParams.WRAP_CONTENT);
        List<View> views = new ArrayList<>();
        ImageView imageView;
        bitmaps = new Bitmap[welcomeImages.length];
        for (int i = 0; i < welcomeImages.length; i++) {
            imageView = new ImageView(this);
            imageView.setLayoutParams(mParams);
            // FIT_XY stretches each image to the view's bounds without keeping its aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // Every image is decoded up front, so all pages' bitmaps stay in memory while the
            // guide is open.
            bitmaps[i] = BitmapFactory.decodeResource(getResources(), welcomeImages[i]);
            imageView.setImageBitmap(bitmaps[i]);
            views.add(imageView);
        }
        GuidePagerAdapter adapter = new GuidePagerAdapter(views);
        binding.viewPager.setAdapter(adapter);
    }

    private void onSkipClicked(View v) {
        // Finishing keeps the user from paging back to the guide after leaving it.
        launchActivity(WXLoginActivity.class);
        finish();
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // the enter button only shows on the last page
        if (position == welcomeImages.length - 1) {
            binding.enterButton.setVisibility(View.VISIBLE);
        } else {
            binding.enterButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onDestroy() {
        // Each bitmap is recycled only if it has not been recycled already.
        for (Bitmap bitmap : bitmaps) {
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        bitmaps = null;
        System.gc();
        super.onDestroy();
    }

    private void setupData() {

    }

    /**
     * Pages are the prebuilt views from initPager; positions map straight to indexes in the list.
     */
    class GuidePagerAdapter extends PagerAdapter {

        private List<View> views;

        public GuidePagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            // A null list gives zero pages instead of throwing.
            if (views != null) {
                return views.size();
            }
            return 0;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The view is added at child index 0, and the view itself is returned as the page key.
            container.addView(views.get(position), 0);
            return views.get(position);
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView(views.get(position));
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Since instantiateItem returns the view as its key, a page matches its key only by
            // identity.
            return view == object;
        }
    }
}
