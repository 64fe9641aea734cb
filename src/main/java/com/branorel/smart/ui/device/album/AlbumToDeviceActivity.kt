/*
 * Sends pictures to the ring one at a time, and each row shows its state through the bean's type:
 * 1 with a progress while sending, 100 when done, -1 when failed, and any other value while
 * waiting. Paths arrive from AlbumActivity or are copied into the cache from the phone's picker.
 * On send, sendNext scales the first waiting picture, registers a single FileHandle callback and
 * calls executeFileInit. Each completion or failure calls sendNext again until no row is left.
 * onDestroy clears the handle's callbacks.
 */
package com.branorel.smart.ui.device.album

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import com.elvishew.xlog.XLog
import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.lanriren.ble.base.communication.CommandHandle
import com.lanriren.ble.base.communication.file.FileHandle
import com.lanriren.ble.base.communication.file.SimpleCallback
import com.lanriren.ble.base.communication.req.SetTimeReq
import com.branorel.smart.R
import com.branorel.smart.base.view.showToast
import com.branorel.smart.databinding.ActivityAlbumToDeviceBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.device.album.adapter.AlbumAdapter
import com.branorel.smart.ui.device.album.bean.AlbumBean
import com.realsil.sdk.bbpro.clicks.ClickDispatcher
import java.io.ByteArrayOutputStream
import java.io.File

/**
 * Sends pictures to the ring's album: the pictures come from AlbumActivity ("paths") or the
 * phone's picker (the add button), each is scaled to the ring's screen (width x height, read from
 * the ring) and sent one after the other, its row showing waiting, sending, done or failed.
 */
class AlbumToDeviceActivity : BaseActivity() {

    lateinit var binding: ActivityAlbumToDeviceBinding
    lateinit var adapter: AlbumAdapter
    val albums = ArrayList<AlbumBean>()
    var width = 0
    var height = 0
    val imagePicker = ImagePicker()
    val imagePickerCallback: (List<Uri>) -> Unit = { uris -> uris.forEach { addPicture(it) } }
    /**
     * Index in albums of the picture being sent; it is -1 before the first send and once no row is
     * left.
     */
    private var sending = -1

    /** The phone's picture picker: several pictures, handed to the callback. */
    class ImagePicker {
        /**
         * Set by startChooser before the picker opens; onActivityResult hands the picked URIs to
         * it, and it stays null if the picker was never started.
         */
        var callback: ((List<Uri>) -> Unit)? = null

        fun startChooser(activity: Activity, callback: (List<Uri>) -> Unit) {
            this.callback = callback
            val intent = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
            @Suppress("DEPRECATION")
            activity.startActivityForResult(intent, REQUEST_PICK)
        }
    }

    companion object {
        const val REQUEST_PICK = 300
        /** The file kind the ring takes album pictures as. */
        const val FILE_TYPE_ALBUM = 6
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAlbumToDeviceBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun setupViews() {
        super.setupViews()
        binding.titleBar.title.text = getString(R.string.album)
        binding.titleBar.navigateBefore.setOnClickListener { finish() }
        binding.btnAdd.text = getString(R.string.action_add)
        binding.btnSend.text = getString(R.string.album_send)
        adapter = AlbumAdapter(R.layout.recycleview_item_album, albums)
        // The thumbnails' size in pixels.
        adapter.width = 240
        adapter.height = 240
        binding.recyclerView.layoutManager = GridLayoutManager(this, 3)
        binding.recyclerView.adapter = adapter
        intent.getStringArrayListExtra("paths")?.forEach { albums.add(AlbumBean(it)) }
        adapter.notifyDataSetChanged()

        binding.btnAdd.setOnClickListener(ClickDispatcher(this, 1))
        binding.btnSend.setOnClickListener { sendNext() }
        // The ring's screen size comes with its answer to the time setting.
        CommandHandle.getInstance().executeReqCmd(SetTimeReq(1), com.realsil.sdk.bbpro.b8.ResponseDispatcher(this, 13))
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Goes on only for this screen's pick request with a confirmed result; a cancelled pick
        // adds nothing.
        if (requestCode != REQUEST_PICK || resultCode != RESULT_OK || data == null) return
        val uris = ArrayList<Uri>()
        // A multi-pick arrives in clipData, but a single pick may come only in data, hence the
        // fallback when clipData gave nothing.
        data.clipData?.let { clip -> for (i in 0 until clip.itemCount) uris.add(clip.getItemAt(i).uri) }
        if (uris.isEmpty()) data.data?.let { uris.add(it) }
        imagePicker.callback?.invoke(uris)
    }

    /** Copies a picked picture into the cache, so it can be read by path. */
    private fun addPicture(uri: Uri) {
        try {
            // A content URI has no file path, so the copy gives pictureFor a path to decode.
            // Adding the list size to the name keeps apart two picks made in the same millisecond.
            val file = File(cacheDir, "album_" + System.currentTimeMillis() + "_" + albums.size + ".jpg")
            // If the stream cannot be opened, no file is written, yet the row is still added; it
            // turns failed once decoding gives null.
            contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } }
            albums.add(AlbumBean(file.absolutePath))
            adapter.notifyDataSetChanged()
        } catch (e: Exception) {
            XLog.e(e)
        }
    }

    /** The picture scaled to the ring's screen, as JPEG. */
    private fun pictureFor(path: String): ByteArray? {
        val bitmap = BitmapFactory.decodeFile(path) ?: return null
        // The bitmap is stretched to exactly the ring's size without keeping its aspect; for
        // example, 4000x3000 becomes 240x296 for such a screen. While width or height is still 0,
        // the picture keeps its own size.
        val scaled = if (width > 0 && height > 0) Bitmap.createScaledBitmap(bitmap, width, height, true) else bitmap
        val out = ByteArrayOutputStream()
        scaled.compress(Bitmap.CompressFormat.JPEG, 90, out)
        return out.toByteArray()
    }

    /** Sends the next picture not yet on the ring. */
    fun sendNext() {
        if (!BleOperateManager.getInstance().isConnected) {
            showToast(getString(R.string.qc_text_75), 0)
            binding.btnSend.isEnabled = true
            return
        }
        // Picks the first row that is neither done nor failed: for types [100, -1, 0, 0] this
        // gives 2, and it gives -1 when every row is done or failed.
        sending = albums.indexOfFirst { it.type != 100 && it.type != -1 }
        if (sending < 0) {
            binding.btnSend.isEnabled = true
            return
        }
        // The button stays off for the whole chain and is turned back on only when no row is left
        // or the ring is not connected.
        binding.btnSend.isEnabled = false
        val bean = albums[sending]
        val data = pictureFor(bean.path)
        val fileHandle = FileHandle.getInstance()
        // An unreadable picture, or data that checkData refuses, marks the row failed and moves
        // straight on to the next one, so one bad file does not stop the rest.
        if (data == null || !fileHandle.checkData(data)) {
            bean.type = -1
            adapter.notifyItemChanged(sending)
            sendNext()
            return
        }
        // Only one callback is registered at a time, so progress and results are tied to this
        // picture's bean.
        fileHandle.clearCallback()
        fileHandle.registerCallback(object : SimpleCallback {
            override fun onProgress(progress: Int) {
                bean.type = 1
                bean.progress = progress
                adapter.notifyItemChanged(albums.indexOf(bean))
            }

            override fun onComplete() {
                fileHandle.removeCallback(this)
                bean.type = 100
                bean.progress = 100
                adapter.notifyItemChanged(albums.indexOf(bean))
                sendNext()
            }

            override fun onActionResult(errCode: Int) {
                fileHandle.removeCallback(this)
                bean.type = -1
                adapter.notifyItemChanged(albums.indexOf(bean))
                sendNext()
            }
        })
        fileHandle.currFileType = FILE_TYPE_ALBUM
        fileHandle.executeFileInit(File(bean.path).name, FILE_TYPE_ALBUM)
    }

    override fun onDestroy() {
        super.onDestroy()
        FileHandle.getInstance().clearCallback()
    }
}
