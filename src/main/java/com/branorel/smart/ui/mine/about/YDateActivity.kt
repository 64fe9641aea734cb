/*
 * Sets up a screen from ActivityNewYDateBinding, loads its web view, and gives two views
 * YDateNavClickListener instances that differ only in their mode value. setupViews follows the
 * same steps as NewYearActivity: adapters, ScreenUtils and a date format.
 */
package com.branorel.smart.ui.mine.about

import android.os.Bundle
import com.branorel.smart.databinding.ActivityNewYDateBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.newy.multiimage.adapter.FolderAdapter
import com.branorel.smart.ui.newy.multiimage.adapter.ImageGridAdapter
import com.branorel.smart.ui.newy.multiimage.utils.ScreenUtils
import com.realsil.sdk.bbpro.listeners.YDateNavClickListener
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class YDateActivity : BaseActivity() {
    lateinit var yDateBinding:ActivityNewYDateBinding
    companion object{
        const val Y_DATE_DEFAULT=0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        yDateBinding = ActivityNewYDateBinding.inflate(layoutInflater)
        setContentView(yDateBinding.root)
        // This call comes after setContentView, so the web view already belongs to the shown
        // layout.
        yDateBinding.agenWebview.loadUrl("index")
        yDateBinding.tvOpen.setOnClickListener(YDateNavClickListener(this, Y_DATE_DEFAULT))
        // Same listener class as tvOpen; only the mode differs, 1 here versus Y_DATE_DEFAULT (0).
        yDateBinding.tvSelect.setOnClickListener(YDateNavClickListener(this, 1))
    }

    override fun setupViews() {
        super.setupViews()
        ImageGridAdapter(this)
        FolderAdapter(this)
        ScreenUtils.init(this)
        val dateFormat = SimpleDateFormat("", Locale.CHINA)
        dateFormat.format(Date(0))
    }
}
