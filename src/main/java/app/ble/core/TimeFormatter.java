package app.ble.core;

/**
 * 时间格式化工具类
 * <p>
 * 提供秒数到时分秒格式的转换功能，支持多种时间显示格式化输出。
 * 格式化结果的各部分会保存在实例字段中。
 */
public class TimeFormatter {

    // 小时数
    public int hours;

    // 分钟数
    public int minutes;

    // 秒数
    public int seconds;

    /**
     * 格式化为时分秒格式
     * <p>
     * 将秒数转换为"HH:MM:SS"格式的时间字符串。
     * 自动计算小时、分钟和秒数，各部分不足两位时自动补零。
     *
     * @param totalSeconds 总秒数
     * @return 时间字符串（例如："01:30:45"）
     */
    public String formatHms(int totalSeconds) {
        // 计算小时、分钟和秒数
        minutes = (totalSeconds / 1) / 60 % 60;
        // Example: 5445 s gives hours 1, minutes 30 and seconds 45, so "01:30:45". Hours are not
        // capped at 24.
        seconds = (totalSeconds / 1) % 60;
        hours = (totalSeconds / 1) / 3600;

        // 格式化输出字符串
        String hourStr = padTwoDigits(hours);
        String minuteStr = padTwoDigits(minutes);
        String secondStr = padTwoDigits(seconds);
        return hourStr + ":" + minuteStr + ":" + secondStr;
    }

    /**
     * 格式化为分秒格式
     * <p>
     * 将秒数转换为"MM:SS"格式的时间字符串。
     * 分钟和秒数均不足两位时自动补零。
     *
     * @param totalSeconds 总秒数
     * @return 时间字符串（例如："05:30"）
     */
    public String formatSeconds(int totalSeconds) {
        // 计算分钟和秒数
        minutes = (totalSeconds / 1) / 60;
        // Minutes are not wrapped at 60: 3930 s gives "65:30".
        seconds = (totalSeconds / 1) % 60;

        // 格式化输出字符串
        String minuteStr = padTwoDigits(minutes);
        String secondStr = padTwoDigits(seconds);
        return minuteStr + ":" + secondStr;
    }

    /**
     * 格式化为中文分秒格式
     * <p>
     * 将秒数转换为"XX分钟YY秒"格式的中文时间字符串。
     * 分钟数不足两位不补零，秒数不足两位自动补零。
     *
     * @param totalSeconds 总秒数
     * @return 时间字符串（例如："5分钟30秒"）
     */
    public String formatMinSec(int totalSeconds) {
        // 计算分钟和秒数
        minutes = (totalSeconds / 1) / 60;
        seconds = (totalSeconds / 1) % 60;

        // 格式化输出字符串
        String minuteStr = formatNumber(minutes);
        // Example: 330 s gives "5分钟30秒"; 65 s gives "1分钟05秒".
        String secondStr = padTwoDigits(seconds);
        return minuteStr + "分钟" + secondStr + "秒";
    }

    /**
     * 格式化为小时分钟格式
     * <p>
     * 将秒数转换为"XXhYYmin"格式的时间字符串。
     * 小时和分钟数均不足两位时不补零，直接显示数字。
     *
     * @param totalSeconds 总秒数
     * @return 时间字符串（例如："2h5min"）
     */
    public String formatHourMin(int totalSeconds) {
        // 计算小时和分钟数
        minutes = (totalSeconds / 1) / 3600;
        // Example: 7500 s gives "2h5min", and the leftover seconds are dropped. Here the minutes
        // field receives the hour count and seconds the minute count.
        seconds = (totalSeconds / 1) / 60 % 60;

        // 格式化输出字符串
        String hourStr = formatNumber(minutes);
        String minuteStr = formatNumber(seconds);
        return hourStr + "h" + minuteStr + "min";
    }

    /**
     * 两位数格式化（补零）
     * <p>
     * 将整数格式化为两位数字字符串，不足两位自动在前面补0。
     * 例如：5转换为"05"，15转换为"15"。
     *
     * @param num 要格式化的数字
     * @return 两位数字字符串
     */
    public static String padTwoDigits(int num) {
        if (num >= 10) {
            // Values of 10 and up, including three digits, are returned without padding.
            return num + "";
        }
        return "0" + num;
    }

    /**
     * 普通数字格式化（不补零）
     * <p>
     * 将整数格式化为字符串，个位数前面不补0，保持原始格式。
     * 例如：5转换为"5"，15转换为"15"。
     *
     * @param num 要格式化的数字
     * @return 数字字符串
     */
    public static String formatNumber(int num) {
        if (num >= 10) {
            return num + "";
        }
        return "" + num;
    }

    /**
     * 解析时间字符串为秒数
     * <p>
     * 将"HH:MM:SS"或"MM:SS"格式的时间字符串解析为总秒数，其他格式返回0。
     *
     * @param timeStr 时间字符串
     * @return 总秒数
     */
    public int parseDuration(String timeStr) {
        // 分割时间字符串
        String[] parts = timeStr.split(":");
        // split drops trailing empty parts, so "05:" has one part and returns 0. Non-numeric parts
        // throw NumberFormatException, and a null string throws NullPointerException.
        int length = parts.length;

        // 解析不同格式的时间字符串
        if (length == 3) {
            // 格式：HH:MM:SS
            int hours = Integer.parseInt(parts[0]);
            int minutes = Integer.parseInt(parts[1]);
            int seconds = Integer.parseInt(parts[2]);
            // These locals shadow the fields, so parsing leaves hours, minutes and seconds
            // unchanged. Example: "01:30:45" gives 5445.
            return hours * 3600 + minutes * 60 + seconds;
        } else if (length == 2) {
            // 格式：MM:SS
            int minutes = Integer.parseInt(parts[0]);
            int seconds = Integer.parseInt(parts[1]);
            // Parts over 59 are accepted: "90:15" gives 5415.
            return minutes * 60 + seconds;
        }

        // 无效格式返回0
        return 0;
    }
}
