/*
 * Binds a ContentActivity's views to its fields and wires click handlers to its methods, and reset
 * undoes the field binding. inject looks up each id through the given Finder against source and
 * throws IllegalStateException at the first id that is not found, so fields bound before that
 * point stay assigned. Sixteen views are stored in fields, and six more are looked up only to
 * receive a click listener. Each listener captures target, so a click calls the activity method at
 * the moment it happens. reset nulls the same sixteen fields and leaves the listeners attached to
 * the views.
 */
package cn.com.mimenix.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.mimenix.R;

import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;

public class ContentActivity$$ViewInjector {
  /**
   * Reuses one local view for every lookup, and binds in a fixed order. A missing id therefore
   * stops the binding partway through, and every later field stays unassigned.
   */
  public static void inject(ButterKnife.Finder finder, final cn.com.mimenix.ui.activity.ContentActivity target, Object source) {
    View view;
    // Back arrow: it is stored and also receives a listener that calls goBack, which finishes the
    // activity.
    view = finder.findById(source, R.id.iv_back);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296459' for field 'mBack' and method 'doBack' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast fails with ClassCastException if the layout holds a different widget type under
    // this id. The same holds for every cast below.
    target.backButton = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.goBack();
        }
      });
    view = finder.findById(source, R.id.tv_title);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296767' for field 'mTitle' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.titleView = (TextView) view;
    // Sentence list. ContentActivity later gives it a layout manager and an adapter.
    view = finder.findById(source, R.id.recyview_content);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296597' for field 'mRecycleView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.recyclerView = (RecyclerView) view;
    view = finder.findById(source, R.id.request_failure_content);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296602' for field 'failuerTips' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.failureTips = (TextView) view;
    // Loading spinner that showProgress and hideProgress toggle.
    view = finder.findById(source, R.id.progressbar_content);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296582' for field 'mProgressbar' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.progressBar = (CircleProgressBar) view;
    // Play button. Its click runs togglePlay, which moves playState through not started, playing
    // and paused.
    view = finder.findById(source, R.id.btn_play);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296318' for field 'mPlay' and method 'doPlay' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.playButton = (ImageButton) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.togglePlay();
        }
      });
    // Previous-sentence button. playPrevious steps currentIndex back and seeks to that sentence.
    view = finder.findById(source, R.id.btn_pre);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296322' for field 'mPre' and method 'doPre' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.preButton = (ImageButton) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.playPrevious();
        }
      });
    // Next-sentence button. playNext steps currentIndex forward and seeks to that sentence.
    view = finder.findById(source, R.id.btn_next);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296316' for field 'mNext' and method 'doNext' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.nextButton = (ImageButton) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.playNext();
        }
      });
    // Seek bar. ContentActivity registers itself as its change listener and positions the A-B
    // flags over it.
    view = finder.findById(source, R.id.seekbar_play);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296638' for field 'mSeekBar' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.seekBar = (SeekBar) view;
    view = finder.findById(source, R.id.ll_container);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296504' for field 'mContainer' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.container = (LinearLayout) view;
    // Single-loop button. Its click flips whether playback restarts when the audio completes.
    view = finder.findById(source, R.id.btn_single);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296331' for field 'mSinglePlay' and method 'changePlayMode' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.singleButton = (ImageButton) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.toggleSingleLoop();
        }
      });
    // Subtitle button. Its click cycles the display mode that is passed to the sentence adapter.
    view = finder.findById(source, R.id.en_and_cn);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296382' for field 'mEnAndCn' and method 'changeShowText' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.enAndCnView = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.toggleSubtitleMode();
        }
      });
    // Speed button. Its click opens the speed choice dialog.
    view = finder.findById(source, R.id.select_speed);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296640' for field 'mSpeed' and method 'selectPlaySpeed' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.speedView = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.selectPlaySpeed();
        }
      });
    // Frame that hosts the seek bar. The A and B flag views are added to it as children.
    view = finder.findById(source, R.id.seekbar_container);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296637' for field 'mSeekBarContianer' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.seekBarContainer = (FrameLayout) view;
    view = finder.findById(source, R.id.ll_repeat_container);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296520' for field 'mRepeatContainer' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.repeatContainer = (RelativeLayout) view;
    // A-B button. Its click runs cycleAbSetting, which sets point A, then point B, and then starts
    // the repeat.
    view = finder.findById(source, R.id.btn_setting_ab);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296329' for field 'mSettingAB' and method 'doSettingAb' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.abButton = (ImageButton) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.cycleAbSetting();
        }
      });
    // From here on, each view only receives a listener and is never stored in a field, so reset
    // has nothing to clear for these views. This one shows or hides the control container.
    view = finder.findById(source, R.id.btn_hanbao);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296314' for method 'showContainer' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.toggleContainer();
        }
      });
    // Its click runs openGendu, which first checks the record-audio permission.
    view = finder.findById(source, R.id.btn_gendu);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296313' for method 'startActivityGendu' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.openGendu();
        }
      });
    // Its click shows or hides the repeat panel.
    view = finder.findById(source, R.id.btn_repeat_ab);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296323' for method 'doRepeatAb' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.toggleRepeatContainer();
        }
      });
    // Its click clears the A-B points and hides the repeat panel.
    view = finder.findById(source, R.id.btn_repeat_exit);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296324' for method 'doExitRepeatMode' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.exitRepeatMode();
        }
      });
    // Its click clears the A-B points and flags without hiding the panel.
    view = finder.findById(source, R.id.btn_repeat_reset);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296325' for method 'doResetRepeat' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.resetRepeat();
        }
      });
    // Its click opens the share dialog.
    view = finder.findById(source, R.id.btn_shar);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296330' for method 'doShare' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.shareContent();
        }
      });
  }

  /**
   * Drops the activity's references to the bound views. Listeners stay on the views and still hold
   * target, so a view that outlives this call can still call into the activity.
   */
  public static void reset(cn.com.mimenix.ui.activity.ContentActivity target) {
    target.backButton = null;
    target.titleView = null;
    target.recyclerView = null;
    target.failureTips = null;
    target.progressBar = null;
    target.playButton = null;
    target.preButton = null;
    target.nextButton = null;
    target.seekBar = null;
    target.container = null;
    target.singleButton = null;
    target.enAndCnView = null;
    target.speedView = null;
    target.seekBarContainer = null;
    target.repeatContainer = null;
    target.abButton = null;
  }
}
