package cn.com.mimenix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * ContentActivity only creates this adapter (as a field, before the activity has a context to
 * inflate with) and never fills or shows it, so it holds no rows.
 */
public class SimpleAdapter extends BaseAdapter {

    /**
     * Both arguments are ignored.
     */
    public SimpleAdapter(Context context, boolean flag) {
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // getCount is 0, so this is never asked for a view. convertView is passed back unchanged.
        return convertView;
    }
}
