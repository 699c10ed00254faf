/*
 * The assets' channels sit in tab_list, one TabBean for each.
 */
package com.melrivik.xiangyu.information.bean;

import java.util.List;

/** A bundled channel list (the assets info_all_tab_data.json and info_order_tab_data.json). */
public class TabData {
    public List<TabBean> tab_list;
}
