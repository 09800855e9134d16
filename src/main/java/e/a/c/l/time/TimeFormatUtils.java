/*
 * Static helpers that read the current time from Calendar in the default time zone. They either
 * format it with a SimpleDateFormat created on each call or return the month number.
 */
package e.a.c.l.time;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

/**
 * 时间计算 格式转换工具类
 */
@SuppressLint("SimpleDateFormat")
public class TimeFormatUtils {

    public static final int DEFAULT_VALUE = 00;

    /**
     * 格式化当前 /年月日时分秒
     *
     * @return yyyy-MM-dd HH:mm:ss
     */
    public static String formatDateTime() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(calendar.getTime());
    }

    /**
     * 格式化当前 /月
     *
     * @return MM 当前月
     */
    public static int getCurrentMonth() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so January becomes 1 after adding one.
        int Month = calendar.get(Calendar.MONTH) + 1;
        return Month;
    }

    private static final HashMap<String, String> datemap = new HashMap<String, String>();

    /**
     * 格式化当前 /年月日
     *
     * @return yyyy-MM-dd
     */
    public static String formatDate() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(calendar.getTime());
    }
}
