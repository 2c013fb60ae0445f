// Stands in for DLTaskListener of AigeStudio's DownloadLibrary (cn.aigestudio.downloader): its
// finish callback, empty until overridden.
package cn.aigestudio.downloader.interfaces;

public class DLTaskListener {
    /** Called on the main thread with the downloaded file's path. */
    public void onFinish(String fileName) {
    }
}
