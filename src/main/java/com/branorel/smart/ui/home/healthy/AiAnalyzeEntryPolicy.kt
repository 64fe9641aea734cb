/*
 * Declares an empty class with no members, state or behavior.
 */
package com.branorel.smart.ui.home.healthy

class AiAnalyzeEntryPolicy
