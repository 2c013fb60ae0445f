/*
 * Keeps small text files in the app's private internal storage and JPEG pictures in a Photo_USER
 * folder on external storage. Text is written by writeTextFile and read back by readTextFile,
 * which first calls fileExists so that a missing file gives null rather than an exception.
 * saveBitmap passes an empty name to photoFileExists to test whether the picture folder itself is
 * there, and an empty name to createDir to make it, before writing. I/O exceptions are printed and
 * swallowed, so callers learn of failure only through a false or null result.
 */
package cn.com.mimenix.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件相关
 *
 */
public class FileUtil {
    /**
     * 图片保存目录.
     */
    public static String photoDir = Environment.getExternalStorageDirectory() + "/Photo_USER/";

    /**
     * 判断内部存储中文件名是否存在
     *
     * @param context  当前的上下文
     * @param fileName 要判断的文件的文件名
     * @return 存在true 不存在false
     */
    public static boolean fileExists(Context context, String fileName) {
        // Resolves the name against the same private files directory that openFileOutput and
        // openFileInput use, so this check matches what readTextFile will open.
        File file = new File(context.getFilesDir(), fileName);
        return file.exists(); // 如果存在返回true
    }

    /**
     * 写文件进内部存储
     *
     * @param context  当前的上下文
     * @param fileName 要写入的文件的文件名
     * @param content  写入内容
     * @return 写入成功true  失败false
     */
    public static boolean writeTextFile(Context context, String fileName, String content) {
        FileOutputStream fos = null;
        boolean isSuccess = false;
        try {
            // MODE_PRIVATE只有这个程序可以读，其他的文件不可读
            fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            // Encodes with the platform default charset, which is the same one readTextFile uses
            // to decode. MODE_PRIVATE replaces any earlier content rather than appending to it. A
            // null content throws NullPointerException, and that exception is not caught.
            fos.write(content.getBytes());
            // Set only after the whole write has returned, so a failed write leaves the result
            // false even though finally still closes the stream.
            isSuccess = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return isSuccess;
    }

    /**
     * 从内部存储中获取数据
     *
     * @param context  当前的上下文
     * @param fileName 要取值的文件的文件名
     * @return 返回结果
     */
    public static String readTextFile(Context context, String fileName) {
        String strRet = null;
        //  判断文件名是否存在
        if (fileExists(context, fileName)) {
            FileInputStream fis = null;
            try {
                // 将文件进行读取到文件流中
                fis = context.openFileInput(fileName);
                if (fis != null) {
                    //准备一个容器
                    byte[] buffer = new byte[1024];
                    //从容器中读取信息的流
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    //count是从文件流中读取的数量
                    int count = 0;
                    // Copies the file in 1024-byte chunks until read returns -1, so a file of any
                    // length is read whole. An empty file gives an empty string, not null.
                    while ((count = fis.read(buffer)) != -1) {
                        //向易读取的数组添加数据
                        baos.write(buffer, 0, count);
                    }
                    fis.close();
                    baos.close();
                    //转换为字符串
                    strRet = new String(baos.toByteArray());
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {    // 使用完毕之后关闭文件流
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Null when the file does not exist or reading failed; otherwise the file's bytes decoded
        // with the default charset.
        return strRet;
    }

    /**
     * Writes the bitmap as JPEG at quality 90 to photoDir/picName.jpg, replacing any file with
     * that name. The .jpg extension is added here, so picName must not include it. Failures are
     * printed and are not reported to the caller.
     */
    public static void saveBitmap(Bitmap bm, String picName) {
        try {
            // With an empty name, both helpers act on photoDir itself. createDir uses mkdir, so
            // the folder is made only if its parent exists and external storage is mounted.
            // Otherwise opening the file below fails, and that exception is caught.
            if (!photoFileExists("")) {
                createDir("");
            }
            File f = new File(FileUtil.photoDir, picName + ".jpg");
            LogUtil.logError("imagepath", f.toString());
            if (f.exists()) {
                f.delete();
            }
            FileOutputStream out = new FileOutputStream(f);
            try {
                bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.flush();
            } finally {
                // Closed in finally so the stream is released even when compress or flush throws.
                out.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断文件是否存在
     */
    public static boolean photoFileExists(String fileName) {
        // Appends the name directly to photoDir. exists() is true for directories as well as
        // files, which is what lets saveBitmap pass an empty name to test the folder.
        File file = new File(photoDir + fileName);
        file.isFile();
        return file.exists();
    }

    /**
     * 在SD卡上创建文件夹
     */
    public static File createDir(String dirName) {
        // Makes only the last level of the path, and only while external storage is mounted. The
        // File is returned in every case, so callers must not assume the folder exists.
        File dir = new File(photoDir + dirName);
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // 创建单个文件夹
            System.out.println("createSDDir:" + dir.getAbsolutePath());
            System.out.println("createSDDir:" + dir.mkdir());
        }

        return dir;
    }

}
