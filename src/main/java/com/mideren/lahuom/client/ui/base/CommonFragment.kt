package com.mideren.lahuom.client.ui.base

import com.loper7.base.ui.BaseFragment

/**
 * 普通fragment，无 p 层
 */
abstract class CommonFragment : BaseFragment()
