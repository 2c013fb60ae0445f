package cn.com.mimenix.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.com.mimenix.ui.fragment.SpeakFragment;

import com.iflytek.cloud.SpeechEvaluator;

/**
 * 跟读: hosts SpeakFragment for the "content_info" extra and owns the evaluator it scores with
 */
public class SpeakActivity extends ModelBaseActivity {

    public SpeechEvaluator speechEvaluator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Made before the fragment exists, since SpeakFragment reads it when it builds its adapter.
        speechEvaluator = SpeechEvaluator.createEvaluator(this, null);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Fragment createFragment() {
        // SpeakFragment is built from this activity's intent extras, which is how the
        // "content_info" extra reaches it.
        return SpeakFragment.newInstance(copyIntentExtras(getIntent()));
    }
}
