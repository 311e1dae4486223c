package com.zalrelor.user.util;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes bitmaps to files for upload and display.
 */
public class FileUtils {

    public static File saveJPGToSd(Bitmap bitmap, String path) {
        return save(bitmap, path, Bitmap.CompressFormat.JPEG, 90);
    }

    public static File savePNGToSd(Bitmap bitmap, String path) {
        return save(bitmap, path, Bitmap.CompressFormat.PNG, 100);
    }

    public static File saveBitmap(Bitmap bitmap, String path) {
        return save(bitmap, path, Bitmap.CompressFormat.PNG, 100);
    }

    /**
     * Writes to path when its folder exists or can be made. A path that names no writable
     * folder, such as the path of a gallery content Uri, is written under the same file name
     * in the root of the SD card. Returns the file written, or null when writing failed.
     */
    private static File save(Bitmap bitmap, String path, Bitmap.CompressFormat format, int quality) {
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir == null || !(dir.isDirectory() || dir.mkdirs()) || !dir.canWrite()) {
            file = new File(Environment.getExternalStorageDirectory(), file.getName());
            file.getParentFile().mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(format, quality, out);
            out.flush();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
