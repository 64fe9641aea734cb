/*
 * Runs the gender step of the first-profile flow inside FirstProfileActivity. Tapping a gender
 * image or its label calls selectGender, which shows that choice's marker, enables Next and writes
 * the code (1, 2 or 3) into the activity's view model profile. Next starts a coroutine that reads
 * the device-support map for the stored device address, adds or removes entry 11 according to the
 * stored gender, and saves the map. The activity moves to page 2 right away, without waiting for
 * that save.
 */
package com.branorel.smart.ui.mine.ucenter.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.branorel.smart.QCApplication
import com.branorel.smart.R
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.view.setOnClickListener
import com.branorel.smart.databinding.FragmentGenderBinding
import com.branorel.smart.ui.base.BaseFragment
import com.branorel.smart.ui.base.repository.device.DeviceSupportRepository
import com.branorel.smart.ui.home.drag.helper.ItemEntity
import com.branorel.smart.ui.mine.ucenter.FirstProfileActivity

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class GenderFragment : BaseFragment() {

    /**
     * Assigned in onCreateView; any access before the view is created throws.
     */
    lateinit var binding: FragmentGenderBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = FragmentGenderBinding.inflate(inflater, container, false).let {
        binding = it

        it.root
    }

    /**
     * Wires clicks through the already-inflated binding, so it must run after onCreateView.
     */
    override fun loadDataOnce() {
        binding.apply {
            // One listener serves all seven views; inside it, this is the view that was clicked.
            setOnClickListener(imageBoy, tvMale, imageGirl, tvFemale, imageOthers, tvOthers, btnNext) {
                when (this) {
                    imageBoy, tvMale ->
                        selectGender(1)

                    imageGirl, tvFemale ->
                        selectGender(2)

                    imageOthers, tvOthers ->
                        selectGender(3)

                    btnNext -> {
                        // Runs in GlobalScope, so the collection is not tied to this fragment's
                        // lifecycle and can outlive it.
                        GlobalScope.launch {
                            val repository: DeviceSupportRepository = DeviceSupportRepository.getInstance()
                            // The !! throws if UserConfig has no instance.
                            repository.getDeviceSupport(UserConfig.getInstance()!!.deviceAddressNoClear)
                                .collect {
                                    // A null map skips both the edit and the save.
                                    val map = it as MutableMap<Int, ItemEntity>?
                                    val activity = activity as FirstProfileActivity
                                    if (map != null) {

                                        // Entry 11 is kept only when the selected gender is 2
                                        if (activity.viewModel.getUserProfile().gender == 2) {
                                            // An existing entry only has its flag set, so its
                                            // other fields stay as they were.
                                            val entity: ItemEntity? = map[11]
                                            if (entity != null) {
                                                entity.isChecked = true
                                            } else {
                                                map[11] =
                                                    ItemEntity(
                                                        QCApplication.getContext().getString(R.string.qc_text_94),
                                                        true,
                                                        11
                                                    )
                                            }
                                        } else {
                                            map.remove(11)
                                        }

                                        // Each map that is emitted is saved again after its edit.
                                        DeviceSupportRepository.getInstance().saveDeviceSupport(map, null)
                                    }
                                }
                        }
                        (activity as FirstProfileActivity).showPage(2)
                    }
                }
            }
        }
    }

    /**
     * Hides all three markers first, so at most one is visible; any other code hides all three but
     * still enables Next and stores the value.
     */
    private fun selectGender(gender: Int) {
        binding.apply {
            imageBoySelect.visibility = View.GONE
            imageGirlSelect.visibility = View.GONE
            imageOthersSelect.visibility = View.GONE

            when (gender) {
                1 -> imageBoySelect.visibility = View.VISIBLE
                2 -> imageGirlSelect.visibility = View.VISIBLE
                3 -> imageOthersSelect.visibility = View.VISIBLE
            }

            btnNext.isEnabled = true
            (activity as FirstProfileActivity).viewModel.getUserProfile().gender = gender
        }
    }
}
