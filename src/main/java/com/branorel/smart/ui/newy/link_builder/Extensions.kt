package com.branorel.smart.ui.newy.link_builder
