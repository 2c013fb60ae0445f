/*
 * Display data for one card: user name, view and like counts and an image path.
 */
package cn.com.mimenix.model;

public class CardDataItem extends BaseBean{

    private static final long serialVersionUID = 6339928997985591314L;

    /** 用户名 */
    public String userName;

    /** 浏览次数 */
    public int imageNum;

    /** 喜爱数目 */
    public int likeNum;

    /** 图片地址 */
    public String imagePath;
}
