package cn.com.mimenix.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.List;

// 写入到本地的SD卡，写入列表List<T>格式的文件
public class OutputUtil<T> {
    public boolean writeList(String file, List<T> list) {
        boolean isSuccess = false;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File sdCardDir = Environment.getExternalStorageDirectory();
            String path = sdCardDir + "/mimenix/";
            LogUtil.logError("file", path);
            File appDir = new File(path);
            if (!appDir.exists()) {
                // The mkdirs result is not checked. If a folder cannot be made, opening the file
                // below fails with FileNotFoundException and the method returns false.
                appDir.mkdirs();
                LogUtil.logError("file", "创建文件夹1");
            }
            String pageInfoPath = appDir.getAbsolutePath() + "/pageInfo/";
            LogUtil.logError("file", pageInfoPath+"&&&&&" );
            File pageInfoDir = new File(pageInfoPath);
            if (!pageInfoDir.exists()) {
                pageInfoDir.mkdirs();
                LogUtil.logError("file", "创建文件夹2");
            }
            // An existing file with this name is overwritten.
            File targetFile = new File(pageInfoDir.getAbsolutePath(), file);
            LogUtil.logError("file",targetFile.toString()+"##" );
            try {
                FileOutputStream outStream = new FileOutputStream(targetFile);
                try {
                    ObjectOutputStream objectOutputStream = new ObjectOutputStream(outStream);
                    // Every element must be Serializable. Otherwise writeObject throws
                    // NotSerializableException, which is an IOException, and the method returns
                    // false.
                    objectOutputStream.writeObject(list);
                    objectOutputStream.close();
                } finally {
                    outStream.close();
                }
                LogUtil.logError("ccc", "写入成功");
                // Set only after both streams have closed without error.
                isSuccess = true;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            LogUtil.logError("ccc", "写入失败");
        }
        return isSuccess;
    }
}
