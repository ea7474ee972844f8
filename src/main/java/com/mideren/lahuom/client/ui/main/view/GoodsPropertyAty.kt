/*
 * Shows a screen where the user picks at most one option in each of four groups (goods, length,
 * height, other) and types a remark, then returns those choices to the caller as an Activity
 * result. initData reads the earlier selections and remark from the launching intent, and initView
 * asks the presenter for the option config. The config comes back through getProperty, which marks
 * entries whose id matches an earlier selection and then builds every chip group and the history
 * row. A chip tap updates the matching selection field and redraws only that group. initData must
 * run before getProperty, because getProperty reads the four selection fields.
 */
package com.mideren.lahuom.client.ui.main.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.mideren.lahuom.client.R
import com.mideren.lahuom.client.bean.GoodsConfig
import com.mideren.lahuom.client.presenter.DealCollection
import com.mideren.lahuom.client.ui.base.CommonMvpActivity
import com.google.android.flexbox.FlexboxLayout
import com.loper7.base.utils.DisplayUtil
import com.loper7.base.utils.HUtil

import kotlinx.android.synthetic.main.activity_goods_property.*

class GoodsPropertyAty : CommonMvpActivity<DealCollection.GoodsPropertyView, DealCollection.GoodsPropertyPresnter>(),
    DealCollection.GoodsPropertyView {

    override fun loadingTarget(): Any? = this
    override fun getContentViewId(): Int = R.layout.activity_goods_property

    // Set only in getProperty, so the reset functions must not run before the presenter has
    // delivered a config.
    lateinit var data: GoodsConfig
    // Current selection for each group: at first the bean passed in by the caller, later the
    // tapped entry, or a new empty GoodsBean after the user deselects it.
    lateinit var goods: GoodsConfig.GoodsBean
    lateinit var length: GoodsConfig.GoodsBean
    lateinit var height: GoodsConfig.GoodsBean
    lateinit var other: GoodsConfig.GoodsBean
    // Starting text for the description field, read from the intent in initData.
    var remark = ""

    // Asks the presenter to load again; the result comes back through getProperty, which redraws
    // every group.
    override fun reLoading() = presenter.getProperty()
    override fun  initPresenter(): DealCollection.GoodsPropertyPresnter = DealCollection.GoodsPropertyPresnter()

    // Matching is by id only, so every entry that shares the earlier selection's id is marked. For
    // example, if goods.id is 3 and the config's goods ids are [1, 3, 5], only index 1 gets
    // isCheck = true.
    override fun getProperty(data: GoodsConfig) {
        this.data = data
        // A null or empty list is skipped here, and the matching reset function then leaves that
        // group with no chips.
        if (data.goods != null && data.goods.size > 0) {
            for (i in 0..data.goods.size - 1) {
                if (goods.id == data.goods[i].id) {
                    data.goods[i].isCheck = true
                }
            }
        }
        if (data.lengths != null && data.lengths.size > 0) {
            for (i in 0..data.lengths.size - 1) {
                if (length.id == data.lengths[i].id) {
                    data.lengths[i].isCheck = true
                }
            }
        }
        if (data.heights != null && data.heights.size > 0) {
            for (i in 0..data.heights.size - 1) {
                if (height.id == data.heights[i].id) {
                    data.heights[i].isCheck = true
                }
            }
        }
        if (data.others != null && data.others.size > 0) {
            for (i in 0..data.others.size - 1) {
                if (other.id == data.others[i].id) {
                    data.others[i].isCheck = true
                }
            }
        }
        // Redrawing happens after all flags are set, so the chips show the preselection on first
        // display.
        resetMark();
        resetLength();
        resetHeight();
        resetOther();
        resetHis();
    }
    // Each extra is cast straight to GoodsBean, so the caller must supply a serializable bean
    // under each of these four keys.
    override fun initData() {
        goods = intent.getSerializableExtra("goods") as GoodsConfig.GoodsBean
        length = intent.getSerializableExtra("length") as GoodsConfig.GoodsBean
        height = intent.getSerializableExtra("height") as GoodsConfig.GoodsBean
        other = intent.getSerializableExtra("other") as GoodsConfig.GoodsBean
        remark = intent.getStringExtra("remark")
    }
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // Starts the config load. The remark is put into the description field right away, without
        // waiting for the load.
        reLoading()

        edt_desc.setText(remark)
    }
    override fun initListener() {
        // Returns the current selections. A group the user cleared is sent back as an empty
        // GoodsBean, not left out.
        tv_commit.setOnClickListener {
            val intent = Intent()
            intent.putExtra("goods", goods);
            intent.putExtra("length", length);
            intent.putExtra("height", height);
            intent.putExtra("other", other);
            intent.putExtra("remark", HUtil.ValueOf(edt_desc));
            setResult(Activity.RESULT_OK, intent)
            backHelper.backward()
        }
        edt_desc.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Shows the current length against 60, for example "12/60". The watcher only
                // updates this label and does not limit what can be typed.
                tv_other_count.text = "${HUtil.ValueOf(edt_desc).length}/60"
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

        })
    }

    // Rebuilds the goods chips from scratch. removeAllViews comes first so that calling this again
    // after a tap does not add duplicate chips.
    fun resetMark() {
        wrap_goods.removeAllViews();
        if (data.goods != null && !data.goods.isEmpty()) {
            for (i in 0..data.goods.size - 1) {
                val param = FlexboxLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                );
                // Only the right and bottom margins are 10dp, which spaces the chips as they wrap
                // in the flex layout.
                param.setMargins(
                    DisplayUtil.dip2px(context, 0f),
                    DisplayUtil.dip2px(context, 0f),
                    DisplayUtil.dip2px(context, 10f),
                    DisplayUtil.dip2px(context, 10f)
                );
                // The view is inflated with a null parent, so its layout params are set by hand
                // before it is added.
                var child = layoutInflater.inflate(R.layout.item_goods_mark, null)
                val tv = child.findViewById<TextView>(R.id.tv_title);
                tv.setText(data.goods[i].name);
                // A checked entry is drawn with red text and the check background; any other entry
                // gets black text and the plain background.
                if (data.goods[i].isCheck) {
                    tv.setTextColor(ContextCompat.getColor(activity, R.color.colorTextRed));
                    tv.setBackgroundResource(R.drawable.shape_bg_goods_check);
                } else {
                    tv.setTextColor(ContextCompat.getColor(activity, R.color.colorTextBlack));
                    tv.setBackgroundResource(R.drawable.shape_bg_background);
                }
                // Single choice that allows deselecting: the tapped entry's old state is saved,
                // the whole group is cleared, and the tapped entry gets the inverse. Tapping a
                // checked chip makes goods an empty bean. Tapping an unchecked chip moves the
                // check to it.
                child.setOnClickListener {
                    val ischeck = data.goods[i].isCheck
                    for (j in 0..data.goods.size - 1) {
                        data.goods[j].isCheck = false
                    }
                    data.goods[i].isCheck = !ischeck
                    if (data.goods[i].isCheck) {
                        goods = data.goods[i];
                    } else {
                        goods = GoodsConfig.GoodsBean()
                    }
                    // Only this group is redrawn; the other groups keep their views and flags.
                    resetMark();
                }
                child.setLayoutParams(param);
                wrap_goods.addView(child);
            }
        }
    }

    // Works like resetMark but on lengths and writes the length field.
    fun resetLength() {
        wrap_length.removeAllViews();
        if (data.lengths != null && !data.lengths.isEmpty()) {
            for (i in 0..data.lengths.size - 1) {
                val param = FlexboxLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                );
                param.setMargins(
                    DisplayUtil.dip2px(context, 0f),
                    DisplayUtil.dip2px(context, 0f),
                    DisplayUtil.dip2px(context, 10f),
                    DisplayUtil.dip2px(context, 10f)
                );
                var child = layoutInflater.inflate(R.layout.item_goods_mark, null)
                val tv = child.findViewById<TextView>(R.id.tv_title);
                tv.setText(data.lengths[i].name);
                if (data.lengths[i].isCheck) {
                    tv.setTextColor(ContextCompat.getColor(activity, R.color.colorTextRed));
                    tv.setBackgroundResource(R.drawable.shape_bg_goods_check);
                } else {
                    tv.setTextColor(ContextCompat.getColor(activity, R.color.colorTextBlack));
                    tv.setBackgroundResource(R.drawable.shape_bg_background);
                }
                // Here the params are set before the listener and not after it, as in resetMark;
                // either order gives the same result.
                child.setLayoutParams(param);
                child.setOnClickListener {
                    val ischeck = data.lengths[i].isCheck
                    for (j in 0..data.lengths.size - 1) {
                        data.lengths[j].isCheck = false
                    }
                    // Same toggle as for goods: the old state is saved before clearing, so a
                    // second tap on the same chip deselects it.
                    data.lengths[i].isCheck = !ischeck;
                    if (data.lengths[i].isCheck) {
                        length = data.lengths[i]
                    }
                    else{
                        length = GoodsConfig.GoodsBean()
                    }
                    resetLength();
                }
                wrap_length.addView(child);
            }
        }
    }

    // Works like resetMark but on heights and writes the height field.
    fun resetHeight(){
        wrap_height.removeAllViews();
        if (data.heights != null && !data.heights.isEmpty()) {
            for (i in 0..data.heights.size - 1) {
                val param = FlexboxLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                );
                param.setMargins(
                    DisplayUtil.dip2px(context, 0f),
                    DisplayUtil.dip2px(context, 0f),
                    DisplayUtil.dip2px(context, 10f),
                    DisplayUtil.dip2px(context, 10f)
                );
                var child = layoutInflater.inflate(R.layout.item_goods_mark, null)
                val tv = child.findViewById<TextView>(R.id.tv_title);
                tv.setText(data.heights[i].name);
                if (data.heights[i].isCheck) {
                    tv.setTextColor(ContextCompat.getColor(activity, R.color.colorTextRed));
                    tv.setBackgroundResource(R.drawable.shape_bg_goods_check);
                } else {
                    tv.setTextColor(ContextCompat.getColor(activity, R.color.colorTextBlack));
                    tv.setBackgroundResource(R.drawable.shape_bg_background);
                }
                child.setLayoutParams(param);
                child.setOnClickListener {
                    val ischeck = data.heights[i].isCheck
                    for (j in 0..data.heights.size - 1) {
                        data.heights[j].isCheck = false
                    }
                    // A deselected height becomes a new empty GoodsBean, which is what commit
                    // sends back for this group.
                    data.heights[i].isCheck = !ischeck;
                    if (data.heights[i].isCheck) {
                        height = data.heights[i]
                    }
                    else{
                        height = GoodsConfig.GoodsBean()
                    }
                    resetHeight();
                }
                wrap_height.addView(child);
            }
        }
    }

    // Works like resetMark but on others and writes the other field.
    fun resetOther(){
        wrap_other.removeAllViews();
        if (data.others != null && !data.others.isEmpty()) {
            for (i in 0..data.others.size - 1) {
                val param = FlexboxLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                );
                param.setMargins(
                    DisplayUtil.dip2px(context, 0f),
                    DisplayUtil.dip2px(context, 0f),
                    DisplayUtil.dip2px(context, 10f),
                    DisplayUtil.dip2px(context, 10f)
                );
                var child = layoutInflater.inflate(R.layout.item_goods_mark, null)
                val tv = child.findViewById<TextView>(R.id.tv_title);
                tv.setText(data.others[i].name);
                if (data.others[i].isCheck) {
                    tv.setTextColor(ContextCompat.getColor(activity, R.color.colorTextRed));
                    tv.setBackgroundResource(R.drawable.shape_bg_goods_check);
                } else {
                    tv.setTextColor(ContextCompat.getColor(activity, R.color.colorTextBlack));
                    tv.setBackgroundResource(R.drawable.shape_bg_background);
                }
                child.setLayoutParams(param);
                child.setOnClickListener {
                    val ischeck = data.others[i].isCheck
                    for (j in 0..data.others.size - 1) {
                        data.others[j].isCheck = false
                    }
                    // A second tap on the checked chip clears the whole group and sets other to an
                    // empty bean.
                    data.others[i].isCheck = !ischeck;
                    if (data.others[i].isCheck) {
                        other = data.others[i]
                    }
                    else{
                        other = GoodsConfig.GoodsBean()
                    }
                    resetOther();
                }
                wrap_other.addView(child);
            }
        }
    }

    // Builds the history chips, which are never marked as checked. When the list is null or empty,
    // the flex box is hidden and the empty label is shown.
    fun resetHis(){
        wrap_his.removeAllViews();
        if (data.user_other_log == null || data.user_other_log.isEmpty()){
            wrap_his.visibility = View.GONE;
            tv_his_empty.visibility = View.VISIBLE;
        }
        else {
            wrap_his.visibility = View.VISIBLE;
            tv_his_empty.visibility = View.GONE;
            for (i in 0..data.user_other_log.size - 1) {
                val param = FlexboxLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                );
                param.setMargins(
                    DisplayUtil.dip2px(context, 0f),
                    DisplayUtil.dip2px(context, 0f),
                    DisplayUtil.dip2px(context, 10f),
                    DisplayUtil.dip2px(context, 10f)
                );
                var child = layoutInflater.inflate(R.layout.item_goods_mark, null)
                val tv = child.findViewById<TextView>(R.id.tv_title);
                // No check styling is applied, so every history chip keeps the look of the
                // inflated layout.
                tv.setText(data.user_other_log[i].name);
                child.setLayoutParams(param);
                child.setOnClickListener {
                    // Appends the entry's name to the current description with no separator, for
                    // example "abc" plus "xyz" gives "abcxyz". Because setText fires the
                    // TextWatcher, the length counter updates too.
                    edt_desc.setText(HUtil.ValueOf(edt_desc) +data.user_other_log[i].name);
                }
                wrap_his.addView(child);
            }
        }
    }
}
