/*
 * Feeds the channel pager. setTabs replaces the whole channel list and tells the pager to rebuild.
 * Each page is then built on demand as an InformationFragment for its tab's code, and each tab is
 * titled with the channel's title.
 */
package com.melrivik.xiangyu.information.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.melrivik.xiangyu.information.InformationFragment
import com.melrivik.xiangyu.information.bean.TabBean

/** One news stream per channel tab; the page the user sees is told so through setUserVisibleHint. */
@Suppress("DEPRECATION")
class InfoVpAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
    private var tabs: List<TabBean> = emptyList()

    fun setTabs(tabs: List<TabBean>) {
        this.tabs = tabs
        notifyDataSetChanged()
    }

    override fun getCount(): Int = tabs.size

    override fun getItem(position: Int): Fragment = InformationFragment.newInstance(tabs[position].code)

    override fun getPageTitle(position: Int): CharSequence = tabs[position].title
}
