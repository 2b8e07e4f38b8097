package mobi.zendanix.tj.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 按日期（yyyy-MM-dd）判断留存。
 */
public class DateUtil {
    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    /** Whether current is the day right after first. */
    public static boolean isNextDay(String first, String current) throws ParseException {
        return daysBetween(first, current) == 1;
    }

    /** Whether current is seven or more days after first. */
    public static boolean isWeekLater(String first, String current) throws ParseException {
        return daysBetween(first, current) >= 7;
    }

    private static long daysBetween(String first, String current) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return (format.parse(current).getTime() - format.parse(first).getTime()) / DAY_MS;
    }
}
