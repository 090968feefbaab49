package com.tj.sporthealthfinal.health

import android.support.v4.app.Fragment

/**
 * The "智能硬件" page of HealthFragment.
 */
class FragmentSmartHardware : Fragment()
