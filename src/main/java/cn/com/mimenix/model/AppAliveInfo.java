/*
 * Holds an int alive flag and a srcpath string, persisted and serialized through BaseBean.
 */
package cn.com.mimenix.model;

public class AppAliveInfo extends BaseBean{
    /**
     * alive : 1
     */

    private static final long serialVersionUID = -5014285460670866583L;

    public int alive;
    public String srcpath;
}
