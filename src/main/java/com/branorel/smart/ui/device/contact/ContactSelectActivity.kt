/*
 * Shows a searchable, multi-select contact list, with a sidebar index kept in step with the list.
 * setupViews reads the JSON extra "tempList" into ContactsEntity items and passes them to the view
 * model. The contactsListUIState observer then fills both contactList and originalList, collects
 * the selected items and sets the select-all icon. Typing in the search box refills contactList
 * from originalList and filters it, and scroll listeners move the sidebar to the first visible
 * row's keyword. The adapter holds viewModel.contactList itself, so every edit to that list must
 * be followed by notifyDataSetChanged.
 */
package com.branorel.smart.ui.device.contact

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elvishew.xlog.XLog
import com.branorel.smart.base.dialog.adapter.EasyAdapter
import com.branorel.smart.base.ktx.hideKeyboard
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.utils.MoshiUtils
import com.branorel.smart.base.utils.TypeToken
import com.branorel.smart.base.utils.toJson2
import com.branorel.smart.databinding.ActivityContactSelectBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.base.repository.entity.ContactsEntity
import com.branorel.smart.ui.device.contact.adapter.ContactsListAdapter
import com.branorel.smart.ui.device.contact.bean.ContactBean
import com.branorel.smart.ui.device.contact.vm.ContactViewModel
import com.realsil.sdk.bbpro.click.ClickDispatcher
import com.realsil.sdk.bbpro.contact.ContactSelectClickListener
import com.realsil.sdk.bbpro.ebook.CallbackDispatcher2
import com.realsil.sdk.bbpro.listeners5.CallbackDispatcher
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.regex.Pattern

class ContactSelectActivity : BaseActivity() ,TextWatcher{

    lateinit var binding: ActivityContactSelectBinding
    lateinit var adapter: ContactsListAdapter
    var selectAll=false
    val viewModel: ContactViewModel by viewModel()
    /**
     * -1 means no scroll is being tracked; onScrolled updates the sidebar only while this is not
     * -1.
     */
    private var scrollState =-1 //滑动状态
    /**
     * JSON of selectedList, taken each time the observer runs.
     */
    var selectedJson=""
    /**
     * Replaced from UserConfig maxContacts in setupViews; when the selection count reaches it, the
     * select-all icon is shown.
     */
    var selectLimit=500

    override fun setupViews() {
        super.setupViews()
        selectLimit= UserConfig.getInstance().maxContacts
        XLog.d(selectLimit)
        // json!! throws if the extra is missing; a null parse result falls back to an empty list.
        val json=intent.extras?.getString("tempList")

        val tempList= MoshiUtils.moshi.adapter<MutableList<ContactsEntity>>(object :
            TypeToken<MutableList<ContactsEntity>>() {}.type).fromJson(json!!) ?: mutableListOf()
        viewModel.initContacts(tempList)
        // The adapter gets the view model's list object, not a copy of it, so later clear/addAll
        // calls on contactList change the rows it shows.
        adapter =
            ContactsListAdapter(
                this,
                viewModel.contactList
            )
        adapter.setSelectMode(EasyAdapter.SelectMode.MULTI_SELECT)
        scrollState = -1
        val rightBtn = binding.titleBar.rightImage
        rightBtn.visibility = View.VISIBLE
        binding.titleBar.title.text=getString(com.branorel.smart.R.string.qc_text_461)
        val layoutManager = LinearLayoutManager(this)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
        binding.recyclerView.isNestedScrollingEnabled = false

        rightBtn.setOnClickListener(
            ClickDispatcher(
                this,
                23,
                binding
            )
        )
        binding.selectConfirm.setOnClickListener(
            ContactSelectClickListener(
                this,
                0
            )
        )
        binding.sidebar.setSideBarLayout(
            CallbackDispatcher2(
                this,
                23,
                binding
            )
        )
        binding.edtSearch.addTextChangedListener(this)
        binding.deleteText.setOnClickListener(
            ContactSelectClickListener(
                this,
                1
            )
        )
        // Dragging the list closes the soft keyboard opened by the search box.
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    hideKeyboard(this@ContactSelectActivity)
                }
            }
        })

        viewModel.contactsListUIState.observe(this, {

            dismissLoadingDialog()
            // Both lists are replaced with the new items; originalList stays unfiltered so that
            // search can restart from it.
            viewModel.contactList.clear()
            viewModel.originalList.clear()
            viewModel.contactList.addAll(it.items)
            viewModel.originalList.addAll(it.items)
            viewModel.contactList.forEach{item->

                if (item.isSelected) {
                    // Each item already marked selected is added as an entity with the device
                    // address, its address, name, 0 and keyword.
                    viewModel.selectedList.add(
                        ContactsEntity(
                            UserConfig.getInstance().deviceAddressNoClear,item.address,item.name,
                            0,item.keyWord
                        )
                    )
                }
            }

            selectedJson= viewModel.selectedList.toJson2()

            adapter.notifyDataSetChanged()
            // && binds before ||. Ten of ten selected shows contact_all, zero of zero does not
            // (size > 0), and 500 selected out of 800 also shows it when selectLimit is 500.
            if (viewModel.selectedList.size >= it.items.size && viewModel.selectedList.size > 0 || viewModel.selectedList.size == selectLimit) {
                binding.titleBar.rightImage.setImageResource(com.branorel.smart.R.mipmap.contact_all)
            } else {
                binding.titleBar.rightImage.setImageResource(com.branorel.smart.R.mipmap.contact_all_not)
            }
        })
        adapter.setOnItemMultiSelectListener(
            CallbackDispatcher(
                this,
                5
            )
        )
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newStates: Int) {
                scrollState = newStates
            }
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (scrollState != -1) {
                    // Falls back to row 0 if the layout manager is not linear; a bad index throws
                    // and is swallowed by the empty catch.
                    val iposition = (recyclerView.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: 0
                    try {
                        binding.sidebar.scrollToKeyword(viewModel.contactList[iposition].keyWord)
                        // Tracking stops once the list is idle, so later layout-only onScrolled
                        // calls leave the sidebar alone until the next state change.
                        if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                            scrollState = -1
                        }
                    } catch (e: Exception) {
                    }
                }
            }
        })
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityContactSelectBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {



    }

    /**
     * Any exception here, such as an empty originalList making contactList[0] fail, is only
     * printed, and the list is left as it was.
     */
    override fun afterTextChanged(s: Editable) {
        try{
        val inputStr =s.toString()
        if (inputStr == "") {
            binding.deleteText.visibility = View.GONE
            viewModel.contactList.clear()
            viewModel.contactList.addAll(viewModel.originalList)
            binding.sidebar.scrollToKeyword(viewModel.contactList[0].keyWord)
            adapter.setmDatas(viewModel.contactList)
            adapter.notifyDataSetChanged()
        } else {
            binding.deleteText.visibility = View.VISIBLE
            viewModel.contactList.clear()
            // The full list is restored before filtering, so each new query searches all contacts,
            // not the previous results.
            viewModel.contactList.addAll(viewModel.originalList)
            // The sidebar jumps to the first match's keyword only if there is a match.
            if(filterContacts(viewModel.contactList, inputStr).isNotEmpty()){
                binding.sidebar.scrollToKeyword(filterContacts(viewModel.contactList, inputStr)[0].keyWord)
            }
            val filterList = filterContacts(viewModel.contactList, inputStr)
            XLog.d(viewModel.contactList)
            XLog.d(filterList)
            viewModel.contactList.clear()
            viewModel.contactList.addAll(filterList)
            adapter.setmDatas(viewModel.contactList)
            adapter.notifyDataSetChanged()
        }
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    /**
     * Pattern.quote makes the input literal, so "a.b" matches only the text "a.b", and
     * CASE_INSENSITIVE lets "an" match the name "Anna". A contact is kept if either its keyWord or
     * its name contains the input. The matchers read viewModel.contactList while the results come
     * from list, so callers pass that same list.
     */
    private fun filterContacts(list: ArrayList<ContactBean>, keyWord: String): ArrayList<ContactBean> {
        val filterList = ArrayList<ContactBean>()
        var p = Pattern.quote(keyWord)
        var pattern = Pattern.compile(p, Pattern.CASE_INSENSITIVE)
        val size: Int = list.size
        var i = 0
        while (i < size) {
            val m = pattern.matcher(viewModel.contactList[i].keyWord)
            val m2 = pattern.matcher(viewModel.contactList[i].name)
            if (m.find() || m2.find()) {
                filterList.add(list[i])
            }
            ++i
        }
        return filterList
    }


}
