/*
 * Flattens a list of units into one ListView, where each unit contributes a run of rows that
 * starts with its title row and continues with its lesson rows. A flat position is mapped to its
 * unit by walking units and subtracting each unit's getItemCount. getItem, getItemViewType and the
 * title colour choice in getView all use this same walk. Title rows (type 0) and lesson rows (type
 * 1) use separate layouts, and lesson rows cache their views in a ViewHolder tag.
 */
package cn.com.mimenix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.mimenix.R;
import cn.com.mimenix.model.BookUnitInfo;
import cn.com.mimenix.model.LessonInfo;

import java.util.HashMap;
import java.util.List;

public class HomeFragmentAdapter extends BaseAdapter {

    private boolean alternate;
    private HashMap<Integer, Boolean> checkStates;
    private HashMap<Integer, Boolean> selectStates;
    private List<String> titles;
    private List<BookUnitInfo> units;
    private Context context;

    public HomeFragmentAdapter(Context context, List<BookUnitInfo> units, List<String> titles) {
        this.units = units;
        this.context = context;
        this.titles = titles;
        // titles must be non-null, because the loop reads its size and seeds checkStates with
        // false for every title index.
        this.checkStates = new HashMap<Integer, Boolean>();
        this.selectStates = new HashMap<Integer, Boolean>();
        for (int i = 0; i < this.titles.size(); i++) {
            checkStates.put(i, false);
        }
    }

    @Override
    public int getCount() {
        // The row count is the sum of every unit's getItemCount, so that count must already
        // include the unit's title row. A null units gives zero.
        int allCount = 0;
        if (units != null) {
            for (BookUnitInfo unit : units) {
                allCount += unit.getItemCount();

            }
        }
        return allCount;
    }

    @Override
    public Object getItem(int position) {

        if (units != null && position >= 0 && position <= getCount()) {

            // current is the first flat position of the unit being checked. Example with units of
            // 3 and 4 rows: for position 5, the first unit is skipped because 5 - 0 is not below
            // 3, current becomes 3, and 5 - 3 = 2 returns the second unit's getitem(2).
            int current = 0;
            for (BookUnitInfo unit : units) {
                int count = unit.getItemCount();
                if (position - current < count) {
                    return unit.getitem(position - current);
                } else {
                    current += count;
                }
            }
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        if (units != null && position >= 0 && position <= getCount()) {
            int start = 0;
            for (BookUnitInfo unit : units) {
                int count = unit.getItemCount();
                //对应Unit的title
                if ((position - start) == 0) {
                    return 0;
                }
                //对应Unit项
                if ((position - start) > 0 && (position - start) < unit.getItemCount() - 1) {
                    return 1;
                }

                // Offset 0 inside a unit is its title. Every other offset, including the unit's
                // last row, falls through to the final return of 1.
                start += count;
            }
        }
        return 1;
    }

    @Override
    public int getViewTypeCount() {
        // Must stay 2 to match the 0 and 1 returned above, so ListView only hands back a
        // convertView inflated for the same row type.
        return 2;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int itemViewType = getItemViewType(position);
        switch (itemViewType) {
            //Title项使用不同背景切换
            case 0:
                if (convertView == null) {
                    convertView = View.inflate(context, R.layout.task_head_item, null);
                }
                TextView tv_title = convertView.findViewById(R.id.tv_unit_name);
                ImageView iv_arrow = convertView.findViewById(R.id.iv_arrow);
                // For a title row, getItem returns the unit's getitem(0), which is cast to String
                // here.
                tv_title.setText((String) getItem(position));
                // The arrow color alternates by unit, green for the first unit, so a title keeps
                // its color whatever order the rows are bound in.
                alternate = false;
                // The flag flips once for each unit that starts before position. Example with
                // units of 3 and 4 rows: for the title at position 3, the loop runs once (0 < 3,
                // then 3 < 3 fails), leaving alternate true and a red arrow.
                for (int start = 0, unit = 0; start < position; start += units.get(unit++).getItemCount()) {
                    alternate = !alternate;
                }
                if (alternate) {
                    iv_arrow.setImageResource(R.drawable.iv_task_title_red);
                } else {
                    iv_arrow.setImageResource(R.drawable.iv_task_title_green);
                }
                break;
            //Unit item
            case 1:
                final ViewHolder holder;
                if (convertView == null) {
                    convertView = View.inflate(context, R.layout.home_list_item, null);
                    holder = new ViewHolder();
                    holder.name = convertView.findViewById(R.id.tv_page_name);
                    holder.id = convertView.findViewById(R.id.tv_page_id);
                    holder.index = convertView.findViewById(R.id.tv_page_index);
                    holder.line = convertView.findViewById(R.id.ll_line);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                // Each of these three lines walks units again through getItem, and the row's data
                // must be a LessonInfo.
                holder.name.setText(((LessonInfo) getItem(position)).lession_name);
                holder.id.setText(((LessonInfo) getItem(position)).lession_id);
                holder.index.setText("第" + ((LessonInfo) getItem(position)).lession_pic_index + "页");
                break;
        }
        return convertView;

    }

    private static class ViewHolder {
        /**
         * 页面名字
         */
        TextView name;
        /**
         * 页面ID
         */
        TextView id;
        /**
         * 第几页
         */
        TextView index;
        /**
         * 分割线
         */
        LinearLayout line;


    }

}
