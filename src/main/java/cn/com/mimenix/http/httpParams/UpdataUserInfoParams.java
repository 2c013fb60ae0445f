/*
 * Builds the pointReading update_user request from user_id plus four student fields, each sent as
 * the string given, so age, sex and grade are neither checked nor converted here.
 */
package cn.com.mimenix.http.httpParams;

import com.lzy.okgo.model.HttpParams;

public class UpdataUserInfoParams extends HttpParams {
    public UpdataUserInfoParams(String userId,String stuName,String stuAge,String stuSex,String stuGrade) {
        put("action","pointReading");
        put("second_action","update_user");
        put("user_id",userId);
        put("stu_name",stuName);
        put("stu_age",stuAge);
        put("stu_sex",stuSex);
        put("stu_grade",stuGrade);
    }
}
