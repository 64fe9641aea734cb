package com.branorel.smart.ui.plate.util
