/*
 * Builds the list for the other-software screen. It gathers every app that has a launcher activity
 * and keeps one entry per package, then looks up each package in the message push DAO. Packages
 * with no stored row are listed unchecked, rows with open equal to 3 are listed checked, and rows
 * with any other value are left out. The result is delivered with postValue rather than set
 * directly, so invoke can run off the main thread.
 */
package com.branorel.smart.ui.device.push.msg

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import com.branorel.smart.ui.me.push.bean.SoftwarePush

class OtherSoftwareViewModelQueryOpenSoftWare(private val activity: Activity) :
    Function1<OtherSoftwareViewModel, Unit> {

    override fun invoke(it: OtherSoftwareViewModel) {
        val listOpen = ArrayList<SoftwarePush>()

        val listInstalled = ArrayList<SoftwarePush>()
        val pm: PackageManager = activity.packageManager
        // Only apps with a launcher activity are listed, and an app with several launcher
        // activities appears once.
        val mainIntent = Intent(Intent.ACTION_MAIN)
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER)
        val list =
            pm.queryIntentActivities(mainIntent, 0)
        for (resolveInfo in list) {
            // A linear scan over the entries kept so far skips repeated packages, so the first
            // launcher activity returned for a package supplies its label and icon.
            if (listInstalled.any { s -> s.packageName == resolveInfo.activityInfo.packageName }) continue
            val appName: String = resolveInfo.activityInfo.loadLabel(pm).toString()
            listInstalled.add(
                SoftwarePush(
                    appName, resolveInfo.activityInfo.packageName,
                    false, resolveInfo.activityInfo.loadIcon(pm)
                )
            )
        }

        // Apps without a stored entry are listed unchecked; stored ones only when open == 3
        for (item in listInstalled) {
            val packageName = item.packageName
            // The DAO is queried once per listed package, so the work grows with the number of
            // launcher apps.
            val pushSoft = it.repository.messagePushDao.queryByPackageName(packageName)
            val icon =item.icon
            val name =item.name

            if (pushSoft == null) {

                listOpen.add(
                    SoftwarePush(
                        name, packageName,
                        false, icon
                    )
                )
            } else {
                if ( pushSoft.open == 3 ) {
                    listOpen.add(
                        SoftwarePush(
                            name, packageName,
                            pushSoft.open == 3, icon
                        )
                    )
                }
            }

        }


        it.softwareLiveData.postValue(
            MessagePushViewModel.MessagePushUI(
                listOpen,
                true
            )
        )
    }


}
