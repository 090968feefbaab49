// Stand-in for in.srain.cube.views.ptr.PtrDefaultHandler2 (load-more fork of ultra-pull-to-refresh), which no registry here serves.
package in.srain.cube.views.ptr;

import android.view.View;

/**
 * Handler of a PtrFrameLayout. By default a refresh may start when the content is at its top and a
 * load-more when it is at its bottom.
 */
public abstract class PtrDefaultHandler2 {

    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return !canScroll(content, -1);
    }

    public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
        return !canScroll(content, 1);
    }

    public abstract void onRefreshBegin(PtrFrameLayout frame);

    public abstract void onLoadMoreBegin(PtrFrameLayout frame);

    /** True if the content, the scrolling container itself, can still scroll in that direction. */
    private static boolean canScroll(View v, int direction) {
        return v != null && v.getVisibility() == View.VISIBLE && v.canScrollVertically(direction);
    }
}
