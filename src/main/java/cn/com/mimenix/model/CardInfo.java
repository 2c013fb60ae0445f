/*
 * One card's server fields, all strings, followed by four display fields for the user, counts and
 * image.
 */
package cn.com.mimenix.model;

public class CardInfo extends BaseBean{

    private static final long serialVersionUID = -3603827227653518965L;

    // 卡片id
    public String id;
    // 卡片名称
    public String card_name;
    // 卡片描述
    public String desc;
    // 分类id
    public String cat_id;
    // 卡片类型
    public String type;
    // 卡片投稿
    public String ver;
    // 推荐ID
    public String cid;
    // 卡片大图片
    public String pic_src_big;
    // 卡片缩略图
    public String pic_src;
    // 卡片数量
    public String uptime;
    // 卡片点赞数
    public String times;
    // 卡片百分比
    public String percentage;
    // 上次浏览时间
    public String online;
    public String ctime;

    /**
     * These four repeat CardDataItem's field names and types.
     */
    public String userName;
    public int imageNum;
    public int likeNum;
    public String imagePath;
}
