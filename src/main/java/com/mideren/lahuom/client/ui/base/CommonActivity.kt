package com.mideren.lahuom.client.ui.base

import com.loper7.base.ui.BaseActivity

/**
 * 普通activity，无 p 层
 */
abstract class CommonActivity : BaseActivity()
