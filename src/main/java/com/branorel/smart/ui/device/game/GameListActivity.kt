/*
 * Shows a three-column grid of web games and opens the tapped game in GameWebActivity. setupViews
 * first sends a TouchControlReq read command through CommandHandle. It then builds the adapter
 * over the games list, refills that list with seven entries and refreshes the grid. A tap looks up
 * the game at the tapped position in the same list and passes its page address to GameWebActivity
 * as the gameUrl extra.
 */
package com.branorel.smart.ui.device.game

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import com.lanriren.ble.base.communication.CommandHandle
import com.lanriren.ble.base.communication.ICommandResponse
import com.lanriren.ble.base.communication.req.TouchControlReq
import com.lanriren.ble.base.communication.rsp.TouchControlRsp
import com.branorel.smart.R
import com.branorel.smart.databinding.ActivityGameListBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.device.game.adapter.GameListAdapter
import com.branorel.smart.ui.device.game.bean.GameBean

class GameListActivity:BaseActivity() {
    lateinit var binding:ActivityGameListBinding

    lateinit var adapter: GameListAdapter
    val games:ArrayList<GameBean> = ArrayList()

    var selectedPosition:Int= DEFAULT_POSITION

    companion object{
        /**
         * Position 0 is the starting value of selectedPosition, and every tap writes it back.
         */
        const val  DEFAULT_POSITION=0

    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding= ActivityGameListBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun setupViews() {
        super.setupViews()
        binding.titleBar.title.text = getString(R.string.ring_text_mine_64)
        // The response callback is empty, so the reply to this read is not used here, and the grid
        // setup below does not depend on it.
        CommandHandle.getInstance().executeReqCmd(TouchControlReq.getReadInstance(false), ICommandResponse<TouchControlRsp> {
        })
        // The adapter is created over games while the list is still empty, so the entries added
        // below only appear after notifyDataSetChanged.
        adapter=GameListAdapter(R.layout.recycleview_item_device_game,games)
        // With three columns, the seven games fill rows of 3, 3 and 1.
        binding.rcvGameList.layoutManager=GridLayoutManager(this,3)
        binding.rcvGameList.adapter=adapter
        // Clearing first means a repeated setup does not add duplicates. Each GameBean takes a
        // title string, then the game page address, then a thumbnail image address.
        games.clear()
        games.add(GameBean(getString(R.string.ring_text_mine_71), "https://api.gamehost.example/download/static/game/game7/index.html","https://api.gamehost.example/download/static/game/imgs/7.png"))
        games.add(GameBean(getString(R.string.ring_text_mine_72), "https://api.gamehost.example/download/static/game/game3/index.html","https://api.gamehost.example/download/static/game/imgs/3.png"))
        games.add(GameBean(getString(R.string.ring_text_mine_73), "https://api.gamehost.example/download/static/game/game2/index.html","https://api.gamehost.example/download/static/game/imgs/2.png"))
        games.add(GameBean(getString(R.string.ring_text_mine_74), "https://api.gamehost.example/download/static/game/game4/index.html","https://api.gamehost.example/download/static/game/imgs/4.png"))
        games.add(GameBean(getString(R.string.ring_text_mine_75), "https://api.gamehost.example/download/static/game/game5/index.html","https://api.gamehost.example/download/static/game/imgs/5.png"))
        games.add(GameBean(getString(R.string.ring_text_mine_76), "https://api.gamehost.example/download/static/game/game6/index.html","https://api.gamehost.example/download/static/game/imgs/6.png"))
        games.add(GameBean(getString(R.string.ring_text_mine_77), "https://api.gamehost.example/download/static/game/game1/index.html","https://api.gamehost.example/download/static/game/imgs/1.png"))

        // The list was changed directly and not through the adapter, so the adapter has to be
        // told, or the grid can stay empty.
        adapter.notifyDataSetChanged()
        // Every tap resets selectedPosition to the default; GameWebActivity is given the tapped
        // game's page address.
        adapter.setOnItemClickListener { _, _, position ->
            selectedPosition= DEFAULT_POSITION
            startActivity(Intent(this, GameWebActivity::class.java).putExtra("gameUrl", games[position].url))
        }


    }


}
