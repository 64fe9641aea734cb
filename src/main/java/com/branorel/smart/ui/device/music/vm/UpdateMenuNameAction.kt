/*
 * Renames a menu in two places: through the repository's updateMenu, and on the song rows for the
 * current device address through the DAO.
 */
package com.branorel.smart.ui.device.music.vm

import com.branorel.smart.base.pref.UserConfig

internal class UpdateMenuNameAction(
    private val menuName: String,
    private val menuId: Long
) :
    (MyMusicListViewModel) -> Unit {
    override fun invoke(vm: MyMusicListViewModel) {
        vm.musicRepository.updateMenu(menuId, menuName)
        vm.musicRepository.musicDao.updateMenuName(
            menuId,
            UserConfig.instance!!.deviceAddressNoClear,
            menuName
        )
    }
}
