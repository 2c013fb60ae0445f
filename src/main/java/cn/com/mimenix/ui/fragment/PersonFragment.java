/*
 * Shows the personal-center screen: the user's name, age, grade and head picture, plus rows that
 * open notebook, downloads, feedback, settings, about, privacy, QQ group and logout.
 * refreshUserInfo redraws the header from UserInfoUtil on load, on resume, after logout and
 * whenever the login-success broadcast arrives. Changing the head picture runs a chain of activity
 * results: camera (request 1) or gallery (request 2) leads into a system crop (request 3), whose
 * bitmap is saved and shown. A bottom popup built once in initViews offers camera, gallery or
 * cancel. The view fields are filled by PersonFragment$$ViewInjector and are null until it runs.
 */
package cn.com.mimenix.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.en8848.dialog.hg.H5Url;
import cn.com.mimenix.R;
import cn.com.mimenix.model.UserInfo;
import cn.com.mimenix.ui.activity.AboutActivity;
import cn.com.mimenix.ui.activity.DownLoadAppActivity;
import cn.com.mimenix.ui.activity.FeedBackActivity;
import cn.com.mimenix.ui.activity.LoginActivity;
import cn.com.mimenix.ui.activity.MyMp3DownActivity;
import cn.com.mimenix.ui.activity.NoteBookActivity;
import cn.com.mimenix.ui.activity.SeettingActivity;
import cn.com.mimenix.ui.activity.UserInfoActivity;
import cn.com.mimenix.utils.CommonUtil;
import cn.com.mimenix.utils.FileUtil;
import cn.com.mimenix.utils.SDCardUtil;
import cn.com.mimenix.utils.UserInfoUtil;

import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

/**
 * use：个人中心
 */
public class PersonFragment extends BaseFragment {
    /**
     * Created and registered in loadData. onDestroyView unregisters it only if loadData has set
     * it.
     */
    private LoginSuccessReceiver loginReceiver;
    /**
     * The popup and its views are built once in initPopupWindow and reused on every showHeadPicker
     * call.
     */
    private PopupWindow popupWindow;
    private View popupView;
    private LinearLayout popupLayout;
    private RelativeLayout popupParent;


    /**
     * Parallel arrays: the grade code at index i is shown as gradeNames[i], so both must keep the
     * same length and order.
     */
    private String[] gradeNumbers = new String[]{"1", "2", "3", "4", "5", "6"};
    private String[] gradeNames = new String[]{"小学英语一年级", "小学英语二年级", "小学英语三年级", "小学英语四年级", "小学英语五年级", "小学英语六年级"};

    //选图用的相关字段
    private String imagePath;
    /**
     * Set from the gallery result and then passed to cropImage.
     */
    private Uri imageUri;

    @Override
    protected int getLayoutId() {
        return R.layout.frgment_person;
    }

    @Override
    protected void initViews() {
        // Builds the popup here so that popupWindow and popupLayout exist before any tap on the
        // head image reaches showHeadPicker.
        initPopupWindow();
    }

    @Override
    protected void initArguments() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void loadData() {
        // Draws the current state first, then listens on the hosting activity for the
        // login-success action so the header updates when another screen reports a login.
        refreshUserInfo();
        loginReceiver = new LoginSuccessReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.cn.en8848.login_success");
        // The receiver is registered on the activity, so onDestroyView must unregister it from
        // that same activity.
        getActivity().registerReceiver(loginReceiver, filter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (loginReceiver != null)
            getActivity().unregisterReceiver(loginReceiver);
    }

    private void refreshUserInfo() {
        // Returns early while the injected views are unbound or after reset has cleared them, so
        // the setText calls below never hit null fields.
        if (userName == null) {
            return;
        }
        UserInfo info = UserInfoUtil.getUserInfo();
        boolean loggedIn = UserInfoUtil.isLoggedIn();
        userName.setText(loggedIn ? info.stu_name : "");
        // Age is shown only when logged in and non-empty, with the suffix appended, e.g. stu_age
        // "8" gives "8岁". Otherwise the field is cleared.
        userAge.setText(loggedIn && !TextUtils.isEmpty(info.stu_age) ? info.stu_age + "岁" : "");
        // Logged out, the label reads the login prompt, which matches no grade code and so passes
        // through the loop unchanged.
        String grade = loggedIn ? info.stu_grade : "点击登录";
        // Maps a stored grade code to its display name, e.g. "3" matches index 2 and becomes
        // gradeNames[2]. A code outside "1" to "6" is shown as stored.
        for (int i = 0; i < gradeNumbers.length; i++) {
            if (gradeNumbers[i].equals(grade)) {
                grade = gradeNames[i];
            }
        }
        userGrade.setText(grade);
        File head = new File(FileUtil.photoDir, "xxyy_user_head.jpg");
        // The head image is only set here, never cleared, so confirmLogout resets it to the
        // default drawable itself.
        if (loggedIn && head.exists()) {
            userHead.setImageBitmap(BitmapFactory.decodeFile(head.getPath()));
        }
    }

    //打开笔记本列表
    public void openNoteBook() {
        startActivity(new Intent(getActivity(), NoteBookActivity.class));
    }

    //打开下载的mp3列表
    public void openMyMp3Down() {
        startActivity(new Intent(getActivity(), MyMp3DownActivity.class));
    }

    //q群
    public void addQqGroup() {
        // The group key is passed verbatim to joinQqGroup. The boolean result is ignored, so a
        // failed launch gives the user no feedback.
        joinQqGroup("SsHtbg3xf-W13aYcazQFhAyQ96cM2N96");
    }

    /****************
     * 发起添加群流程
     *
     * @param key 由官网生成的 key
     * @return 返回true表示呼起手Q成功，返回fals表示呼起失败
     ******************/
    public boolean joinQqGroup(String key) {
        Intent intent = new Intent();
        // The key is appended to an already URL-encoded url parameter inside the custom-scheme
        // URI, so it must need no further encoding.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        // startActivity throws when no installed app handles the scheme. That is caught and
        // reported as false.
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            return false;
        }
    }

    //打开下载应用界面
    public void openDownLoadApp() {
        startActivity(new Intent(getActivity(), DownLoadAppActivity.class));
    }

    public void showHeadPicker() {
        if (UserInfoUtil.isLoggedIn()) {
            // Slides the sheet in before showing the popup. Every dismiss path in initPopupWindow
            // clears this animation again.
            popupLayout.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.activity_translate_in));
            // Anchors the popup to the fragment's root view at the bottom edge with no offset.
            popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        } else {
            // A logged-out user gets the login screen instead of the picker.
            startLogin();
        }
    }

    /**
     * 点击登录
     */
    public void doLogin() {
        if (!UserInfoUtil.isLoggedIn()) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            intent.putExtra("from_where", "login_from_app");
            startActivity(intent);
        } else {
            startActivity(new Intent(getActivity(), UserInfoActivity.class));
        }
    }

    /**
     * Sends the same from_where extra as doLogin, but launches through the fragment's context
     * rather than the fragment.
     */
    private void startLogin() {
        Intent intent = new Intent(getContext(), LoginActivity.class);
        intent.putExtra("from_where", "login_from_app");
        getContext().startActivity(intent);
    }

    /**
     * 点击更新用户信息
     */
    public void changeUserInfo() {
        if (UserInfoUtil.isLoggedIn()) {
            startActivity(new Intent(getActivity(), UserInfoActivity.class));
        } else {
            startLogin();
        }
    }

    /**
     * 意见反馈
     */
    public void feedback() {
        startActivity(new Intent(getActivity(), FeedBackActivity.class));
    }

    /**
     * 显示隐私政策
     */
    public void showPricy() {
        CommonUtil.openWebview(getActivity(), H5Url.Companion.getPrivacyUrl());
    }

    /**
     * 设置
     */
    public void doSetting() {
        startActivity(new Intent(getActivity(), SeettingActivity.class));
    }

    /**
     * 注销
     */
    public void doExitLogin() {
        if (UserInfoUtil.isLoggedIn()) {
            confirmLogout();
        } else {
            // Posts the toast to the main thread through CommonUtil rather than showing it
            // directly.
            CommonUtil.postOnMainThread(new Runnable() {
                @Override
                public void run() {
                    showToast("你已经退出了登录");
                }
            });
        }
    }


    private void confirmLogout() {
        // Returns without a dialog when CommonUtil.isFastClick reports a rapid repeat tap, so
        // repeated taps do not stack dialogs.
        if (CommonUtil.isFastClick()) {
            return;
        }
        AlertDialog.Builder builer = new AlertDialog.Builder(getActivity());
        builer.setMessage("确定要退出吗？");
        builer.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Clears stored user data first, so the following refreshUserInfo sees a
                // logged-out state and blanks name and age and shows the login prompt.
                UserInfoUtil.clearUserInfo();
                refreshUserInfo();
                // refreshUserInfo never resets the head image when logged out, so the default card
                // drawable is set explicitly here.
                userHead.setImageDrawable(null);
                userHead.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.card_default_1));
            }
        });
        builer.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        AlertDialog alert = builer.create();
        alert.show();
    }

    /**
     * Views assigned by PersonFragment$$ViewInjector.inject and set back to null by its reset.
     */
    FrameLayout headLayout;
    CircleImageView userHead;//头像
    TextView userName;//姓名
    TextView userAge;//年龄
    TextView userGrade;//点击登录跳转
    TextView personInfo;//更新用户信息
    TextView feedBack;//意见反馈
    TextView settingView;//app设置
    TextView exitLogin;//注销
    TextView aboutView;//关于app
    TextView qqGroupView;//q群
    TextView appView;//去应用推广
    TextView downView;//查看下载mp3
    TextView noteView;//查看笔记本

    private void initPopupWindow() {
        popupWindow = new PopupWindow(getActivity());
        popupView = getActivity().getLayoutInflater().inflate(
                R.layout.item_popupwindows, null);
        popupLayout = popupView.findViewById(R.id.ll_popup);
        popupWindow.setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(FrameLayout.LayoutParams.WRAP_CONTENT);

        // Gives the popup a background drawable along with focus and outside-touchable, so taps
        // outside the popup close it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        // 设置点击窗口外边窗口消失
        popupWindow.setOutsideTouchable(true);

        popupWindow.setContentView(popupView);

        popupParent = popupView.findViewById(R.id.parent);
        Button cameraButton = popupView
                .findViewById(R.id.item_popupwindows_camera);//拍照
        Button galleryButton = popupView
                .findViewById(R.id.item_popupwindows_Photo);//相册
        Button cancelButton = popupView
                .findViewById(R.id.item_popupwindows_cancel);
        // Tapping the popup's parent area around the sheet dismisses it without any action.
        popupParent.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                popupLayout.clearAnimation();
            }
        });
        cameraButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each choice starts its activity first, then closes the popup and clears the
                // slide-in animation from showHeadPicker.
                takePhoto();
                popupWindow.dismiss();
                popupLayout.clearAnimation();
            }
        });
        galleryButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                pickFromGallery();
                popupWindow.dismiss();
                popupLayout.clearAnimation();
            }
        });
        cancelButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                popupLayout.clearAnimation();
            }
        });
    }

    //相册选择
    private void pickFromGallery() {
        Intent intent = new Intent();
        // 设置文件类型
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // Request code 2 marks a gallery pick in handleActivityResult. 1 is the camera and 3 is
        // the crop.
        startActivityForResult(intent, 2);
    }

    //拍照
    private void takePhoto() {
        if (SDCardUtil.isSdCardMounted()) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera writes to DCIM/image.jpg. handleActivityResult rebuilds the same path for
            // request 1, so the two must stay in sync.
            File sdcardTempFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(new File(sdcardTempFile, "image.jpg")));
            startActivityForResult(intent, 1);
        } else {
            showToast("内存卡不存在");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results move through the picture chain. A cancelled camera, gallery or
        // crop leaves the head image unchanged.
        if (resultCode == Activity.RESULT_OK) {
            handleActivityResult(requestCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //处理选择图片/拍摄图片结果返回
    private void handleActivityResult(int requestCode, Intent data) {
        // The camera returns no data of its own to use here, so the saved file is read back from
        // the fixed DCIM path and sent to crop.
        if (requestCode == 1) {
            if (SDCardUtil.isSdCardMounted()) {
                File sdcardTempFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                File file = new File(sdcardTempFile, "image.jpg");
                cropImage(Uri.fromFile(file));//拍照后裁剪图片
            } else {
                showToast("未找到存储卡，无法存储照片！");
            }
        } else if (requestCode == 2) {
            // A gallery result without an Intent cannot be resolved, so the flow stops with an
            // error toast.
            if (data == null) {
                showToast("选择图片文件出错");
                return;
            }
            imageUri = data.getData();
            // resolveImageUri reads data.getData() itself and may swap a file: URI for its
            // MediaStore content URI. The value assigned on the line before is replaced.
            imageUri = resolveImageUri(data);
            if (imageUri == null) {
                showToast("选择图片文件出错");
                return;
            }
            // Asks the resolver for the DATA column of the chosen URI and keeps the first row's
            // value as the file path used for the type check.
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = getActivity().getContentResolver().query(
                    imageUri, filePathColumn, null, null, null);
            if (cursor != null) {
                int columnIndex = cursor.getColumnIndexOrThrow(filePathColumn[0]);
                cursor.moveToFirst();
                imagePath = cursor.getString(columnIndex);
                cursor.close();
            }
            // Only paths ending in .png, .PNG, .jpg or .JPG are cropped, e.g. "a.jpeg" or a null
            // path is rejected with a toast.
            if (imagePath == null
                    || (!imagePath.endsWith(".png") && !imagePath
                    .endsWith(".PNG") && !imagePath.endsWith(".jpg") && !imagePath
                    .endsWith(".JPG"))) {
                showToast("选择图片文件不正确");
                return;
            }
            cropImage(imageUri);//图片裁剪
        } else if (requestCode == 3) {
            // Passes the crop result on to the hosting activity as its own RESULT_OK result.
            if (data != null) {
                getActivity().setResult(Activity.RESULT_OK, data);
            }
            Bundle extras = data == null ? null : data.getExtras();
            if (extras != null) {
                // Because cropImage sets return-data, the cropped bitmap comes back in the extras
                // under "data". It is saved as xxyy_user_head, the base name refreshUserInfo reads
                // with a .jpg suffix, and shown at once.
                Bitmap bitmap = extras.getParcelable("data"); // get the cropped bitmap
                FileUtil.saveBitmap(bitmap, "xxyy_user_head");

                userHead.setImageBitmap(bitmap);
            }
        }
    }

    public Uri resolveImageUri(Intent data) {
        Uri uri = data.getData();
        String type = data.getType();
        // Only file: URIs with an image type are looked up. Content URIs and untyped results are
        // returned as given.
        if (uri != null && "file".equals(uri.getScheme()) && type != null && (type.contains("image/"))) {
            String path = uri.getEncodedPath();
            if (path != null) {
                path = Uri.decode(path);
                ContentResolver cr = getActivity().getContentResolver();
                StringBuffer buff = new StringBuffer();
                // Builds the selection "(_data=?)" with the decoded path as its argument, so
                // MediaStore matches the row stored for that exact file path.
                buff.append("(").append(MediaStore.Images.ImageColumns.DATA).append("=")
                        .append("?").append(")");
                Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.ImageColumns._ID},
                        buff.toString(), new String[]{path}, null);
                int index = 0;
                // Walks every matching row and keeps the last _ID. With no match, index stays 0
                // and the original URI is kept.
                for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                    index = cur.getInt(cur.getColumnIndex(MediaStore.Images.ImageColumns._ID));
                }
                if (index != 0) {
                    Uri mediaUri = Uri
                            .parse("content://media/external/images/media/"
                                    + index);
                    if (mediaUri != null) {
                        uri = mediaUri;
                    }
                }
                if (cur != null) {
                    cur.close();
                }
            }
        }
        return uri;
    }

    private void cropImage(Uri uri) {
        // Asks the system crop activity for a square crop: aspect 1:1, scaled to 340 by 340
        // pixels.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 340);
        intent.putExtra("outputY", 340);
        // return-data makes the crop activity return the bitmap in the result Intent's extras.
        // handleActivityResult reads it there for request code 3.
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 3);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on every return to the screen, so edits made in UserInfoActivity or
        // LoginActivity appear without a broadcast.
        refreshUserInfo();
        MobclickAgent.onPageStart("PersonFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page that onResume started, keeping page-start and page-end calls paired for
        // the analytics agent.
        MobclickAgent.onPageEnd("PersonFragment");
    }


    /**
     * Redraws the header whenever the registered login-success broadcast arrives. The Intent's
     * contents are not read.
     */
    private class LoginSuccessReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            refreshUserInfo();
        }
    }

    public void showAbout() {
        startActivity(new Intent(getActivity(), AboutActivity.class));
    }

}
