// Stand-in for com.jude.rollviewpager.OnItemClickListener (RollViewPager), which no registry here serves.
package com.jude.rollviewpager;

/** A tap on the page at that position. */
public interface OnItemClickListener {
    void onItemClick(int position);
}
