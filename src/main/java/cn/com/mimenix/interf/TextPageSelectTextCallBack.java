/*
 * Callback pair reporting a selected word and the clearing of a selection.
 */
package cn.com.mimenix.interf;

public interface TextPageSelectTextCallBack {
    void onTextSelected(String word);
    void onSelectionCleared();
}
