/*
 * One lesson within a BookUnitInfo, with id, name and an int picture index.
 */
package cn.com.mimenix.model;

/**
 * 教材单元课
 */

public class LessonInfo extends BaseBean{

    private static final long serialVersionUID = -8363284232357283387L;

    /** 课程id */
    public String lession_id;

    /** 课程名称 */
    public String lession_name;

    /** 课程index */
    public int lession_pic_index;
}
