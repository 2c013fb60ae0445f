/*
 * Article record persisted through LitePal, carrying text, audio and type fields plus a list of
 * RecInfo search terms. Related RecInfo rows can be read two ways: getRecInfoList returns the
 * in-memory field, while getQueryRecInfoList queries the database for rows whose contentinfo_id
 * equals this record's id.
 */
package cn.com.mimenix.model;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class ContentInfo extends BaseBean{

    private static final long serialVersionUID = -8750075427216727554L;

    public int down_state;//0 默认未下载  1正在下载  2已完成

    /**
     * Matched against RecInfo's contentinfo_id in getQueryRecInfoList.
     */
    public int id;

    /** 信息id */
    public String cid;

    /** 上一级文章列表名称 */
    public String pclassname;

    /** 当前文章列表名称 */
    public String classname;

    /** 当前文章列表id */
    public String classid;

    /** 文章标题 */
    public String title;

    /** 文章子标题 */
    public String ftitle;

    /** 文章发布时间 */
    public long ctime;

    /** 评论数扩展 */
    public String fava;

    /** 文章摘要 */
    public String ench;

    /** 修改时间扩展 */
    public String username;

    /** 阅读数扩展 */
    public String onclick;

    /** 点赞数扩展 */
    public String countdigg;

    public String digg;

    /** 头条扩展 */
    public String diggtop;

    /** 声音文章地址 */
    public String mp3url;

    /** 声音文章歌词地址 */
    public String mp3lrc;

    /** 原文地址 */
    public String titleurl;

    /** 文章真实地址 */
    public String small_text;

    public String par;

    /** 笔顺 */
    public String gendu;

    /** 图片地址 */
    public String pic;

    /** 汉字扩展 */
    public String name;

    /** 简介扩展 */
    public String intro;

    public String newstext;

    /** 经典搜索词 */
    private List<RecInfo> recInfoList = new ArrayList<>();

    public int ori_id;

    /** 文章类型 1句子篇 2 单篇 3 套篇 4单词 */
    public int type;

    public String native_mp3url;

    /**
     * Returns the field itself, empty until set, without touching the database.
     */
    public List<RecInfo> getRecInfoList() {
        return recInfoList;
    }

    public List<RecInfo> getQueryRecInfoList() {
        // Runs a fresh query on each call; with id 7 it selects the RecInfo rows whose
        // contentinfo_id is 7.
        return DataSupport.where("contentinfo_id = ?",String.valueOf(id)).find(RecInfo.class);
    }

    public void setRecInfoList(List<RecInfo> recInfoList) {
        this.recInfoList = recInfoList;
    }

}
