/*
 * Lets the user pick a birth year and month on two wheel pickers, then writes the choice to the
 * host activity's user entity and moves the flow on to page 3. The wheel listeners keep
 * selectedYear and selectedMonth current, and the next-button handler reads them. Both wheels are
 * filled, styled and wired before their starting positions are set from those two fields.
 */
package com.branorel.smart.ui.mine.ucenter.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.R
import com.branorel.smart.base.dialog.adapter.ArrayWheelAdapter
import com.branorel.smart.base.dialog.adapter.MonthArrayWheelAdapter
import com.branorel.smart.base.view.setOnClickListener
import com.branorel.smart.base.view.showToast
import com.branorel.smart.databinding.FragmentBirthdayBinding
import com.branorel.smart.ui.base.BaseFragment
import com.branorel.smart.ui.mine.ucenter.FirstProfileActivity
import skin.support.content.res.SkinCompatResources

/**
 * @Description 生日
 */
class BirthdayFragment : BaseFragment() {

    lateinit var binding: FragmentBirthdayBinding

    private val yearItems = ArrayList<String>()
    private var monthItems = ArrayList<String>()

    private val minYear = 1920
    private var selectedYear = 1995
    private var selectedMonth = 1

    /**
     * Maps month numbers 1–12 to display strings; it goes to MonthArrayWheelAdapter together with
     * the padded month items.
     */
    private val monthNames = linkedMapOf<Int, String>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentBirthdayBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * All setup happens here. yearItems is appended to without being cleared, so this expects one
     * call per fragment instance.
     */
    override fun loadDataOnce() {
        monthNames[1] = getString(R.string.qc_text_435)
        monthNames[2] = getString(R.string.qc_text_436)
        monthNames[3] = getString(R.string.qc_text_437)
        monthNames[4] = getString(R.string.qc_text_438)
        monthNames[5] = getString(R.string.qc_text_439)
        monthNames[6] = getString(R.string.qc_text_440)
        monthNames[7] = getString(R.string.qc_text_441)
        monthNames[8] = getString(R.string.qc_text_442)
        monthNames[9] = getString(R.string.qc_text_443)
        monthNames[10] = getString(R.string.qc_text_444)
        monthNames[11] = getString(R.string.qc_text_445)
        monthNames[12] = getString(R.string.qc_text_446)

        binding.btnNext.isEnabled = true
        val context = requireActivity()
        val maxYear = DateUtil().year
        //year选择
        if (minYear <= maxYear) {
            // The list is contiguous from minYear, so the index of a year is year minus 1920. A
            // current year Y gives Y − 1919 entries.
            for (i in minYear..maxYear) {
                yearItems.add("$i")
            }
        }
        binding.wheelViewYear.setAdapter(ArrayWheelAdapter(yearItems))
        binding.wheelViewYear.setTextColorCenter(
            SkinCompatResources.getColor(
                context,
                R.color.color_FF6A00
            )
        )
        binding.wheelViewYear.setTextSize(30f)
        binding.wheelViewYear.setDividerColor(
            ContextCompat.getColor(
                requireActivity(),
                R.color.dialog_wheel_driver
            )
        )
        binding.wheelViewYear.setTextColorOut(
            ContextCompat.getColor(
                context,
                R.color.dialog_wheel_text_out
            )
        )
        binding.wheelViewYear.setItemsVisibleCount(5)
        // Positions past the end of the list are ignored, so the last valid selection is kept.
        binding.wheelViewYear.setOnItemSelectedListener { position ->
            if (position >= yearItems.size) {
                return@setOnItemSelectedListener
            }
            selectedYear = yearItems[position].toInt()
        }

        //month选择
        monthItems = ArrayList()
        for (i in 1..12) {
            if (i < 10) {
                monthItems.add("0$i")
            } else {
                monthItems.add("$i")
            }
        }
        binding.wheelViewMonth.setAdapter(MonthArrayWheelAdapter(monthItems, monthNames))
        binding.wheelViewMonth.setTextColorCenter(
            SkinCompatResources.getColor(
                context,
                R.color.color_FF6A00
            )
        )
        binding.wheelViewMonth.setTextSize(30f)
        binding.wheelViewMonth.setDividerColor(
            ContextCompat.getColor(
                context,
                R.color.dialog_wheel_driver
            )
        )
        binding.wheelViewMonth.setTextColorOut(ContextCompat.getColor(context, R.color.dialog_wheel_text_out))
        binding.wheelViewMonth.setItemsVisibleCount(5)
        binding.wheelViewMonth.setOnItemSelectedListener { position ->
            if (position >= monthItems.size) {
                return@setOnItemSelectedListener
            }
            selectedMonth = monthItems[position].toInt()
        }

        //下一步按钮
        setOnClickListener(binding.btnNext) {
            if (this == binding.btnNext) {
                // The day is fixed at 1, so the comparison uses the first of the chosen month. The
                // current month passes, and only a later month triggers the toast and stops the
                // handler.
                val selectTime = DateUtil(selectedYear, selectedMonth, 1)
                val currentDate = DateUtil()

                if (selectTime.unixTimestamp > currentDate.unixTimestamp) {
                    showToast(getString(R.string.qc_text_229), 0)
                    return@setOnClickListener
                }
                // The host must be FirstProfileActivity, or this cast throws ClassCastException.
                val activity = activity as FirstProfileActivity
                // The birthday is stored as the yyyyMMDate form of the first day of the selected
                // month.
                activity.viewModel.getUserEntity().birthday = DateUtil(selectedYear, selectedMonth, 1).yyyyMMDate
                activity.showPage(3)
            }
        }

        //设置初始值
        for (i in yearItems.indices) {
            // Finds the entry "1995" in the list. If the range somehow lacks it, selectedYear
            // keeps its field default.
            if ("1995".equals(yearItems[i], ignoreCase = true)) {
                selectedYear = yearItems[i].toInt()
                break
            }
        }
        // Converts the year to a wheel index by its offset from minYear. For example, 1995 − 1920
        // = 75, and entry 75 is "1995".
        binding.wheelViewYear.currentItem = selectedYear - minYear

        for (i in monthItems.indices) {
            if (1 == monthItems[i].toInt()) {
                selectedMonth = monthItems[i].toInt()
                break
            }
        }
        // Months start at 1 while wheel indexes start at 0, so month 1 maps to index 0.
        binding.wheelViewMonth.currentItem = selectedMonth - 1
    }
}
