/*
 * Shows the connected device's home-screen items in a RecyclerView whose rows can be dragged to
 * reorder them, and saves the result when the screen closes. setupViews builds a label map for the
 * adapter and attaches an ItemTouchHelper driven by MyItemTouchHelperCallback. It then collects
 * device support data from DeviceSupportRepository and rebuilds items on the UI thread, filtered
 * by UserConfig flags and sorted by sortNumber. The adapter and this activity share one items
 * list, so the adapter's edits are what finish() compares and saves.
 */
package com.branorel.smart.ui.home.drag

import android.os.Bundle
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanriren.qc_utils.date.LanguageUtil
import com.branorel.smart.QCApplication
import com.branorel.smart.R
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.view.getResString
import com.branorel.smart.databinding.ActivityDragSelectBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.base.repository.device.DeviceSupportRepository
import com.branorel.smart.ui.home.drag.helper.DragRecyclerViewAdapter
import com.branorel.smart.ui.home.drag.helper.ItemEntity
import com.branorel.smart.ui.home.drag.helper.MyItemTouchHelperCallback
import com.branorel.smart.ui.home.drag.helper.OnStartDragListener
import com.branorel.smart.ui.home.temperature.TemperatureFeatureSupport
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class DragSelectActivity : BaseActivity(), OnStartDragListener {
    /**
     * Handed to the adapter by reference, so clearing and refilling it here changes what the
     * adapter shows; notifyDataSetChanged must follow each rebuild.
     */
    private val items: MutableList<ItemEntity> = ArrayList()
    lateinit var adapter: DragRecyclerViewAdapter
    private lateinit var itemTouchHelper: ItemTouchHelper
    private lateinit var binding: ActivityDragSelectBinding
    /**
     * Stays null until the first non-null emission; finish() treats null as "nothing loaded" and
     * skips saving.
     */
    private var deviceSupportMap: Map<Int, ItemEntity>? = null
    /**
     * Set when a save starts, so repeated finish() calls return early instead of starting a second
     * save or closing before the callback.
     */
    private var saving = false
    /**
     * Baseline for change detection in finish(); if left at the empty default, any non-empty item
     * list counts as changed and is saved.
     */
    var savedItems: List<ItemState> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDragSelectBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun setupViews() {
        super.setupViews()
        adapter = DragRecyclerViewAdapter()
        adapter.items = items
        adapter.activity = this
        // The adapter receives this map before it is filled; the entries added below are visible
        // to it through the same instance.
        val modelTextMap = mutableMapOf<Int, String>()
        adapter.modelTextMap = modelTextMap
        modelTextMap.putMappedValue(2, R.string.qc_text_85)
            .putMappedValue(1, R.string.qc_text_84)
            .putMappedValue(8, R.string.qc_text_83)
            .putMappedValue(11, R.string.qc_text_94)
            .putMappedValue(4, R.string.qc_text_87)
            .putMappedValue(5, R.string.qc_text_6666561)
            .putMappedValue(6, R.string.qc_text_86)
            .putMappedValue(23, R.string.qc_mt_1)
            .putMappedValue(24, R.string.qc_mt_3)
            .also {
                // Key 13's label depends on the temperature flags: when isFirstWithoutSecond
                // returns true it uses ring_text_temp_6, otherwise qc_text_93, the same text key
                // 21 gets.
                val supportSkinTemperature = UserConfig.getInstance().supportSkinTemperature
                val supportTemperatureBoth = UserConfig.getInstance().supportTemperatureBoth
                when (TemperatureFeatureSupport.isFirstWithoutSecond(supportSkinTemperature, supportTemperatureBoth)) {
                    true -> {
                        it.put(13, getResString(R.string.ring_text_temp_6))
                    }
                    false -> {
                        it.put(13, getResString(R.string.qc_text_93))
                    }
                }
            }
            .putMappedValue(21, R.string.qc_text_93)
            .putMappedValue(12, R.string.qc_text_569)
            .putMappedValue(3, R.string.qc_text_8060)
            .putMappedValue(14, R.string.qc_text_801024)
            .putMappedValue(20, R.string.qc_muslim_1)
            .putMappedValue(18, R.string.qc_muslim_6)
            .putMappedValue(15, R.string.ecg_text_6)
            .putMappedValue(16, R.string.rescue_1)
            .putMappedValue(-1, R.string.qc_text_6666066)
            .putMappedValue(17, R.string.friends_text_1)
            .putMappedValue(19, R.string.friends_text_2)
            .putMappedValue(22, R.string.breath_title)
            .putMappedValue(25, R.string.body_battery_title)

        this.adapter = adapter
        binding.titleBar.title.text = getString(R.string.qc_text_6)
        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        val recyclerView = binding.dragRcv
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter

        adapter.clickListener = object : DragRecyclerViewAdapter.OnClickSwitchListener{
        }

        //这个是ItemTouchHelper的回调接口  也是我们要实现拖动排序的主要实现所在
        val callback = MyItemTouchHelperCallback()
        callback.adapter = adapter
        val itemTouchHelper = ItemTouchHelper(callback)
        // Kept in a field so onStartDrag can begin a drag on the helper attached here.
        this.itemTouchHelper = itemTouchHelper
        itemTouchHelper.attachToRecyclerView(binding.dragRcv)
        // The collector runs off the main thread; each emission is applied to items, which the
        // adapter also reads, on the UI thread.
        GlobalScope.launch {
            // Each emission rebuilds the list; a null emission leaves items unchanged, but they
            // are still sorted and the adapter is still notified.
            DeviceSupportRepository.getInstance().getDeviceSupport(UserConfig.getInstance().deviceAddressNoClear).collect {
                runOnUiThread {
                if (null != it) {
                    deviceSupportMap = it
                    // Cleared first so a later emission replaces the list instead of appending
                    // duplicates.
                    items.clear()
                    val hideBodyTemp = UserConfig.getInstance().bodyTag
                    val currentName = UserConfig.getInstance().deviceName
                    // With no device name, a fixed set is built in this order, each item gated by
                    // a flag. Otherwise every stored entity is taken and unsupported ones are
                    // removed.
                    if (currentName.isEmpty()){
                        addSupportItem(it, -1, R.string.qc_text_6666066)
                        addSupportItem(it, 1, R.string.qc_text_84)
                        addSupportItem(it, 2, R.string.qc_text_85)
                        addSupportItem(it, 8, R.string.qc_text_83)
                        // The Muslim flag gates keys 14, 18 and 20.
                        if (UserConfig.getInstance().deviceSupportMuslim) {
                            addSupportItem(it, 14, R.string.qc_text_801024)
                        }
                        if (UserConfig.getInstance().deviceSupportMuslim) {
                            addSupportItem(it, 18, R.string.qc_muslim_6)
                            addSupportItem(it, 20, R.string.qc_muslim_1)
                        }
                        if (UserConfig.getInstance().supportLover){
                            addSupportItem(it, 17, R.string.friends_text_1)
                        }
                        if (UserConfig.getInstance().supportFriends){
                            addSupportItem(it, 19, R.string.friends_text_2)
                        }

                        if (UserConfig.getInstance().supportBreath){
                            addSupportItem(it, 22, R.string.breath_title)
                        }

                        if (UserConfig.getInstance().supportBodyBattery){
                            addSupportItem(it, 25, R.string.body_battery_title)
                        }

                        // Key 24 is added once when either audio flag is set; the else-if stops a
                        // second copy when both are true.
                        if (UserConfig.getInstance().supportAudio){
                            addSupportItem(it, 24, R.string.qc_mt_3)
                        } else if (UserConfig.getInstance().supportAudioCoding){
                            addSupportItem(it, 24, R.string.qc_mt_3)
                        }

                        if (UserConfig.getInstance().supportMeetingRecord){
                            addSupportItem(it, 23, R.string.qc_mt_1)
                        }

                        // Body temperature (key 11) is added only when the device map holds it and
                        // bodyTag is false.
                        if (it[11] != null) {
                            if (!hideBodyTemp) {
                                addSupportItem(it, 11, R.string.qc_text_94)
                            }
                        }

                    }else {
                        // Takes every stored entity; the checks below remove them by identity,
                        // which works because each is the same instance held in the map.
                        items.addAll(it.values.toList())
                        it[11]?.run {
                            // Removed if the entity's own showOrNot is false or bodyTag is set;
                            // for example, showOrNot true with bodyTag true still removes it.
                            if (!showOrNot || hideBodyTemp) {
                                items.remove(this)
                            }
                        }

                        it[8]?.run {
                            if (!showOrNot) {
                                items.remove(this)
                            }
                        }

                        // Rescue (key 16) is dropped only when rescueServices is set and the
                        // language is not simplified Chinese.
                        if (UserConfig.getInstance().rescueServices && !LanguageUtil.isSimplifiedChinese()){
                            it[16]?.run {
                                items.remove(this)
                            }
                        }

                        if (UserConfig.getInstance().noSingleTemperature){
                            it[13]?.run {
                                items.remove(this)
                            }
                        }

                        if (!UserConfig.getInstance().supportBreath){
                            it[22]?.run {
                                items.remove(this)
                            }
                        }

                        if (!UserConfig.getInstance().supportBodyBattery){
                            it[25]?.run {
                                items.remove(this)
                            }
                        }

                        if (!UserConfig.getInstance().supportMeetingRecord){
                            it[23]?.run {
                                items.remove(this)
                            }
                        }

                        // Mirrors the add path: key 24 is removed only when both audio flags are
                        // false.
                        if (!UserConfig.getInstance().supportAudio){
                            if (!UserConfig.getInstance().supportAudioCoding){
                                it[24]?.run {
                                    items.remove(this)
                                }
                            }

                        }

                    }
                }
                // Ascending by sortNumber; sortBy is stable, so equal numbers keep insertion
                // order.
                if (items.size > 1) {
                    items.sortBy { i ->
                        i.sortNumber
                    }
                }
                runOnUiThread {
                    adapter.notifyDataSetChanged()
                }
                }
            }
        }
    }

    /**
     * Reuses the stored entity via copy, keeping its check state and sort number and replacing
     * only the text; if the key is absent, a new checked entity is created with the key as
     * modelType.
     */
    private fun addSupportItem(it: Map<Int, ItemEntity>, key: Int, value: Int) {
        val text = QCApplication.instance.getString(value)
        items.add(
            it[key]?.copy(
                text = text
            ) ?: ItemEntity(
                text = text,
                isChecked = true,
                modelType = key,
            )
        )
    }

    /**
     * Leaves with RESULT_CANCELED when nothing has loaded or the states match savedItems;
     * otherwise it saves and closes only in the save callback.
     */
    override fun finish() {
        if (saving) {
            return
        }
        val map = deviceSupportMap
        if (map != null && toItemStates() != savedItems) {
            saving = true
            // Keyed by modelType, so if two items shared a type, only the last would be saved. The
            // callback switches to the UI thread before finishing.
            DeviceSupportRepository.getInstance().saveDeviceSupport(items.associateBy { it.modelType }) {
                runOnUiThread {
                    setResult(RESULT_OK)
                    super.finish()
                }
            }
            return
        }
        setResult(RESULT_CANCELED)
        super.finish()
    }

    override fun onStartDrag(viewHolder: RecyclerView.ViewHolder) {
        itemTouchHelper.startDrag(viewHolder)
    }

    /**
     * Returns the receiver so puts can be chained; the string resource is resolved at once.
     */
    private fun MutableMap<Int, String>.putMappedValue(key: Int, id1: Int): MutableMap<Int, String> {
        put(key, getResString(id1))
        return this
    }

    /**
     * Holds just the fields compared in finish(); data class equality makes list comparison
     * element by element.
     */
    data class ItemState(val modelType: Int, val isChecked: Boolean, val sortNumber: Int)

    /**
     * Captures the list in its current order, so reordering alone, with no check changes, still
     * differs from savedItems.
     */
    fun toItemStates() = ArrayList<ItemState>(items.size).apply {
        items.forEach {
            add(ItemState(it.modelType, it.isChecked, it.sortNumber))
        }
    }

    internal companion object {
        const val INITIAL_VALUE = 0
    }
}
