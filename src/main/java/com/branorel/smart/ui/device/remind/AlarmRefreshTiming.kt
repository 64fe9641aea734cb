package com.branorel.smart.ui.device.remind
