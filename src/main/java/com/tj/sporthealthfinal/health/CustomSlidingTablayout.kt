package com.tj.sporthealthfinal.health

import android.content.Context
import android.util.AttributeSet
import com.flyco.tablayout.SlidingTabLayout

/**
 * The tab strip of the tab pages (health, discover, sport): a SlidingTabLayout tied to their
 * ViewPager with setViewPager(pager, titles).
 */
class CustomSlidingTablayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : SlidingTabLayout(context, attrs, defStyleAttr)
