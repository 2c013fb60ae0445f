package cn.com.mimenix.others;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A TabHost that shows one support Fragment per tab in its container: the support library's.
 */
public class FragmentTabHost extends android.support.v4.app.FragmentTabHost {

    /**
     * Adds nothing to the support class. The (Context, AttributeSet) constructor lets layouts
     * inflate it from XML.
     */
    public FragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
