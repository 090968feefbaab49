// Stand-in for com.flyco.tablayout.SlidingTabLayout (FlycoTabLayout), which no registry here serves.
package com.flyco.tablayout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * A horizontal row of title TextViews tied to a ViewPager: tapping a tab shows its page, and
 * swiping the pager selects its tab. A tab can carry a small red dot (showDot / hideMsg).
 */
public class SlidingTabLayout extends HorizontalScrollView {

    private static final int[][] STATES = {{android.R.attr.state_selected}, {}};

    private final LinearLayout mTabsContainer;
    private ViewPager mViewPager;
    private OnTabSelectListener mListener;
    private int mCurrentTab;
    private final GradientDrawable mDot;

    private final ViewPager.OnPageChangeListener mPageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            updateSelection(position);
        }
    };

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * This stub builds only a row of plain TextViews and a red dot; it draws no indicator or
     * underline and reads none of FlycoTabLayout's styling attributes from attrs.
     */
    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        int dotSize = dp(6);
        mDot = new GradientDrawable();
        mDot.setShape(GradientDrawable.OVAL);
        mDot.setColor(Color.RED);
        mDot.setSize(dotSize, dotSize);
        mDot.setBounds(0, 0, dotSize, dotSize);
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Ties the tabs to a pager that already has its adapter; titles[i] names page i. */
    public void setViewPager(ViewPager vp, String[] titles) {
        // Only null is rejected here; FlycoTabLayout's setViewPager also throws when titles is
        // empty or its length differs from the adapter's page count, and this stub checks neither.
        if (vp == null || titles == null) {
            throw new IllegalStateException("ViewPager or titles can not be null");
        }
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageListener);
        }
        mViewPager = vp;
        mViewPager.addOnPageChangeListener(mPageListener);
        mTabsContainer.removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            mTabsContainer.addView(createTab(i, titles[i]),
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        }
        updateSelection(vp.getCurrentItem());
    }

    /** Gives the pager an adapter over the fragments, then ties the tabs to it. */
    public void setViewPager(ViewPager vp, String[] titles, FragmentActivity fa, final ArrayList<Fragment> fragments) {
        if (vp == null || titles == null || fa == null || fragments == null) {
            throw new IllegalStateException("ViewPager, titles, activity or fragments can not be null");
        }
        vp.setAdapter(new FragmentPagerAdapter(fa.getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        setViewPager(vp, titles);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    /** Shows a small red dot on that tab. */
    public void showDot(int position) {
        TextView tab = tabAt(position);
        if (tab != null) {
            // FlycoTabLayout shows the dot as a MsgView inside the tab's own layout; this stub
            // sets it as the tab's right compound drawable instead, so hideMsg clears every
            // compound drawable of that tab.
            tab.setCompoundDrawables(null, null, mDot, null);
        }
    }

    /** Removes the dot from that tab. */
    public void hideMsg(int position) {
        TextView tab = tabAt(position);
        if (tab != null) {
            tab.setCompoundDrawables(null, null, null, null);
        }
    }

    private TextView tabAt(int position) {
        if (position < 0 || position >= mTabsContainer.getChildCount()) {
            return null;
        }
        return (TextView) mTabsContainer.getChildAt(position);
    }

    private TextView createTab(final int position, String title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine(true);
        tab.setCompoundDrawablePadding(dp(2));
        tab.setPadding(dp(12), 0, dp(12), 0);
        tab.setTextColor(new ColorStateList(STATES, new int[]{Color.parseColor("#333333"), Color.parseColor("#999999")}));
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mViewPager != null && mViewPager.getCurrentItem() != position) {
                    mViewPager.setCurrentItem(position);
                    if (mListener != null) {
                        mListener.onTabSelect(position);
                    }
                } else if (mListener != null) {
                    mListener.onTabReselect(position);
                }
            }
        });
        return tab;
    }

    private void updateSelection(int position) {
        mCurrentTab = position;
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            mTabsContainer.getChildAt(i).setSelected(i == mCurrentTab);
        }
        final TextView tab = tabAt(position);
        if (tab != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    smoothScrollTo(Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2), 0);
                }
            });
        }
    }
}
