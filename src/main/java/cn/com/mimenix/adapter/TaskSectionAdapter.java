/*
 * Lists units as a flat ListView: each BookUnitInfo supplies a run of positions whose items are a
 * header string or a LessonInfo, found by subtracting each unit's count in turn. Lesson rows show
 * name, page index and a checkbox whose state lives in checkedStates by row position.
 * toggleChecked flips one entry and redraws, and getCheckedStates hands out the live map.
 */
package cn.com.mimenix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.com.mimenix.R;
import cn.com.mimenix.model.BookUnitInfo;
import cn.com.mimenix.model.LessonInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 布置作业列表: 每个单元一行标题(类型0), 其后是可勾选的课(类型1)。
 * ids holds one id per row, so row i is checked when checkedStates.get(i) is true.
 */
public class TaskSectionAdapter extends BaseAdapter {

    private Context context;
    private List<BookUnitInfo> units;
    /**
     * Keyed by flat row position, not by lesson, so the states stay with positions if the units
     * change.
     */
    private HashMap<Integer, Boolean> checkedStates = new HashMap<Integer, Boolean>();

    public TaskSectionAdapter(Context context, List<BookUnitInfo> units, ArrayList<String> ids) {
        this.context = context;
        this.units = units;
        // Only keys 0 to ids.size() minus 1 get a false entry; getView and toggleChecked unbox the
        // entry for a lesson row's position, so ids needs an entry for every such position.
        for (int i = 0; i < ids.size(); i++) {
            checkedStates.put(i, false);
        }
    }

    @Override
    public int getCount() {
        int count = 0;
        if (units != null) {
            for (BookUnitInfo unit : units) {
                count += unit.getItemCount();
            }
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        for (BookUnitInfo unit : units) {
            if (position < unit.getItemCount()) {
                return unit.getitem(position);
            }
            position -= unit.getItemCount();
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position) instanceof LessonInfo ? 1 : 0;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types let the list recycle header and lesson views separately, so a recycled
        // convertView has the layout its type needs.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == 0) {
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.task_head_item, null);
            }
            TextView unitName = convertView.findViewById(R.id.tv_unit_name);
            unitName.setText((String) getItem(position));
            return convertView;
        }
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.task_section_item, null);
        }
        LessonInfo lesson = (LessonInfo) getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_page_name)).setText(lesson.lession_name);
        ((TextView) convertView.findViewById(R.id.tv_page_index)).setText("第" + lesson.lession_pic_index + "页");
        ((CheckBox) convertView.findViewById(R.id.cb_task)).setChecked(checkedStates.get(position));
        return convertView;
    }

    public void toggleChecked(int position) {
        checkedStates.put(position, !checkedStates.get(position));
        notifyDataSetChanged();
    }

    public HashMap<Integer, Boolean> getCheckedStates() {
        return checkedStates;
    }
}
