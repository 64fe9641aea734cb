package com.branorel.smart.ui.home.ecg
