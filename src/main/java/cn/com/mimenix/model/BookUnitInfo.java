/*
 * A textbook unit seen as a flat list: one header row, then one row per lesson.
 */
package cn.com.mimenix.model;

import java.util.List;

/**
 * 教材单元
 */

public class BookUnitInfo extends BaseBean {

    private static final long serialVersionUID = -6106757705317434678L;

    /** 单元id */
    public String unit_id;

    /** 教材单元名称 */
    public String unit_name;

    /** 教材课程 */
    public List<LessonInfo> lesson;

    /**
     * Position 0 gives unit_name; position n gives lesson n - 1, so position 2 is lesson index 1.
     */
    public Object getitem(int position){
        if(position == 0){
            return unit_name;
        }else{
            return lesson.get(position - 1);
        }
    }

    /**
     * Position 0 returns unit_id, later positions the lesson's id.
     */
    public Object getitemid(int position){
        if(position == 0){
            return unit_id;
        }else{
            return lesson.get(position - 1).lession_id;
        }
    }

    /**
     * Adds the header row, so three lessons give four rows; lesson must be non-null.
     */
    public int getItemCount(){
        return lesson.size() + 1;
    }
}
