package com.tj.sporthealthfinal.discover
