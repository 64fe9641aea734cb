/*
 * Shows the breathing methods of one category and opens the setting screen for the method the user
 * taps. The category id arrives in the launching intent, and BreathConfigs turns it into a
 * category and supplies every method. Those methods are filtered by that id before they go to the
 * list adapter. setupViews reads the binding, so it must run after onCreate has inflated it.
 */
package com.branorel.smart.ui.breath

import android.content.Intent
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.branorel.smart.R
import com.branorel.smart.databinding.ActivityBreathCategoryBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.breath.adapter.BreathMethodAdapter
import com.branorel.smart.ui.breath.model.BreathConfigs

class BreathCategoryActivity : BaseActivity() {

    private lateinit var binding: ActivityBreathCategoryBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBreathCategoryBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun setupViews() {
        super.setupViews()
        setStatusBarBackground(R.color.color_F9F9F9)

        // A missing extra becomes an empty string rather than null. An id with no matching
        // category closes the screen just below.
        val categoryId = intent.getStringExtra(BreathExtras.EXTRA_CATEGORY_ID).orEmpty()
        val category = BreathConfigs.findCategory(categoryId)
        if (category == null) {
            finish()
            return
        }

        binding.titleBar.title.text = category.displayName
        binding.tvNote.text = category.note
        binding.recyclerMethods.layoutManager = LinearLayoutManager(this)
        // Only methods whose categoryId equals this category's id are listed; if none match, the
        // list is empty. A tap starts the setting screen with that method's id.
        val items = ArrayList(BreathConfigs.methods.filter { it.categoryId == category.id })
        binding.recyclerMethods.adapter = BreathMethodAdapter(items) { method ->
            startActivity(
                Intent(this, BreathSettingActivity::class.java)
                    .putExtra(BreathExtras.EXTRA_METHOD_ID, method.id)
            )
        }
    }
}
