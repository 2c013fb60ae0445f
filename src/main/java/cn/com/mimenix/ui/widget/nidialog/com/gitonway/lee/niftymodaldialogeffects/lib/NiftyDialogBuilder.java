/*
 * A Dialog that builds its own view tree in the constructor, top to bottom. The tree holds a title
 * row with a hidden icon, a thin divider, a hidden message line, a white panel for a custom view,
 * and a row of two hidden buttons of equal width. The with and set methods change those views and
 * return the same dialog, so calls can be chained before show. Each hidden part stays hidden until
 * a method gives it content. show displays the dialog and then, for Slidetop, animates it in; with
 * no effect set, it simply appears.
 */
package cn.com.mimenix.ui.widget.nidialog.com.gitonway.lee.niftymodaldialogeffects.lib;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Dialog with an icon and title bar, a divider, an optional message, a custom view and up to two
 * buttons, set up in one chain and brought in with an effect. Its views are built in code.
 */
public class NiftyDialogBuilder extends Dialog {

    /**
     * The dialog's content view, and the view that the entry effect animates.
     */
    private LinearLayout root;
    private ImageView icon;
    private TextView title;
    private View divider;
    private TextView message;
    private FrameLayout customPanel;
    private Button button1;
    private Button button2;
    private Effectstype effect;
    /**
     * Length of the entry effect in milliseconds: 700 unless withDuration changes it.
     */
    private int duration = 700;

    public NiftyDialogBuilder(Context context) {
        super(context);
        // Must come before setContentView, because a window feature cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int dark = Color.rgb(60, 75, 90);
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(dark);

        LinearLayout top = new LinearLayout(context);
        top.setGravity(Gravity.CENTER_VERTICAL);
        // Padding, icon size and divider height below are raw pixels, not dp, so they look smaller
        // on denser screens.
        top.setPadding(24, 16, 24, 16);
        icon = new ImageView(context);
        icon.setVisibility(View.GONE);
        top.addView(icon, new LinearLayout.LayoutParams(64, 64));
        title = new TextView(context);
        title.setTextSize(18);
        title.setTextColor(Color.WHITE);
        title.setPadding(16, 0, 0, 0);
        top.addView(title);
        root.addView(top);

        divider = new View(context);
        divider.setBackgroundColor(Color.WHITE);
        root.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2));

        message = new TextView(context);
        message.setTextColor(Color.WHITE);
        message.setPadding(24, 16, 24, 16);
        message.setVisibility(View.GONE);
        root.addView(message);

        customPanel = new FrameLayout(context);
        customPanel.setBackgroundColor(Color.WHITE);
        root.addView(customPanel);

        LinearLayout buttons = new LinearLayout(context);
        button1 = new Button(context);
        button2 = new Button(context);
        button1.setVisibility(View.GONE);
        button2.setVisibility(View.GONE);
        // Width 0 and weight 1 for each button make the visible buttons split the row equally. A
        // GONE button takes no space, so one visible button fills the whole row.
        buttons.addView(button1, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(button2, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);

        setContentView(root);
        // The transparent window background lets only root's own color show. The window takes the
        // screen's width and the content's height.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Each call returns a new dialog; no state is shared between instances.
     */
    public static NiftyDialogBuilder getInstance(Context context) {
        return new NiftyDialogBuilder(context);
    }

    public NiftyDialogBuilder withTitle(CharSequence text) {
        title.setText(text);
        return this;
    }

    public NiftyDialogBuilder withTitleColor(int color) {
        title.setTextColor(color);
        return this;
    }

    public NiftyDialogBuilder withDividerColor(int color) {
        divider.setBackgroundColor(color);
        return this;
    }

    /**
     * A null message hides the message line.
     */
    public NiftyDialogBuilder withMessage(CharSequence text) {
        message.setText(text);
        message.setVisibility(text == null ? View.GONE : View.VISIBLE);
        return this;
    }

    /**
     * color as "#AARRGGBB" or "#RRGGBB".
     */
    public NiftyDialogBuilder withMessageColor(String color) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot read, and the
        // exception reaches the caller.
        message.setTextColor(Color.parseColor(color));
        return this;
    }

    public NiftyDialogBuilder withIcon(Drawable drawable) {
        icon.setImageDrawable(drawable);
        // Calling this makes the icon visible whatever drawable is passed.
        icon.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Length of the effect in ms.
     */
    public NiftyDialogBuilder withDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public NiftyDialogBuilder withEffect(Effectstype type) {
        this.effect = type;
        return this;
    }

    public NiftyDialogBuilder withButton1Text(CharSequence text) {
        button1.setText(text);
        button1.setVisibility(View.VISIBLE);
        return this;
    }

    public NiftyDialogBuilder withButton2Text(CharSequence text) {
        button2.setText(text);
        button2.setVisibility(View.VISIBLE);
        return this;
    }

    public NiftyDialogBuilder isCancelableOnTouchOutside(boolean cancelable) {
        setCanceledOnTouchOutside(cancelable);
        return this;
    }

    public NiftyDialogBuilder setCustomView(View view, Context context) {
        // Holds at most one custom view: an earlier one is removed first.
        customPanel.removeAllViews();
        // A view may have only one parent, and addView throws IllegalStateException for a view
        // that already has one. So it is taken out of its current parent first.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        customPanel.addView(view);
        return this;
    }

    public NiftyDialogBuilder setButton1Click(View.OnClickListener listener) {
        // Clicking does not dismiss the dialog; the listener has to call dismiss if the dialog
        // should close.
        button1.setOnClickListener(listener);
        return this;
    }

    public NiftyDialogBuilder setButton2Click(View.OnClickListener listener) {
        button2.setOnClickListener(listener);
        return this;
    }

    @Override
    public void show() {
        // The dialog is shown first so that root is attached when its animation begins.
        super.show();
        if (effect == Effectstype.Slidetop) {
            // Y moves from -1 to 0 times root's own height, so root starts one full height above
            // its place and ends in place. X does not change.
            Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);
            animation.setDuration(duration);
            root.startAnimation(animation);
        }
    }
}
