/*
 * Holds storage paths built from the external storage root. Directorys also reads App's context
 * for the directory name, so it must first be touched after App.onCreate.
 */
package cn.com.mimenix.global;

import android.os.Environment;

import cn.com.mimenix.R;

import java.io.File;

public interface Constants {
    /** MP3存放路径 */
    String mp3DownloadDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/meiwen/download/MP3/";

    class Directorys {
        public static String externalStorageRoot = Environment.getExternalStorageDirectory().toString();// sdcard根目录
        public static final String appDirectory = externalStorageRoot+ File.separator + App.getAppContext().getString(R.string.app_name_directory_name)+File.separator;// app的目录

        /**
         * With storage root R and directory name N, this is R/N/temp/.
         */
        public static final String tempDirectory = appDirectory+"temp"+File.separator;

        public static final String downloadDirectory = appDirectory+"download"+File.separator;

    }

}
