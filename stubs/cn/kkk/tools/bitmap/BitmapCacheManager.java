// Stand-in for the kkk tools library (no registry serves it): loads the image at a URL (file or
// http) into the view before it returns, keeping loaded bitmaps in memory.
package cn.kkk.tools.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import cn.kkk.tools.LogUtils;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class BitmapCacheManager {
    private static final Map<String, Bitmap> CACHE = new HashMap<>();

    public BitmapCacheManager(Context context) {
    }

    public void loadImage(ImageView imageView, String url) {
        Bitmap bitmap = CACHE.get(url);
        if (bitmap == null) {
            try (InputStream in = new URL(url).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                LogUtils.e(e);
            }
            if (bitmap == null) {
                return;
            }
            CACHE.put(url, bitmap);
        }
        imageView.setImageBitmap(bitmap);
    }
}
