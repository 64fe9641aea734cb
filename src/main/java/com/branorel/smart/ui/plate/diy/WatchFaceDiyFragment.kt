package com.branorel.smart.ui.plate.diy

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.signature.ObjectKey
import com.hjq.permissions.permission.base.IPermission
import com.branorel.smart.base.event.MessageEvent
import com.branorel.smart.base.event.RefreshEvent
import com.branorel.smart.base.permission.OnPermissionCallback
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.databinding.FragmentWatchFaceDiyBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.base.BaseFragment
import com.branorel.smart.ui.base.repository.entity.CustomFaceEntity
import com.branorel.smart.ui.plate.bean.DiyWatchFaceSettingBean
import com.realsil.sdk.bbpro.drag.ViewDragTouchListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.File
import java.io.FileOutputStream

/**
 * The DIY tab of the watch face screen: the ring's custom face, with its setting
 * (diySettingBean) and brightness (picLight). A tap on the face picks its picture (camera or
 * album), the seek bar sets its brightness, the layout (numbers or hands: ModeCheckedListener)
 * and the text colour (TextColorCheckedListener) are kept in the setting, the time, battery and
 * data images are dragged into place (ViewDragTouchListener), and the button builds the face and
 * sends it to the ring (LoadDataOnceClickListener). Each setting shown asks the ring for its
 * custom face's layout (LoadDataOnceSettingObserver), which places the images on the face
 * (WatchFaceLargeDataResponseHandler).
 */
class WatchFaceDiyFragment : BaseFragment() {

    lateinit var binding: FragmentWatchFaceDiyBinding
    val viewModel: DiyWatchFaceViewModel by viewModel()
    var diySettingBean = DiyWatchFaceSettingBean()
    var picLight = diySettingBean.picLight
    val customFaces = ArrayList<CustomFaceEntity>()
    var watchFaceId = "diy"
    val tagAdapter by lazy { DiyTagAdapter(viewModel.tags) }
    val needleAdapter by lazy { DiyTagAdapter(viewModel.needleTags) }

    val imageTime: ImageView get() = binding.imageTime
    val imageBattery: ImageView get() = binding.imageBattery
    val imageData: ImageView get() = binding.imageData

    /** The time and data images' place on the face, as the ring's layout gives it. */
    var hourLeft = 0
    var hourTop = 0
    var dataLeft = 0
    var dataTop = 0

    /** Where the finger holds the dragged image, from its top left (ViewDragTouchListener). */
    var dragOffsetX = 0
    var dragOffsetY = 0

    val imagePicker = ImagePicker()
    val pickCallback: (Uri) -> Unit = { uri -> onPicturePicked(uri) }

    val isDialogShowing: Boolean
        get() = (activity as? BaseActivity)?.isDialogShowing() == true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentWatchFaceDiyBinding.inflate(layoutInflater)
        EventBus.getDefault().register(this)
        return binding.root
    }

    override fun loadDataOnce() {
        val settingObserver = LoadDataOnceSettingObserver(this)
        viewModel.settingLiveData.observe(viewLifecycleOwner) { settingObserver.invoke(it) }
        val progressObserver = LoadDataOnceProgressObserver(this)
        viewModel.progressLiveData.observe(viewLifecycleOwner) { progressObserver.invoke(it) }
        binding.alphaSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                picLight = progress
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
        binding.secondaryView.layoutManager = LinearLayoutManager(requireContext())
        binding.secondaryView.adapter = tagAdapter
        tagAdapter.setOnItemSingleSelectListener { i, _ ->
            viewModel.tags[i].selected = !viewModel.tags[i].selected
            diySettingBean.dataType = i + 1
            viewModel.updateDataType(diySettingBean.dataType)
            val icon = when (diySettingBean.dataType) {
                1 -> diySettingBean.stepIconUrl
                2 -> diySettingBean.calorieIconUrl
                3 -> diySettingBean.heartIconUrl
                else -> diySettingBean.weatherIconUrl
            }
            Glide.with(this).asBitmap().load(icon).into(LoadDataTypeTarget(this))
            tagAdapter.notifyDataSetChanged()
            refreshTags(i)
            viewModel.saveDiySetting(diySettingBean)
        }
        binding.needleView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.needleView.adapter = needleAdapter
        binding.rgMode.setCheckedChangeListener(ModeCheckedListener(binding, this))
        binding.rgTextColor.setCheckedChangeListener(TextColorCheckedListener(binding, this))
        for (image in listOf(imageTime, imageBattery, imageData)) {
            image.setOnTouchListener(ViewDragTouchListener(image, 1, this))
        }
        val clickListener = LoadDataOnceClickListener(this)
        binding.ivWatchFaceBg.setOnClickListener { clickListener.invoke(it) }
        binding.btnSend.setOnClickListener { clickListener.invoke(it) }
        viewModel.queryDiySetting(UserConfig.getInstance()!!.deviceAddressNoClear, watchFaceId)
    }

    /** Marks the tag of the ring's display type (1-based) as the one shown. */
    inner class DisplayTypeSelector {
        fun select(displayType: Int) {
            viewModel.tags.forEachIndexed { index, tag -> tag.selected = index == displayType - 1 }
        }
    }

    fun displayTypeSelector() = DisplayTypeSelector()

    /** Selects the tag row at [position] (0-based) and brings it into view. */
    fun selectPosition(position: Int) {
        if (position !in viewModel.tags.indices) return
        tagAdapter.selectedPosition = position
        binding.secondaryView.scrollToPosition(position)
    }

    /** Only the tag at [position] stays selected; the face is redrawn. */
    fun refreshTags(position: Int) {
        viewModel.tags.forEachIndexed { index, tag -> if (index != position) tag.selected = false }
        tagAdapter.notifyDataSetChanged()
        refresh()
    }

    /** Redraws the face from the current setting. */
    fun refresh() {
        showPreview()
    }

    /** The time, battery and data images take the text colour. */
    fun updateTextColor(color: Int) {
        for (image in listOf(imageTime, imageBattery, imageData)) image.setColorFilter(color)
    }

    /** The dragged [image]'s left and top margins under the finger, kept inside [parentView]. */
    fun calculateDragPosition(event: MotionEvent, parentView: ViewGroup, image: ImageView): IntArray {
        val left = (event.rawX.toInt() - dragOffsetX).coerceIn(0, maxOf(0, parentView.width - image.width))
        val top = (event.rawY.toInt() - dragOffsetY).coerceIn(0, maxOf(0, parentView.height - image.height))
        return intArrayOf(left, top)
    }

    /** The ring's display as the face is drawn here: preview pixels per ring pixel. */
    inner class DisplayConfig {
        val scale: Int get() = viewModel.room
    }

    fun displayConfig() = DisplayConfig()

    /**
     * Places [image] at [left], [top] of the face, inside the ring's border ([offset] wide), at
     * [width] x [height] when known, and shows the picture at [url] (if any) in it.
     */
    fun loadImage(image: ImageView, url: String, left: Int, top: Int, width: Int, height: Int, offset: Int) {
        binding.layoutNumber.setPadding(offset, offset, offset, offset)
        val params = image.layoutParams as ViewGroup.MarginLayoutParams
        params.leftMargin = left
        params.topMargin = top
        if (width > 0 && height > 0) {
            params.width = width
            params.height = height
        }
        image.layoutParams = params
        if (url.isNotEmpty()) Glide.with(this).asBitmap().load(url).into(AddViewTarget(image))
    }

    /** The face's picture at [url], [width] x [height], on a round screen ([path]: its local copy). */
    fun showPreCircleImageView(width: Int, height: Int, url: String, path: String) {
        Glide.with(this).asBitmap().load(url).into(PreCircleImageTarget(this, width, height, path))
    }

    /** The face's picture at [url], [width] x [height], on a rectangular screen with [radius] corners. */
    fun showPreRectImageView(url: String, path: String, width: Int, height: Int, radius: Int) {
        Glide.with(this).asBitmap().load(url).into(PreRectImageTarget(this, width, height, path, radius))
    }

    fun showLoadingDialogTimeout(timeoutMillis: Int) {
        (activity as? BaseActivity)?.showLoadingDialogTimeout(timeoutMillis)
    }

    /** The chosen picture, cut to the ring's screen, on the face. */
    private fun showPreview() {
        val path = diySettingBean.localImageUrl
        if (path.isEmpty() || diySettingBean.watchWidth <= 0 || diySettingBean.watchHeight <= 0) return
        val file = File(path)
        Glide.with(this).asBitmap().load(file)
            .signature(ObjectKey(file.lastModified()))
            .into(CropBitmapTarget(this))
    }

    private fun onPicturePicked(uri: Uri) {
        val bitmap = requireContext().contentResolver.openInputStream(uri)?.use {
            BitmapFactory.decodeStream(it)
        } ?: return
        savePicture(bitmap)
    }

    /** Keeps the picture as the face's local image and shows it. */
    private fun savePicture(bitmap: Bitmap) {
        val file = File(requireContext().filesDir, "diy_watch_face.png")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        diySettingBean.localImageUrl = file.absolutePath
        viewModel.refreshDiySetting(diySettingBean)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            REQUEST_ALBUM -> data?.data?.let { imagePicker.callback?.invoke(it) }
            REQUEST_CAMERA -> {
                @Suppress("DEPRECATION")
                (data?.extras?.get("data") as? Bitmap)?.let { savePicture(it) }
            }
        }
    }

    /** The album: an intent to pick one picture; its result goes to callback. */
    class ImagePicker {
        var callback: ((Uri) -> Unit)? = null

        fun createIntent(context: Context): Intent =
            Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
    }

    /** With the camera allowed, takes a photo for the face. */
    inner class CameraPermissionCallback : OnPermissionCallback {
        override fun onGranted(permissions: List<IPermission>, allGranted: Boolean) {
            if (allGranted) {
                @Suppress("DEPRECATION")
                startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: MessageEvent) {
        if (messageEvent is RefreshEvent && WatchFaceDiyFragment::class.java == messageEvent.target) {
            picLight = diySettingBean.picLight
        }
    }

    companion object {
        const val REQUEST_ALBUM = 200
        const val REQUEST_CAMERA = 201
    }
}
