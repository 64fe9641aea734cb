/*
 * Saves one app's push choice. A checked item is stored as a row with open value 3, which the list
 * query reads back as checked. An unchecked item has its row deleted, so it reads back as
 * unchecked.
 */
package com.branorel.smart.ui.device.push.msg

import com.branorel.smart.ui.base.repository.entity.MessagePushEntity
import com.branorel.smart.ui.me.push.bean.SoftwarePush

class OtherSoftwareViewModelSaveBean(private val entity: SoftwarePush) :
    Function1<OtherSoftwareViewModel, Unit> {
    override fun invoke(m: OtherSoftwareViewModel) {
        val pushSoft = entity
        val open = pushSoft.checked
        val repository = m.repository
        val packageName = pushSoft.packageName
        if (open) {
            repository.messagePushDao.insert(MessagePushEntity(packageName, 3))
        } else {
            repository.messagePushDao.deleteByPackageName(packageName)
        }

    }


}
