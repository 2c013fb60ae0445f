/*
 * Measures and clears the app's internal cache directory, plus the external one when external
 * storage is mounted. getFolderSize sums sizes recursively and formatFileSize renders the total;
 * deleteDir clears depth-first.
 */
package cn.com.mimenix.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

public class DataCleanManager {

    public static String getCacheSize(Context context) {
        long fileSize = getFolderSize(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // getExternalCacheDir can return null. getFolderSize then catches the failure on the
            // null file and adds 0.
            fileSize += getFolderSize(context.getExternalCacheDir());
        }
        return formatFileSize(fileSize);
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /**
     * Children are deleted before their parent because File.delete fails on a non-empty directory.
     * The first failed child stops the walk with false, and a null dir counts as success.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        // The directory itself is deleted too, so a cache directory ends up removed rather than
        // just emptied.
        return dir == null || dir.delete();
    }

    // 获取文件夹大小
    public static long getFolderSize(File file) {
        long size = 0;
        try {
            // listFiles returns null for a plain file or an unreadable directory. The catch then
            // keeps the size summed so far, so such a subtree adds 0.
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].isDirectory()) {
                    size = size + getFolderSize(fileList[i]);

                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * Steps up by 1024 at each unit and rounds half-up to two decimals. Below 1024 bytes the
     * result is "0K"; 1536 bytes gives 1.5 KB, shown as "1.50KB", and 3145728 bytes gives
     * "3.00MB".
     */
    public static String formatFileSize(double size) {
        String fileSizeString = "0K";

        double kb = size / 1024;
        if (kb < 1) {
            return fileSizeString;
        }
        double mb = kb / 1024;
        if (mb < 1) {
            // Double.toString gives BigDecimal the short decimal form of kb instead of the
            // double's full binary expansion.
            BigDecimal bd = new BigDecimal(Double.toString(kb));
            String resultKb = bd.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
            return resultKb;
        }
        double gb = mb / 1024;
        if (gb < 1) {
            BigDecimal bd = new BigDecimal(Double.toString(mb));
            String resultMb = bd.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
            return resultMb;
        }
        double tb = gb / 1024;
        if (tb < 1) {
            BigDecimal bd = new BigDecimal(Double.toString(gb));
            String resultGb = bd.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
            return resultGb;
        } else {
            BigDecimal bd = new BigDecimal(tb);
            String resultTb = bd.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
            return resultTb;
        }
    }
}
