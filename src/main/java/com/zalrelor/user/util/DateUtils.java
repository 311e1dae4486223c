/*
 * Date helpers that format and parse with a fresh SimpleDateFormat per call. They also build lists
 * of DateTimeDistnce slots, each holding a day string and an "HH:mm" string. hourMinuteStep steps
 * from now+120 to now+480 minutes, carrying next-day hours as 24 and up. hourMinute steps over a
 * Calendar window that starts after a delay and is rounded up to the interval.
 */
package com.zalrelor.user.util;

import com.zalrelor.user.bean.DateTimeDistnce;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

	public final static String getDate() {
		return getDate(new Date(), "yyyy-MM-dd");
	}

	/**
	 * Uses the local hour 0–23 without padding, so 9 o'clock gives "9".
	 */
	public final static String getH() {
		Date d = new Date();
		return String.valueOf(d.getHours());
	}

	public final static String getM() {
		Date d = new Date();
		return String.valueOf(d.getMinutes());
	}
	
	public final static String getDate(Date d, String s) {
		DateFormat df = new SimpleDateFormat(s);
		return df.format(d);
	}

	/**
	 * Parsing and then re-formatting normalises the text: with "yyyy-MM-dd", a one-digit month
	 * comes back padded to two digits.
	 */
	public final static String getDateStr(String datestr, String format)
			throws ParseException {
		DateFormat df = new SimpleDateFormat(format);
		Date date = df.parse(datestr);
		return df.format(date);
	}

	public final static Date getDate(String datestr, String format)
			throws ParseException {
		DateFormat df = new SimpleDateFormat(format);
		Date date = df.parse(datestr);
		return date;
	}

	/**
	 * 两个时间相差距离多少天多少小时多少分多少秒
	 * 
	 * @param str1
	 *            时间参数 1 格式：2011-01-01 12:00:00
	 * @param str2
	 *            时间参数 2 格式：2011-02-01 12:00:00
	 * @return {天, 时, 分, 秒}
	 */
	public static long[] getDistanceTimes(String str1, String str2) {
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date one;
		Date two;
		long day = 0;
		long hour = 0;
		long min = 0;
		long sec = 0;
		try {
			one = df.parse(str1);
			two = df.parse(str2);
			long time1 = one.getTime();
			long time2 = two.getTime();
			long diff;
			// Takes the absolute difference, so the argument order does not matter.
			if (time1 < time2) {
				diff = time2 - time1;
			} else {
				diff = time1 - time2;
			}
			// Each unit subtracts the larger ones already taken. For example, 90,061,000 ms gives
			// day 1, hour 25−24=1, minute 1501−1440−60=1 and second 1. A parse failure leaves all
			// four as 0.
			day = diff / (24 * 60 * 60 * 1000);
			hour = (diff / (60 * 60 * 1000) - day * 24);
			min = ((diff / (60 * 1000)) - day * 24 * 60 - hour * 60);
			sec = (diff / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		long[] times = { day, hour, min, sec };
		return times;
	}

	public static boolean compare(String old, String now) {

		// Both strings must be integers, otherwise Integer.valueOf throws NumberFormatException;
		// equal values return true.
		int oldInt = Integer.valueOf(old);
		int nowInt = Integer.valueOf(now);

		if (oldInt <= nowInt) {
			return true;
		} else {
			return false;
		}
	}

	public static ArrayList<DateTimeDistnce> hourMinuteStep(int hBegin,int mBegin,int hEnd,int mEnd,int step){
		try {
			Calendar c = Calendar.getInstance();
			SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd");
			String currday = s.format(c.getTime());
			c.add(Calendar.DAY_OF_MONTH, 1);
			String nextday = s.format(c.getTime());

			int stepCount = step;
			ArrayList<DateTimeDistnce> list = new ArrayList<DateTimeDistnce>();
			// With hBegin of -1, the slots start at 00:00 today and stop at the caller's hEnd and
			// mEnd. Otherwise all four begin and end arguments are replaced by times computed from
			// now.
			if (hBegin == -1) {
				hBegin = 0;
				stepCount = 0;
			} else {// 以当前时间+120分钟为最早送餐时间，当前时间+480分钟为最晚送餐时间

				Calendar c1 = Calendar.getInstance();

				int curr_day_of_month = c1.get(Calendar.DAY_OF_MONTH);
				int dispath_day_of_month = c1.get(Calendar.DAY_OF_MONTH);
				c1.add(Calendar.MINUTE, 120);
				dispath_day_of_month = c1.get(Calendar.DAY_OF_MONTH);
				hBegin = c1.get(Calendar.HOUR_OF_DAY);

				// 月
				int mBeing = c1.get(Calendar.MONTH);
				int mEnd1 = c1.get(Calendar.MONTH);

				if (dispath_day_of_month != curr_day_of_month) {
					// A slot after midnight is kept as 24+hour so it compares correctly with hEnd.
					// For example, now 23:10 plus 120 minutes is 01:10 tomorrow, so hBegin becomes
					// 25.
					hBegin = 24 + hBegin;
				}
				mBegin = c1.get(Calendar.MINUTE);

				Calendar c2 = Calendar.getInstance();
				c2.add(Calendar.MINUTE, 480);
				int dispath_end_day_of_month = c2.get(Calendar.DAY_OF_MONTH);
				hEnd = c2.get(Calendar.HOUR_OF_DAY);
				if (dispath_end_day_of_month != curr_day_of_month) {
					hEnd = 24 + hEnd;
				}
				mEnd = c2.get(Calendar.MINUTE);

				// Rounds the start minute up to a multiple of step, starting from step itself.
				// With mBegin 37 and step 15, stepCount goes 15, 30, 45.
				while (mBegin > stepCount) {
					stepCount = stepCount + step;
				}

				// A rounded minute of exactly 60 becomes minute 0 of the next hour.
				if (stepCount == 60) {
					c1.add(Calendar.HOUR_OF_DAY, 1);
					stepCount = 0;
					hBegin = hBegin + 1;
				}
			}
			// A do-while, so at least one slot is always returned. Hours of 24 and up are written
			// as hour−24 on nextday.
			do {
				DateTimeDistnce dd = new DateTimeDistnce();
				int strhBegin = hBegin;
				if (hBegin >= 24) {
					strhBegin = hBegin - 24;
					dd.setDay(nextday);
				} else {
					dd.setDay(currday);
				}
				String strMin = leftZero(stepCount);
				String strHbegin = leftZero(strhBegin);
				String strHourMin = strHbegin + ":" + strMin;
				dd.setHour_min(strHourMin);
				list.add(dd);
				stepCount = stepCount + step;
				// Carries into the hour: 45 plus 15 becomes 0 with hBegin+1.
				if (stepCount >= 60) {
					stepCount = stepCount - 60;
					hBegin = hBegin + 1;
				}
			} while (hBegin <= hEnd && (hBegin != hEnd || stepCount <= mEnd));

			return list;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Any exception yields null here, whereas hourMinute returns the partial list.
		return null;
	}

	private static String leftZero(int time) {
		// Pads to two digits: 5 becomes "05", 12 stays "12".
		return time < 10 ? "0"+ time : String.valueOf(time);
	}
	
	/**
	 * 获取从当前时间开始x分钟后有偏移时间的时间段，从分钟间隔从0-59的分钟集合
	 * 
	 * 如10点40分时返回10:45 10:50 10:55 11:00
	 * 
	 * @param distance
	 *            分钟间隔（0-59）
	 * @param times
	 *            时间段
	 * @param delayTimes
	 *            延后间隔
	 * @return
	 */
	public static ArrayList<DateTimeDistnce> hourMinute(int distance, int times,int delayTimes) {

		ArrayList<DateTimeDistnce> bb = new ArrayList<DateTimeDistnce>();
		try {
			DateFormat df = new SimpleDateFormat("HH:mm");
			DateFormat df1 = new SimpleDateFormat("yyyy-MM-dd");
			// 小时数
			int firstHour = 0;
			// 分钟数
			int firstMinute = 0;

			Calendar c1 = Calendar.getInstance();
			c1.add(Calendar.MINUTE, delayTimes);
			// 当前时间，小时数,剩余多少分钟
			firstHour = c1.get(Calendar.HOUR_OF_DAY);
			firstMinute = c1.get(Calendar.MINUTE);

			// 循环，找到步进，得到头一个符合条件的分钟数
			int step = 0;
			// Here the rounding starts from 0, so minute 0 stays 0. At 10:40 with distance 5, step
			// becomes 40 and the first slot is 10:40.
			while (step < firstMinute) {
				step = step + distance;
			}
			// 如果出现头一个符合条件的分钟数为60的情况，则把小时进1，分钟归0
			if (step >= 60) {
				c1.add(Calendar.HOUR_OF_DAY, 1);
				firstMinute = 0;
			} else {
				firstMinute = step;
			}
			// 当前时间，小时数,剩余多少分钟
			firstHour = c1.get(Calendar.HOUR_OF_DAY);

			// 设定一直走，走到所有参数可用的最后一个分钟时间，放置容器
			c1.set(Calendar.MINUTE, firstMinute);

			// 得到最后一个分钟数的时间
			Calendar c2 = Calendar.getInstance();
			// The end is start plus times minutes, and the after() test includes both ends. With a
			// 10:45 start, times 20 and distance 5, the slots are 10:45 through 11:05, five in
			// all.
			c2.setTime(c1.getTime());
			c2.add(Calendar.MINUTE, times);

			while (true) {
				if (c1.after(c2)) {
					break;
				}

				// 返回一个有直正时间和日期的字符串

				String date = df.format(c1.getTime());
				String day = df1.format(c1.getTime());

				DateTimeDistnce dateTimeDistnce = new DateTimeDistnce();
				dateTimeDistnce.setDay(day);
				dateTimeDistnce.setHour_min(date);

				bb.add(dateTimeDistnce);

				c1.add(Calendar.MINUTE, distance);
			}

			return bb;
		} catch (Exception e) {
			e.printStackTrace();
		}

		// On an exception, returns whatever slots were collected before it.
		return bb;
	}
	
}
