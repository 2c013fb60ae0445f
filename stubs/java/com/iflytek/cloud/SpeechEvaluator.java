// Stands in for iFlytek MSC's SpeechEvaluator (com.iflytek.cloud). There is no microphone or engine
// here: startEvaluating reports the begin of speech, one volume change over half a second of silence
// and the end of speech, writes that silence as a WAV file to "ise_audio_path", then answers
// onResult with a result XML holding the score given to setScoreForTest, or with none set a result
// the engine rejected with except_info 28673 (volume too low).
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class SpeechEvaluator {
    private static final int SAMPLE_RATE = 16000;
    private static final int ERROR_VOLUME_TOO_LOW = 28673;
    private static Float score;
    private final Map<String, String> parameters = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean evaluating;

    public static SpeechEvaluator createEvaluator(Context context, InitListener listener) {
        // The context and listener are ignored, so no init callback ever comes, unlike the engine.
        return new SpeechEvaluator();
    }

    /** Sets the total score (0 to 5) that later evaluations answer; null makes them rejected as too quiet. */
    public static void setScoreForTest(Float totalScore) {
        score = totalScore;
    }

    public boolean setParameter(String key, String value) {
        parameters.put(key, value);
        return true;
    }

    public void startEvaluating(final String text, String params, final EvaluatorListener listener) {
        evaluating = true;
        // The params argument is ignored here; the engine applies those settings to this
        // evaluation.
        mainHandler.post(() -> evaluate(text, listener));
    }

    public boolean isEvaluating() {
        return evaluating;
    }

    /** The silent recording is already whole, so its result still comes, as with the engine. */
    public void stopEvaluating() {
    }

    private void evaluate(String text, EvaluatorListener listener) {
        listener.onBeginOfSpeech();
        byte[] pcm = new byte[SAMPLE_RATE]; // half a second of 16-bit mono silence
        listener.onVolumeChanged(0, pcm);
        String path = parameters.get("ise_audio_path");
        if (path != null) {
            try {
                writeWav(new File(path), pcm);
            } catch (IOException e) {
                Log.w("SpeechEvaluator", "cannot write " + path, e);
            }
        }
        evaluating = false;
        listener.onEndOfSpeech();
        listener.onResult(new EvaluatorResult(resultXml(text, score)), true);
    }

    private String resultXml(String text, Float totalScore) {
        String category = parameters.containsKey("category") ? parameters.get("category") : "read_sentence";
        String content = text == null ? "" : text.replace("[word]", "").trim()
                .replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
        String total = String.format(Locale.US, "%.6f", totalScore == null ? 0f : totalScore);
        String except = totalScore == null ? String.valueOf(ERROR_VOLUME_TOO_LOW) : "0";
        return "<?xml version=\"1.0\" ?>\n<xml_result>\n"
                + "<" + category + " lan=\"en\" type=\"study\" version=\"7,0,0,1024\">\n<rec_paper>\n"
                + "<" + category + " content=\"" + content + "\" total_score=\"" + total
                + "\" except_info=\"" + except + "\" is_rejected=\"" + (totalScore == null) + "\">\n</" + category + ">\n"
                + "</rec_paper>\n</" + category + ">\n</xml_result>\n";
    }

    private static void writeWav(File file, byte[] pcm) throws IOException {
        File dir = file.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.writeBytes("RIFF");
            out.writeInt(Integer.reverseBytes(36 + pcm.length));
            out.writeBytes("WAVEfmt ");
            out.writeInt(Integer.reverseBytes(16));
            out.writeShort(Short.reverseBytes((short) 1)); // PCM
            out.writeShort(Short.reverseBytes((short) 1)); // mono
            out.writeInt(Integer.reverseBytes(SAMPLE_RATE));
            out.writeInt(Integer.reverseBytes(SAMPLE_RATE * 2));
            out.writeShort(Short.reverseBytes((short) 2));
            out.writeShort(Short.reverseBytes((short) 16));
            out.writeBytes("data");
            out.writeInt(Integer.reverseBytes(pcm.length));
            out.write(pcm);
        }
    }
}
