package com.tj.sporthealthfinal.health

import android.support.v4.app.Fragment

/**
 * The "健康食谱" page of HealthFragment.
 */
class FragmentHealthRecipe : Fragment()
