/*
 * Holds just two file-private bundle key constants and no other code.
 */
package com.tj.sporthealthfinal.discover

private val ARG_PARAM1 = "param1"
private val ARG_PARAM2 = "param2"
