package cn.com.mimenix.model;

/**
 * 用户信息
 */
public class UserInfo {
    /**
     * uid and user_id are kept as two separate fields.
     */
    public String uid;
    public String user_id;

    /** 姓名 */
    public String stu_name;

    /** 性别 boy/girl */
    public String stu_sex;

    /** 年龄 */
    public String stu_age;

    /** 年级 */
    public String stu_grade;
}
