/*
 * Checks that LrcParser keeps a timed line without text as an item with an empty lyric.
 */
package cn.com.mimenix.utils;

import static org.junit.Assert.assertEquals;

import cn.com.mimenix.model.LrcItem;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;

public class LrcParserTest {

    @Test
    public void aLineWithATimeAndNoTextHasAnEmptyLyric() throws Exception {
        // The leading byte order mark must not stop the first line from being read.
        String lrc = "\uFEFF[00:01.00]Good morning.\n[00:03.50]\n[00:05.00]Hello.\n";
        List<LrcItem> items = new LrcParser().parse(new ByteArrayInputStream(lrc.getBytes(StandardCharsets.UTF_8))).infos;
        assertEquals(3, items.size());
        assertEquals("Good morning.", items.get(0).value);
        // 00:03.50 is 3 s plus 50 hundredths, so 3500 ms.
        assertEquals(3500, items.get(1).time);
        assertEquals("", items.get(1).value);
        assertEquals("Hello.", items.get(2).value);
    }
}
