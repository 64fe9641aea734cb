/*
 * Opens a page in WebActivity, and turns keywords inside a TextView's text into tappable spans
 * that each run their own callback.
 */
package com.branorel.smart.ui.mine.privacy

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.widget.TextView

/**
 * 使用内置 WebActivity 打开链接。
 */
fun Activity.startWebActivity(url: String?, title: String) {
    val bundle = Bundle().apply {
        // The extras are keyed "url" and "web_title", so the receiving screen has to read these
        // same keys.
        putString("url", url)
        putString("web_title", title)
    }
    val intent = Intent(this, WebActivity::class.java)
    intent.putExtras(bundle)
    startActivity(intent)
}

/**
 * 不改动现有界面内容，只把协议关键词变成可点击链接。
 */
fun TextView.setPrivacyAgreementLinks(
    fullText: String,
    vararg links: Pair<String, () -> Unit>,
) {
    val spannable = SpannableString(fullText)
    links.forEach { (keyword, onClick) ->
        val start = fullText.indexOf(keyword)
        if (start >= 0) {
            spannable.setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: android.view.View) {
                        onClick()
                    }
                },
                start,
                start + keyword.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
        }
    }
    text = spannable
    // Without this movement method, the spans would still be drawn, but taps would not reach
    // onClick.
    movementMethod = LinkMovementMethod.getInstance()
}
