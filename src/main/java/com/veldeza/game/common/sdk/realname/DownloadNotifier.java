/*
 * Shows one ongoing download notification built from a custom RemoteViews layout and keeps it up
 * to date. Every post and the cancel use notification id 1, so each later call replaces the same
 * entry instead of adding another. The constructor builds and posts the notification at once,
 * which sets the shared remoteViews, notification and notificationManager fields that every other
 * public method depends on. After that, setAppName, loadLogo and updateProgress change remoteViews
 * and post the same Notification object again. setTotalSize has to be called before
 * updateProgress, because the percentage and the "current/total" text both read totalSize.
 */
package com.veldeza.game.common.sdk.realname;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.widget.ImageView;
import android.widget.RemoteViews;

import cn.kkk.tools.bitmap.BitmapCacheManager;

import java.util.UUID;

public class DownloadNotifier
{
    private Context context;
    private Notification notification;
    private RemoteViews remoteViews;
    
    private NotificationManager notificationManager;
    /**
     * Stays 0 until setTotalSize is called, and updateProgress divides by it.
     */
    private long totalSize;
    public DownloadNotifier(Context context)
    {
        this.context = context;
        // Posting from the constructor means the fields used by the setters and by cancel are
        // already non-null when the constructor returns.
        showProgressNotification();
    }
    
    /**
     * Picks the unit from fixed thresholds: 500 gives "500b", 1536 gives "2k", and 1572864 (1.5 ×
     * 1048576) gives "1.5M". The megabyte branch concatenates a float, so a whole value such as
     * 3145728 shows as "3.0M".
     */
    private String formatSize(long size)
    {
        String ret;
        if (size >= 1024 * 1024)
        {
            ret = toMegabytes(size) + "M";
        }
        else if (size >= 1024)
        {
            ret = toKilobytes(size) + "k";
        }
        else
        {
            ret = size + "b";
        }
        return ret;
    }

    public void loadLogo(String logoUrl)
    {
        // The ImageView is never displayed; it only serves as a target that the cache manager
        // loads into, and the bitmap is then read back from it.
        ImageView imageView = new ImageView(context);
        BitmapCacheManager bitmapCacheManager = new BitmapCacheManager(context);
        bitmapCacheManager.loadImage(imageView, logoUrl);
        
        Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();

        remoteViews.setImageViewBitmap(ResourceUtils.getResourceId(context, "id", "iv_logo"), bitmap);

        // Posting the same notification object again under id 1 pushes the changed remoteViews to
        // the existing entry.
        notificationManager.notify(1, notification);
    }
    
    public void setAppName(String appName)
    {
        remoteViews.setTextViewText(ResourceUtils.getResourceId(context, "id", "tv_name"), appName);
        notificationManager.notify(1, notification);
    }
    
    public void showProgressNotification()
    {
        // Stored in a field because every later update and cancel goes through this manager.
        notificationManager = ((NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE));

        Notification.Builder builder = new Notification.Builder(context);
        // Notification channels exist only from API 26. On those versions the channel id is the
        // package name and its visible name is the first 5 characters of a random UUID.
        // IMPORTANCE_LOW posts without sound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) 
        {
            NotificationChannel notificationChannel = new NotificationChannel(context.getPackageName(), UUID.randomUUID().toString().substring(0, 5), NotificationManager.IMPORTANCE_LOW);
            builder.setChannelId(context.getPackageName());
            notificationManager.createNotificationChannel(notificationChannel);
        }
        

        // Only-alert-once keeps the frequent re-posts from updateProgress from alerting again, and
        // ongoing keeps the entry in place while the download runs.
        builder.setOnlyAlertOnce(true);
        builder.setOngoing(true);
        builder.setSmallIcon(ResourceUtils.getResourceId(context, "drawable", "kkk_console_game_logo_kkk"));

        remoteViews = new RemoteViews(context.getPackageName(), ResourceUtils.getResourceId(context, "layout", "kkk_download_notification"));
        // The bar is determinate with a maximum of 100, so updateProgress passes a whole
        // percentage.
        remoteViews.setProgressBar(ResourceUtils.getResourceId(context, "id", "progressbar"), 100, 0, false);
        remoteViews.setTextViewText(ResourceUtils.getResourceId(context, "id", "tv_message"), "下载中...");
        remoteViews.setImageViewResource(ResourceUtils.getResourceId(context, "id", "iv_logo"), ResourceUtils.getResourceId(context, "drawable", "kkk_console_game_logo_kkk"));
       
        builder.setContent(remoteViews);
        builder.setTicker("开始下载...");
        
        notification = builder.build();
        // Adds FLAG_NO_CLEAR and keeps the ongoing and only-alert-once flags set by the builder.
        notification.flags |= Notification.FLAG_NO_CLEAR;

        notificationManager.notify(1, notification);
    }
    
    private int toKilobytes(long size)
    {
        // Divides as a float so that Math.round rounds: 2047 gives 2.
        return Math.round(size / 1024f);
    }
    
    public long getTotalSize()
    {
        return totalSize;
    }
    
    
   /**
    *
    * 取消通知
    */
   public void cancel()
    {
        // Removes the entry that every notify call in this class posted under id 1.
        notificationManager.cancel(1);
    }
   
   /**
    * Example: with totalSize 1024000 and currentSize 512000, the size text is "500k/1000k"
    * (1024000 is below 1048576, so it stays in k), the label is "50%", and the bar is at 50.
    */
   public void updateProgress(long currentSize)
   {
       remoteViews.setTextViewText(ResourceUtils.getResourceId(context, "id", "tv_size"), formatSize(currentSize) + "/" + formatSize(getTotalSize()));
       // Casting the total to float keeps the division from truncating to 0 before the
       // multiplication by 100.
       int progress = Math.round(currentSize / (float) getTotalSize() * 100);
       remoteViews.setTextViewText(ResourceUtils.getResourceId(context, "id", "tv_progress"), progress + "%");
       remoteViews.setProgressBar(ResourceUtils.getResourceId(context, "id", "progressbar"), 100, progress, false);
       notificationManager.notify(1, notification);
   }
   
   public void setTotalSize(long totalSize)
   {
       this.totalSize = totalSize;
   }
   
   /**
    * Rounds to two decimals: 1500000 / 1048576 ≈ 1.4305, times 100 is 143.05, which rounds to 143,
    * and 143 / 100 gives 1.43.
    */
   private float toMegabytes(long size)
   {
       return Math.round((float) size / (1024 * 1024) * 100) / 100f;
   }
   
}
