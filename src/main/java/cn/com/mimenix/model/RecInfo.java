/*
 * A search word or sentence on a page, with its texts, x and y strings, timing and scoring fields.
 * The private contentInfo reference and ContentInfo's RecInfo list form the LitePal link whose
 * contentinfo_id column ContentInfo.getQueryRecInfoList filters on.
 */
package cn.com.mimenix.model;

/**
 * ********* 数据表  *********
 * 经典搜索词
 */

public class RecInfo extends BaseBean {

    private static final long serialVersionUID = 6537037319454395207L;

    public int state;

    /** 所属ContentInfo */
    private ContentInfo contentInfo;

    public boolean isScored;

    public float goldCount;

    public boolean isExpanded;

    public String recId;

    /** 中文 */
    public String rech;

    /** 英语 */
    public String recw;

    /** 推荐内容汉语 */
    public String cntext;

    /** 句子 */
    public String entext;

    /** 横坐标 */
    public String recx;

    /** 纵坐标 */
    public String recy;

    /** 时间戳 */
    public long time;

    /** 英文内容的来源 单词 还是句子 */
    public String enTextType;

    public long start;

    public long end;

    public String score;

    public String mp3_url;

    public ContentInfo getContentInfo() {
        return contentInfo;
    }

    public void setContentInfo(ContentInfo contentInfo) {
        this.contentInfo = contentInfo;
    }
}
