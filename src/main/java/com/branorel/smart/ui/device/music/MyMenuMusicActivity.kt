package com.branorel.smart.ui.device.music

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.branorel.smart.databinding.ActivityMyMenuMusicBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.device.music.adapter.MyMenuMusicListAdapter
import com.branorel.smart.ui.device.music.bean.Song
import com.branorel.smart.ui.device.music.vm.MyMusicListViewModel
import com.realsil.sdk.bbpro.temperature.DelegatingClickListener
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * One playlist of the ring's music: its name in the title bar and its songs as stored for the
 * bound ring. The title bar's menu button (DelegatingClickListener 6) offers renaming the
 * playlist and deleting it (MyMenuMusicPopListener).
 */
class MyMenuMusicActivity : BaseActivity() {

    lateinit var binding: ActivityMyMenuMusicBinding
    val viewModel: MyMusicListViewModel by viewModel()
    lateinit var adapter: MyMenuMusicListAdapter

    /** The playlist's number ("menuId" of the intent). */
    var menuId: Long = 0
    var menuName: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMyMenuMusicBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun setupViews() {
        super.setupViews()
        menuId = intent.getIntExtra("menuId", 0).toLong()
        menuName = intent.getStringExtra("menuName") ?: ""
        binding.titleBar.tvTitle.text = menuName
        binding.titleBar.moreButton.visibility = View.VISIBLE
        binding.titleBar.moreButton.setOnClickListener(DelegatingClickListener(this, 6))
        binding.titleBar.backButton.setOnClickListener { finish() }

        adapter = MyMenuMusicListAdapter(viewModel.songList)
        binding.rcvMusic.layoutManager = LinearLayoutManager(this)
        binding.rcvMusic.adapter = adapter
        viewModel.menuMusicsLiveData.observe(this) { songs ->
            // The first value is the 0 it starts with; a query posts the playlist's songs.
            if (songs is ArrayList<*>) {
                viewModel.songList.clear()
                songs.forEach { viewModel.songList.add(it as Song) }
                adapter.notifyDataSetChanged()
                binding.tvEmpty.visibility = if (viewModel.songList.isEmpty()) View.VISIBLE else View.GONE
            }
        }
        viewModel.queryMusicsByMenuId(menuId)
    }
}
