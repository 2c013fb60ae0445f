package cn.com.mimenix.stone.card;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * Reads the evaluator's plain result XML: xml_result / read_xxx / rec_paper / (read_chapter,
 * read_sentence or read_word with total_score, is_rejected and except_info).
 */
public class XmlResultParser {

    /** except_info of a reading the evaluator refused to score without giving a reason */
    private static final int REJECTED = 28676;

    /**
     * Never returns null and never throws. resultCode stays -1 for unreadable XML, a missing
     * rec_paper or a rec_paper with no element child.
     */
    public FinalResult parse(String xml) {
        FinalResult result = new FinalResult();
        // A result that can't be read gets a code no caller shows.
        result.resultCode = -1;
        try {
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new InputSource(new StringReader(xml))).getDocumentElement();
            Node paper = root.getElementsByTagName("rec_paper").item(0);
            if (paper == null) {
                return result;
            }
            Node node = paper.getFirstChild();
            // Skips whitespace text nodes to reach the first element child: read_chapter,
            // read_sentence or read_word.
            while (node != null && node.getNodeType() != Node.ELEMENT_NODE) {
                node = node.getNextSibling();
            }
            if (node == null) {
                return result;
            }
            Element chapter = (Element) node;
            String score = chapter.getAttribute("total_score");
            // A missing total_score counts as 0.
            result.totalScore = score.isEmpty() ? 0 : Float.parseFloat(score);
            String except = chapter.getAttribute("except_info");
            // An except_info that is not an integer throws here, which leaves resultCode at -1
            // even though totalScore is already set.
            result.resultCode = except.isEmpty() ? 0 : Integer.parseInt(except);
            // is_rejected is used only when there is no except_info code. An explicit code wins.
            if (result.resultCode == 0 && "true".equals(chapter.getAttribute("is_rejected"))) {
                result.resultCode = REJECTED;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
