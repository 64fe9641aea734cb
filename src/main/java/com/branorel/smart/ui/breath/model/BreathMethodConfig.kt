/*
 * The full definition of one breathing method: its category, name, animation timing and step
 * pattern.
 */
package com.branorel.smart.ui.breath.model

data class BreathMethodConfig(
    val id: String,
    val categoryId: String,
    val categoryName: String,
    val displayName: String,
    val animation: BreathAnimationConfig,
    val pattern: BreathPattern
)
