/*
 * Serializable holder for a point in time split into two strings: a day part and an hour-minute
 * part, each set and read through plain accessors.
 */
package com.zalrelor.user.bean;

import java.io.Serializable;

public class DateTimeDistnce implements Serializable
{
    private String day;
    private String hour_min;

    public String getDay()
    {
        return day;
    }

    public void setDay(String day)
    {
        this.day = day;
    }

    public String getHour_min()
    {
        return hour_min;
    }

    public void setHour_min(String hour_min)
    {
        this.hour_min = hour_min;
    }
}
