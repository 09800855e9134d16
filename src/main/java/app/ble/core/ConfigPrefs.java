package app.ble.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 配置持久化管理类
 * <p>
 * 封装应用配置的存储读取逻辑，支持整数和字符串两种类型的数据持久化。
 * 使用SharedPreferences实现键值对存储，提供读取、默认值获取、保存等操作。
 */
public class ConfigPrefs {

    /**
     * 读取整数类型的配置值
     *
     * @param context       应用上下文
     * @param preferenceKey 配置键名
     * @return 配置值，未找到时返回-1
     */
    public static int getInt2(Context context, String preferenceKey) {
        // Every method uses the same private file named config, so int and string keys share one
        // namespace. Reading a key with the other type's getter throws ClassCastException.
        SharedPreferences preferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        // -1 doubles as the missing marker, so a stored -1 cannot be told apart from an absent
        // key.
        return preferences.getInt(preferenceKey, -1);
    }

    /**
     * 读取字符串类型的配置值
     *
     * @param context       应用上下文
     * @param preferenceKey 配置键名
     * @return 配置值，未找到时返回null
     */
    public static String getString2(Context context, String preferenceKey) {
        SharedPreferences preferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        // Absent keys come back as null, so callers must check before use.
        return preferences.getString(preferenceKey, null);
    }

    /**
     * 读取整数类型的配置值（带默认值）
     *
     * @param context       应用上下文
     * @param preferenceKey 配置键名
     * @param defaultValue  默认值
     * @return 配置值，未找到时返回默认值
     */
    public static int getIntWithDefault(Context context, String preferenceKey, int defaultValue) {
        SharedPreferences preferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        return preferences.getInt(preferenceKey, defaultValue);
    }

    /**
     * 读取字符串类型的配置值（带默认值）
     *
     * @param context       应用上下文
     * @param preferenceKey 配置键名
     * @param defaultValue  默认值
     * @return 配置值，未找到时返回默认值
     */
    public static String getStringWithDefault(Context context, String preferenceKey, String defaultValue) {
        SharedPreferences preferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        return preferences.getString(preferenceKey, defaultValue);
    }

    /**
     * 保存整数类型的配置值
     *
     * @param context       应用上下文
     * @param preferenceKey 配置键名
     * @param value         要保存的整数值
     * @return 保存是否成功
     */
    public static boolean putInt(Context context, String preferenceKey, int value) {
        SharedPreferences preferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(preferenceKey, value);
        // commit() writes to disk synchronously on the calling thread and returns whether the
        // write succeeded.
        return editor.commit();
    }

    /**
     * 保存字符串类型的配置值
     *
     * @param context       应用上下文
     * @param preferenceKey 配置键名
     * @param value         要保存的字符串值
     * @return 保存是否成功
     */
    public static boolean putString(Context context, String preferenceKey, String value) {
        SharedPreferences preferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(preferenceKey, value);
        // A null value removes the key instead of storing null.
        return editor.commit();
    }
}
