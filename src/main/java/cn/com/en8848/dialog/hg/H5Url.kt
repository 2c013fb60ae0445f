/*
 * Holds three fixed policy page addresses in private companion-object fields and hands them out
 * through getters, so callers read them without creating an instance.
 */
package cn.com.en8848.dialog.hg

class H5Url {

    companion object {
        private var privacyUrl:String = "https://static.publisher.example/html/privacy_mw.html"
        private var mobPolicyUrl:String = "https://www.mob.com/about/policy"
        private var umengPolicyUrl:String = "https://www.umeng.com/page/policy"

        fun getPrivacyUrl():String{
            return privacyUrl
        }

        fun getMobPolicyUrl():String{
            return mobPolicyUrl
        }

        fun getUmengPolicyUrl():String{
            return umengPolicyUrl
        }
    }
}
