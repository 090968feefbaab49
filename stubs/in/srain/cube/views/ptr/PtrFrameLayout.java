// Stand-in for in.srain.cube.views.ptr.PtrFrameLayout (load-more fork of ultra-pull-to-refresh), which no registry here serves.
package in.srain.cube.views.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one content view, with a header above it and a footer below it. Pulling down while the
 * handler allows a refresh (mode REFRESH or BOTH) shows the header and calls onRefreshBegin;
 * pulling up while it allows a load-more (mode LOAD_MORE or BOTH) shows the footer and calls
 * onLoadMoreBegin. refreshComplete() hides them again. Header and footer stay hidden otherwise.
 */
public class PtrFrameLayout extends FrameLayout {

    /** Which pulls are enabled. */
    public enum Mode {
        REFRESH, LOAD_MORE, BOTH
    }

    private View mHeaderView;
    private View mFooterView;
    private PtrDefaultHandler2 mPtrHandler;
    private Mode mMode = Mode.REFRESH;
    private final List<PtrUIHandler> mUIHandlers = new ArrayList<>();
    private boolean mRefreshing;
    private boolean mLoadingMore;

    private final int mTouchSlop;
    private final int mTriggerDistance;
    private float mDownY;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTriggerDistance = (int) (56 * context.getResources().getDisplayMetrics().density);
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    public void setHeaderView(View header) {
        mHeaderView = replaceChild(mHeaderView, header, mRefreshing);
    }

    public View getFooterView() {
        return mFooterView;
    }

    public void setFooterView(View footer) {
        mFooterView = replaceChild(mFooterView, footer, mLoadingMore);
    }

    private View replaceChild(View old, View view, boolean shown) {
        if (old != null) {
            removeView(old);
        }
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            view.setVisibility(shown ? VISIBLE : GONE);
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        return view;
    }

    public void addPtrUIHandler(PtrUIHandler handler) {
        if (handler != null && !mUIHandlers.contains(handler)) {
            mUIHandlers.add(handler);
        }
    }

    public PtrDefaultHandler2 getPtrHandler() {
        return mPtrHandler;
    }

    public void setPtrHandler(PtrDefaultHandler2 handler) {
        mPtrHandler = handler;
    }

    public Mode getMode() {
        return mMode;
    }

    public void setMode(Mode mode) {
        mMode = mode == null ? Mode.REFRESH : mode;
    }

    /** Ends the running refresh or load-more. */
    public void refreshComplete() {
        if (!mRefreshing && !mLoadingMore) {
            return;
        }
        mRefreshing = false;
        mLoadingMore = false;
        if (mHeaderView != null) {
            mHeaderView.setVisibility(GONE);
        }
        if (mFooterView != null) {
            mFooterView.setVisibility(GONE);
        }
        for (PtrUIHandler handler : new ArrayList<>(mUIHandlers)) {
            handler.onUIRefreshComplete(this);
        }
    }

    private View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeaderView && child != mFooterView) {
                return child;
            }
        }
        return null;
    }

    private boolean canRefresh() {
        return mPtrHandler != null && !mRefreshing && !mLoadingMore && mMode != Mode.LOAD_MORE
                && mPtrHandler.checkCanDoRefresh(this, getContentView(), mHeaderView);
    }

    private boolean canLoadMore() {
        return mPtrHandler != null && !mRefreshing && !mLoadingMore && mMode != Mode.REFRESH
                && mPtrHandler.checkCanDoLoadMore(this, getContentView(), mFooterView);
    }

    private void begin(boolean loadMore) {
        if (loadMore) {
            mLoadingMore = true;
            if (mFooterView != null) {
                mFooterView.setVisibility(VISIBLE);
            }
        } else {
            mRefreshing = true;
            if (mHeaderView != null) {
                mHeaderView.setVisibility(VISIBLE);
            }
        }
        for (PtrUIHandler handler : new ArrayList<>(mUIHandlers)) {
            handler.onUIRefreshBegin(this);
        }
        if (loadMore) {
            mPtrHandler.onLoadMoreBegin(this);
        } else {
            mPtrHandler.onRefreshBegin(this);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View content = getContentView();
        if (content == null || content.getVisibility() == GONE) {
            return;
        }
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom()
                - shownHeight(mHeaderView) - shownHeight(mFooterView);
        content.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(Math.max(0, height), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int l = getPaddingLeft();
        int r = right - left - getPaddingRight();
        int t = getPaddingTop();
        int b = bottom - top - getPaddingBottom();
        int headerHeight = shownHeight(mHeaderView);
        int footerHeight = shownHeight(mFooterView);
        if (headerHeight > 0) {
            mHeaderView.layout(l, t, r, t + headerHeight);
        }
        if (footerHeight > 0) {
            mFooterView.layout(l, b - footerHeight, r, b);
        }
        View content = getContentView();
        if (content != null && content.getVisibility() != GONE) {
            content.layout(l, t + headerHeight, r, t + headerHeight + content.getMeasuredHeight());
        }
    }

    private static int shownHeight(View v) {
        return v != null && v.getVisibility() != GONE ? v.getMeasuredHeight() : 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Nothing moves while the finger drags. In the library the header or footer
                // follows the finger and springs back, and here that part only shows after
                // release.
                float dy = ev.getY() - mDownY;
                if ((dy > mTouchSlop && canRefresh()) || (dy < -mTouchSlop && canLoadMore())) {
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
                // The trigger here is a fixed 56 dp of travel. The library instead measures the
                // pull against a share of the header's height.
                if (dy > mTriggerDistance && canRefresh()) {
                    begin(false);
                } else if (dy < -mTriggerDistance && canLoadMore()) {
                    begin(true);
                }
                return true;
            default:
                return true;
        }
    }
}
