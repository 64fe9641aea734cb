package com.branorel.smart.ui.mine.about
