/*
 * Reads blood sugar, passing 0xff through, with a callback that drops the result.
 */
package com.branorel.smart.ui.home.healthy.vm

fun HealthyViewModel.syncBloodSugar() {
    bloodSugarRepository.readBloodSugar(0xff, BloodSugarSyncResult())
}
