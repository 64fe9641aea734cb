/*
 * Reads blood pressure from the repository with a callback that drops the result.
 */
package com.branorel.smart.ui.home.healthy.vm

fun HealthyViewModel.syncBloodPressure() {
    bloodPressureRepository.readBloodPressure(BloodPressureSyncResult())
}
