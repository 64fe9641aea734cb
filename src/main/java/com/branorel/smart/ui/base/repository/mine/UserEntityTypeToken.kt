/*
 * Declares a concrete TypeToken subclass whose type argument is UserEntity.
 */
package com.branorel.smart.ui.base.repository.mine

import com.branorel.smart.base.utils.TypeToken
import com.branorel.smart.ui.base.repository.entity.UserEntity

internal class UserEntityTypeToken : TypeToken<UserEntity>()
