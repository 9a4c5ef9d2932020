/*
 * Turns timestamps written as "yyyy年MM月dd日 HH:mm:ss" into short Chinese relative labels such as
 * "刚刚", "x分钟前" or "昨天 hh:mm". Both label methods parse the input and cut month-day and
 * year-month-day prefixes from it with the leading zeros dropped. They measure whole seconds
 * between now and the input through parseToMillis, then pick a label from the size of that gap and
 * from the day-of-month digits of both strings. Inputs must match the pattern exactly, since day,
 * year and time are read from fixed character positions.
 */
package com.fentanix.app.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间日期格式化
 */
public class DataFormatUtil {

    private static String DATE_TIME_PATTERN = "yyyy年MM月dd日 HH:mm:ss";
    /**
     * Differs from the plain pattern only by a second space before the time; prefixes cut from it
     * at index 12 end with one space, e.g. "2023年05月07日 ".
     */
    private static String DATE_TIME_PATTERN_WIDE = "yyyy年MM月dd日  HH:mm:ss";

    private static SimpleDateFormat dateTimeFormat = new SimpleDateFormat(DATE_TIME_PATTERN);
    private static SimpleDateFormat dateTimeFormatWide = new SimpleDateFormat(DATE_TIME_PATTERN_WIDE);

    public static Date copyDate(Date date) {
        return new java.util.Date(date.getTime());
    }

    /**
     * Parses with its own new formatter rather than the shared ones; the label methods pass it
     * both the input and the current time, formatted to whole seconds.
     */
    public static long parseToMillis(String date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_TIME_PATTERN);
        java.util.Date parseDate = null;
        try {
            parseDate = copyDate(simpleDateFormat.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return parseDate.getTime();
    }


    /**
     * 输入为 yyyy年MM月dd日 HH:mm:ss 格式：
     * 10分钟内：刚刚；1小时内：x分钟前；6小时内：x小时前；当天6小时以上：时:分
     * 不是当天的一天内：昨天 时:分；两天内：昨天/前天 时:分
     * 更早：前天 时:分，或同一年显示月日 时:分，跨年显示年月日 时:分
     */
    public static String formatRelativeTime(String date) {
        String strDate = date;
        Date d = new Date();
        String sysDate = dateTimeFormat.format(d);
        Date date1 = null;
        try {
            date1 = dateTimeFormat.parse(date);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // Characters 8 and 9 hold the day of month in this pattern, e.g. "07" from "2023年05月07日
        // 14:30:00".
        int sysDay = Integer.valueOf(sysDate.substring(8, 10));
        int day = Integer.valueOf(date.substring(8, 10));

        // Holds "MM月dd日 " with a trailing space.
        String dataChineseType = dateTimeFormatWide.format(date1).substring(5, 12);
        String dataChineseTypeWide = dateTimeFormatWide.format(date1).substring(0, 12);
        int month = Integer.valueOf(dataChineseType.substring(0, 2));
        int dayOfMonth = Integer.valueOf(dataChineseType.substring(3, 5));
        // Drops leading zeros from the "MM月dd日 " prefix: "05月07日 " becomes "5月7日 ", "05月17日 "
        // becomes "5月17日 " and "12月07日 " becomes "12月7日 ".
        if (month < 10 && dayOfMonth < 10) {
            dataChineseType = dataChineseType.substring(1, 3) + dataChineseType.substring(4);
        } else if (month < 10) {
            dataChineseType = dataChineseType.substring(1);
        } else if (dayOfMonth < 10) {
            dataChineseType = dataChineseType.substring(0, 3) + dataChineseType.substring(4);
        }
        month = Integer.valueOf(dataChineseTypeWide.substring(5, 7));
        dayOfMonth = Integer.valueOf(dataChineseTypeWide.substring(8, 10));
        // Same trimming for the year form: "2023年05月07日 " keeps "2023年", then "5月" from indices 6
        // to 7 and "7日 " from index 9, giving "2023年5月7日 ".
        if (month < 10 && dayOfMonth < 10) {
            dataChineseTypeWide = dataChineseTypeWide.substring(0, 5) + dataChineseTypeWide.substring(6, 8) + dataChineseTypeWide.substring(9);
        } else if (month < 10) {
            dataChineseTypeWide = dataChineseTypeWide.substring(0, 5) + dataChineseTypeWide.substring(6);
        } else if (dayOfMonth < 10) {
            dataChineseTypeWide = dataChineseTypeWide.substring(0, 8) + dataChineseTypeWide.substring(9);
        }
        int sysYear = Integer.valueOf(sysDate.substring(0, 4));
        int year = Integer.valueOf(strDate.substring(0, 4));

        String time = null;
        // Both sides are second-resolution strings, so the gap is in whole seconds; an input later
        // than now gives a negative gap and falls into the first branch.
        int intervals = (int) (parseToMillis(sysDate) / 1000 - parseToMillis(strDate) / 1000);

        // Index 11 is the space after 日, so characters 12 to 16 are "HH:mm", e.g. "14:30".
        String hhmm = strDate.substring(12, 17);
        // Under 10 minutes: an input at 23:55 on the 6th, seen at 00:02 on the 7th, is 420 s old
        // but has day 6 < 7, so it reads "昨天 23:55".
        if (intervals < 600) {
            if (day < sysDay) {
                time = "昨天 " + hhmm;
            } else {
                time = "刚刚";
            }
        } else if (intervals < 60 * 60) {
            if (day < sysDay) {
                time = "昨天 " + hhmm;
            } else {
                // Whole minutes, truncated: a gap of 1500 s gives "25分钟前".
                int minute = intervals / 60;
                time = minute + "分钟前";
            }
        } else if (intervals < 60 * 60 * 24) {
            // Under a day on the same date, 7200 s gives "2小时前", while 25000 s gives hour 6, so
            // only the time, e.g. "14:30", is shown.
            int hour = intervals / (60 * 60);
            if (day != sysDay) {
                time = "昨天 " + hhmm;
            } else if (hour < 6) {
                time = hour + "小时前";
            } else {
                time = hhmm;
            }
        } else if (intervals < 60 * 60 * 24 * 2) {
            // For gaps of one to two days, yesterday's day of month comes from the calendar, so an
            // input on the 31st still reads "昨天" when today is the 1st.
            Calendar yesterday = Calendar.getInstance();
            yesterday.setTime(d);
            yesterday.add(Calendar.DATE, -1);
            if (day == yesterday.get(Calendar.DAY_OF_MONTH)) {
                time = "昨天 " + hhmm;
            } else {
                time = "前天 " + hhmm;
            }
        } else if (intervals < 60 * 60 * 24 * 7.5) {
            if (sysDay - day == 2) {
                time = "前天 " + hhmm;
            } else if (year < sysYear) {
                time = dataChineseTypeWide + hhmm;
            } else {
                time = dataChineseType + hhmm;
            }

        } else {
            if (year < sysYear) {
                time = dataChineseTypeWide + hhmm;
            } else {
                time = dataChineseType + hhmm;
            }
        }
        return time == null ? strDate : time;
    }

    /**
     * 限定输入必须为 yyyy年MM月dd日 HH:mm:ss 格式
     * <p/>
     * 刚刚，x分钟前，x小时前，昨天，月日（跨年为年月日）
     */
    public static String formatRelativeTimeShort(String date) {

        // Prepares the same values as formatRelativeTime, but its labels carry no "HH:mm" part and
        // the "昨天 " labels keep a trailing space.
        Date d = new Date();
        String sysDate = dateTimeFormat.format(d);
        Date date1 = null;
        try {
            date1 = dateTimeFormat.parse(date);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        int sysDay = Integer.valueOf(sysDate.substring(8, 10));
        int day = Integer.valueOf(date.substring(8, 10));

        String dataChineseType = dateTimeFormatWide.format(date1).substring(5, 12);
        String dataChineseTypeWide = dateTimeFormatWide.format(date1).substring(0, 12);
        int month = Integer.valueOf(dataChineseType.substring(0, 2));
        int dayOfMonth = Integer.valueOf(dataChineseType.substring(3, 5));
        if (month < 10 && dayOfMonth < 10) {
            dataChineseType = dataChineseType.substring(1, 3) + dataChineseType.substring(4);
        } else if (month < 10) {
            dataChineseType = dataChineseType.substring(1);
        } else if (dayOfMonth < 10) {
            dataChineseType = dataChineseType.substring(0, 3) + dataChineseType.substring(4);
        }

        month = Integer.valueOf(dataChineseTypeWide.substring(5, 7));
        dayOfMonth = Integer.valueOf(dataChineseTypeWide.substring(8, 10));
        if (month < 10 && dayOfMonth < 10) {
            dataChineseTypeWide = dataChineseTypeWide.substring(0, 5) + dataChineseTypeWide.substring(6, 8) + dataChineseTypeWide.substring(9);
        } else if (month < 10) {
            dataChineseTypeWide = dataChineseTypeWide.substring(0, 5) + dataChineseTypeWide.substring(6);
        } else if (dayOfMonth < 10) {
            dataChineseTypeWide = dataChineseTypeWide.substring(0, 8) + dataChineseTypeWide.substring(9);
        }

        int sysYear = Integer.valueOf(sysDate.substring(0, 4));
        int year = Integer.valueOf(date.substring(0, 4));

        String time = null;
        // The difference is cast to int before widening to long, so it equals the int gap used by
        // formatRelativeTime.
        long intervals = (int) (parseToMillis(sysDate) / 1000 - parseToMillis(date) / 1000);

        if (intervals < 600) {
            if (day < sysDay) {
                time = "昨天 ";
            } else {
                time = "刚刚";
            }
        } else if (intervals < 60 * 60) {
            if (day < sysDay) {
                time = "昨天 ";
            } else {
                int minute = (int) (intervals / 60);
                time = minute + "分钟前";
            }
        } else if (intervals >= 60 * 60 * 24) {
            if (year < sysYear) {
                time = dataChineseTypeWide;
            } else {
                time = dataChineseType;
            }
        } else {
            // Only 1 to 23 hours remain here: a different day number gives "昨天 ", otherwise e.g.
            // 10800 s gives "3小时前".
            int hour = (int) (intervals / (60 * 60));
            if (day != sysDay) {
                time = "昨天 ";
            } else {
                time = hour + "小时前";
            }
        }
        return time != null ? time : date;
    }
}
