/*
 * Holds a single code string, persisted and serialized through BaseBean.
 */
package cn.com.mimenix.model;

public class CodeInfo extends BaseBean {

    private static final long serialVersionUID = 1147058383017691771L;
    public String code;
}
