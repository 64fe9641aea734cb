/*
 * A debug screen whose counter ticks once a second on the main looper while the activity is
 * resumed and stops when it is paused. Its three buttons share one listener class, told apart by
 * the index 0, 1 or 2.
 */
package com.branorel.smart.ui.mine.about

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.branorel.smart.databinding.ActivityTestBinding
import com.branorel.smart.ui.base.BaseActivity
import com.realsil.sdk.bbpro.listeners.TestActivityClickListener

/**
 * Debug test page opened from DebugActivity: counts the seconds it stays in front (to see that the
 * app keeps running), checks Health Connect and steps the music volume.
 */
class TestActivity : BaseActivity() {
    lateinit var binding: ActivityTestBinding
    var count = 0
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Reposts itself after each run, so one post starts a chain that only removeCallbacks ends.
     */
    private val tick = object : Runnable {
        override fun run() {
            count++
            binding.tvCount.setText(count.toString())
            handler.postDelayed(this, 1000L)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTestBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun setupViews() {
        super.setupViews()
        binding.btnHealthConnect.setOnClickListener(TestActivityClickListener(this, 0))
        binding.btnVolumeUp.setOnClickListener(TestActivityClickListener(this, 1))
        binding.btnVolumeDown.setOnClickListener(TestActivityClickListener(this, 2))
    }

    override fun onResume() {
        super.onResume()
        // Cleared first so a resume never starts a second chain beside one still pending; count
        // keeps its value across pauses.
        handler.removeCallbacks(tick)
        handler.postDelayed(tick, 1000L)
    }

    override fun onPause() {
        super.onPause()
        // Ends the chain, so no seconds are counted while the page is paused.
        handler.removeCallbacks(tick)
    }
}
