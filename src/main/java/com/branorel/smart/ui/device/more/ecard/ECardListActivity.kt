/*
 * Builds a fixed list of four cards each time the screen is set up and binds it to a single-row
 * layout that shows only the card's name. Taps are handed to a CallbackDispatcher with code 9,
 * created with this activity, so it can read the tapped card's type and name from the list.
 */
package com.branorel.smart.ui.device.more.ecard

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.branorel.smart.R
import com.branorel.smart.databinding.ActivityEcardListBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.device.more.ecard.bean.SoftwareCard

/**
 * The cards the ring can show; tapping one opens CardActivity with its type and name (through
 * the shared item listener).
 */
class ECardListActivity : BaseActivity() {

    lateinit var binding: ActivityEcardListBinding
    /**
     * The adapter's data list, passed to CardListAdapter when it is created; each entry pairs the
     * type number CardActivity receives with its title.
     */
    val cards = ArrayList<SoftwareCard>()
    lateinit var adapter: CardListAdapter

    class CardListAdapter(data: MutableList<SoftwareCard>) :
        BaseQuickAdapter<SoftwareCard, BaseViewHolder>(R.layout.recycleview_item_ecard, data) {
        override fun convert(holder: BaseViewHolder, item: SoftwareCard) {
            holder.setText(R.id.tv_card_name, item.name)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEcardListBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun setupViews() {
        super.setupViews()
        binding.titleBar.title.text = getString(R.string.ecards)
        binding.titleBar.navigateBefore.setOnClickListener { finish() }
        // Cleared first so that running setupViews again leaves four rows, not eight.
        cards.clear()
        // The types are fixed numbers (1, 2, 128, 129), not positions, so the row order can change
        // without changing what each card means.
        cards.add(SoftwareCard(1, getString(R.string.ecard_payment)))
        cards.add(SoftwareCard(2, getString(R.string.ecard_receive)))
        cards.add(SoftwareCard(128, getString(R.string.ecard_business)))
        cards.add(SoftwareCard(129, getString(R.string.ecard_social)))
        adapter = CardListAdapter(cards)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        // The dispatcher holds this activity, so it can reach cards when it handles a tap.
        adapter.setOnItemClickListener(com.realsil.sdk.bbpro.a8.CallbackDispatcher(this, 9))
    }
}
