package com.branorel.smart.base.pref
