/*
 * Drives one DownloadNotifier through a download and checks what it posts as notification 1 on
 * Robolectric's shadow NotificationManager. It sets the app name, a 3145728-byte total, progress
 * to half that, and a logo from a file URI. The notification's RemoteViews are inflated into a
 * FrameLayout so the texts, progress bar and logo can be read back. A later small update shows the
 * kilobyte format, and cancel must remove the notification. The helpers look views up by resource
 * name in the app's package.
 */
package com.veldeza.game.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.veldeza.game.common.sdk.realname.DownloadNotifier;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadNotifierTest {
    @Test
    public void showsProgressNameAndLogoThenCancels() {
        Context context = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        DownloadNotifier notifier = new DownloadNotifier(context);
        notifier.setAppName(cn.kkk.tools.AppUtils.getAppName(context));
        // 3145728 is 3 × 1024 × 1024 and 1572864 is half of it, which is why the view must read
        // "1.5M/3.0M", "50%" and a progress of 50.
        notifier.setTotalSize(3145728);
        notifier.updateProgress(1572864);
        // The logo is read from a file: URI, and the assertion on its bitmap shows the image
        // reached the ImageView before the checks below.
        notifier.loadLogo(new File("src/main/res/drawable/kkk_console_game_logo_kkk.png").toURI().toString());

        Notification notification = shadowOf(manager).getNotification(1);
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertTrue((notification.flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0);
        assertTrue((notification.flags & Notification.FLAG_NO_CLEAR) != 0);
        // apply turns the RemoteViews into real views; without it no TextView exists to read.
        View view = notification.contentView.apply(context, new FrameLayout(context));
        assertEquals("Veldeza Game", text(view, "tv_name"));
        assertEquals("1.5M/3.0M", text(view, "tv_size"));
        assertEquals("50%", text(view, "tv_progress"));
        assertEquals(50, ((ProgressBar) view.findViewById(id(view, "progressbar"))).getProgress());
        ImageView logo = view.findViewById(id(view, "iv_logo"));
        assertNotNull(((BitmapDrawable) logo.getDrawable()).getBitmap());

        // 2047 bytes is just under 2 × 1024, and the expected "2k" shows the kilobyte text is
        // rounded, not cut down to "1k".
        notifier.updateProgress(2047);
        // The notification is fetched and inflated again, because the view built above does not
        // change when the notifier posts an update.
        assertEquals("2k/3.0M", text(notification(manager), "tv_size"));

        notifier.cancel();
        assertNull(shadowOf(manager).getNotification(1));
    }

    private static View notification(NotificationManager manager) {
        Context context = RuntimeEnvironment.getApplication();
        return shadowOf(manager).getNotification(1).contentView.apply(context, new FrameLayout(context));
    }

    /**
     * getIdentifier gives 0 for an unknown name, so a renamed layout id makes findViewById return
     * null and the cast in text fail.
     */
    private static int id(View view, String name) {
        return view.getResources().getIdentifier(name, "id", view.getContext().getPackageName());
    }

    private static String text(View view, String name) {
        return ((TextView) view.findViewById(id(view, name))).getText().toString();
    }
}
