/*
 * Builds the styled consent texts for the privacy and permission prompts. Each method assembles a
 * message from app-name resources, finds the agreement titles in it with indexOf, and marks each
 * title with a ClickableSpan plus a ForegroundColorSpan. Clicks go through openLink to
 * CommonUtil.openWebview with a URL from H5Url. buildPermissionText and buildDataCollectionText
 * return the SpannableString, so whoever displays it must set LinkMovementMethod for the links to
 * react. fillAgreementText puts its text straight into the given TextView and sets that itself.
 */
package cn.com.mimenix.dialog.hg;

import android.app.Activity;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import cn.com.en8848.dialog.hg.H5Url;
import cn.com.mimenix.R;
import cn.com.mimenix.utils.CommonUtil;

public class SplashSpannableStringHelper {

    /**
     * Puts app_name and app_name2 into a fixed message and returns it without touching any view.
     */
    public static SpannableString buildPermissionText(final Activity activity) {
        String appName = activity.getResources().getString(R.string.app_name);
        // The bold span and the link below are found by searching this string, so any change to
        // the wording must keep those exact phrases.
        String texts = "在您使用" + appName + "服务的过程中，我们需要调用您的以下重要设备权限，我们将在首次调用时逐项询问您是否允许使用该权限。您可以在我们询问时开启相关权限，也可以在设备系统“设置”里管理相关权限：\n\n1、读写外部存储权限：开启外部存储权限，用于存储您收藏或下载的mp3等学习内容。\n\n更多权限信息说明，请查看完整版《" + activity.getResources().getString(R.string.app_name2) + "隐私协议》。";
        String yinSi = "《" + activity.getResources().getString(R.string.app_name2) + "隐私协议》";
        int oneIndex = texts.indexOf("1、读写外部存储权限：");
        // A missing phrase maps to index 0, so its span lands at the start of the text instead of
        // setSpan throwing for a negative start.
        if (oneIndex < 0) {
            oneIndex = 0;
        }

        int privacyIndex = texts.indexOf(yinSi);
        if (privacyIndex < 0) {
            privacyIndex = 0;
        }

        final SpannableString ss = new SpannableString(texts);
        // Bolds the item heading; the span ends at oneIndex plus the heading's 11 characters.
        ss.setSpan(new StyleSpan(Typeface.BOLD), oneIndex, "1、读写外部存储权限：".length() + oneIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // A transparent highlight removes the colored background that LinkMovementMethod
                // draws behind a tapped link.
                clearHighlight(widget, activity);
                openLink(activity, activity.getResources().getString(R.string.app_name2) + "隐私协议", H5Url.Companion.getPrivacyUrl());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Sets a fixed link color and removes the default underline for this span.
                ds.setColor(0XFF1FA79B);
                ds.setUnderlineText(false);
            }
        }, privacyIndex, privacyIndex + yinSi.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(
                ContextCompat.getColor(activity, R.color.global_bg_depper)), privacyIndex, privacyIndex + yinSi.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return ss;
    }

    /**
     * Only a TextView has a highlight color; any other view is left unchanged.
     */
    private static void clearHighlight(View widget, Activity activity) {
        if (widget instanceof TextView) {
            ((TextView) widget).setHighlightColor(ContextCompat.getColor(activity, android.R.color.transparent));
        }
    }

    /**
     * 填充隐私协议提示语
     *
     * @param activity
     * @param textView
     */
    public static void fillAgreementText(final Activity activity, TextView textView) {
        String appName = activity.getResources().getString(R.string.app_name);
        String text = "亲爱的用户，感谢您信任并下载" + appName + "！\n我们深知个人信息对您的重要性，我们将按法律法规要求，采取相应的安全保护措施，尽力保护您的个人信息安全可控。鉴于此，每日英语App服务提供者示例软件公司，我们依据相关法律制定了《" + activity.getResources().getString(R.string.app_name2) + "隐私协议》，请您在点击同意前仔细阅读并充分理解相关条款，了解我们对您个人信息的处理规则。\n\n\n一、是否收集及使用个人信息 \n二、存储和保护个人信息 \n三、对异常情况的责任声明 \n四、本协议的适用范围和修订策略 \n五、第三方SDK收集信息使用情况说明 \n\n\n详细内容请阅读《" + activity.getResources().getString(R.string.app_name2) + "隐私协议》全文。为了实现分享及统计app下载量功能，我们使用了以下第三方服务协议：《分享ShareSdk隐私政策》 和《友盟+SDK服务协议》。";
        // The privacy title appears twice in the text, and each occurrence gets its own link.
        String yinSi = "《" + activity.getResources().getString(R.string.app_name2) + "隐私协议》";

        int yin;
        int second;
        int fenXiangIndex;
        int youMengIndex;
        yin = text.indexOf(yinSi);
        if (yin < 0) {
            yin = 0;
        }
        // Searching from just past the first match finds the second occurrence. If the first match
        // were at 40 and the title had 12 characters, the search would start at 52.
        second = text.indexOf(yinSi, yinSi.length() + yin);
        if (second < 0) {
            second = 0;
        }
        // The two third-party agreement phrases are found the same way, with the same fallback to
        // 0.
        fenXiangIndex = text.indexOf("《分享ShareSdk隐私政策》");
        if (fenXiangIndex < 0) {
            fenXiangIndex = 0;
        }
        youMengIndex = text.indexOf("《友盟+SDK服务协议》");
        if (youMengIndex < 0) {
            youMengIndex = 0;
        }


        final SpannableString ss = new SpannableString(text);

        // One resolved color serves all four foreground spans.
        int color = ContextCompat.getColor(activity, R.color.global_bg_depper);

        // The first privacy title opens the privacy URL.
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                openLink(activity, "服务协议", H5Url.Companion.getPrivacyUrl());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(0XFF1FA79B);
                ds.setUnderlineText(false);
            }
        }, yin, yin + yinSi.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(color), yin, yin + yinSi.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The share-SDK phrase opens the URL from getMobPolicyUrl.
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                openLink(activity, "服务协议", H5Url.Companion.getMobPolicyUrl());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(0XFF1FA79B);
                ds.setUnderlineText(false);
            }
        }, fenXiangIndex, fenXiangIndex + "《分享ShareSdk隐私政策》".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(color), fenXiangIndex, fenXiangIndex + "《分享ShareSdk隐私政策》".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        // The second privacy title also opens the privacy URL, and it clears the tap highlight
        // first, which the first link does not do.
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                clearHighlight(widget, activity);
                openLink(activity, activity.getResources().getString(R.string.app_name) + "隐私协议", H5Url.Companion.getPrivacyUrl());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(0XFF1FA79B);
                ds.setUnderlineText(false);
            }
        }, second, second + yinSi.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(color), second, second + yinSi.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        // The second SDK phrase clears the highlight and opens the URL from getUmengPolicyUrl.
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                clearHighlight(widget, activity);
                openLink(activity, activity.getResources().getString(R.string.app_name) + "服务协议", H5Url.Companion.getUmengPolicyUrl());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(0XFF1FA79B);
                ds.setUnderlineText(false);
            }
        }, youMengIndex, youMengIndex + "《友盟+SDK服务协议》".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(color), youMengIndex, youMengIndex + "《友盟+SDK服务协议》".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        // Without LinkMovementMethod, the TextView would not pass taps to the ClickableSpans.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(ss);
    }

    /**
     * 隐私保护说明文字
     */
    public static SpannableString buildDataCollectionText(Activity activity) {
        String appName = activity.getResources().getString(R.string.app_name);
        // The privacy title appears once here; its single link is found by indexOf with the same
        // fallback to 0.
        String texts = appName + "非常重视对您个人信息的保护，将严格按照《" + activity.getResources().getString(R.string.app_name2) + "隐私协议》向您提供服务，请您仔细阅读以便了解我们对您个人信息的处理规则及权限申请目的。如您不同意本隐私协议，很遗憾我们将无法为您继续提供服务，您可以点击“退出应用”放弃使用本应用。";
        String yinSi = "《" + activity.getResources().getString(R.string.app_name2) + "隐私协议》";
        int yin;
        yin = texts.indexOf(yinSi);
        if (yin < 0) {
            yin = 0;
        }

        final SpannableString ss = new SpannableString(texts);
        int color = ContextCompat.getColor(activity, R.color.global_bg_depper);

        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                openLink(activity, activity.getResources().getString(R.string.app_name2) + "隐私协议", H5Url.Companion.getPrivacyUrl());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(0XFF1FA79B);
                ds.setUnderlineText(false);
            }
        }, yin, yin + yinSi.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(color), yin, yin + yinSi.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return ss;
    }

    public static void openLink(Activity activity, final String title, String url) {
        // Does nothing when activity is null; otherwise it opens url through
        // CommonUtil.openWebview.
        if (activity != null) {
            CommonUtil.openWebview(activity, url);
        }
    }
}
