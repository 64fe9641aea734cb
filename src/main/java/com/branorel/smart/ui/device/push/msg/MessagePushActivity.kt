/*
 * Shows the message push settings screen: a master switch, a list of apps with their push state, a
 * footer switch for other apps, and an info line with a highlighted clickable phrase. setupViews
 * builds the adapter over the view model's softwarePushList, wires the listeners and the two
 * LiveData observers, and only then calls initData and initDeviceSetting. The first push state
 * without initFlag triggers queryOpenSoftWare; later states replace the shared list's contents in
 * place. onResume asks for the SMS read and receive permissions at most once per activity
 * instance.
 */
package com.branorel.smart.ui.device.push.msg

import android.Manifest
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View

import androidx.core.app.ActivityCompat
import androidx.core.content.PermissionChecker
import androidx.recyclerview.widget.LinearLayoutManager

import com.elvishew.xlog.XLog
import com.lanriren.ble.base.util.ThreadUtils
import com.branorel.smart.R
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.databinding.ActivityMessagePushBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.base.bean.device.DeviceSetting
import com.branorel.smart.ui.base.view.QSettingItemWithClickSystem
import com.branorel.smart.ui.device.push.adapter.PushSoftwareAdapter

import com.realsil.sdk.bbpro.listeners.DebugCheckedChangeListener
import com.realsil.sdk.bbpro.temperature.DelegatingClickListener
import org.koin.androidx.viewmodel.ext.android.viewModel

import skin.support.content.res.SkinCompatResources

import java.util.regex.Matcher
import java.util.regex.Pattern

class MessagePushActivity : BaseActivity() {
    /**
     * Resolved lazily through Koin's viewModel delegate and tied to this activity's lifecycle.
     */
    val viewModel: MessagePushViewModel by viewModel()
    lateinit var binding: ActivityMessagePushBinding
    lateinit var adapter: PushSoftwareAdapter

    /**
     * Starts as a default instance, so it is never null before deviceSettingLiveData first emits.
     */
    var deviceSetting: DeviceSetting = DeviceSetting()
    /**
     * A plain field, so a recreated activity starts at false and may ask again.
     */
    private var smsPermissionAsked = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMessagePushBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onResume() {
        super.onResume()
        // 延时检查短信相关权限
        ThreadUtils.postDelay(object : ThreadUtils.TimeTask() {
            override fun task() {
                val permissions = mutableListOf<String>()
                permissions.add(Manifest.permission.READ_SMS)
                permissions.add(Manifest.permission.RECEIVE_SMS)
                // Keeps only the permissions that are not yet granted; if READ_SMS is granted and
                // RECEIVE_SMS is not, only RECEIVE_SMS is requested.
                val denied = permissions.filter {
                    PermissionChecker.checkSelfPermission(this@MessagePushActivity, it) != PermissionChecker.PERMISSION_GRANTED
                }
                // Asked once per screen: the request pauses and resumes it, and onResume would ask again.
                if (denied.isNotEmpty() && !smsPermissionAsked) {
                    smsPermissionAsked = true
                    ActivityCompat.requestPermissions(this@MessagePushActivity, denied.toTypedArray(), 0)
                }
            }

        }, 100)
    }

    override fun setupViews() {
        super.setupViews()
        // 初始化列表
        adapter = PushSoftwareAdapter(this, viewModel.softwarePushList)
        binding.titleBar.title.text = getString(R.string.qc_text_48)
        val linearLayoutManager = LinearLayoutManager(this)
        binding.pushRcv.layoutManager = linearLayoutManager
        binding.pushRcv.adapter = adapter

        // Inflated with a null parent, so the footer root's layout params are not resolved against
        // the RecyclerView.
        val footerView = LayoutInflater.from(this)
            .inflate(R.layout.recycleview_item_msg_push_footer, null)
        // If the footer layout has no such view, the safe call skips the whole switch setup; the
        // !! throws if UserConfig has no instance.
        footerView.findViewById<QSettingItemWithClickSystem>(R.id.qc_other_switch)?.apply {
            setChecked(UserConfig.getInstance()!!.otherSoftwarePush)
            // Each toggle passes the new checked value, with a null button, to a new
            // DebugCheckedChangeListener built with 3.
            setQSettingItemCheckListener { DebugCheckedChangeListener(3).onCheckedChanged(null, it) }
        }
        adapter.addFooterView(footerView)
        // 设置信息推送开关控制事件
        binding.qcMessageSwitch.setQSettingItemCheckListener(PushSwitchListener(binding, this))
        // 订阅设备设置变化，刷新信息推送开关状态
        viewModel.deviceSettingLiveData.observe(this) {
            (it as? DeviceSetting)?.run {
                deviceSetting = it
                XLog.d(UserConfig.getInstance()!!.messagePushEnabled)
                binding.qcMessageSwitch.setChecked(UserConfig.getInstance()!!.messagePushEnabled)
                if (UserConfig.getInstance()!!.messagePushEnabled) {
                    binding.messagePushGroup.visibility = View.VISIBLE
                } else {
                    binding.messagePushGroup.visibility = View.GONE
                }
            }
        }
        // 订阅软件配置开关变化
        viewModel.pushUiLiveData.observe(this) { state ->
            val it = state as? MessagePushViewModel.MessagePushUI ?: return@observe
            if (!it.initFlag) {
                // 尚未初始化，查询已开启推送的软件
                viewModel.queryOpenSoftWare(this@MessagePushActivity)
            } else {
                // 每次都重新构建数据展示，保证数据及时更新
                it.data?.run {
                    viewModel.softwarePushList.clear()
                    viewModel.softwarePushList.addAll(this)
                    XLog.d("消息推送列表长度:" + viewModel.softwarePushList.size)
                    adapter.notifyDataSetChanged()
                }
            }


        }

        // The same click listener class is used by OtherSoftwareActivity, but with 1 in place of
        // 0.
        adapter.setOnItemClickListener(PushItemClickListener(this, 0))
        // 字体颜色的改变
        binding.tvInfo1.apply {
            val message = getString(R.string.qc_text_336)
            val subString = getString(R.string.qc_text_337)
            // One listener instance is shared by every matched span.
            val clickListener = DelegatingClickListener(this@MessagePushActivity, 16)
            val color = SkinCompatResources.getColor(this@MessagePushActivity, R.color.color_FF6A00)

            val spannableStringBuilder = SpannableStringBuilder(message)
            // The translated phrase is compiled as a regex, so metacharacters in it change
            // matching; if it never occurs in the message, the text is shown with no link, and two
            // occurrences get two spans.
            val pattern =
                Pattern.compile(subString) // 生成一个Pattern, 同时编译一个正则表达式。
            val matcher: Matcher = pattern.matcher(message)
            while (matcher.find()) {
                val start = matcher.start()
                val end = matcher.end()
                // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the span.
                spannableStringBuilder.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        clickListener.onClick(widget)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.isUnderlineText = true
                        ds.color = color
                    }
                }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            setText(spannableStringBuilder)
            // Without LinkMovementMethod the ClickableSpan would never receive taps.
            movementMethod = LinkMovementMethod.getInstance()
        }
        // 初始化数据
        viewModel.initData()
        // 初始化信息推送配置
        viewModel.initDeviceSetting()
    }
}
