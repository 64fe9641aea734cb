/*
 * Returns a SubTranslateModel's text; its Function1 shape fits transforms such as joinToString's.
 */
package com.branorel.smart.ui.mt.vm

import com.branorel.smart.ui.mt.model.SubTranslateModel

internal object SubTranslateTextSelector : Function1<SubTranslateModel, CharSequence> {
    override fun invoke(item: SubTranslateModel): CharSequence {
        return item.text
    }
}
