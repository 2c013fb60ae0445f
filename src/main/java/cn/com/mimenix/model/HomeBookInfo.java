package cn.com.mimenix.model;

/**
 * 首页推荐数据
 */

public class HomeBookInfo extends BaseBean {

    private static final long serialVersionUID = -4134744944811213949L;

    /** 栏目图片 */
    public String pic;
    /** 顶级栏目id */
    public String par;
    /** 栏目id 点击其他区域跳转参数 */
    public String cid;

    //栏目名称
    public String name;
    //栏目描述
    public String intro;
}
