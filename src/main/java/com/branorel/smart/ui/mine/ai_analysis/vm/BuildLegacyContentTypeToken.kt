/*
 * Subclasses TypeToken with the type argument fixed to AiAnalysisContentData, so that type is
 * recorded in this class's generic superclass.
 */
package com.branorel.smart.ui.mine.ai_analysis.vm

import com.branorel.smart.base.utils.TypeToken
import com.branorel.smart.ui.mine.ai_analysis.bean.AiAnalysisContentData

class BuildLegacyContentTypeToken : TypeToken<AiAnalysisContentData>()
