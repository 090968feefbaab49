// Stand-in for com.youth.banner.Banner (youth Banner), which no registry here serves.
package com.youth.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * A ViewPager of images made by the ImageLoader, one page per item of setImages, with a row of
 * dots and optional auto play. Settings take effect on start().
 */
public class Banner extends FrameLayout {

    private final ViewPager mViewPager;
    private final LinearLayout mIndicator;
    private ImageLoader mImageLoader;
    private final List<Object> mImages = new ArrayList<>();
    private int mBannerStyle = 1;
    private int mIndicatorGravity = 6;
    private boolean mAutoPlay = true;
    private int mDelayTime = 2000;

    /**
     * Auto play keeps running while the pager is touched, whereas the library's Banner stops it on
     * touch down and starts it again on release. After the last page the pager jumps straight back
     * to the first instead of the library's seamless loop.
     */
    private final Runnable mTurn = new Runnable() {
        @Override
        public void run() {
            int count = mImages.size();
            if (count > 1 && mAutoPlay) {
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % count);
                postDelayed(this, mDelayTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicator = new LinearLayout(context);
        mIndicator.setOrientation(LinearLayout.HORIZONTAL);
        int pad = dp(8);
        mIndicator.setPadding(pad, pad, pad, pad);
        addView(mIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < mIndicator.getChildCount(); i++) {
                    mIndicator.getChildAt(i).setAlpha(i == position ? 1f : 0.5f);
                }
            }
        });
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** 0 hides the dots; any other style shows them. */
    public Banner setBannerStyle(int bannerStyle) {
        mBannerStyle = bannerStyle;
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
        return this;
    }

    public Banner setImages(List<?> imageUrls) {
        mImages.clear();
        if (imageUrls != null) {
            mImages.addAll(imageUrls);
        }
        return this;
    }

    public Banner setBannerAnimation(Class<? extends ViewPager.PageTransformer> transformer) {
        try {
            mViewPager.setPageTransformer(true, transformer.getDeclaredConstructor().newInstance());
        } catch (Exception e) {
            throw new IllegalArgumentException("Cannot create " + transformer, e);
        }
        return this;
    }

    public Banner isAutoPlay(boolean isAutoPlay) {
        mAutoPlay = isAutoPlay;
        return this;
    }

    /** Time each page shows during auto play, in ms. */
    public Banner setDelayTime(int delayTime) {
        mDelayTime = delayTime;
        return this;
    }

    /** Where the dots sit: 5 left, 6 center, 7 right. */
    public Banner setIndicatorGravity(int type) {
        mIndicatorGravity = type;
        return this;
    }

    /** Builds the pages from the loader and images given, and starts auto play. */
    public Banner start() {
        if (mImageLoader == null) {
            throw new IllegalStateException("setImageLoader must be called before start");
        }
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mImages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = mImageLoader.createImageView(container.getContext());
                if (imageView == null) {
                    imageView = new ImageView(container.getContext());
                }
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                container.addView(imageView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                mImageLoader.displayImage(container.getContext(), mImages.get(position), imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });

        mIndicator.removeAllViews();
        mIndicator.setGravity(mIndicatorGravity == 5 ? Gravity.START
                : mIndicatorGravity == 7 ? Gravity.END : Gravity.CENTER_HORIZONTAL);
        mIndicator.setVisibility(mBannerStyle == 0 || mImages.size() < 2 ? GONE : VISIBLE);
        int size = dp(6);
        for (int i = 0; i < mImages.size(); i++) {
            View dot = new View(getContext());
            GradientDrawable bg = new GradientDrawable();
            bg.setShape(GradientDrawable.OVAL);
            bg.setColor(Color.WHITE);
            dot.setBackground(bg);
            dot.setAlpha(i == 0 ? 1f : 0.5f);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.leftMargin = size / 2;
            lp.rightMargin = size / 2;
            mIndicator.addView(dot, lp);
        }

        removeCallbacks(mTurn);
        if (mAutoPlay) {
            postDelayed(mTurn, mDelayTime);
        }
        return this;
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mTurn);
        super.onDetachedFromWindow();
    }
}
