/*
 * Sets up a screen from ActivityNewYearBinding. During onCreate it attaches two
 * NewYearNavClickListener instances, starts AcpActivity with an intent built from key/value pairs,
 * and hands this activity to a router created from a string resource. The binding must be inflated
 * and set before any listener is attached, because newYearBinding is lateinit. setupViews runs the
 * base setup first, then builds the image grid and folder adapters with this activity, initialises
 * ScreenUtils and formats a date.
 */
package com.branorel.smart.ui.mine.about

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import com.branorel.smart.R
import com.branorel.smart.databinding.ActivityNewYearBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.config.supdia.acp.AcpActivity
import com.branorel.smart.ui.newy.multiimage.adapter.FolderAdapter
import com.branorel.smart.ui.newy.multiimage.adapter.ImageGridAdapter
import com.branorel.smart.ui.newy.multiimage.utils.ScreenUtils
import com.branorel.smart.ui.newy.router.IRouter
import com.branorel.smart.ui.newy.router.Router
import com.realsil.sdk.bbpro.listeners.NewYearNavClickListener
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class NewYearActivity : BaseActivity() {
    /**
     * Assigned in onCreate; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var newYearBinding:ActivityNewYearBinding
    companion object {
        /**
         * Mode passed to the tvOpen listener; btnOpenSwitch passes 1 instead.
         */
        const val NEW_YEAR_DEFAULT=0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        newYearBinding = ActivityNewYearBinding.inflate(layoutInflater)
        setContentView(newYearBinding.root)
        newYearBinding.tvOpen.setOnClickListener(NewYearNavClickListener(this, NEW_YEAR_DEFAULT))

        // Start AcpActivity, copying every (key, value) pair of the extras list onto the intent
        val extras = ArrayList<Pair<String, Any?>?>()
        val intent = Intent(this, AcpActivity::class.java)
        // Null entries are skipped, and each value takes the first matching branch, so order
        // decides the overload: a String lands in the String branch before CharSequence, and an
        // ArrayList lands in its own branch before the general Serializable one.
        for (pair in extras) {
            if (pair != null) {
                val first = pair.first
                // A value matching no branch, such as a null second or a List that is not an
                // ArrayList, adds nothing to the intent.
                when (val second = pair.second) {
                    is Int -> intent.putExtra(first, second)
                    is Byte -> intent.putExtra(first, second)
                    is Char -> intent.putExtra(first, second)
                    is Short -> intent.putExtra(first, second)
                    is Boolean -> intent.putExtra(first, second)
                    is Long -> intent.putExtra(first, second)
                    is Float -> intent.putExtra(first, second)
                    is Double -> intent.putExtra(first, second)
                    is String -> intent.putExtra(first, second)
                    is CharSequence -> intent.putExtra(first, second)
                    is Parcelable -> intent.putExtra(first, second)
                    is Array<*> -> intent.putExtra(first, second as Serializable)
                    is ArrayList<*> -> intent.putExtra(first, second as Serializable)
                    is Serializable -> intent.putExtra(first, second)
                    is BooleanArray -> intent.putExtra(first, second)
                    is ByteArray -> intent.putExtra(first, second)
                    is ShortArray -> intent.putExtra(first, second)
                    is CharArray -> intent.putExtra(first, second)
                    is IntArray -> intent.putExtra(first, second)
                    is LongArray -> intent.putExtra(first, second)
                    is FloatArray -> intent.putExtra(first, second)
                    is DoubleArray -> intent.putExtra(first, second)
                    is Bundle -> intent.putExtra(first, second)
                    is Intent -> intent.putExtra(first, second as Parcelable)
                }
            }
        }
        // This runs inside onCreate, so AcpActivity starts as soon as this screen is created,
        // before any tap.
        startActivity(intent)

        // The router is started before navigate is given this activity.
        val router: IRouter = Router.create(getString(R.string.qc_muslim_57))
        router.start()
        router.navigate(this)

        newYearBinding.btnOpenSwitch.setOnClickListener(NewYearNavClickListener(this, 1))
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
