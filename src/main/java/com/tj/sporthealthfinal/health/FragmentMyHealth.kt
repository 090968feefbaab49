package com.tj.sporthealthfinal.health

import android.support.v4.app.Fragment

/**
 * The "我的健康" page of HealthFragment.
 */
class FragmentMyHealth : Fragment()
