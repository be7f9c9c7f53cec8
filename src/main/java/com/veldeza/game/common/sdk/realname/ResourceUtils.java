package com.veldeza.game.common.sdk.realname;

import android.content.Context;

/**
 * Looks resources up by name in the app's package.
 */
public class ResourceUtils {
    public static int getResourceId(Context context, String type, String name) {
        // Returns 0 when no resource of that type has the name.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
