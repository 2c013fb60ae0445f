/*
 * Checks MD5Util.encrypt against fixed digests of 32 lowercase hex digits each; the non-ASCII
 * input also fixes which byte encoding gets hashed.
 */
package cn.com.mimenix.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MD5UtilTest {

    @Test
    public void givesLowerCaseHexOfTheUtf8Bytes() {
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", MD5Util.encrypt(""));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5Util.encrypt("abc"));
        assertEquals("a23b6acaf0e8eed75b547c90b3177756", MD5Util.encrypt("单词"));
    }
}
