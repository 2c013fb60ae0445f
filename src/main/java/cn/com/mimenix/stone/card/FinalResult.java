package cn.com.mimenix.stone.card;

/**
 * 评测结果: resultCode 0 means the reading was scored; otherwise it is the evaluator's
 * except_info code (28673 too quiet, 28676 rejected, 28680 noise, 28690 clipped...).
 * totalScore is the evaluator's 0-5 score.
 */
public class FinalResult {

    public int resultCode;

    /**
     * Stays 0 when resultCode is -1 or total_score is absent.
     */
    public float totalScore;
}
