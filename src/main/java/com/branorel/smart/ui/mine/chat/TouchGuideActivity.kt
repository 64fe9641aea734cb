/*
 * Touch guide screen that sets its title and places a single GuidePagerFragment into the step
 * container.
 */
package com.branorel.smart.ui.mine.chat

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.branorel.smart.R
import com.branorel.smart.databinding.ActivityTouchIndexBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.mine.chat.dialog.GuidePagerFragment

class TouchGuideActivity : BaseActivity() {

    lateinit var binding: ActivityTouchIndexBinding
    /**
     * Lazy, so supportFragmentManager is first read when setupViews uses it.
     */
    private val fragmentManager: FragmentManager by lazy { supportFragmentManager }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTouchIndexBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun setupViews() {
        super.setupViews()
        binding.titleBar.title.text = getString(R.string.ring_text_mine_148)
        // After the activity is recreated, the fragment manager restores the existing fragment
        // into the container. This check keeps a second pager from being added on top of it.
        if (fragmentManager.findFragmentById(R.id.stepContainer) == null) {
            val transaction = fragmentManager.beginTransaction()
            val fragment = GuidePagerFragment()
            transaction.add(R.id.stepContainer, fragment)
            transaction.commit()
        }
    }
}
