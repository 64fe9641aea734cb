/*
 * Provides the contacts DAO from QcDatabase and a phone-column projection for querying device
 * contacts.
 */
package com.branorel.smart.ui.base.repository.device

import android.provider.ContactsContract
import com.branorel.smart.QCApplication
import com.branorel.smart.ui.base.repository.dao.QcContactsDao
import com.branorel.smart.ui.base.repository.dao.QcDatabase

class ContactsRepository {

    /**
     * Initialized during construction, so QCApplication.instance is read whenever a
     * ContactsRepository is created.
     */
    val contactsDao: QcContactsDao = QcDatabase.getDatabase(QCApplication.instance.getContext()).qcContactDao()

    /**
     * Cursor columns follow this order: index 0 is the display name, index 1 the phone number.
     */
    val contactProjection = arrayOf(
        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
        ContactsContract.CommonDataKinds.Phone.NUMBER
    )
}
