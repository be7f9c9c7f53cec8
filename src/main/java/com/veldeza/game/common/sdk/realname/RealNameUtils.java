package com.veldeza.game.common.sdk.realname;

/**
 * Pay, the role report and exit wait while the real-name dialog is open.
 */
public class RealNameUtils {
    /**
     * A static flag, so it is shared by every dialog; DialogHelper raises and clears it.
     */
    private static boolean blocked;

    public static boolean isBlocked() {
        return blocked;
    }

    public static void setBlocked(boolean blocked) {
        RealNameUtils.blocked = blocked;
    }
}
