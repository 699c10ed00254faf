/*
 * Holds the state of one calendar cell. Its date parts, lunar text and forecast are open fields,
 * and the selected and today flags sit behind accessors.
 */
package com.privovan.shunxin.information.bean;

import com.privovan.shunxin.weather.net.bean.FortyWeatherBean;

/**
 * One cell of the 40-day calendar: a day of the month (0 for a blank before the first), its lunar
 * day ("01" on the first day of a lunar month), and the forecast when the day is within the 40.
 */
public class FortyCalendarInfo {
    public int year;
    public int month;
    public int dayOfMonth;
    /**
     * Starts as an empty string, so a cell whose lunar day was never set reads as blank rather
     * than null.
     */
    public String yinli = "";
    public FortyWeatherBean.YbdsBean ybds;
    /**
     * Both flags start false until they are set.
     */
    private boolean select;
    private boolean today;

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isToday() {
        return today;
    }

    public void setToday(boolean today) {
        this.today = today;
    }
}
