// Stand-in for com.bigkoo.convenientbanner.holder.Holder (ConvenientBanner 2.1.x), which no registry here serves.
package com.bigkoo.convenientbanner.holder;

import android.view.View;

/** One banner page: finds its views in initView, then shows an item in updateUI. */
public abstract class Holder<T> {

    public final View itemView;

    public Holder(View itemView) {
        this.itemView = itemView;
        initView(itemView);
    }

    protected abstract void initView(View itemView);

    public abstract void updateUI(T data);
}
