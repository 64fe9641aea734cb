package com.branorel.smart.ui.device.contact.vm

import android.provider.ContactsContract
import androidx.lifecycle.MutableLiveData
import com.branorel.smart.QCApplication
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.BaseViewModel
import com.branorel.smart.ui.base.repository.device.ContactsRepository
import com.branorel.smart.ui.base.repository.entity.ContactsEntity
import com.branorel.smart.ui.device.contact.bean.ContactBean
import java.util.Locale

/**
 * The contacts of the ring (contacts, kept per ring in the database) and, for the picker, the
 * phone's address book (contactList, filtered from originalList; selectedList is the choice).
 */
class ContactViewModel : BaseViewModel() {

    private val repository by lazy { ContactsRepository() }

    /** The contacts written to the ring, in the ring's order. */
    val contacts = ArrayList<ContactsEntity>()
    val contactsUIState = MutableLiveData<List<ContactsEntity>>()

    val contactList = ArrayList<ContactBean>()
    val originalList = ArrayList<ContactBean>()
    val selectedList = ArrayList<ContactsEntity>()
    val contactsListUIState = MutableLiveData<ContactsListUIState>()

    class ContactsListUIState(val items: List<ContactBean>)

    private val mac: String
        get() = UserConfig.getInstance()!!.deviceAddressNoClear

    /** Loads the ring's contacts saved for the bound ring. */
    fun loadContacts() {
        launchOnUI {
            var list: List<ContactsEntity> = emptyList()
            launchOnIO { list = repository.contactsDao.queryByMac(mac) }
            contactsUIState.value = list
        }
    }

    /** Replaces the ring's saved contacts with the list, in its order. */
    fun saveContacts(list: List<ContactsEntity>) {
        val copy = ArrayList(list)
        val address = mac
        launchOnUI {
            launchOnIO {
                repository.contactsDao.deleteByMac(address)
                repository.contactsDao.insertAll(copy.map { it.copy(mac = address) })
            }
        }
    }

    /**
     * Reads the phone's address book; the numbers already in tempList come selected. Rows are
     * sorted by their first letter ("#" for names that do not start with one).
     */
    fun initContacts(tempList: MutableList<ContactsEntity>) {
        val chosen = tempList.map { it.phoneNumber }.toSet()
        launchOnUI {
            val items = ArrayList<ContactBean>()
            launchOnIO {
                val resolver = QCApplication.getInstance().contentResolver
                resolver.query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    repository.contactProjection, null, null, null
                )?.use { cursor ->
                    while (cursor.moveToNext()) {
                        val bean = ContactBean()
                        bean.name = cursor.getString(0) ?: ""
                        bean.address = (cursor.getString(1) ?: "").replace(" ", "")
                        bean.keyWord = keyWordOf(bean.name)
                        bean.isSelected = bean.address in chosen
                        if (bean.address.isNotEmpty() && items.none { it == bean }) items.add(bean)
                    }
                }
            }
            items.sortWith(compareBy<ContactBean>({ it.keyWord == "#" }, { it.keyWord }, { it.name }))
            contactsListUIState.value = ContactsListUIState(items)
        }
    }

    private fun keyWordOf(name: String): String {
        val first = name.trim().firstOrNull() ?: return "#"
        return if (first.isLetter() && first.code < 128) first.uppercase(Locale.ROOT) else "#"
    }
}
