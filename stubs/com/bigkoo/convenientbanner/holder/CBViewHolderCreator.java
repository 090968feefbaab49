// Stand-in for com.bigkoo.convenientbanner.holder.CBViewHolderCreator (ConvenientBanner 2.1.x), which no registry here serves.
package com.bigkoo.convenientbanner.holder;

import android.view.View;

/** Gives the page layout and makes a Holder for each inflated page. */
public interface CBViewHolderCreator {

    Holder createHolder(View itemView);

    int getLayoutId();
}
