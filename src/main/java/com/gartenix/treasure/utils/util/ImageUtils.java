package com.gartenix.treasure.utils.util;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

/**
 * Image picking helpers: a mounted-storage check, a lookup from a gallery Uri to a file path, and
 * a launcher for the system crop screen. The crop result comes back through onActivityResult with
 * the caller's requestCode.
 */
public class ImageUtils {

    public static boolean hasSdCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 图库返回的 Uri 对应的文件路径；file: Uri 直接取路径，content: Uri 查媒体库的 _data 列
     */
    public static String getPath(Activity activity, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        // Only the MediaStore DATA column is asked for; with no rows the path stays null, and a
        // cursor without that column makes getColumnIndexOrThrow throw IllegalArgumentException.
        Cursor cursor = activity.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }

    /**
     * 调用系统裁剪，结果写到 outputUri，以 requestCode 返回
     */
    public static void cropImage(Activity activity, Uri inputUri, Uri outputUri, int aspectX, int aspectY,
                                 int outputX, int outputY, int requestCode) {
        // The crop action is not part of the public SDK, so startActivityForResult throws
        // ActivityNotFoundException on a device where no app handles it.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(inputUri, "image/*");
        // Lets the cropping app read inputUri and write outputUri, which content Uris owned by
        // this app need.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "true");
        // The aspect values set the frame ratio and outputX/outputY the result size in pixels,
        // e.g. 1, 1, 300, 300 asks for a 300 by 300 square.
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        intent.putExtra("outputFormat", "JPEG");
        activity.startActivityForResult(intent, requestCode);
    }
}
