/*
 * Shows the user's orders as four swipeable tabs, each with a red count badge. initView builds one
 * OrderListFragment per tab from a status code, hands this activity to each fragment as its count
 * callback, and attaches a QBadgeView to each tab view. When a fragment reports a UserInfoBean
 * through setCount, the four counts are stored and setDot redraws all four badges. Selecting a
 * page also calls setDot. Fragment order, title order and badge tab index must stay aligned at 0
 * to 3.
 */
package com.mideren.lahuom.client.ui.mine

import android.os.Bundle
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.mideren.lahuom.client.R
import com.mideren.lahuom.client.bean.UserInfoBean
import com.mideren.lahuom.client.ui.base.CommonActivity
import com.loper7.base.adapter.ViewPagerAdapter
import kotlinx.android.synthetic.main.activity_order_list.*
import q.rorbin.badgeview.DisplayUtil
import q.rorbin.badgeview.QBadgeView

/**
 * Implements OrderListFragment.MyCount so each child fragment can push order counts back through
 * setCount.
 */
class OrderListAty : CommonActivity(), OrderListFragment.MyCount {
  lateinit var allFragment: OrderListFragment
  lateinit var serviceFragment: OrderListFragment
  lateinit var commentFragment: OrderListFragment
  lateinit var cancelFragment: OrderListFragment
  /**
   * Starting tab index, read from the launching intent in initData and applied once the adapter is
   * attached.
   */
  var position = 0

  lateinit var alllView: QBadgeView
  lateinit var serviceView: QBadgeView
  lateinit var commentView: QBadgeView
  lateinit var cancelView: QBadgeView
  var allCount = 0//全部接单数量
  var serviceCount = 0//服务中接单数量
  var commentCount = 0//待评价接单数量
  var cancelCount: Int = 0//已取消接单数量

  override fun initData() {
    position = intent.getIntExtra("position", 0)
  }

  /**
   * Pages and their tab titles; entry i of one list belongs with entry i of the other.
   */
  internal var mListData: MutableList<Fragment> = ArrayList()
  internal var mListStringData: MutableList<String> = ArrayList()
  override fun initView(savedInstanceState: Bundle?) {

    mListStringData.add("全部")
    mListStringData.add("服务中")
    mListStringData.add("待评价")
    mListStringData.add("已取消")
    // The number passed to newInstance is the list's status code; the tab position is the
    // fragment's index in mListData, not this number.
    allFragment =  OrderListFragment.newInstance(0)//全部
    serviceFragment = OrderListFragment.newInstance(2)//服务中
    commentFragment = OrderListFragment.newInstance(8)//待评价
    cancelFragment = OrderListFragment.newInstance(1)//已取消
    // Registering the activity as the callback lets any of the four fragments update all four
    // badges.
    allFragment.setCount(this)
    serviceFragment.setCount(this)
    commentFragment.setCount(this)
    cancelFragment.setCount(this)
    mListData.add( allFragment)
    mListData.add(serviceFragment)
    mListData.add(commentFragment)
    mListData.add(cancelFragment)

    val adapter =
      ViewPagerAdapter(
          context, supportFragmentManager
      )
    adapter.setmFragments(
        mListData,
        mListStringData
    )
    // With four pages, a limit of 3 keeps every fragment alive, so no page is rebuilt when
    // switching tabs.
    viewPager.offscreenPageLimit = 3
    viewPager.adapter = adapter
    // Creates the tabs from the adapter titles; the badge lookups below need these tab views to
    // exist first.
    tabLayout.setupWithViewPager(viewPager)
    // ViewPager clamps an out-of-range index to the first or last page.
    viewPager.currentItem = position
    alllView = QBadgeView(activity)
    alllView.layoutParams = ViewGroup.LayoutParams(
        DisplayUtil.dp2px(
            context, 15f
        ), DisplayUtil.dp2px(
            context, 15f
        )
    )

    // The tab layout's first child is its tab strip, whose children are the tab views in order, so
    // index 0 here is the first tab.
    alllView.bindTarget((tabLayout.getChildAt(0) as ViewGroup).getChildAt(0))
    // Offsets are in dp; the first tab is offset 20 horizontally where the other three use 15.
    alllView.setGravityOffset(
        20f, 3f, true
    )
    alllView.badgeBackgroundColor = ContextCompat.getColor(
        context, R.color.colorBtnRed
    )//设置红点背景颜色
    alllView.setBadgeTextSize(
        9F, true
    )
    // Stays at zero until a fragment reports counts.
    alllView.badgeNumber = 0 //设置要显示的数字
    alllView.setShowShadow(false)

    serviceView = QBadgeView(activity)
    serviceView.layoutParams = ViewGroup.LayoutParams(
        DisplayUtil.dp2px(
            context, 15f
        ), DisplayUtil.dp2px(
            context, 15f
        )
    )

    serviceView.bindTarget((tabLayout.getChildAt(0) as ViewGroup).getChildAt(1))
    serviceView.setGravityOffset(
        15f, 3f, true
    )
    serviceView.badgeBackgroundColor = ContextCompat.getColor(
        context, R.color.colorBtnRed
    )//设置红点背景颜色
    serviceView.setBadgeTextSize(
        9F, true
    )
    serviceView.badgeNumber = 0 //设置要显示的数字
    serviceView.setShowShadow(false)

    commentView = QBadgeView(activity)
    commentView.layoutParams = ViewGroup.LayoutParams(
        DisplayUtil.dp2px(
            context, 15f
        ), DisplayUtil.dp2px(
            context, 15f
        )
    )
    commentView.bindTarget((tabLayout.getChildAt(0) as ViewGroup).getChildAt(2))
    commentView.setGravityOffset(
        15f, 3f, true
    )
    commentView.badgeBackgroundColor = ContextCompat.getColor(
        context, R.color.colorBtnRed
    )//设置红点背景颜色
    commentView.setBadgeTextSize(
        9F, true
    )
    commentView.badgeNumber = 0 //设置要显示的数字
    commentView.setShowShadow(false)

    cancelView = QBadgeView(activity)
    cancelView.layoutParams = ViewGroup.LayoutParams(
        DisplayUtil.dp2px(
            context, 15f
        ), DisplayUtil.dp2px(
            context, 15f
        )
    )

    cancelView.bindTarget((tabLayout.getChildAt(0) as ViewGroup).getChildAt(3))
    cancelView.setGravityOffset(
        15f, 3f, true
    )
    cancelView.badgeBackgroundColor = ContextCompat.getColor(
        context, R.color.colorBtnRed
    )//设置红点背景颜色
    cancelView.setBadgeTextSize(
        9F, true
    )
    cancelView.badgeNumber = 0 //设置要显示的数字
    cancelView.setShowShadow(false)
  }

  override fun initListener() {
    viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
      override fun onPageScrolled(
        position: Int, positionOffset: Float, positionOffsetPixels: Int
      ) {

      }

      // Re-evaluates every badge against the currently selected tab.
      override fun onPageSelected(position: Int) {
        setDot()
      }

      override fun onPageScrollStateChanged(state: Int) {

      }
    })
  }

  /**
   * All four counts come from one UserInfoBean, so the latest report from any fragment replaces
   * every tab's count.
   */
  override fun setCount(count: UserInfoBean) {
    allCount = count.total_order_number
    serviceCount = count.order_in_service_number
    commentCount = count.order_to_comment_number
    cancelCount = count.order_to_cancel_number
    // Example: total 5, in service 2, others 0, tab 1 selected; the first badge shows 5 and the
    // other three are hidden.
    setDot()
  }

  // A tab's badge shows its count unless the count is zero or that tab is selected
  fun setDot() {
    // A badge hides without animation when its count is zero or below, or when its tab is the
    // selected one.
    if (allCount > 0 && tabLayout.selectedTabPosition != 0)
    {
      alllView.badgeNumber = allCount
    } else
    {
      alllView.hide(false)
    }
    if (serviceCount > 0 && tabLayout.selectedTabPosition != 1)
    {
      serviceView.badgeNumber = serviceCount
    } else
    {
      serviceView.hide(false)
    }
    if (commentCount > 0 && tabLayout.selectedTabPosition != 2)
    {
      commentView.badgeNumber = commentCount
    } else
    {
      commentView.hide(false)
    }
    if (cancelCount > 0 && tabLayout.selectedTabPosition != 3)
    {
      cancelView.badgeNumber = cancelCount
    } else
    {
      cancelView.hide(false)
    }
  }

  /**
   * The layout must contain the viewPager and tabLayout views reached through the synthetic
   * import.
   */
  override fun getContentViewId(): Int {
    return R.layout.activity_order_list
  }
}
