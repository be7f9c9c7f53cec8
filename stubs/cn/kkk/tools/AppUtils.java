// Stand-in for the kkk tools library (no registry serves it): the application label.
package cn.kkk.tools;

import android.content.Context;

public class AppUtils {
    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
