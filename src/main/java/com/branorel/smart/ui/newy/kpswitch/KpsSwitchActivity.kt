/*
 * Inflates a keyboard-panel switching layout by hand and checks that five required panel views,
 * kps_1 through kps_5, can be found before setting it as the content. The checks are nested so the
 * id variable always names the view being looked for; the first one not found ends the nesting and
 * leads to an exception naming that resource. When all are found, the activity builds an intent to
 * itself and copies a list of key-value pairs into it as typed extras. setupViews creates the
 * image grid and folder adapters with this activity as context and reads the screen size.
 */
package com.branorel.smart.ui.newy.kpswitch

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.branorel.smart.R
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.newy.kpswitch.widget.KPSwitchFSPanelFrameLayout
import com.branorel.smart.ui.newy.kpswitch.widget.KPSwitchPanelFrameLayout
import com.branorel.smart.ui.newy.kpswitch.widget.KPSwitchPanelLinearLayout
import com.branorel.smart.ui.newy.kpswitch.widget.KPSwitchPanelRelativeLayout
import com.branorel.smart.ui.newy.kpswitch.widget.KPSwitchRootFrameLayout
import com.branorel.smart.ui.newy.multiimage.adapter.FolderAdapter
import com.branorel.smart.ui.newy.multiimage.adapter.ImageGridAdapter
import com.branorel.smart.ui.newy.multiimage.utils.ScreenUtils
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

class KpsSwitchActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflating with a null parent leaves the root's layout params unapplied; setContentView
        // supplies them later.
        val view = layoutInflater.inflate(R.layout.activity_kps_swithc, null, false)
        // id is reassigned before each lookup so that, on failure, it holds the first missing
        // view's id; e.g. if kps_3 is absent, the exception message names kps_3.
        var id = R.id.kps_1
        if (ViewBindings.findChildViewById<KPSwitchFSPanelFrameLayout>(view, id) != null) {
            id = R.id.kps_2
            if (ViewBindings.findChildViewById<KPSwitchPanelLinearLayout>(view, id) != null) {
                id = R.id.kps_3
                if (ViewBindings.findChildViewById<KPSwitchPanelRelativeLayout>(view, id) != null) {
                    id = R.id.kps_4
                    if (ViewBindings.findChildViewById<KPSwitchPanelFrameLayout>(view, id) != null) {
                        id = R.id.kps_5
                        if (ViewBindings.findChildViewById<KPSwitchRootFrameLayout>(view, id) != null) {
                            // The layout's root must be a ConstraintLayout; any other root makes
                            // this cast throw ClassCastException.
                            setContentView(view as ConstraintLayout)
                            // Entries may be null; null pairs are skipped in the loop below.
                            val extras = ArrayList<Pair<String, Any?>?>()
                            val intent = Intent(this, KpsSwitchActivity::class.java)
                            // Copies each pair into the intent as an extra of its own type.
                            for (pair in extras) {
                                if (pair != null) {
                                    val key = pair.first
                                    // Branches are tried top to bottom, so String is matched
                                    // before CharSequence, and arrays and ArrayLists are sent as
                                    // Serializable before the general Serializable case; a null
                                    // value matches no branch and adds no extra.
                                    when (val value = pair.second) {
                                        is Int -> intent.putExtra(key, value)
                                        is Byte -> intent.putExtra(key, value)
                                        is Char -> intent.putExtra(key, value)
                                        is Short -> intent.putExtra(key, value)
                                        is Boolean -> intent.putExtra(key, value)
                                        is Long -> intent.putExtra(key, value)
                                        is Float -> intent.putExtra(key, value)
                                        is Double -> intent.putExtra(key, value)
                                        is String -> intent.putExtra(key, value)
                                        is CharSequence -> intent.putExtra(key, value)
                                        is Parcelable -> intent.putExtra(key, value)
                                        is Array<*> -> intent.putExtra(key, value as Serializable)
                                        is ArrayList<*> -> intent.putExtra(key, value as Serializable)
                                        is Serializable -> intent.putExtra(key, value)
                                        is BooleanArray -> intent.putExtra(key, value)
                                        is ByteArray -> intent.putExtra(key, value)
                                        is ShortArray -> intent.putExtra(key, value)
                                        is CharArray -> intent.putExtra(key, value)
                                        is IntArray -> intent.putExtra(key, value)
                                        is LongArray -> intent.putExtra(key, value)
                                        is FloatArray -> intent.putExtra(key, value)
                                        is DoubleArray -> intent.putExtra(key, value)
                                        is Bundle -> intent.putExtra(key, value)
                                        is Intent -> intent.putExtra(key, value as Parcelable)
                                    }
                                }
                            }
                            // Returning here skips the throw below, which is reached only when a
                            // required view was not found.
                            return
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        // The message carries the full resource name of the id that failed, taken from
        // getResourceName.
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun setupViews() {
        super.setupViews()
        // Both adapters take the activity as their context.
        val imageAdapter = ImageGridAdapter(this)
        val folderAdapter = FolderAdapter(this)
        val screenSize = ScreenUtils.getScreenSize(this)
        val height = SimpleDateFormat("", Locale.CHINA)
        "${height.format(Date(0))}"
    }
}
