// Stand-in for the kkk tools library (no registry serves it): String values in SharedPreferences.
package cn.kkk.tools;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtils {
    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("kkk_sp", Context.MODE_PRIVATE);
    }

    public static Object get(Context context, String key, Object defaultValue) {
        return preferences(context).getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    public static void put(Context context, String key, Object value) {
        preferences(context).edit().putString(key, value == null ? null : value.toString()).apply();
    }
}
