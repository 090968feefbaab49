// Stand-in for com.scwang.smartrefresh.layout.SmartRefreshLayout (SmartRefreshLayout 1.0.x), which no registry here serves.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * A FrameLayout holding its content. Pulling down while the content is at its top starts a
 * refresh (OnRefreshListener); pulling up while it is at its bottom starts a load-more
 * (OnLoadmoreListener). Each runs until finishRefresh / finishLoadmore. No header or footer is drawn.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private OnRefreshListener mRefreshListener;
    private OnLoadmoreListener mLoadmoreListener;
    private boolean mRefreshing;
    private boolean mLoading;

    private final int mTouchSlop;
    private final int mTriggerDistance;
    private float mDownY;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // A release more than 56 dp from the press (168 px at density 3) starts the refresh or
        // load-more, and nothing moves while dragging, unlike the library, which pulls the content
        // along and measures the pull against its header or footer height.
        mTriggerDistance = (int) (56 * context.getResources().getDisplayMetrics().density);
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        mLoadmoreListener = listener;
        return this;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    @Override
    public RefreshLayout finishRefresh() {
        // Ends the refresh at once, unlike the library, which animates its header closed.
        mRefreshing = false;
        return this;
    }

    @Override
    public RefreshLayout finishLoadmore() {
        mLoading = false;
        return this;
    }

    private boolean canRefresh() {
        return mRefreshListener != null && !mRefreshing && !mLoading && !canScroll(getContent(), -1);
    }

    private boolean canLoadmore() {
        return mLoadmoreListener != null && !mRefreshing && !mLoading && !canScroll(getContent(), 1);
    }

    private View getContent() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    /** True if the content, the scrolling container itself, can still scroll in that direction. */
    private static boolean canScroll(View v, int direction) {
        return v != null && v.getVisibility() == View.VISIBLE && v.canScrollVertically(direction);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if ((dy > mTouchSlop && canRefresh()) || (dy < -mTouchSlop && canLoadmore())) {
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float dy = ev.getY() - mDownY;
                if (dy > mTriggerDistance && canRefresh()) {
                    mRefreshing = true;
                    mRefreshListener.onRefresh(this);
                } else if (dy < -mTriggerDistance && canLoadmore()) {
                    mLoading = true;
                    mLoadmoreListener.onLoadmore(this);
                }
                return true;
            default:
                return true;
        }
    }
}
