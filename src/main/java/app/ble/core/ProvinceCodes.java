/*
 * Holds a static map from two-digit numeric codes to Chinese region names, filled once by the
 * static initializer when the class loads. Callers read PROVINCE_NAMES directly, and a code with
 * no entry gives null from get().
 */
package app.ble.core;

import java.util.HashMap;
import java.util.Map;

/**
 * 省份代码和名称映射类
 * <p>
 * 维护行政区代码与中文名称的映射关系。
 * 提供静态的省份代码-名称映射表，支持数字代码快速查询对应省份名称。
 */
public class ProvinceCodes {

    // 省份代码到名称的映射
    public static final Map<Integer, String> PROVINCE_NAMES = new HashMap<Integer, String>();

    // 初始化省份映射表
    static {
        // Entries are ordered by code and grouped by first digit, e.g. 11 to 15 and 21 to 23; gaps
        // such as 16 or 24, and any other code not listed, have no entry.
        PROVINCE_NAMES.put(11, "北京");
        PROVINCE_NAMES.put(12, "天津");
        PROVINCE_NAMES.put(13, "河北");
        PROVINCE_NAMES.put(14, "山西");
        PROVINCE_NAMES.put(15, "内蒙古");
        PROVINCE_NAMES.put(21, "辽宁");
        PROVINCE_NAMES.put(22, "吉林");
        PROVINCE_NAMES.put(23, "黑龙江");
        PROVINCE_NAMES.put(31, "上海");
        PROVINCE_NAMES.put(32, "江苏");
        PROVINCE_NAMES.put(33, "浙江");
        PROVINCE_NAMES.put(34, "安徽");
        PROVINCE_NAMES.put(35, "福建");
        PROVINCE_NAMES.put(36, "江西");
        PROVINCE_NAMES.put(37, "山东");
        PROVINCE_NAMES.put(41, "河南");
        PROVINCE_NAMES.put(42, "湖北");
        PROVINCE_NAMES.put(43, "湖南");
        PROVINCE_NAMES.put(44, "广东");
        PROVINCE_NAMES.put(45, "广西");
        PROVINCE_NAMES.put(46, "海南");
        PROVINCE_NAMES.put(50, "重庆");
        PROVINCE_NAMES.put(51, "四川");
        PROVINCE_NAMES.put(52, "贵州");
        PROVINCE_NAMES.put(53, "云南");
        PROVINCE_NAMES.put(54, "西藏");
        PROVINCE_NAMES.put(61, "陕西");
        PROVINCE_NAMES.put(62, "甘肃");
        PROVINCE_NAMES.put(63, "青海");
        PROVINCE_NAMES.put(64, "新疆");
        PROVINCE_NAMES.put(71, "台湾");
        PROVINCE_NAMES.put(81, "香港");
        PROVINCE_NAMES.put(82, "澳门");
        PROVINCE_NAMES.put(91, "外国");
    }

}
