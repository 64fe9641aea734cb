package com.branorel.smart.base.utils
