package com.branorel.smart.ui.home.sleep.day
