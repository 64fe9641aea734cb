/*
 * Collects the token request flow into TokenNotLoginCollector.
 */
package com.branorel.smart.ui.home.healthy.vm

internal suspend fun HealthyViewModel.fetchTokenNotLogin() {
  repository.getTokenNotLogin().collect(TokenNotLoginCollector)
}
