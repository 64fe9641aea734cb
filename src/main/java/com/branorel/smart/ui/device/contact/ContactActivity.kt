/*
 * Keeps the bound ring's contact list on screen and sends it to the ring. The view model's
 * contacts list is the one list shared by the adapter, the picker launch and the file builder, and
 * each load from contactsUIState clears and refills it in place. The send button stays off until
 * enableAction turns it on, for example after a pick. writeToRing then checks the connection,
 * registers a FileHandle callback, builds the file and starts the transfer. Only onComplete saves
 * the sent copy to the database, while errors turn the button back on.
 */
package com.branorel.smart.ui.device.contact

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import com.elvishew.xlog.XLog
import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.lanriren.ble.base.communication.file.FileHandle
import com.lanriren.ble.base.communication.file.SimpleCallback
import com.branorel.smart.R
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.utils.toJson2
import com.branorel.smart.base.view.showToast
import com.branorel.smart.databinding.ActivityContactBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.device.contact.helper.DragRecyclerViewAdapter
import com.branorel.smart.ui.device.contact.helper.MyItemTouchHelperCallback
import com.branorel.smart.ui.device.contact.vm.ContactViewModel
import com.realsil.sdk.bbpro.contact.ContactProgressUpdater
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.ByteArrayOutputStream

/**
 * The ring's contacts: the list saved for the bound ring, ordered by dragging, added from the
 * phone's address book (ContactSelectActivity) and removed one by one. The button writes the list
 * to the ring as a contacts file and saves it once the ring took it.
 */
class ContactActivity : BaseActivity() {

    lateinit var binding: ActivityContactBinding
    val viewModel: ContactViewModel by viewModel()
    lateinit var adapter: DragRecyclerViewAdapter
    /** Drags a contact row when it is long-pressed (ViewHolderLongClickListener). */
    var itemTouchHelper: ItemTouchHelper? = null

    /** 0 as loaded, 1 after a pick from the address book, 2 after a removal or a move. */
    var mode = 0
    private var type = 1
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Registered as a field because activity result launchers must be registered before the
     * activity is started. A pick reloads the list from the database and enables the send button,
     * so the user still has to write it to the ring.
     */
    private val selectLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            // 500: the picker saved a changed selection; 300: nothing changed.
            if (result.resultCode == 500) {
                mode = 1
                viewModel.loadContacts()
                enableAction()
            }
        }

    companion object {
        const val STATE_INDEX = 0
        /** The file kind the ring takes the contacts list as. */
        const val FILE_TYPE_CONTACTS = 5
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityContactBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun setupViews() {
        super.setupViews()
        type = intent.extras?.getInt("type", 1) ?: 1
        binding.titleBar.title.text = getString(R.string.qc_text_461)
        binding.titleBar.navigateBefore.setOnClickListener { finish() }
        binding.tvAdd.text = getString(R.string.action_add)

        // The adapter gets the view model's own contacts list, not a copy, which is why the
        // observer below refills that list in place instead of replacing it.
        adapter = DragRecyclerViewAdapter(R.layout.recycleview_item_contact_drag, viewModel.contacts)
        adapter.activity = this
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        val callback = MyItemTouchHelperCallback()
        callback.touchAdapter = adapter
        // MyItemTouchHelperCallback passes drag events to the adapter through touchAdapter.
        itemTouchHelper = ItemTouchHelper(callback).apply { attachToRecyclerView(binding.recyclerView) }

        binding.actionButton.text = getString(R.string.qc_text_375)
        // Starts disabled, so the list as loaded cannot be sent until enableAction runs.
        binding.actionButton.isEnabled = false
        binding.actionButton.setButtonColor(false)
        binding.actionButton.setOnClickListener { writeToRing() }
        binding.tvAdd.setOnClickListener {
            val intent = Intent(this, ContactSelectActivity::class.java)
            // The current list goes to the picker as JSON so that the numbers already in it come
            // preselected there.
            intent.putExtra("tempList", viewModel.contacts.toJson2())
            selectLauncher.launch(intent)
        }

        // Each load replaces every row, then the count hint is redrawn from the new size.
        viewModel.contactsUIState.observe(this) {
            viewModel.contacts.clear()
            viewModel.contacts.addAll(it)
            adapter.notifyDataSetChanged()
            showCount()
        }
        viewModel.loadContacts()
    }

    fun showCount() {
        binding.tvHint.text = String.format(getString(R.string.qc_text_467), viewModel.contacts.size.toString())
    }

    private fun enableAction() {
        binding.actionButton.isEnabled = true
        binding.actionButton.setButtonColor(true)
        binding.actionButton.text = getString(R.string.qc_text_375)
    }

    /** Each contact as its name and number, each ended by a zero byte, in the list's order. */
    private fun contactsFile(): ByteArray {
        val out = ByteArrayOutputStream()
        // The first byte is the contact count. write(Int) keeps only the low eight bits, so 3
        // contacts give 0x03 and 300 would give 44.
        out.write(viewModel.contacts.size)
        viewModel.contacts.forEach {
            // Names and numbers are UTF-8, and the zero byte after each marks its end. One contact
            // "Ann" with "123" gives the file 01 41 6E 6E 00 31 32 33 00.
            out.write(it.contactName.toByteArray(Charsets.UTF_8))
            out.write(0)
            out.write(it.phoneNumber.toByteArray(Charsets.UTF_8))
            out.write(0)
        }
        return out.toByteArray()
    }

    private fun writeToRing() {
        // Without a connection nothing is sent and the button stays as it was.
        if (!BleOperateManager.getInstance().isConnected) {
            showToast(getString(R.string.qc_text_75), 0)
            return
        }
        // Disabled while the transfer runs so a second tap cannot start another.
        binding.actionButton.isEnabled = false
        // Snapshot of the list at the tap. onComplete saves this copy, so a reorder made during
        // the transfer is not what gets saved.
        val list = ArrayList(viewModel.contacts)
        val fileHandle = FileHandle.getInstance()
        // Drops callbacks left on the shared FileHandle by an earlier transfer, so only this one
        // receives results.
        fileHandle.clearCallback()
        fileHandle.registerCallback(object : SimpleCallback {
            override fun onProgress(progress: Int) {
                // Only values below 100 post the updater with 0; the end is posted from onComplete
                // with 1.
                if (progress < 100) handler.post(ContactProgressUpdater(this@ContactActivity, 0))
            }

            override fun onComplete() {
                // The callback removes itself first so a later transfer does not reach this
                // activity. Then the sent list becomes the saved one and mode returns to 0.
                fileHandle.removeCallback(this)
                viewModel.saveContacts(list)
                mode = 0
                handler.post(ContactProgressUpdater(this@ContactActivity, 1))
            }

            override fun onActionResult(errCode: Int) {
                // A failed transfer logs the code, unregisters and turns the button back on for
                // another try.
                XLog.e(errCode)
                fileHandle.removeCallback(this)
                enableAction()
                showToast(getString(R.string.qc_text_75), 0)
            }
        })
        // The file type is set before checkData and executeFileInit, which both run on the same
        // FileHandle.
        fileHandle.currFileType = FILE_TYPE_CONTACTS
        // If checkData refuses the bytes, the callback just registered is cleared and the button
        // re-enabled, as after a failed transfer.
        if (fileHandle.checkData(contactsFile())) {
            // The transfer is named after the bound ring's address, the same value
            // ContactViewModel keys the saved list by.
            fileHandle.executeFileInit("contacts_" + UserConfig.getInstance().deviceAddressNoClear, FILE_TYPE_CONTACTS)
        } else {
            fileHandle.clearCallback()
            enableAction()
            showToast(getString(R.string.qc_text_75), 0)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pending posts are dropped and FileHandle callbacks cleared, so none of them reaches this
        // activity after it is destroyed.
        handler.removeCallbacksAndMessages(null)
        FileHandle.getInstance().clearCallback()
    }
}
