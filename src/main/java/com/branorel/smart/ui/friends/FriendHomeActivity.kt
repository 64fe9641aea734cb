/*
 * Shows one person's step page, built from a FriendStepModel that arrives as JSON. setupViews must
 * run first, because it sets model, which isMine, showModel and every companion handler read. It
 * also starts the history request whose LiveData fills the list. Like and unlike change model on
 * the phone and redraw at once, while deletion waits for the server's answer code. A new top
 * picture passes through pickedFile: the camera or album is started with REQUEST_PICTURE, and
 * onActivityResult uploads the file.
 */
package com.branorel.smart.ui.friends

import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.branorel.smart.R
import com.branorel.smart.base.dialog.BottomDialog
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.utils.MoshiUtils
import com.branorel.smart.base.view.showToast
import com.branorel.smart.databinding.ActivityFriendsHomeBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.friends.adapter.FriendStepAdapter
import com.branorel.smart.ui.friends.event.RefreshFriendEvent
import com.branorel.smart.ui.friends.model.FriendStepModel
import com.branorel.smart.ui.friends.util.ShareImageGenerator
import com.branorel.smart.ui.friends.vm.LoverInviteVM
import com.lanriren.qc_utils.date.DateUtil
import com.realsil.sdk.bbpro.click.BottomDialogClickListener
import com.realsil.sdk.bbpro.listeners4.FriendClickListener
import com.realsil.sdk.bbpro.listeners4.FriendHomeClickListener
import org.greenrobot.eventbus.EventBus
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.File
import kotlin.jvm.internal.Ref

/**
 * A friend's page (or the user's own, from the ranking's "mine" row): the day's steps and likes,
 * the step history the server keeps for them, like, share, and deleting the friend. The friend
 * comes as the JSON of a FriendStepModel under "data_model".
 */
class FriendHomeActivity : BaseActivity() {

    lateinit var binding: ActivityFriendsHomeBinding

    val viewModel: LoverInviteVM by viewModel()

    lateinit var model: FriendStepModel

    private val stepAdapter = FriendStepAdapter()

    /** Whether this page is the signed-in user's own. */
    val isMine: Boolean
        get() = model.uid == UserConfig.instance!!.userId.toString()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFriendsHomeBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun setupViews() {
        super.setupViews()
        // When parsing yields null, the screen closes and returns before model is set; since model
        // is lateinit, anything that reads it afterwards would throw.
        val parsed = MoshiUtils.fromJson<FriendStepModel>(intent.getStringExtra("data_model"))
        if (parsed == null) {
            finish()
            return
        }
        model = parsed
        // The nickname is used, or the email when the nickname is null or empty; showModel and
        // onShareClick pick the name the same way.
        binding.titleBar.title.text = if (model.nickname.isNullOrEmpty()) model.email else model.nickname
        binding.titleBar.navigateBefore.setOnClickListener { finish() }
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = stepAdapter
        // On the user's own page the delete button is gone, so deleting is offered only on someone
        // else's page.
        binding.tvDeleteFriend.visibility = if (isMine) View.GONE else View.VISIBLE
        // Each button gets a FriendHomeClickListener that holds this activity and its own number,
        // from 0 to 4.
        binding.tvDeleteFriend.setOnClickListener(FriendHomeClickListener(this, 0))
        binding.tvStepList.setOnClickListener(FriendHomeClickListener(this, 1))
        binding.titleBar.imageShare.setOnClickListener(FriendHomeClickListener(this, 2))
        binding.ivTopBg.setOnClickListener(FriendHomeClickListener(this, 3))
        binding.ivLike.setOnClickListener(FriendHomeClickListener(this, 4))
        // The header is filled from the parsed model right away, before any server answer arrives.
        showModel()

        // Each answer replaces the whole list, ordered so the newest date is on top.
        viewModel.dataHistoryLD.observe(this) { history ->
            stepAdapter.setList(history.sortedByDescending { it.date })
        }
        // The delete answer is a code. 0 posts RefreshFriendEvent so the friend list reloads, then
        // closes the screen. Any other code keeps the screen open and shows the failure toast.
        viewModel.deleteFriendLD.observe(this) {
            dismissLoadingDialog()
            if (it == 0) {
                EventBus.getDefault().post(RefreshFriendEvent())
                finish()
            } else {
                showToast(getString(R.string.qc_text_75), 0)
            }
        }
        // Only a redraw from model, which onLikeClick has already changed; the answer's value is
        // not read.
        viewModel.likeFriendLD.observe(this) { showModel() }
        viewModel.unLikeFriendLD.observe(this) { showModel() }
        // Asks for the history of this page's uid; the answer comes through dataHistoryLD.
        viewModel.familyDataHistory(model.uid)
    }

    /**
     * The heart is selected only when like is exactly 1; any other value shows it unselected.
     */
    private fun showModel() {
        binding.tvName.text = if (model.nickname.isNullOrEmpty()) model.email else model.nickname
        binding.tvSteps.text = model.step.toString()
        binding.tvLikeNum.text = model.likeNumber.toString()
        binding.ivLike.isSelected = model.like == 1
    }

    companion object {

        @JvmStatic
        fun onDeleteFriendClick(activity: FriendHomeActivity, view: View) {
            // The loading dialog stays until deleteFriendLD answers.
            activity.showLoadingDialog()
            activity.viewModel.deleteFriend(activity.model.uid)
        }

        /** Shows or hides the day-by-day step history. */
        @JvmStatic
        fun onStepListClick(activity: FriendHomeActivity, view: View) {
            val list = activity.binding.recyclerView
            // Visible becomes gone; gone or invisible becomes visible.
            list.visibility = if (list.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }

        @JvmStatic
        fun onShareClick(activity: FriendHomeActivity, view: View) {
            val model = activity.model
            val name = if (model.nickname.isNullOrEmpty()) model.email ?: "" else model.nickname!!
            // A null uri means no share picture was made; a toast shows and nothing is shared.
            val imageUri = ShareImageGenerator.generateAndSaveShareImage(
                activity, name, model.email ?: "", model.ranking, model.step, model.bgUrl ?: ""
            )
            if (imageUri == null) {
                showToast(activity.getString(R.string.friends_text_70), 0)
                return
            }
            val shareIntent = Intent(Intent.ACTION_SEND).apply {
                type = "image/png"
                putExtra(Intent.EXTRA_STREAM, imageUri)
                // Lets the app picked in the chooser read the picture behind the uri.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            activity.startActivity(Intent.createChooser(shareIntent, activity.getString(R.string.friends_text_69)))
        }

        /** On the user's own page the top picture can be changed: camera or album. */
        @JvmStatic
        fun onPhotoPickerClick(activity: FriendHomeActivity, view: View) {
            // On anyone else's page the tap does nothing.
            if (!activity.isMine) return
            // The dialog and the file are held in refs so the listeners built below can reach
            // them.
            val dialogRef = Ref.ObjectRef<BottomDialog?>()
            val dialog = BottomDialog.Builder(activity).setContentLayout(R.layout.layout_dialog_photo).build()
            dialogRef.element = dialog
            dialog.show()
            val fileRef = Ref.ObjectRef<File>()
            // One fixed cache file, so each new picture overwrites the last one.
            fileRef.element = File(activity.cacheDir, "friend_bg.jpg")
            dialog.contentView.findViewById<TextView>(R.id.tv_take_photo)!!.setOnClickListener(FriendClickListener(activity, fileRef, 0))
            dialog.contentView.findViewById<TextView>(R.id.tv_take_picture)!!.setOnClickListener(FriendClickListener(activity, fileRef, 1))
            dialog.contentView.findViewById<TextView>(R.id.tv_cancel)!!.setOnClickListener(BottomDialogClickListener(dialogRef, 10))
        }

        @JvmStatic
        fun onCameraClick(activity: FriendHomeActivity, fileRef: Ref.ObjectRef<File>, view: View) {
            // Remembered so that onActivityResult knows which file to upload.
            activity.pickedFile = fileRef.element
            activity.startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, "${activity.packageName}.imagePicker.provider", fileRef.element))
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION), REQUEST_PICTURE)
        }

        @JvmStatic
        fun onAlbumClick(activity: FriendHomeActivity, fileRef: Ref.ObjectRef<File>, view: View) {
            activity.pickedFile = fileRef.element
            // The album answers with a content uri, which onActivityResult copies into pickedFile.
            activity.startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICTURE)
        }

        @JvmStatic
        fun onDismissPickerClick(dialogRef: Ref.ObjectRef<BottomDialog?>, view: View) {
            // When no dialog is held, nothing happens.
            dialogRef.element?.dismiss()
        }

        /** Likes the friend, or takes the like back. */
        @JvmStatic
        fun onLikeClick(activity: FriendHomeActivity, view: View) {
            val model = activity.model
            if (activity.isMine) return
            // The like flips between 0 and 1, and the count moves by one to match. For example,
            // like 0 with 5 likes becomes like 1 with 6 likes; tapping again goes back to 0 and 5.
            val like = model.like == 0
            model.like = if (like) 1 else 0
            model.likeNumber += if (like) 1 else -1
            // The current unix time is sent as text with the like or the unlike.
            val time = DateUtil().unixTimestamp.toString()
            if (like) activity.viewModel.likeFriend(model.uid, time) else activity.viewModel.unlikeFriend(model.uid, time)
            activity.showModel()
        }

        /**
         * One request code is shared by the camera and the album.
         */
        const val REQUEST_PICTURE = 300
    }

    /** Where the camera writes, or the album's picture is copied, the top background before it is uploaded. */
    var pickedFile: File? = null

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // With no file picked this returns before the request code is even checked.
        val file = pickedFile ?: return
        if (requestCode != REQUEST_PICTURE || resultCode != RESULT_OK) return
        val uri = data?.data
        // When data carries a uri, as the album's does, its content is copied over the file;
        // without one, the file keeps what the camera wrote.
        if (uri != null) {
            contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } }
        }
        // Uploads only when the file exists.
        if (file.exists()) viewModel.uploadBgImage(file)
    }
}
