package cn.com.mimenix.ui.widget.nidialog.com.gitonway.lee.niftymodaldialogeffects.lib;

/**
 * How NiftyDialogBuilder brings its dialog in.
 */
public enum Effectstype {
    /** slides down from above its place */
    Slidetop
}
