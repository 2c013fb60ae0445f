/*
 * Read-only EditText that turns touches into whole-word selections. onTouchEvent records where and
 * when a press starts, and stops treating it as a tap once the finger moves more than 8 pixels. On
 * release it finds the character offset under the finger. getWordAt widens that offset to the
 * surrounding run of letters, digits and ()._'- characters, highlights the run and hands the
 * trimmed word to the TextPageSelectTextCallBack. setLongClick decides whether presses longer or
 * shorter than 350 ms make the selection.
 */
package cn.com.mimenix.ui.widget.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Selection;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.EditText;

import cn.com.mimenix.interf.TextPageSelectTextCallBack;

/**
 * Supports word selection and highlight; only words can be selected.
 */
@SuppressLint("AppCompatCustomView")
public class WordEditText extends EditText {

    /**
     * Set on each press and cleared by a large move; a release selects a word only while it is
     * true.
     */
    private boolean tapCandidate = false;
    float[] downPoint;
    private long downTime;
    private long upTime;
    private int cursorOffset;
    private boolean longClick;
    private TextPageSelectTextCallBack selectTextCallBack;

    public WordEditText(Context context) {
        super(context);
        initView();
    }

    public WordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public WordEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        this.setGravity(Gravity.LEFT);
    }

    /**
     * Adds no items to the context menu.
     */
    @Override
    protected void onCreateContextMenu(ContextMenu menu) {

    }

    @Override
    public boolean getDefaultEditable() {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        int action = event.getAction();
        String word = "";
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                //记录按下时的坐标，移动超过8像素后不再按点击处理
                this.clearFocus();
                // Each new press drops the previous highlight, and the callback below is told it
                // is gone.
                this.clearSelection();
                downPoint = new float[]{event.getX(), event.getY()};
                tapCandidate = true;
                downTime = System.currentTimeMillis();
                if (selectTextCallBack != null)
                    selectTextCallBack.onSelectionCleared();
                break;
            case MotionEvent.ACTION_UP:
                if (tapCandidate) {
                    upTime = System.currentTimeMillis();
                    // Press length picks the mode: over 350 ms is a long press, which selects only
                    // when longClick is true, while shorter presses select only when it is false.
                    if ((upTime - downTime) > 350) {
                        if (longClick) {
                            // getOffsetForPosition takes off the padding and adds the scroll, so
                            // the touch maps to the right line and character.
                            cursorOffset = getOffsetForPosition(event.getX(), event.getY());
                            word = getWordAt(cursorOffset);
                            if (word.length() > 0) {
                                this.setCursorVisible(true);
                                if (selectTextCallBack != null)
                                    selectTextCallBack.onTextSelected(word);
                            } else {
                                this.setCursorVisible(false);
                            }
                        }
                        // A long press ends here whether or not it selected, so it never reaches
                        // the short-tap branch.
                        break;
                    }
                    if (!longClick) {
                        cursorOffset = getOffsetForPosition(event.getX(), event.getY());
                        word = getWordAt(cursorOffset);
                        if (word.length() > 0) {
                            this.setCursorVisible(true);
                            if (selectTextCallBack != null)
                                selectTextCallBack.onTextSelected(word);
                        } else {
                            this.setCursorVisible(false);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving more than 8 pixels along either axis cancels the tap.
                if (Math.abs(event.getX() - downPoint[0]) > 8
                        || (Math.abs(event.getY() - downPoint[1]) > 8)) {
                    tapCandidate = false;
                }
                break;
        }
        // Consumes every event so the view keeps receiving the rest of the gesture.
        return true;
    }

    public void setLongClick(boolean longClick) {
        this.longClick = longClick;
    }

    /**
     * Grows the offset left and right while the span stays made of allowed characters, then
     * selects start to end if the span is not blank and returns it trimmed. In "ab cd" with cursor
     * 4, the back scan stops at 3 because " c" fails, and the forward scan reaches 5, giving "cd".
     */
    public String getWordAt(int cursor) {
        String word = "";
        int offset = cursor;
        int i = 0, len = getText().toString().length();
        // scan backwards for the start of the word
        for (i = cursor; i > 0; ) {
            if (i != 0) {
                --i;
                if (i < 0)
                    i = 0;
            }
            if (!getText().subSequence(i, cursor).toString()
                    .matches("^[()._0-9a-zA-Z'-]*")) {
                // Steps back over the character that broke the match, so the start is the first
                // allowed character.
                ++i;
                break;
            }
        }
        offset = i;
        // scan forwards for the end of the word
        for (i = cursor; i < len; ) {
            ++i;
            if (i > len) {
                i = len;
            }
            if (!getText().subSequence(cursor, i).toString()
                    .matches("^[()._0-9a-zA-Z'-]*")) {
                // Drops the failing character, so the end sits just past the word.
                --i;
                break;
            }
        }
        cursor = i;
        try {
            word = getText().subSequence(offset, cursor).toString();
            // A blank span leaves the selection untouched and returns an empty string.
            if (word.trim().length() > 0) {
                Selection.setSelection(getEditableText(), offset, cursor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return word.trim();
    }

    public void setTextpageSelectTextCallBack(TextPageSelectTextCallBack textCallBack) {
        this.selectTextCallBack = textCallBack;
    }

    public void clearSelection() {
        // Collapses the selection to offset 0 rather than removing it.
        Selection.setSelection(getEditableText(), 0, 0);
    }
}
