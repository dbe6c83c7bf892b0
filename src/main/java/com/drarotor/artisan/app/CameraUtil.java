/*
 * Starts the system camera or image picker for a result and shrinks captured or picked photos into
 * JPEG files. captureIntent creates a new target file in app storage, records it in the static
 * imageFile and imgUri, and hands the camera a writable Uri for it; the caller's onActivityResult
 * then reads that file. compress first reads only the image bounds, picks a power-of-two sample
 * size, decodes the smaller bitmap, writes it to the cache directory and passes bitmap and file to
 * the CallBack within the same call.
 */
package com.drarotor.artisan.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 拍照与相册取图，图片压缩。拍照结果以REQUEST_CODE_CAPTURE_RAW回到Activity，相册以1回到Activity。
 */
public class CameraUtil {
    /**
     * Request codes that come back to onActivityResult: camera results arrive with 6, and the
     * chooser dialog opens the album with 1.
     */
    public static final int REQUEST_CODE_CAPTURE_RAW = 6;
    public static final int REQUEST_CODE_ALBUM = 1;
    /** 最近一次拍照保存的文件 */
    public static File imageFile;
    /**
     * Static, so shared by every instance: each captureIntent call replaces both imageFile and
     * this Uri, so only the latest capture can be found here.
     */
    public static Uri imgUri;
    /**
     * Used only by compressImage(Bitmap) to reach the cache directory.
     */
    private final Context context;

    public CameraUtil(Context context) {
        this.context = context;
    }

    public static File getImageFile() {
        return imageFile;
    }

    /**
     * 压缩完成的回调：得到压缩后的图片与文件
     */
    public interface CallBack {
        default void compressImageComplete(Bitmap imgBitmap, File file) {
        }
    }

    /**
     * 拍照；isOnlyCamera为false时先让用户选拍照或相册
     */
    public void gotoCaptureRaw(final Activity activity, boolean isOnlyCamera) {
        // With isOnlyCamera true the chooser dialog is skipped and the camera opens directly.
        if (isOnlyCamera) {
            capture(activity);
            return;
        }
        new AlertDialog.Builder(activity).setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Item 0 is the camera; the other item opens the album with REQUEST_CODE_ALBUM.
                if (which == 0) capture(activity);
                else openAlbum(activity, REQUEST_CODE_ALBUM);
            }
        }).show();
    }

    public static void capture(Activity activity) {
        activity.startActivityForResult(captureIntent(activity), REQUEST_CODE_CAPTURE_RAW);
    }

    /**
     * 拍照的Intent：照片存入新的imageFile
     */
    public static Intent captureIntent(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // getExternalFilesDir returns null when shared storage is unavailable, so the photo falls
        // back to the internal cache directory.
        if (dir == null) dir = context.getCacheDir();
        dir.mkdirs();
        // The millisecond timestamp gives each capture a new name, so earlier photos are not
        // overwritten.
        imageFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        imgUri = Build.VERSION.SDK_INT >= 24
                ? FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", imageFile)
                : Uri.fromFile(imageFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
        // Lets the camera app write the photo into the content Uri.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }

    public static void openAlbum(Activity activity, int requestCode) {
        activity.startActivityForResult(albumIntent(), requestCode);
    }

    public static Intent albumIntent() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        return intent;
    }

    /**
     * 压缩到长边不超过1280
     */
    public void compressImage(File file, CallBack callBack) {
        compress(file, 1280, callBack);
    }

    /**
     * 压缩到长边不超过640，用于人脸、证件等上传
     */
    public void compressImageMax(File file, CallBack callBack) {
        compress(file, 640, callBack);
    }

    private void compress(File file, int maxSide, CallBack callBack) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // A bounds-only decode fills outWidth and outHeight without allocating pixels; for an
        // unreadable file they are -1, sample stays 1 and the second decode returns null.
        BitmapFactory.decodeFile(file.getPath(), options);
        // Example: a 4000×3000 photo with maxSide 1280 goes 4000 → 2000 → 1000, so sample is 4 and
        // the bitmap is about 1000×750; with maxSide 640 sample becomes 8, about 500×375.
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > maxSide) sample *= 2;
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        // For an undecodable file the callback is never invoked.
        if (bitmap == null) return;
        File out = compressImage(bitmap);
        // The callback gets the downsampled bitmap held in memory, not a re-read of the written
        // JPEG, and runs on the caller's thread.
        callBack.compressImageComplete(bitmap, out);
    }

    /**
     * 图片存为JPEG文件
     */
    public File compressImage(Bitmap bitmap) {
        // nanoTime keeps names distinct for outputs made in quick succession; the files stay in
        // the cache directory.
        File out = new File(context.getCacheDir(), "compress_" + System.nanoTime() + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            // Quality 80 of 100 trades file size against detail.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
        } catch (IOException e) {
            // A write failure reaches the caller of compress or compressImage as an unchecked
            // exception.
            throw new IllegalStateException("图片保存失败", e);
        }
        return out;
    }
}
