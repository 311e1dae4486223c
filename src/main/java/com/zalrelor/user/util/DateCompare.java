/*
 * Orders clock-time strings such as "09:30" by prefixing today's date and appending ":00", parsing
 * both with one pattern and comparing the Calendars. compare delegates to timeCompare so lists can
 * be sorted. A string that fails to parse is printed and gives -1, so it sorts as smaller.
 */
package com.zalrelor.user.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;

/**
 * 比较两个时间大小的类
 *
 */
public class DateCompare implements Comparator<String> {
     
    public int timeCompare(String s, String e) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
        SimpleDateFormat year = new SimpleDateFormat("yyyy-MM-dd");
        Date day = new Date();
        int flag=-1;
        String dayStr = year.format(day);
        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        try {
    		c1.setTime(df.parse(dayStr+" "+s+":00"));
    		c2.setTime(df.parse(dayStr+" "+e+":00"));
            flag = c1.compareTo(c2);
        } catch (ParseException pe) {
            pe.printStackTrace();
        }
        return flag;
    }
 
    @Override
    public int compare(String lhs, String rhs) {
        return this.timeCompare(lhs, rhs);
    }
 
}
