package com.melrivik.xiangyu.weather.fragment

import androidx.fragment.app.Fragment

/*
 * TEMPORARY, until the real tabs compile; delete this file then.
 * - SettingFragment: the real one (SettingFragment.kt, still excluded) waits for the screens its rows
 *   open (AboutUsActivity, BebugActivity, PushSettingActivity, FeedBackInfoWindow, ContactUsWindow).
 */
class SettingFragment : Fragment()
