package com.branorel.smart.ui.base.util
