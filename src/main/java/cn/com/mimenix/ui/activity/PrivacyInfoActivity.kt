/*
 * Shows the first-run privacy screen. If agreement is already stored, it forwards straight to
 * StartupAdPageActivity; otherwise it shows a permission dialog and waits. Declining opens a
 * confirm dialog that can quit the process. Accepting stores the agreement, starts the SDKs and
 * moves on.
 */
package cn.com.mimenix.ui.activity

import android.app.Dialog
import android.content.Intent
import android.text.SpannableString
import android.widget.TextView
import cn.com.mimenix.R
import cn.com.mimenix.dialog.hg.GuidePreferences
import cn.com.mimenix.dialog.hg.HgDialogCenter
import cn.com.mimenix.dialog.hg.SplashSpannableStringHelper
import cn.com.mimenix.global.App

class PrivacyInfoActivity : BaseActivity() {
    /**
     * Stays null until initViews builds it; the decline listener passes it to
     * HgDialogCenter.showCenterDialog.
     */
    var centerBean: HgDialogCenter.CenterBean? = null
        private set

    // Guards against accepting the privacy terms more than once
    var awaitingConsent = true

    override fun initPreData() {
    }

    override fun initViews() {
        val tvTitle=findViewById<TextView>(R.id.tv_privacy_info_title)!!
        tvTitle.text="欢迎来到 ${resources.getString(R.string.app_name)}！"

        centerBean= HgDialogCenter.CenterBean(
            "温馨提示",
            SpannableString(SplashSpannableStringHelper.buildDataCollectionText(this)),
            "退出应用",
            "我再想想",
            14,
            object :HgDialogCenter.IClick{


                // Closes the dialog, finishes this screen, then ends the whole process with exit
                // code 0.
                override fun onLeftClick(dialog: Dialog) {
                    dialog.dismiss()
                    finish()
                    System.exit(0)

                }

                // Only closes the dialog, so the user stays on the privacy screen and can choose
                // again.
                override fun onRightClick(dialog: Dialog) {
                    dialog.dismiss()
                }

            }
        )

        SplashSpannableStringHelper.fillAgreementText(this,findViewById(R.id.tv_privacy_info_desc))

        // A user who agreed earlier skips this screen, and finish removes it so Back does not
        // return here.
        if (!GuidePreferences.isPrivacyAgreed()) {
            val content = SplashSpannableStringHelper.buildPermissionText(this)
            HgDialogCenter.showPermissionDialog(this, content)
        }else{
            startActivity(Intent(this, StartupAdPageActivity::class.java))
            finish()
        }
    }

    override fun loadData() {
    }

    override fun setListeners() {
        findViewById<TextView>(R.id.tv_privacy_no)!!.setOnClickListener {
            HgDialogCenter.showCenterDialog(this,centerBean)
        }

        findViewById<TextView>(R.id.tv_privacy_yes)!!.setOnClickListener {
            if(awaitingConsent) {
                acceptAndEnter()
                awaitingConsent = false
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activitu_privacy_info
    }

    /**
     * The agreement is saved before the SDKs start, so a later launch takes the skip branch in
     * initViews.
     */
    private fun acceptAndEnter() {
        GuidePreferences.setPrivacyAgreed(true)
        App.initSdks()
        goToSplash()
    }

    private fun goToSplash() {
        startActivity(Intent(this, StartupAdPageActivity::class.java))
        finish()
    }
}
