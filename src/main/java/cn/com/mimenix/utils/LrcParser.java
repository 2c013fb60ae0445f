/*
 * Turns an LRC lyric stream into an LrcInfo that holds the title, singer, album and a list of
 * timed lyric lines sorted by time. parse picks the text encoding and feeds each line to
 * parseLine, which either fills an info field or adds one LrcItem per time tag. parseTime converts
 * each tag to milliseconds. The info object, the item list and the current time and text live in
 * fields, so a second parse on the same parser adds to the items of earlier calls; use a new
 * parser for each stream.
 */
package cn.com.mimenix.utils;

import cn.com.mimenix.model.LrcInfo;
import cn.com.mimenix.model.LrcItem;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LrcParser {


    private LrcInfo info;
    private long time;
    private String value;
    private ArrayList<LrcItem> items;

    public LrcParser() {
        info = new LrcInfo();
        time = 0;
        value = null;
        items = new ArrayList<LrcItem>();
    }

    public LrcInfo parse(InputStream is) throws IOException {
        // 根据读取到的前三个字节的内容来判断编码
        BufferedInputStream bis = new BufferedInputStream(is);
        // Marks the stream before peeking so the three bytes can be pushed back when they are not
        // a UTF-8 byte order mark. When the mark is there, its bytes are skipped and the rest is
        // decoded as UTF-8; otherwise the whole stream is decoded as GBK.
        bis.mark(3);
        byte[] buf = new byte[3];
        bis.read(buf);
        String encoding = null;
        if (buf[0] == (byte) 0xEF && buf[1] == (byte) 0xBB && buf[2] == (byte) 0xBF) {
            encoding = "UTF-8";
        } else {
            encoding = "GBK";
            // 没有BOM时前三个字节属于正文，需要退回
            bis.reset();
        }
        InputStreamReader reader = new InputStreamReader(bis, encoding);
        BufferedReader bReader = new BufferedReader(reader);
        String str = null;
        while ((str = bReader.readLine()) != null) {
            parseLine(str);
        }
        // 按时间大小进行排序
        Collections.sort(items, new Comparator<LrcItem>() {
            public int compare(LrcItem object1, LrcItem object2) {
                return compareItems(object1, object2);
            }

            public int compareItems(LrcItem object1, LrcItem object2) {
                return (int) (object1.time - object2.time);
            }
        });
        info.infos = items;
        return info;
    }

    /**
     * 对字符串的处理，如果是歌词信息则添加到LRCItem信息中
     *
     * @param line
     */
    private void parseLine(String line) {
        // Metadata tags keep the text between the four-character prefix and the last character;
        // for example [ti:Moon] gives Moon. The line is expected to end with ].
        if (line.startsWith("[ti:")) {// 标题
            String title = line.substring(4, line.length() - 1);
            System.out.println("title--->" + title);
            info.title = title;
        } else if (line.startsWith("[ar:")) {// 演唱者，歌手
            String singer = line.substring(4, line.length() - 1);
            System.out.println("singer--->" + singer);
            info.singer = singer;
        } else if (line.startsWith("[al:")) {// 专辑
            String album = line.substring(4, line.length() - 1);
            System.out.println("album--->" + album);
            info.album = album;
        } else {
            // Matches tags such as [01:23.45]: two-digit minutes, two-digit seconds and one or
            // more fraction digits, with group 1 holding the text inside the brackets. Lines
            // without such a tag add nothing.
            Pattern pattern = Pattern.compile("\\[(\\d{2}:\\d{2}\\.\\d+)\\]");
            Matcher matcher = pattern.matcher(line);
            // 一行中可能有多个时间标签，每个时间标签生成一条歌词
            while (matcher.find()) {
                matcher.group();
                matcher.start();
                matcher.end();
                int patternCount = matcher.groupCount();
                // 取第一个分组，即歌词时间
                for (int i = 0; i <= patternCount; i++) {
                    String timeStr = matcher.group(i);
                    if (i == 1) {
                        time = parseTime(timeStr);
                    }
                }
                // 有一些歌词含有[]，默认取最后一个字符串，即真正的歌词内容
                String[] contents = pattern.split(line);
                value = ""; // time tags alone split into nothing: the lyric is empty

                for (int i = 0; i < contents.length; i++) {
                    if (i == contents.length - 1) {
                        value = contents[i];
                    }
                }
                LrcItem item = new LrcItem();
                item.time = time;
                item.value = value;
                items.add(item);
            }
        }
    }

    /**
     * 将00:01.46 这种时间数据转化为毫秒数
     *
     * @param timeStr
     * @return
     */
    private long parseTime(String timeStr) {
        // Reads the fraction as hundredths: 00:01.46 gives 0*60000 + 1*1000 + 46*10 = 1460 ms.
        // Input comes only from the pattern in parseLine, so both splits always yield two parts.
        String[] times = timeStr.split(":");
        int minute = Integer.parseInt(times[0]);
        String[] times2 = times[1].split("\\.");
        int second = Integer.parseInt(times2[0]);
        int millisecond = Integer.parseInt(times2[1]);
        return minute * 60 * 1000 + second * 1000 + millisecond * 10;
    }
}
