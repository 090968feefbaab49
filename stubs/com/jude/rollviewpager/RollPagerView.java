// Stand-in for com.jude.rollviewpager.RollPagerView (RollViewPager), which no registry here serves.
package com.jude.rollviewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jude.rollviewpager.hintview.IconHintView;

/**
 * A ViewPager that rolls to the next page every 3 seconds between resume() and pause(), going
 * back to the first page after the last, with a hint view at the bottom and a page click listener.
 */
public class RollPagerView extends FrameLayout {

    /**
     * The roll delay is fixed at 3 seconds in this stub, whereas RollViewPager's RollPagerView
     * lets setPlayDelay change it.
     */
    private static final long DELAY = 3000;

    private final ViewPager mViewPager;
    private IconHintView mHintView;
    private PagerAdapter mAdapter;
    private OnItemClickListener mItemClickListener;
    private boolean mRolling;

    private final Runnable mRoll = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = mViewPager.getAdapter();
            if (!mRolling || adapter == null || adapter.getCount() < 2) {
                return;
            }
            mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % adapter.getCount());
            postDelayed(this, DELAY);
        }
    };

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            PagerAdapter pages = mViewPager.getAdapter();
            if (pages != null) {
                pages.notifyDataSetChanged();
            }
            updateHint();
        }
    };

    public RollPagerView(Context context) {
        this(context, null);
    }

    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (mHintView != null) {
                    mHintView.setCurrent(position);
                }
            }
        });
    }

    /**
     * This stub takes only an IconHintView, whereas RollViewPager's setHintView also takes its
     * other hint views, such as ColorPointHintView.
     */
    public void setHintView(IconHintView hintView) {
        if (mHintView != null) {
            removeView(mHintView);
        }
        mHintView = hintView;
        if (hintView != null) {
            addView(hintView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            updateHint();
        }
    }

    public PagerAdapter getAdapter() {
        return mAdapter;
    }

    /** Sets the pages; each page view made by the adapter gets the click listener. */
    public void setAdapter(final PagerAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
            mViewPager.setAdapter(new PagerAdapter() {
                @Override
                public int getCount() {
                    return adapter.getCount();
                }

                @Override
                public boolean isViewFromObject(View view, Object object) {
                    return adapter.isViewFromObject(view, object);
                }

                @Override
                public Object instantiateItem(ViewGroup container, final int position) {
                    Object item = adapter.instantiateItem(container, position);
                    if (item instanceof View) {
                        ((View) item).setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mItemClickListener != null) {
                                    mItemClickListener.onItemClick(position);
                                }
                            }
                        });
                    }
                    return item;
                }

                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {
                    adapter.destroyItem(container, position, object);
                }
            });
        } else {
            mViewPager.setAdapter(null);
        }
        updateHint();
        if (mRolling) {
            removeCallbacks(mRoll);
            postDelayed(mRoll, DELAY);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    /** Starts rolling. */
    public void resume() {
        mRolling = true;
        removeCallbacks(mRoll);
        postDelayed(mRoll, DELAY);
    }

    /** Stops rolling. */
    public void pause() {
        mRolling = false;
        removeCallbacks(mRoll);
    }

    private void updateHint() {
        if (mHintView != null) {
            PagerAdapter adapter = mViewPager.getAdapter();
            mHintView.setCount(adapter == null ? 0 : adapter.getCount());
            mHintView.setCurrent(mViewPager.getCurrentItem());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mRoll);
        super.onDetachedFromWindow();
    }
}
