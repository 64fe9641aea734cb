/*
 * Binds LoveCertificateModel entries to certificate tiles with title, background image, lock state
 * and day count.
 */
package com.branorel.smart.ui.friends.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.branorel.smart.R
import com.branorel.smart.base.view.getStringRes
import com.branorel.smart.ui.friends.model.LoveCertificateModel

class LoverCertificateAdapter : BaseQuickAdapter<LoveCertificateModel, BaseViewHolder>(R.layout.item_love_certificate, null) {

    override fun convert(holder: BaseViewHolder, item: LoveCertificateModel) {
        // The lock icon is hidden once unLock is true.
        holder.setGone(R.id.iv_lock, item.unLock)
        holder.setText(R.id.tv_title, item.name)
        holder.setImageResource(R.id.iv_bg, item.bgSrc)
        // The day count is passed as a string into the lover_text_14 pattern, formatted with the
        // default locale.
        holder.setText(R.id.tv_days, String.format(getStringRes(R.string.lover_text_14), item.day.toString()))
    }
}
