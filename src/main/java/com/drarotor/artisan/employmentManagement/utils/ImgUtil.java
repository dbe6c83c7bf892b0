/*
 * Turns the Intent returned by an image picker into a readable local file path, and decodes images
 * from a path. file Uris are used as they are; any other scheme is copied through the
 * ContentResolver into a new cache file, so callers get a plain path, or an empty string when
 * nothing could be read.
 */
package com.drarotor.artisan.employmentManagement.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 相册返回的图片：取得本地文件路径，读出图片
 */
public class ImgUtil {

    /**
     * 4.4及以上：相册返回的Uri对应的文件路径（内容Uri先复制到缓存目录）
     */
    public static String handleImageOnKitKat(Context context, Intent data) {
        Uri uri = data == null ? null : data.getData();
        // No Intent or no Uri yields an empty string rather than null.
        if (uri == null) return "";
        if ("file".equals(uri.getScheme())) return uri.getPath();
        File out = new File(context.getCacheDir(), "album_" + System.nanoTime() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            if (in == null) return "";
            // Copies in 8 KB chunks, so the whole image is never held in memory.
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) os.write(buf, 0, n);
        } catch (IOException e) {
            // Open or copy failures also yield an empty string.
            return "";
        }
        return out.getPath();
    }

    /**
     * 4.4以下：同上
     */
    public static String handleImageBeforeKitKat(Context context, Intent data) {
        // Both entry points behave identically.
        return handleImageOnKitKat(context, data);
    }

    public static Bitmap getImage(String path) {
        // Full-size decode; returns null for a missing or undecodable file.
        return BitmapFactory.decodeFile(path);
    }
}
