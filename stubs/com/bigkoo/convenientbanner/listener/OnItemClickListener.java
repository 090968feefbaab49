// Stand-in for com.bigkoo.convenientbanner.listener.OnItemClickListener (ConvenientBanner 2.1.x), which no registry here serves.
package com.bigkoo.convenientbanner.listener;

/** A tap on the banner page at that position. */
public interface OnItemClickListener {
    void onItemClick(int position);
}
