/*
 * Defines the pause, resume, pause-state and stop operations a host uses to control a playing
 * fragment.
 */
package com.tj.sporthealthfinal.sportcourse.fragment

interface PlayController {
    fun playResume()
    fun playPause()
    fun isPause(): Boolean
    fun onDestory()
}
