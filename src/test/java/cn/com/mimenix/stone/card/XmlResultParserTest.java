/*
 * Checks that XmlResultParser turns an evaluation XML string into a FinalResult. A scored chapter
 * yields result code 0 and its total_score, while a rejected word yields its except_info number as
 * the result code.
 */
package cn.com.mimenix.stone.card;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class XmlResultParserTest {

    /**
     * A scored read_sentence document whose chapter and sentence total_score are both 4.37, with
     * no except_info attribute anywhere.
     */
    private static final String SCORED = "<?xml version=\"1.0\" ?><xml_result>"
            + "<read_sentence lan=\"en\" type=\"study\" version=\"7,0,0,1024\"><rec_paper>"
            + "<read_chapter content=\"How are you\" total_score=\"4.37\" word_count=\"3\">"
            + "<sentence content=\"How are you\" total_score=\"4.37\"/>"
            + "</read_chapter></rec_paper></read_sentence></xml_result>";

    /**
     * A rejected read_word result; the test expects its except_info value to come back as
     * resultCode.
     */
    private static final String REJECTED = "<?xml version=\"1.0\" ?><xml_result>"
            + "<read_word lan=\"en\" type=\"study\"><rec_paper>"
            + "<read_word content=\"apple\" except_info=\"28673\" is_rejected=\"true\" total_score=\"0.000000\"/>"
            + "</rec_paper></read_word></xml_result>";

    @Test
    public void scoredSentenceGivesCodeZeroAndTheTotalScore() {
        FinalResult result = new XmlResultParser().parse(SCORED);
        assertEquals(0, result.resultCode);
        // The float compare uses a 0.001 tolerance because 4.37 has no exact float value.
        assertEquals(4.37f, result.totalScore, 0.001f);
    }

    @Test
    public void rejectedResultGivesItsExceptInfo() {
        assertEquals(28673, new XmlResultParser().parse(REJECTED).resultCode);
    }
}
