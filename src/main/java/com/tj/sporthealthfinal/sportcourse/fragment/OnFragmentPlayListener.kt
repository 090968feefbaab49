/*
 * Callback a host implements to hear when a clip's playback ends or fails.
 */
package com.tj.sporthealthfinal.sportcourse.fragment

interface OnFragmentPlayListener {
    fun onPlayCompleted()
    fun onPlayError()
}
