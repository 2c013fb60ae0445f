/*
 * Lists downloaded audio content. loadData reads the ContentInfo rows whose down_state is "2" into
 * a RecyclerView; a tap opens an item by its type, and a long press asks whether to delete it.
 * Confirming clears the row's local path and download state and deletes the file; on success the
 * list is reloaded from the database. The view fields are filled by
 * MyMp3DownActivity$$ViewInjector, and onResume and onPause report page start and end to Umeng.
 */
package cn.com.mimenix.ui.activity;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.mimenix.R;
import cn.com.mimenix.adapter.MyMp3DownAdapter;
import cn.com.mimenix.model.ContentInfo;
import cn.com.mimenix.ui.widget.views.DividerItemDecoration;
import cn.com.mimenix.utils.CommonUtil;
import cn.com.mimenix.utils.LogUtil;
import cn.com.mimenix.utils.Toastutil;

import com.umeng.analytics.MobclickAgent;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.io.File;
import java.util.List;

import org.litepal.crud.DataSupport;

public class MyMp3DownActivity extends BaseActivity {
    RecyclerView recyclerView;
    ImageView backButton;
    TextView titleView;
    TextView rightActionView;

    /**
     * Backs the adapter; the click handlers index into it by adapter position, so it must hold the
     * same items in the same order the adapter shows.
     */
    private List<ContentInfo> downloadedList;
    private MyMp3DownAdapter adapter;

    @Override
    protected void loadData() {
        // Each call builds a new list, adapter and click listener and sets them on the view.
        downloadedList = DataSupport.where("down_state=?", "2").find(ContentInfo.class);

        adapter = new MyMp3DownAdapter(this, R.layout.mp3_down_item, downloadedList);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            // loadData runs again after each delete: one divider is enough
            if (recyclerView.getItemDecorationCount() == 0) {
                recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
            }
            recyclerView.setAdapter(adapter);
        }

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position comes from the adapter built on this same list.
                ContentInfo info = downloadedList.get(position);
                if (info != null) {
                    CommonUtil.openContentByType(MyMp3DownActivity.this, info);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                ContentInfo info = downloadedList.get(position);
                showDeleteDialog(info);
                // Returning true consumes the long press so it is not also handled as a click.
                return true;
            }
        });
    }

    private void showDeleteDialog(ContentInfo info) {
        new AlertDialog.Builder(this)
                .setTitle("确定要删除吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        if (info != null) {
                            boolean deleted = deleteDownloadedFile(info);
                            if (deleted) {
                                Toastutil.showToast(MyMp3DownActivity.this, "删除成功");
                                // loadData queries the database again, and the deleted row now has
                                // down_state "0", so it is no longer listed; the remove and notify
                                // below act on that fresh list and adapter.
                                loadData();
                                //删除后更新列表
                                downloadedList.remove(info);
                                adapter.notifyDataSetChanged();
                            } else {
                                Toastutil.showToast(MyMp3DownActivity.this, "删除失败");
                            }
                        }
                    }
                })
                .setNeutralButton("取消", new DialogInterface.OnClickListener() {
                    // Cancel only closes the dialog.
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                }).create().show();
    }

    /**
     * The database row is cleared before the file is deleted. A file already missing counts as
     * deleted; false is returned only when deletion fails.
     */
    private boolean deleteDownloadedFile(ContentInfo info) {
        ContentValues values = new ContentValues();
        values.put("native_mp3url", "");
        values.put("down_state", "0");
        DataSupport.updateAll(ContentInfo.class, values, "ori_id=?", "" + info.ori_id);
        // info still holds the path it was loaded with, so clearing the column in the database
        // above does not change which file is deleted.
        String path = info.native_mp3url;
        LogUtil.logError("file_delete", path);
        File file = new File(path);
        if (file.exists()) {
            LogUtil.logError("file_delete", "exists");
            return file.delete();
        }
        return true;
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void initPreData() {

    }

    @Override
    protected void initViews() {
        // The title is fixed to "My downloads"; the right action is INVISIBLE, so it keeps its
        // space in the bar.
        titleView.setText("我的下载");
        rightActionView.setVisibility(View.INVISIBLE);
    }

    /**
     * Called by the back button's click listener that MyMp3DownActivity$$ViewInjector sets.
     */
    public void finishActivity() {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mp3_down;
    }

    @Override
    protected void onResume() {
        // The same page name is used in onResume and onPause so Umeng can pair the start and end
        // of the page.
        MobclickAgent.onPageStart("MyMp3DownActivity");
        MobclickAgent.onResume(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPageEnd("MyMp3DownActivity");
        MobclickAgent.onPause(this);
        super.onPause();
    }
}
