package com.alteto.frameworks.network.common;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time formatting. The default pattern is yyyy-MM-dd in both directions.
 */
public final class TimeUtils {

    public static final DateFormat LONG_DEFAULT_FORMAT =
            new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
    public static final DateFormat LONG_DEFAULT_FORMAT_WITH_SECOND =
            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    private static final DateFormat DEFAULT_FORMAT =
            new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    private TimeUtils() {
    }

    public static String millis2String(long millis) {
        return millis2String(millis, DEFAULT_FORMAT);
    }

    public static String millis2String(long millis, DateFormat format) {
        return format.format(new Date(millis));
    }

    /**
     * @return the millis of a yyyy-MM-dd text, or -1 when it doesn't parse
     */
    public static long string2Millis(String time) {
        try {
            return DEFAULT_FORMAT.parse(time).getTime();
        } catch (ParseException e) {
            return -1;
        }
    }

    /**
     * @return (to - from) in the given unit of milliseconds, e.g. 1000 for seconds
     */
    public static long getTimeSpan(Date from, Date to, int unit) {
        return (to.getTime() - from.getTime()) / unit;
    }

    /**
     * @return seconds as HH:mm:ss, e.g. 3725 gives 01:02:05
     */
    public static String secondToString(int seconds) {
        return String.format(Locale.getDefault(), "%02d:%02d:%02d",
                seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * @return 1 to 12
     */
    public static int getCurrentMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getCurrentDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }
}
