/*
 * Formats millisecond timestamps into display strings and parses one string format back into
 * milliseconds. getDateFromMillisecond labels a date against today, getSpaceTime and
 * getSpaceTimeZh give elapsed-time phrases in English and Chinese with matching buckets except for
 * weeks, and getTime formats a duration as HH:MM:SS. Calendar and SimpleDateFormat use the
 * device's default time zone and locale.
 */
package com.cyteto.chinamovie.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtil {

	/**
	 * Builds three boundaries (midnight today, midnight yesterday, January 1 of this year) and
	 * checks them in order: before the year gives yyyy-MM-dd, after midnight today gives 今天,
	 * between the two midnights gives 昨天, and anything else gives MM-dd. For example, a January 5
	 * timestamp checked on March 10 gives "01-05".
	 */
	public static String getDateFromMillisecond(Long milliseconds) {
		Date date = null;
		try {
			date = new Date(milliseconds);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		// Only hour, minute and second are zeroed below, so each boundary keeps the current
		// millisecond component.
		Calendar curCal = Calendar.getInstance();
		Calendar today = Calendar.getInstance();
		today.set(Calendar.YEAR, curCal.get(Calendar.YEAR));
		today.set(Calendar.MONTH, curCal.get(Calendar.MONTH));
		today.set(Calendar.DATE, curCal.get(Calendar.DATE));
		today.set(Calendar.HOUR_OF_DAY, 0);
		today.set(Calendar.MINUTE, 0);
		today.set(Calendar.SECOND, 0);
		Calendar yesterday = Calendar.getInstance();
		yesterday.set(Calendar.YEAR, curCal.get(Calendar.YEAR));
		yesterday.set(Calendar.MONTH, curCal.get(Calendar.MONTH));
		// Calendar is lenient by default, so on the 1st of a month, DATE - 1 rolls back to the
		// last day of the previous month.
		yesterday.set(Calendar.DATE, curCal.get(Calendar.DATE) - 1);
		yesterday.set(Calendar.HOUR_OF_DAY, 0);
		yesterday.set(Calendar.MINUTE, 0);
		yesterday.set(Calendar.SECOND, 0);
		Calendar thisYear = Calendar.getInstance();
		thisYear.set(Calendar.YEAR, curCal.get(Calendar.YEAR));
		thisYear.set(Calendar.MONTH, 0);
		thisYear.set(Calendar.DATE, 1);
		thisYear.set(Calendar.HOUR_OF_DAY, 0);
		thisYear.set(Calendar.MINUTE, 0);
		thisYear.set(Calendar.SECOND, 0);

		String date1 = null;
		curCal.setTime(date);
		if (curCal.before(thisYear)) {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
			date1 = formatter.format(date);
		}
		else if (curCal.after(today)) {
			date1 = "今天";
		}
		else if (curCal.before(today) && curCal.after(yesterday)) {
			date1 = "昨天";
		}
		else {
			SimpleDateFormat formatter = new SimpleDateFormat("MM-dd");
			date1 = formatter.format(date);
		}
		return date1;

	}

	/**
	 * 把毫秒转化成时间格式
	 * 
	 * @param milliseconds
	 * 
	 */
	public static String getTimeFromMillisecond(Long milliseconds) {

		// Uses the 24-hour clock, for example 13:05.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
		Date date = new Date(milliseconds);
		String timeStr = simpleDateFormat.format(date);
		return timeStr;
	}
	
	/**
	 * 把毫秒转化成yyyy-MM-dd HH:mm:ss时间格式
	 * @param milliseconds
	 *
	 */
	public static String getDateTimeFromMillisecond(Long milliseconds) {

		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = new Date(milliseconds);
		String dateStr = simpleDateFormat.format(date);
		return dateStr;
	}
	
	/**
	 * 把毫秒转化成yyyy-MM-dd HH:mm时间格式
	 * @param milliseconds
	 *
	 */
	public static String getDateTimeFromMillisecond1(Long milliseconds) {

		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date date = new Date(milliseconds);
		String dateStr = simpleDateFormat.format(date);
		return dateStr;
	}
	
	/**
	 * 把时间字符串yyyy-MM-dd HH:mm:ss转化成毫秒
	 * @param time
	 *
	 */
	public static Long timeStrToSecond(String time){
		// Stays -1 when parsing fails for any reason, including a string that does not match the
		// pattern.
		Long milliseconds=-1L;
		try {
			
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = simpleDateFormat.parse(time); // 解析时间字符串
            milliseconds=date.getTime(); // 获得解析后的时间戳
           
		} catch (Exception e) {
			e.printStackTrace();
		}
		return milliseconds;
		
	}
	

	/**
	 * 显示几秒之前到几年之前
	 * 
	 * @param m
	 * 
	 */
	public static String getSpaceTime(Long m) {
		// Buckets use 60 s, 3600 s, 86400 s, 604800 s, a 30-day month (2592000 s) and a 360-day
		// year (31104000 s). For example, 90 s gives "1 minute ago", 28 days "4 weeks ago" and
		// 40 days "1 month ago". Future times match no bucket and return the full timestamp.
		Calendar calendar = Calendar.getInstance();
		Long nowMillionSecond = calendar.getTimeInMillis();
		// Integer division truncates, so 119 s counts as 1 minute; a future timestamp gives a
		// negative value.
		Long second = (nowMillionSecond - m) / 1000;
		if (second >= 0 && second < 60) {
			return "Within a minute";
		} else if (second / 60 > 0 && second / 60 < 60) {
			if(second / 60 ==1){
				return (second / 60) + " minute ago";
			}else{
				return (second / 60) + " minutes ago";
			}
		} else if (second / 3600 > 0 && second / 3600 < 24) {
			if(second / 3600 ==1){
				return (second / 3600) + " hour ago";
			}else{
				return (second / 3600) + " hours ago";
			}
		} else if (second / 86400 > 0 && second / 86400 < 7) {
            if(second / 86400 ==1){
            	return (second / 86400) + " day ago";
            }else{
            	return (second / 86400) + " days ago";
            }
		} else if (second / 604800 > 0 && second < 2592000) {
			if(second / 604800 ==1){
				return (second / 604800) + " week ago";
			}else{
				return (second / 604800) + " weeks ago";
			}
		} else if (second / 2592000 > 0 && second / 2592000 < 12) {
			if(second / 2592000 ==1){
				return (second / 2592000) + " month ago";
			}else{
				return (second / 2592000) + " months ago";
			}
		} else if (second / 31104000 > 0) {
			if(second / 31104000 ==1){
				return (second / 31104000) + " year ago";
			}else{
				return (second / 31104000) + " years ago";
			}
		}
		return getDateTimeFromMillisecond(m);
	}
	
	/**
	 * 显示几秒之前到几年之前
	 * @param m
	 *
	 */
	public static String getSpaceTimeZh(Long m) {
		Calendar calendar = Calendar.getInstance();
		Long nowMillionSecond = calendar.getTimeInMillis();
		Long second = (nowMillionSecond - m) / 1000;
		// In this version, the singular and plural branches below produce the same text.
		if (second >= 0 && second < 60) {
			return "刚刚";
		} else if (second / 60 > 0 && second / 60 < 60) {
			if(second / 60 ==1){
				return (second / 60) + "分钟前";
			}else{
				return (second / 60) + "分钟前";
			}
		} else if (second / 3600 > 0 && second / 3600 < 24) {
			if(second / 3600 ==1){
				return (second / 3600) + "小时前";
			}else{
				return (second / 3600) + "小时前";
			}
		} else if (second / 86400 > 0 && second / 86400 < 7) {
            if(second / 86400 ==1){
            	return (second / 86400) + "天前";
            }else{
            	return (second / 86400) + "天前";
            }
		} else if (second / 604800 > 0 && second / 604800 < 4) {
			if(second / 604800 ==1){
				return (second / 604800) + "周前";
			}else{
				return (second / 604800) + "周前";
			}
		} else if (second / 2592000 > 0 && second / 2592000 < 12) {
			if(second / 2592000 ==1){
				return (second / 2592000) + "月前";
			}else{
				return (second / 2592000) + "月前";
			}
		} else if (second / 31104000 > 0) {
			if(second / 31104000 ==1){
				return (second / 31104000) + "年前";
			}else{
				return (second / 31104000) + "年前";
			}
		}
		return getDateTimeFromMillisecond(m);
	}
    
	/**
	 * 时间毫秒生成00:00:00格式时间
	 * @param m
	 *
	 */
	public static String getTime(int m) {
		// Milliseconds are truncated to whole seconds and hours are not capped at 24: 3725000 ms
		// becomes 3725 s, which prints as "01:02:05".
		int result=m/1000;
		String hour;
		if(result/3600>=10){
			hour=""+result/3600;
		}else{
			hour="0"+result/3600;
		}
		String minute;
		if((result%3600)/60>=10){
			minute=""+(result%3600)/60;
		}else{
			minute="0"+(result%3600)/60;
		}
		String second;
		if((result%3600)%60>=10){
			second=""+(result%3600)%60;
		}else{
			second="0"+(result%3600)%60;
		}
		String time=hour+":"+minute+":"+second;
		return time;
	}
}
