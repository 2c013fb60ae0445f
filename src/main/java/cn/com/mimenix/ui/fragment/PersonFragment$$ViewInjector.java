/*
 * Binds the views of a PersonFragment layout to the fragment's fields and wires their click
 * listeners to the fragment's action methods. inject looks up each id through the given finder. It
 * throws IllegalStateException as soon as a required view is missing, casts the view into its
 * field, and for clickable rows attaches a listener that forwards to the fragment. reset drops the
 * field references again, so inject has to run once the layout exists and reset once the views are
 * gone.
 */
package cn.com.mimenix.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.mimenix.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonFragment$$ViewInjector {

    /**
     * source is whatever object the finder searches for ids, passed unchanged to every lookup.
     * Lookups run top to bottom and stop at the first missing view, so fields assigned before a
     * failure keep their values while later ones stay unset.
     */
    public static void inject(final ButterKnife.Finder finder, final PersonFragment target, Object source) {
    
        // One local is reused for every lookup. Each listener is attached right after its own
        // lookup, so it always binds to the view just found.
        View view;
        view = finder.findById(source, R.id.fl_head);
        // A missing view is treated as a hard error rather than skipped. The layout must contain
        // every id listed here, or inject throws before the remaining fields are bound.
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131296418' for field 'mHead' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.headLayout = (FrameLayout) view;
        
        view = finder.findById(source, R.id.iv_user_head);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131296485' for field 'mUserHead' and method 'changeHeadView' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.userHead = (CircleImageView) view;
        
        // The anonymous listener captures the final target, so a tap calls showHeadPicker on the
        // same fragment instance that was injected.
        view.setOnClickListener(
            new View.OnClickListener() {
                public void onClick(View p0) {
                    target.showHeadPicker();
                }
            }
        );
        
        view = finder.findById(source, R.id.tv_user_name);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131296774' for field 'mName' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.userName = (TextView) view;
        
        view = finder.findById(source, R.id.tv_user_age);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131296772' for field 'mAge' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.userAge = (TextView) view;
        
        view = finder.findById(source, R.id.tv_user_grade);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131296773' for field 'mGrade' and method 'doLogin' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.userGrade = (TextView) view;
        
        // The grade label doubles as a button. Tapping it runs doLogin, which opens login or the
        // user-info screen depending on login state.
        view.setOnClickListener(
            new View.OnClickListener() {
                public void onClick(View p0) {
                    target.doLogin();
                }
            }
        );
        
        view = finder.findById(source, R.id.ll_person_info);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131296516' for field 'mInfo' and method 'changeUserInfo' was not found. If this view is optional add '@Optional' annotation.");
        }
        // The view is cast to TextView, so the layout element with this id must be a TextView or
        // subclass, otherwise a ClassCastException is thrown here.
        target.personInfo = (TextView) view;
        
        view.setOnClickListener(
            new View.OnClickListener() {
                public void onClick(View p0) {
                    target.changeUserInfo();
                }
            }
        );
        
        view = finder.findById(source, R.id.ll_feed_back);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131296506' for field 'mFeedBack' and method 'feedback' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.feedBack = (TextView) view;
        
        // The remaining rows follow one pattern each: find, fail if absent, store in a field, then
        // attach a listener that calls the matching fragment method.
        view.setOnClickListener(
            new View.OnClickListener() {
                public void onClick(View p0) {
                    target.feedback();
                }
            }
        );
        
        view = finder.findById(source, R.id.ll_seetting);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131296521' for field 'mSeeting' and method 'doSeetring' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.settingView = (TextView) view;
        
        view.setOnClickListener(
            new View.OnClickListener() {
                public void onClick(View p0) {
                    target.doSetting();
                }
            }
        );
        
        view = finder.findById(source, R.id.ll_exit_login);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131296505' for field 'mLogin' and method 'doExitLogin' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.exitLogin = (TextView) view;
        
        view.setOnClickListener(
            new View.OnClickListener() {
                public void onClick(View p0) {
                    target.doExitLogin();
                }
            }
        );
        
        view = finder.findById(source, R.id.ll_about);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131296500' for field 'mAbout' and method 'showAbout' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.aboutView = (TextView) view;
        
        view.setOnClickListener(
            new View.OnClickListener() {
                public void onClick(View p0) {
                    target.showAbout();
                }
            }
        );
        
        view = finder.findById(source, R.id.add_qq_group);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131296291' for field 'mAddQQ' and method 'doAddGroup' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.qqGroupView = (TextView) view;
        
        // Tapping this row runs addQqGroup, which starts the QQ group-join intent.
        view.setOnClickListener(
            new View.OnClickListener() {
                public void onClick(View p0) {
                    target.addQqGroup();
                }
            }
        );
        
        view = finder.findById(source, R.id.ll_person_app);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131296514' for field 'mApp' and method 'doOtherApp' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.appView = (TextView) view;
        
        view.setOnClickListener(
            new View.OnClickListener() {
                public void onClick(View p0) {
                    target.openDownLoadApp();
                }
            }
        );
        
        view = finder.findById(source, R.id.ll_person_down);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131296515' for field 'mDown' and method 'doShowDownInfo' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.downView = (TextView) view;
        
        view.setOnClickListener(
            new View.OnClickListener() {
                public void onClick(View p0) {
                    target.openMyMp3Down();
                }
            }
        );
        
        view = finder.findById(source, R.id.ll_person_note);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131296517' for field 'mNote' and method 'showNoteBook' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.noteView = (TextView) view;
        
        view.setOnClickListener(
            new View.OnClickListener() {
                public void onClick(View p0) {
                    target.openNoteBook();
                }
            }
        );
        
        // This view is looked up only to attach its click listener and is stored in no field, so
        // reset has nothing to clear for it.
        view = finder.findById(source, R.id.ll_pricy);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131296519' for method 'goPricy' was not found. If this view is optional add '@Optional' annotation.");
        }
        
        view.setOnClickListener(
            new View.OnClickListener() {
                public void onClick(View p0) {
                    target.showPricy();
                }
            }
        );
        
    }
    
    /**
     * Nulls every field that inject assigned so the fragment stops referencing views it no longer
     * shows. Listeners stay attached to the views themselves. PersonFragment.refreshUserInfo
     * relies on userName being null here to skip work.
     */
    public static void reset(PersonFragment target) {
        target.headLayout = null;
        target.userHead = null;
        target.userName = null;
        target.userAge = null;
        target.userGrade = null;
        target.personInfo = null;
        target.feedBack = null;
        target.settingView = null;
        target.exitLogin = null;
        target.aboutView = null;
        target.qqGroupView = null;
        target.appView = null;
        target.downView = null;
        target.noteView = null;
    }
}
