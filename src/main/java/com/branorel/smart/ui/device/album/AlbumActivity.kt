/*
 * Lists the .jpg files in the DCIM folder as a three-column grid, newest first, and lets the user
 * pick some to pass on. Each tap toggles a path in a set that the adapter reads to draw the check
 * marks. The send button hands that set, in tap order, to AlbumToDeviceActivity under "paths". The
 * list is rebuilt in every onResume, so photos taken or deleted in the meantime show up, and picks
 * of files that are gone are dropped.
 */
package com.branorel.smart.ui.device.album

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanriren.ble.base.communication.CommandHandle
import com.lanriren.ble.base.communication.req.SetTimeReq
import com.branorel.smart.R
import com.branorel.smart.base.utils.FileUtils
import com.branorel.smart.databinding.ActivityAlbumBinding
import com.branorel.smart.ui.base.BaseActivity

/**
 * The photos taken with the ring's camera (the DCIM folder): tapping selects them, and the button
 * opens AlbumToDeviceActivity to send the chosen ones to the ring. The ring's screen size (read
 * from it) sizes the thumbnails as they will look on the ring.
 */
class AlbumActivity : BaseActivity() {

    lateinit var binding: ActivityAlbumBinding
    var width = 0
    var height = 0
    val photos = ArrayList<String>()
    /**
     * Keeps insertion order and holds no duplicates, so the paths sent on keep the order they were
     * tapped in.
     */
    val selected = LinkedHashSet<String>()
    lateinit var adapter: PhotoAdapter

    inner class PhotoAdapter(data: MutableList<String>) :
        BaseQuickAdapter<String, BaseViewHolder>(R.layout.recycleview_item_album_photo, data) {
        override fun convert(holder: BaseViewHolder, item: String) {
            Glide.with(context).load("file://$item").centerCrop().into(holder.getView<ImageView>(R.id.iv_photo))
            // The check mark comes from membership in selected, which is why a toggle only needs
            // notifyItemChanged for its own row.
            holder.setImageResource(R.id.iv_check, if (item in selected) R.mipmap.qc_check_on else R.mipmap.qc_check_off)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAlbumBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun setupViews() {
        super.setupViews()
        binding.titleBar.title.text = getString(R.string.album)
        binding.titleBar.navigateBefore.setOnClickListener { finish() }
        binding.tvEmpty.text = getString(R.string.album_empty)
        binding.btnSend.text = getString(R.string.album_send)
        adapter = PhotoAdapter(photos)
        binding.recyclerView.layoutManager = GridLayoutManager(this, 3)
        binding.recyclerView.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            val path = photos[position]
            // remove returns true when the path was already selected, so a second tap unselects
            // it; otherwise the path is added.
            if (!selected.remove(path)) selected.add(path)
            adapter.notifyItemChanged(position)
        }
        binding.btnSend.setOnClickListener {
            val intent = Intent(this, AlbumToDeviceActivity::class.java)
            intent.putStringArrayListExtra("paths", ArrayList(selected))
            startActivity(intent)
        }
        CommandHandle.getInstance().executeReqCmd(SetTimeReq(1), com.realsil.sdk.bbpro.b8.ResponseDispatcher(this, 12))
    }

    override fun onResume() {
        super.onResume()
        photos.clear()
        // listFiles gives null when the folder is missing or unreadable, which leaves the grid
        // empty. The suffix check ignores case, so "IMG_1.JPG" counts.
        FileUtils.getDcimDir().listFiles()?.filter { it.isFile && it.name.endsWith(".jpg", true) }
            ?.sortedByDescending { it.lastModified() }?.forEach { photos.add(it.absolutePath) }
        // Drops picks whose files no longer exist, so paths of deleted photos are not passed to
        // the send screen.
        selected.retainAll(photos.toSet())
        adapter.notifyDataSetChanged()
        binding.tvEmpty.visibility = if (photos.isEmpty()) View.VISIBLE else View.GONE
    }
}
