package com.branorel.smart.ui.mine.register

/** The checks of the register form, posted to RegisterViewModel.progressState before any request. */
enum class RegisterStateE {
    SUCCESS,
    CHECK_PWD_ERROR_LENGTH,
    CHECK_PWD_ERROR_SPACE,
    CHECK_PWD_IS_NOT_SAME,
    CHECK_PWD_ERROR_RULE,
}
