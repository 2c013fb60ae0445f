// Stand-in for OkGo 2.x (com.lzy.okgo): a callback that writes the body to a file, telling the
// progress on the main thread.
package com.lzy.okgo.callback;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Response;

public abstract class FileCallback extends AbsCallback<File> {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String destFileDir;
    private final String destFileName;

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File convertSuccess(Response response) throws Exception {
        File dir = new File(destFileDir);
        dir.mkdirs();
        // This stub uses a null or empty file name as given, so the file cannot be opened. OkGo
        // instead works out a name from the response headers or the url.
        File file = new File(dir, destFileName);
        long total = response.body().contentLength();
        long current = 0;
        long start = System.currentTimeMillis();
        long lastReport = start;
        byte[] buffer = new byte[8192];
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                current += n;
                long now = System.currentTimeMillis();
                if (now - lastReport >= 200) {
                    lastReport = now;
                    postProgress(current, total, now - start);
                }
            }
        } finally {
            response.close();
        }
        postProgress(current, total < 0 ? current : total, System.currentTimeMillis() - start);
        return file;
    }

    private void postProgress(long current, long total, long millis) {
        float progress = total > 0 ? (float) current / total : 0;
        long speed = current * 1000 / Math.max(1, millis);
        main.post(() -> downloadProgress(current, total, progress, speed));
    }
}
