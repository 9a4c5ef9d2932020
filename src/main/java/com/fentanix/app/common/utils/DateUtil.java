/*
 * Formats epoch milliseconds and durations and parses time strings through a lazily created
 * singleton. The formatting methods share one SimpleDateFormat, and each applies its own pattern
 * just before formatting, so no pattern carries over from an earlier call. The parsing methods
 * build their own formatters.
 */
package com.fentanix.app.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil
{
    private SimpleDateFormat formatter = new SimpleDateFormat();
    private static DateUtil instance;

    private DateUtil()
    {
    }

    public static DateUtil getInstance()
    {
        // The instance is made on first use; the second check under the lock keeps a thread that
        // waited on the lock from making another.
        if (instance == null)
        {
            synchronized (DateUtil.class)
            {
                if (instance == null)
                    instance = new DateUtil();
            }
        }
        return instance;
    }

    public String formatWithPattern(long millis, String pattern) {
    	formatter.applyLocalizedPattern(pattern);
        return formatter.format(new Date(millis));
    }

    public String formatDuration(long millis)
    {
        // Sub-second remainders are dropped: 3725000 ms is 3725 s, giving "01:02:05", while 65000
        // ms has no hour and gives "01:05".
        long totalSeconds = millis / 1000;
        long hour = totalSeconds / 3600;
        long minute = (totalSeconds % 3600) / 60;
        long second = (totalSeconds % 60);
        
        if (hour > 0)
            return String.format("%02d:%02d:%02d", hour, minute, second);
        else
            return String.format("%02d:%02d", minute, second);
    }

    public String formatTime(long millis) {
        formatter.applyLocalizedPattern("HH:mm:ss");
        return formatter.format(new Date(millis));
    }
    
    /**
     * 格式化月日格式时间 MM.dd
     * @param millis
     * @return
     */
    public String formatMonthDay(long millis) {
        formatter.applyLocalizedPattern("MM.dd");
        return formatter.format(new Date(millis));
    }
    
    /**
     * 返回时间长度   00小时00分00秒
     * @param time
     * @return
     */
    public String formatChineseDuration(Long time){
		Integer secM = 1000; Integer minM = secM * 60; Integer hourM = minM * 60;
		
		// Each unit is taken from what the larger units leave: 3725000 ms gives hour 1, minute
		// (3725000 - 3600000) / 60000 = 2 and second 5, so "01小时02分05秒"; hours of 10 or more are
		// written unpadded, e.g. "100小时".
		Long hour = time / hourM;
		Long min = (time - hour*hourM) / minM;
		Long sec = (time - hour*hourM - min*minM)/secM;
		StringBuffer sb = new StringBuffer();
		if (hour > 0) {
			if (hour >= 10) {
				sb.append(hour + "小时");
			} else {
				sb.append( "0" + hour + "小时");
			}
		} else {
			sb.append("00小时");//hour == 0
		}
		if (min > 0) {
			if (min >= 10) {
				sb.append(min + "分");
			} else {
				sb.append( "0" + min + "分");
			}
		} else {
			sb.append("00分");
		}
		if (sec > 0) {
			if (sec >= 10) {
				sb.append(sec + "秒");
			} else {
				sb.append("0" + sec + "秒");
			}
			
		} else {
			sb.append("00秒");
		}
		return sb.toString();
    }
    
    public String formatDate(long millis)
    {
        formatter.applyLocalizedPattern("yyyy-MM-dd");
        return formatter.format(new Date(millis));
    }
    
    public int getMinute(long millis)
    {
        // Reads the minute in the device's default time zone.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar.get(Calendar.MINUTE);
    }

    /**
     * 格式化时间段
     * @param param yyyy-MM-dd HH:mm
     */
    public String formatTimeSlot(String param) {
        String formateTime = null;
        SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        try {
            Date d = dt.parse(param);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(d);
            // Calendar months count from 0, hence the +1. Minutes are ignored and the slot always
            // spans two hours: "2023-05-07 14:30" gives "5月7日 14:00 -16:00".
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            int start = calendar.get(Calendar.HOUR_OF_DAY);
            int end = start + 2;
            formateTime = month + "月" + day + "日 " + start + ":00 -" + end + ":00";
        } catch (ParseException e) {
            e.printStackTrace();
            formateTime = null;
        }

        return formateTime;
    }

    /**
     * 按指定时间模式解析时间，返回毫秒数；解析失败时返回当前时间
     * @param times   时间
     * @param pattern  时间模式
     */
    public long parseWithPattern(String times,String pattern)
    {
    	// The Chinese locale lets patterns with month or weekday names read Chinese text.
    	SimpleDateFormat sdf = new SimpleDateFormat(pattern,Locale.SIMPLIFIED_CHINESE);
		Date date = new Date();
		try {
			date = sdf.parse(times);
		} catch (ParseException e) {
			e.printStackTrace();
		}
    	return date.getTime();
    }
}
