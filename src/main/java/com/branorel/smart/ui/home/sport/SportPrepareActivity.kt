/*
 * Runs a 3-2-1 countdown before a workout and then opens SportRunningActivity with the same sport
 * type. setupViews starts a drop-in animation on tvNumber1, and each time it ends the count drops
 * by one and the animation restarts. At the same time, tvNumber2 slides the previous number away.
 * When the count reaches zero, this screen finishes and the running screen starts.
 */
package com.branorel.smart.ui.home.sport

import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.animation.Animation
import android.view.animation.AnticipateOvershootInterpolator
import android.view.animation.TranslateAnimation
import com.branorel.smart.databinding.ActivitySportPrepareBinding
import com.branorel.smart.ui.base.BaseActivity

class SportPrepareActivity : BaseActivity(){
    private lateinit var binding: ActivitySportPrepareBinding
    /**
     * Copied from the launching intent and passed on unchanged to SportRunningActivity.
     */
    private var sportType = 0

    /**
     * Number currently shown. Each drop-in end lowers it by one, so the screen shows 3, 2 and 1,
     * and reaching 0 triggers the launch.
     */
    private var countdown = 3
    private val autoStart = true
    private var dropInAnim: TranslateAnimation? = null
    private var exitAnim: TranslateAnimation? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySportPrepareBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun setupViews() {
        super.setupViews()
        // The launching intent must carry extras, or the !! throws; if extras exist but lack the
        // key, getInt yields 0.
        sportType = intent.extras?.getInt("sportType")!!

        // Builds the animation only once per activity instance, so a later call reuses it.
        if (dropInAnim == null) {
            // Drops the number from 400 px above into place; the interpolator pulls it back first
            // and overshoots at the end.
            dropInAnim = TranslateAnimation(0f, 0f, -400f, 0f).apply {
                interpolator = AnticipateOvershootInterpolator(4f)
            }
            dropInAnim?.apply {
                duration = 800
                setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {
                        binding.tvNumber1.text = countdown.toString()
                    }

                    // Counts down to 1, then opens the running screen
                    override fun onAnimationEnd(animation: Animation) {
                        SystemClock.sleep(100)
                        countdown--
                        if (countdown < 1) {
                            if (autoStart) {
                                // Finishing first means Back from the running screen does not
                                // return to the countdown.
                                finish()
                                val intent = Intent(
                                    this@SportPrepareActivity,
                                    SportRunningActivity::class.java
                                )
                                intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                                val bundle = Bundle()
                                bundle.putInt("sportType", sportType)
                                intent.putExtras(bundle)
                                startActivity(intent)
                            }
                            return
                        }
                        binding.tvNumber1.startAnimation(dropInAnim)
                        // Shows the number just replaced, e.g. "3" while "2" drops in.
                        binding.tvNumber2.text = (countdown + 1).toString()
                        if (exitAnim == null) {
                            // Slides the old number 300 px down over 300 ms, then its listener
                            // clears the text.
                            exitAnim = TranslateAnimation(0f, 0f, 0f, 300f).apply {
                                duration = 300
                            }
                            exitAnim?.setAnimationListener(object : Animation.AnimationListener {
                                override fun onAnimationStart(animation: Animation) {
                                }

                                override fun onAnimationEnd(animation: Animation) {
                                    binding.tvNumber2.text = ""
                                }

                                override fun onAnimationRepeat(animation: Animation) {
                                }
                            })
                        }
                        binding.tvNumber2.startAnimation(exitAnim)
                    }

                    override fun onAnimationRepeat(animation: Animation) {
                    }

                })
            }
        }
        binding.tvNumber1.startAnimation(dropInAnim)
    }
}
