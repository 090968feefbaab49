// Stand-in for in.srain.cube.views.ptr.PtrClassicFrameLayout (load-more fork of ultra-pull-to-refresh), which no registry here serves.
package in.srain.cube.views.ptr;

import android.content.Context;
import android.util.AttributeSet;

/** The layout class used in XML; behaves as PtrFrameLayout (header and footer are set by the caller). */
public class PtrClassicFrameLayout extends PtrFrameLayout {

    public PtrClassicFrameLayout(Context context) {
        super(context);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
