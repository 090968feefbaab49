// Stand-in for in.srain.cube.views.ptr.PtrUIHandler (load-more fork of ultra-pull-to-refresh), which no registry here serves.
package in.srain.cube.views.ptr;

/** A view told when a refresh or load-more of its PtrFrameLayout begins and completes. */
public interface PtrUIHandler {

    void onUIRefreshBegin(PtrFrameLayout frame);

    void onUIRefreshComplete(PtrFrameLayout frame);
}
