/*
 * Lists ContentInfo records by writing each title into the mp3_down_item view of the row layout
 * given to the constructor. CommonAdapter creates and recycles the holders and calls convert for
 * each position.
 */
package cn.com.mimenix.adapter;

import android.content.Context;

import cn.com.mimenix.R;
import cn.com.mimenix.model.ContentInfo;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 下载mp3列表的适配器
 */
public class MyMp3DownAdapter extends CommonAdapter<ContentInfo>
{
    public MyMp3DownAdapter(Context context, int layoutId, List<ContentInfo> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, ContentInfo info, int position) {
        holder.setText(R.id.mp3_down_item,info.title);
    }
}
