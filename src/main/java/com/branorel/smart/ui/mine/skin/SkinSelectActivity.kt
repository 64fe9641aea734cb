package com.branorel.smart.ui.mine.skin

import android.os.Bundle
import androidx.core.view.WindowCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.branorel.smart.R
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.databinding.ActivitySkinSelectBinding
import com.branorel.smart.ui.base.BaseActivity
import com.realsil.sdk.bbpro.callbacks3.CallbackDispatcher
import org.koin.androidx.viewmodel.ext.android.viewModel
import skin.support.SkinCompatManager

/**
 * The app's skins: a tap on a sample (CallbackDispatcher branch 6) keeps it in UserConfig, loads
 * its skin package and redraws the list and the system bars.
 */
class SkinSelectActivity : BaseActivity() {

    private lateinit var binding: ActivitySkinSelectBinding

    val viewModelLazy: Lazy<SkinSelectViewModel> = viewModel()

    lateinit var skinSelectAdapter: SkinSelectAdapter

    /** Told how the skin package load went; the list already shows the pick. */
    val skinTarget = object : SkinCompatManager.SkinLoaderListener {
        override fun onStart() {}
        override fun onSuccess() {
            updateSystemBarAppearance()
        }
        override fun onFailed(errMsg: String?) {}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySkinSelectBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun setupViews() {
        super.setupViews()
        binding.titleBar.title.text = getString(R.string.skin_title)
        binding.titleBar.navigateBefore.setOnClickListener { finish() }
        skinSelectAdapter = SkinSelectAdapter(viewModelLazy.value.skins)
        skinSelectAdapter.setOnItemClickListener(CallbackDispatcher(this, 6))
        binding.rcvSkin.layoutManager = GridLayoutManager(this, 2)
        binding.rcvSkin.adapter = skinSelectAdapter
        updateSystemBarAppearance()
    }

    /** Dark status bar icons on the light skins, light ones on the black skin (type 1). */
    fun updateSystemBarAppearance() {
        WindowCompat.getInsetsController(window, window.decorView)?.isAppearanceLightStatusBars =
            UserConfig.instance!!.currentSkin != 1
    }
}
