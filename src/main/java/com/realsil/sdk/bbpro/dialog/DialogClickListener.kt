/*
 * Handles a click on a page of a dismissible pager dialog and picks one of two follow-ups by
 * `mode`. Both paths first dismiss `fragment.pager`. One path may show a touch guide dialog,
 * depending on a device feature list stored in `UserConfig`. The other path records a
 * `csChatLogin` flag in `UserConfig`, then opens either `QcChatActivity` or `LoginActivity`
 * depending on the stored login status.
 */
package com.realsil.sdk.bbpro.dialog

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.elvishew.xlog.XLog
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.utils.MoshiUtils
import com.branorel.smart.ui.base.bean.device.DeviceFunctionSupport
import com.branorel.smart.ui.mine.chat.QcChatActivity
import com.branorel.smart.ui.mine.chat.dialog.GuideDialogPager
import com.branorel.smart.ui.mine.chat.dialog.Page2Fragment
import com.branorel.smart.ui.mine.login.LoginActivity
import com.realsil.sdk.bbpro.utils.IntentStringUtils

/**
 * A `mode` of 0 takes the guide path; any other value, such as 1 or -1, takes the chat path.
 */
class DialogClickListener(val fragment: Page2Fragment, val mode:Int): View.OnClickListener {
                            override fun onClick(view: View?) {
                                when(mode){
                                    0->{
                                        // When `pager` is null, neither path does anything, not
                                        // even the guide or navigation.
                                        fragment.pager?.let {
                                            it.dismiss()
                                            // The guide is considered only when the pager has a
                                            // `healthyCallback`; it is attached to that callback's
                                            // `outerFragment` child fragment manager under the tag
                                            // "guideDialog".
                                            it.healthyCallback?.let {callFragment->
                                                //判断设备是否支持触摸
                                                XLog.e("99999---GuideDialogPager-")

                                                val jsonFunctionSupport = UserConfig.instance!!.supportFunctionList
                                                XLog.e(jsonFunctionSupport)
                                                // An empty stored list skips the guide; a non-empty
                                                // one must parse to `DeviceFunctionSupport`, as the
                                                // `!!` requires a result.
                                                if (jsonFunctionSupport.isNotEmpty()){
                                                    val support = MoshiUtils.fromJson<DeviceFunctionSupport>(jsonFunctionSupport)!!
                                                    if(support.supportTouch){
                                                        GuideDialogPager().show(callFragment.outerFragment.childFragmentManager,"guideDialog")
                                                    }
                                                }

                                            }
                                        }
                                    }
                                    else->{
                                        //启动聊天界面
                                        fragment.pager?.let {
                                            it.dismiss()


                                            // The flag is set and saved before navigating: false
                                            // when already logged in, true when the login screen
                                            // is about to open.
                                            if(UserConfig.instance!!.hasLoginStatus){
                                                UserConfig.instance!!.csChatLogin=false
                                                UserConfig.instance!!.save()
                                                it.activity?.let { activity ->
                                                    val intent = Intent(activity, QcChatActivity::class.java)
                                                    it.startActivity(intent)
                                                }
                                            }else{
                                                UserConfig.instance!!.csChatLogin=true
                                                UserConfig.instance!!.save()
                                                // The login screen receives `loginType` 1 in the
                                                // bundle, and 1 is also passed to `createIntent`.
                                                val loginType=1
                                                val bundle = Bundle()
                                                bundle.putInt("loginType", loginType)
                                                // With no attached activity, no screen opens, yet
                                                // the flag stays saved as true.
                                                it.activity?.let { activity ->
                                                    val intent = IntentStringUtils.createIntent(activity, LoginActivity::class.java, 1, bundle)
                                                    it.startActivity(intent)
                                                }
                                            }

                                        }
                                    }
                                }




                            }
                        }
