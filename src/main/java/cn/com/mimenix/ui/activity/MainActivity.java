/*
 * Runs the app's main screen, which has three fragment tabs in a FragmentTabHost and a centre
 * button that reopens the last played content. loadData marks the screen open in shared
 * preferences and checks for an update at most once a day. It also asks for the phone-state
 * permission before fetching the ad image, registers a broadcast receiver and requests a user id.
 * The receiver reads the LastPlayInfo row with id 1 to show the marquee and spin the centre
 * button. onDestroy resets that row, stops the players, unregisters the receiver and ends the
 * process.
 */
package cn.com.mimenix.ui.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;

import cn.aigestudio.downloader.bizs.DLManager;
import cn.aigestudio.downloader.interfaces.DLTaskListener;
import cn.com.mimenix.R;
import cn.com.mimenix.global.App;
import cn.com.mimenix.global.Constants;
import cn.com.mimenix.http.Urls;
import cn.com.mimenix.http.callback.JsonCallback;
import cn.com.mimenix.http.httpParams.InitLoginParams;
import cn.com.mimenix.model.CommonResponse;
import cn.com.mimenix.model.ContentInfo;
import cn.com.mimenix.model.LastPlayInfo;
import cn.com.mimenix.model.UidInfo;
import cn.com.mimenix.others.FragmentTabHost;
import cn.com.mimenix.ui.fragment.ConceptHomeFragment;
import cn.com.mimenix.ui.fragment.PersonFragment;
import cn.com.mimenix.ui.fragment.PlusFragment;
import cn.com.mimenix.ui.widget.views.MarqueeTextView;
import cn.com.mimenix.utils.AdPreference;
import cn.com.mimenix.utils.AppExitUtil;
import cn.com.mimenix.utils.AppInfoUtil;
import cn.com.mimenix.utils.CommonUtil;
import cn.com.mimenix.utils.DateUtil;
import cn.com.mimenix.utils.GoldMediaUtil;
import cn.com.mimenix.utils.LogUtil;
import cn.com.mimenix.utils.MediaUtil;
import cn.com.mimenix.utils.MediaUtilForDialog;
import cn.com.mimenix.utils.MediaUtilOld;
import cn.com.mimenix.utils.RecordPlayerUtil;
import cn.com.mimenix.utils.SharedPrefUtil;
import cn.com.mimenix.utils.SpeakMediaUtil;
import cn.com.mimenix.utils.UUIDS;
import cn.com.mimenix.utils.Utils;

import com.caltenex.appUpdate.UpdateActivity;
import com.caltenex.appUpdate.util.AsyncCallBack;
import com.caltenex.appUpdate.util.AutoUpdateCheck;
import com.caltenex.appUpdate.util.CheckAppUpdateAsync;
import com.lzy.okgo.OkGo;
import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;
import com.tandong.bottomview.view.BottomView;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

import org.litepal.crud.DataSupport;

public class MainActivity extends BaseActivity implements View.OnClickListener {
    private FragmentTabHost tabHost;
    private int[] tabIcons;
    private String[] tabTitles;
    private LayoutInflater inflater;
    private BottomView bottomView = null;
    /**
     * Sets the tab order for initViews: index i pairs with tabTitles[i] and tabIcons[i], and this
     * array's length sets the tab count, so the three arrays must keep the same order and
     * tabTitles and tabIcons need at least this many entries.
     */
    private Class[] fragmentClasses = new Class[]{
            ConceptHomeFragment.class, PlusFragment.class, PersonFragment.class
    };
    /**
     * Set in initViews to the MIMENIX folder on external storage; downloadAdImage passes it as the
     * download target and builds its existence check from that same folder.
     */
    private String downloadDir = "";
    /**
     * This is the centre button: clicking it opens the last played content, and the rotation
     * animation runs on it while the last play state is 1.
     */
    private ImageView addOption;
    /**
     * Set in onDestroy so that an update result arriving after the screen is gone does not start
     * UpdateActivity.
     */
    private boolean destroyed;
    private int playingId;
    /**
     * Filled by MainActivity$$ViewInjector and cleared by its reset; refreshPlayingUI checks it
     * for null before showing the title.
     */
    MarqueeTextView marquee;
    private ContentInfo clickedContent;
    /**
     * Kept so onDestroy unregisters the same instance that registerPlayReceiver registered; it
     * stays null if registration never ran.
     */
    private ChangePlayingUIReceiver playingUIReceiver;

    @Override
    protected void onDestroy() {
        // Writes playState "0" to the single LastPlayInfo row (id 1), so refreshPlayingUI will not
        // take a stale 1 as playing on the next start.
        ContentValues values = new ContentValues();
        values.put("playState", "0");
        DataSupport.updateAll(LastPlayInfo.class, values, "id = ?", "1");
        // This flag is true only between loadData and onDestroy.
        SharedPrefUtil.putBoolean(this, "mainacitivity_is_on", false);
        destroyed = true;
        // Stops or releases every player singleton, then cancels all pending OkGo requests.
        MediaUtil.getInstance().release();
        GoldMediaUtil.getInstance().stop();
        RecordPlayerUtil.getInstance().stop();
        SpeakMediaUtil.getInstance().release();

        MediaUtilForDialog.getInstance().stop();
        MediaUtilOld.getInstance().stop();
        OkGo.getInstance().cancelAll();
        if (playingUIReceiver != null) {
            // Unregisters only when registerPlayReceiver ran; unregistering a receiver that was
            // never registered throws IllegalArgumentException.
            unregisterReceiver(playingUIReceiver);
        }
        // Kills this app's own process, which is why the database reset and player shutdown come
        // before it.
        Process.killProcess(Process.myPid());
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void loadData() {
        SharedPrefUtil.putBoolean(MainActivity.this, "mainacitivity_is_on", true);
        checkUpdate();
        // Asks for READ_PHONE_STATE; the ad image download starts only when it is granted, and a
        // refusal does nothing.
        SoulPermission.getInstance().checkAndRequestPermissions(Permissions.build(Manifest.permission.READ_PHONE_STATE), new CheckRequestPermissionsListener() {
            @Override
            public void onAllPermissionOk(Permission[] allPermissionsGranted) {
                downloadAdImage();
            }

            @Override
            public void onPermissionDenied(Permission[] refusedPermissions) {

            }
        });
        // The receiver registration and the uid request do not wait for the permission result.
        registerPlayReceiver();
        requestUid();
    }

    /**
     * Posts the device UUID to the register URL and saves the returned uid in shared preferences
     * under "uid". On failure only a log line is written, and any uid stored earlier remains.
     */
    private void requestUid() {
        String uuid = UUIDS.getUuid();
        OkGo.post(Urls.registerUrl)
                .params(new InitLoginParams(uuid, "xiaoe"))
                .execute(new JsonCallback<CommonResponse<UidInfo>>() {
                    @Override
                    public void onSuccess(CommonResponse<UidInfo> commonResponse, Call call, Response response) {
                        UidInfo data = commonResponse.data;
                        LogUtil.logError("uuid", "s" + data.uid);
                        SharedPrefUtil.putString(MainActivity.this, "uid", data.uid);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        LogUtil.logError("uuid", "error" + e.toString());
                    }
                });
    }

    /**
     * Downloads the ad image named in AdPreference into downloadDir unless a file with that name
     * already exists there, and refreshes AdPreference once the download finishes. Any exception
     * while building the path or starting the download ends the attempt with nothing logged.
     */
    private void downloadAdImage() {
        try {
            String filePath = Environment.getExternalStorageDirectory() + "/MIMENIX/" + Utils.getFileName(AdPreference.getInstance().getAdInfo().imgSrc);
            File file = new File(filePath);
            if (!file.exists()) {
                DLManager.getInstance(this).dlStart(AdPreference.getInstance().getAdInfo().imgSrc, downloadDir, new DLTaskListener() {
                    @Override
                    public void onFinish(String fileName) {
                        super.onFinish(fileName);
                        AdPreference.getInstance().refresh();
                    }
                });
            }
        } catch (Exception e) {

        }
    }

    /**
     * Registers for two actions: one refreshes the playing UI and the other only stops the
     * rotation, as handled in ChangePlayingUIReceiver.
     */
    private void registerPlayReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cn.com.en8848.change.home.palying.ui");
        intentFilter.addAction("cn.com.en8848.change.home.stop.palying.anim");
        playingUIReceiver = new ChangePlayingUIReceiver();
        registerReceiver(playingUIReceiver, intentFilter);
    }

    /**
     * Runs the update check at most once per calendar day. lastTime is the millisecond time of the
     * last check that returned a result. The check runs when lastTime is 0 or below, or when its
     * dot-formatted date differs from DateUtil.getCurrentDate(). Example: a time saved yesterday
     * formats to yesterday's date, which does not equal today's, so the check runs again.
     */
    private void checkUpdate() {
        long lastTime = App.getPreferencesManager().getCheckUpdateTime();
        LogUtil.logError("upadate", "" + (lastTime) + "lastTime");
        if (lastTime <= 0 || !DateUtil.getCurrentDate().equals(DateUtil.formatDateDot(lastTime))) {
            final long currentVersion = AppInfoUtil.getVersionCode(this);
            LogUtil.logError("upadate", currentVersion + "$$");
            new CheckAppUpdateAsync(getApplicationContext(), "https://updates.example/update/app_update.xml", currentVersion,
                    new AsyncCallBack<AutoUpdateCheck>() {
                        @Override
                        public void onResult(AutoUpdateCheck updateCheck) {
                            // A null result leaves the saved check time unchanged, so the next
                            // start checks again.
                            if (null != updateCheck) {
                                LogUtil.logError("update", updateCheck.getVersionCode() + "##");
                                // The day's check counts as done once a result arrives, whether or
                                // not an update is offered.
                                App.getPreferencesManager().setCheckUpdateTime(DateUtil.getCurrentTimeMillis());
                                // Only a forced update opens UpdateActivity, and only while this
                                // screen is not destroyed. FLAG_ACTIVITY_NEW_TASK is required
                                // because the activity is started from the application context
                                // rather than from an activity.
                                if (updateCheck.isForceUpdate() && !destroyed) {
                                    Intent intent = UpdateActivity.newIntent(getApplicationContext(), Constants.Directorys.tempDirectory, updateCheck.getUpdateUrl(), updateCheck.getUpdateInfo());
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    getApplicationContext().startActivity(intent);
                                }
                            }
                        }
                    }).execute();
        }
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void initPreData() {
        // Tells any login screen listening that the main screen is open, and returns RESULT_OK
        // to the caller.
        sendBroadcast(new Intent("com.cn.en8848.login_success"));
        setResult(RESULT_OK);
    }

    @Override
    protected void initViews() {
        // This is the same folder that downloadAdImage checks for the ad image.
        downloadDir = Environment.getExternalStorageDirectory() + "/MIMENIX/";
        inflater = LayoutInflater.from(this);
        // Titles also serve as tab tags in newTabSpec; there must be at least as many as
        // fragmentClasses, or the loop throws ArrayIndexOutOfBoundsException.
        tabTitles = CommonUtil.getStringArray(R.array.tabhost_title);
        tabIcons = new int[]{R.drawable.home_study_selector,
                R.drawable.home_add_selector,
                R.drawable.home_me_selector};
        tabHost = findViewById(android.R.id.tabhost);
        // setup must run before any addTab; the tab fragments are shown inside content_frame.
        tabHost.setup(this, getSupportFragmentManager(), R.id.content_frame);
        addOption = findViewById(R.id.add_option);
        addOption.setOnClickListener(this);

        int tabCount = fragmentClasses.length;
        for (int i = 0; i < tabCount; i++) {
            TabHost.TabSpec tabSpec = tabHost.newTabSpec(tabTitles[i]).setIndicator(createTabView(i));
            tabHost.addTab(tabSpec, fragmentClasses[i], null);
            // setShowDividers is called only above API 10, the level where it exists.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
                tabHost.getTabWidget().setShowDividers(TabWidget.SHOW_DIVIDER_NONE);
            }
            // The background is set after addTab, because the tab's indicator only exists as child
            // i of the TabWidget from then on.
            tabHost.getTabWidget().getChildAt(i).setBackgroundResource(R.drawable.tabhost_bg_selector);
        }
    }

    /**
     * Builds a tab indicator that holds only the icon for index. The tab at index 1 is made
     * INVISIBLE, so it keeps its slot in the bar but shows nothing.
     */
    private View createTabView(int index) {
        View v = inflater.inflate(R.layout.tab_item_text_view, null);
        ImageView imageView = v.findViewById(R.id.iv_tab_icon);
        imageView.setImageResource(tabIcons[index]);
        if (index == 1) {
            v.setVisibility(View.INVISIBLE);
        }
        return v;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean intercept = false;
        // For the back key, when AppExitUtil.shouldConfirmExit() is true the key is consumed and a
        // "press again to exit" toast shows. When it is false, the case has no break and falls
        // through to default, so super.onKeyUp handles it like any other key.
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                if (AppExitUtil.shouldConfirmExit()) {
                    intercept = true;
                    showToast("再按一次退出");
                    break;
                }
            default:
                intercept = super.onKeyUp(keyCode, event);
        }

        return intercept;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_option:
                // Looks up the content whose id was last saved under "last_play_id" (0 when none
                // is saved) and opens it by its type; if nothing matches, a toast asks the user to
                // play a piece first.
                clickedContent = CommonUtil.findContentByOriId(SharedPrefUtil.getInt(this, "last_play_id", 0));
                if (clickedContent != null) {
                    CommonUtil.openContentByType(MainActivity.this, clickedContent);
                } else {
                    showToast("随便听一首美文再试试...");
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (MediaUtil.getInstance().getPlayer() == null) {
        }
    }

    /**
     * 根据上次播放状态刷新跑马灯和旋转动画
     */
    private void refreshPlayingUI() {
        LogUtil.logError("onresume", "playingId:" + SharedPrefUtil.getInt(MainActivity.this, "last_play_id", 0));
        // Reads the single LastPlayInfo row with id 1; when there is no row, nothing changes.
        LastPlayInfo info = DataSupport.find(LastPlayInfo.class, 1);
        if (info != null) {
            LogUtil.logError("onresume", "info!=null");
            String title = info.title;
            // playState 1 shows the title in the marquee and spins addOption. States 0 and 2 stop
            // the spin but leave the marquee visible with its old text, and any other value
            // changes nothing.
            switch (info.playState) {
                case 1:
                    if (marquee != null) {
                        marquee.setVisibility(View.VISIBLE);
                        marquee.setText(title + "        ");
                    }
                    startRotateAnimation();
                    //播放完成后停止动画并重置播放状态
                    MediaUtil.getInstance().getPlayer().setOnCompletionListener(mp -> {
                        stopRotateAnimation();
                        marquee.setVisibility(View.GONE);
                        ContentValues values = new ContentValues();
                        values.put("playState", "0");
                        DataSupport.updateAll(LastPlayInfo.class, values, "id = ?", "1");
                        LogUtil.logError("LastPlayInfo", "here_main");
                    });
                    break;
                case 0:
                case 2:
                    stopRotateAnimation();
                    if (marquee != null) {
                        marquee.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    }

    /**
     * 停止动画
     */
    private void stopRotateAnimation() {
        if (addOption != null) {
            addOption.clearAnimation();
        }
    }

    /**
     * 开始旋转动画
     */
    private void startRotateAnimation() {
        // The animation resource is loaded afresh on each call and given a linear interpolator, so
        // the spin keeps a constant speed.
        Animation myAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_round_rotate);
        LinearInterpolator lin = new LinearInterpolator();
        myAnimation.setInterpolator(lin);
        if (addOption != null) {
            addOption.startAnimation(myAnimation);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * Handles the two actions registered in registerPlayReceiver; any other action matches no case
     * and is ignored.
     */
    public class ChangePlayingUIReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "cn.com.en8848.change.home.palying.ui":
                    // The id defaults to 0 when the broadcast has no "last_play_id" extra.
                    playingId = intent.getIntExtra("last_play_id", 0);
                    refreshPlayingUI();
                    break;
                case "cn.com.en8848.change.home.stop.palying.anim":
                    stopRotateAnimation();
                    break;
            }
        }
    }
}
