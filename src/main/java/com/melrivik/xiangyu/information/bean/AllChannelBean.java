/*
 * The full channel list reply: its entries sit under data.data, and each has a code and a title
 * that default to empty.
 */
package com.melrivik.xiangyu.information.bean;

import java.util.List;

/** The news feed's full channel list. */
public class AllChannelBean {
    public DataBeanX data = new DataBeanX();

    public static class DataBeanX {
        public List<DataBean> data;
    }

    public static class DataBean {
        public String code = "";
        public String title = "";
    }
}
