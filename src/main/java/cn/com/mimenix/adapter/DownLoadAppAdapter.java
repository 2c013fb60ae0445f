/*
 * Lists downloadable apps and downloads an app's APK when its row is tapped, showing progress in
 * the row and opening the package installer when the download finishes. Each DownLoadAppInfo's
 * down_state decides what a tap does: 1 cancels the request tagged with the row position, 2 only
 * shows a toast, and any other value starts a download. The download callbacks move down_state
 * between 0, 1 and 2. Files are saved under XGN/download in external storage and named after the
 * app.
 */
package cn.com.mimenix.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.mimenix.R;
import cn.com.mimenix.model.DownLoadAppInfo;
import cn.com.mimenix.utils.LogUtil;
import cn.com.mimenix.utils.Toastutil;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.request.GetRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class DownLoadAppAdapter extends BaseAdapter {


    private Context context;
    /**
     * The constructor replaces this empty list with the caller's list, which may be null; getCount
     * then reports zero.
     */
    List<DownLoadAppInfo> apps = new ArrayList<>();

    public DownLoadAppAdapter(Context context, List<DownLoadAppInfo> apps) {
        this.context = context;
        this.apps = apps;

    }

    @Override
    public int getCount() {
        return apps == null ? 0 : apps.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount, this does not check for a null list.
        return apps.get(position);
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row reuses the holder stored in its tag, so view lookups happen only when the
        // row is first inflated.
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.download_app_item, null);
            holder = new ViewHolder();
            holder.icon = convertView.findViewById(R.id.app_icon);
            holder.nameText = convertView.findViewById(R.id.app_name);
            holder.detailText = convertView.findViewById(R.id.tv_detail);
            holder.progressBar = convertView.findViewById(R.id.number_progress_bar);
            holder.progressContainer = convertView.findViewById(R.id.progress_container);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        DownLoadAppInfo downLoadAppInfo = apps.get(position);

        holder.nameText.setText(downLoadAppInfo.app_name);

        // The anonymous listener needs a final reference. It is set again on every call, so it
        // uses the row's current position and views.
        final ViewHolder finalHolder = holder;
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startDownload(position, finalHolder.progressContainer, finalHolder.progressBar);
            }
        });


        return convertView;

    }

    private void startDownload(int position, final LinearLayout progressContainer, final NumberProgressBar progressBar) {
        final DownLoadAppInfo apkDownLoadInfo = (DownLoadAppInfo) getItem(position);
        // The request was tagged with the row position, so cancelling by that position stops this
        // row's download. The bar is reset to 0 for a later restart.
        if (apkDownLoadInfo.down_state == 1) {//取消下载
            OkGo.getInstance().cancelTag(position);//根据Tag取消请求
            progressContainer.setVisibility(View.INVISIBLE);
            progressBar.setProgress(0);
        } else if (apkDownLoadInfo.down_state == 2) {//已下载
            Toastutil.showToast(context, "您已经下载过啦~");
        } else {
            // Only state 0 shows the progress container; any other state outside 1 and 2 starts a
            // download without showing it.
            if (apkDownLoadInfo.down_state == 0) {
                apkDownLoadInfo.down_state = 1;
                progressContainer.setVisibility(View.VISIBLE);
            }

            String saveDir = Environment.getExternalStorageDirectory() + "/XGN/download/";
            String apkName = apkDownLoadInfo.app_name + ".apk";
            String filePath = Environment.getExternalStorageDirectory() + "/XGN/download/" + apkName;
            final File target = new File(filePath);

            // The position used as the tag is the same one the cancel branch uses.
            GetRequest request = OkGo.get(apkDownLoadInfo.app_url).tag(position);
            request.execute(new FileCallback(saveDir, apkName) {
                @Override
                public void onSuccess(File file, Call call, Response response) {//下载成功的时候
                    progressContainer.setVisibility(View.INVISIBLE);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setDataAndType(Uri.fromFile(target), "application/vnd.android.package-archive");
                    context.startActivity(intent);
                    apkDownLoadInfo.down_state=2;
                }

                @Override
                public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

                    super.downloadProgress(currentSize, totalSize, progress, networkSpeed);
                    LogUtil.logError("downloadapk", "progress:" + progress + "networkSpeed:" + networkSpeed);
                    // OkGo reports progress as a fraction, so 0.42 becomes 42 on the bar.
                    progressBar.setProgress((int) (progress * 100));
                    apkDownLoadInfo.down_state = 1;

                }

                @Override
                public void onError(Call call, Response response, Exception e) {//下载错误的时候
                    progressContainer.setVisibility(View.INVISIBLE);
                    apkDownLoadInfo.down_state = 0;
                }
            });
        }
    }


    /**
     * Caches one row's views and is stored in the row's tag by getView.
     */
    static class ViewHolder {
        ImageView icon;
        TextView nameText;
        TextView detailText;
        NumberProgressBar progressBar;
        LinearLayout progressContainer;
    }
}
