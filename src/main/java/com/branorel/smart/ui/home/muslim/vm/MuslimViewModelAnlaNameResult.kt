/*
 * Returns every stored name row from the view model's DAO, or an empty list when the DAO returns
 * null.
 */
package com.branorel.smart.ui.home.muslim.vm

import com.branorel.smart.ui.base.repository.entity.AnlaNameEntity

suspend fun queryAnlaNameResult (viewModel : MuslimViewModel) : List<AnlaNameEntity> = viewModel.muslimV2Repository.anlaNameDao.getAll().orEmpty()
