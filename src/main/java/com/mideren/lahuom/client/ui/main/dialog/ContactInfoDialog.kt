/*
 * A centered popup that edits the contact name and phone of one RoutePath stop and hands the stop
 * back through the nested OnClickListener. The value of position sets the wording: 0 shows shipper
 * labels and any other value shows receiver labels. onCreate binds the views and fills them from
 * route. It also attaches text watchers that copy each edit into route.contacter and route.tel, so
 * route changes while the user types, not only on commit. The caller sets a listener with
 * setOnClickListener and can push new route values into the open dialog with refreshData; both
 * return the dialog so calls can be chained.
 */
package com.mideren.lahuom.client.ui.main.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.allen.library.SuperButton
import com.mideren.lahuom.client.R
import com.mideren.lahuom.client.bean.RoutePath
import com.loper7.base.utils.HUtil
import com.lxj.xpopup.core.CenterPopupView

class ContactInfoDialog @JvmOverloads constructor(
    context: Context,
    var route: RoutePath,
    // position=0为发货人信息
    var position: Int
) : CenterPopupView(context), View.OnClickListener {

    override fun getImplLayoutId(): Int = R.layout.dialog_contact_info

    /**
     * Receives the commit, contacts-book and address taps; while it is null, onClick ignores every
     * tap, the close button included.
     */
    private var onClickListener: OnClickListener? = null

    private var tv_address: TextView? = null
    private var edit_contact_name: EditText? = null
    private var edit_contact_phone: EditText? = null
    private var btn_contacts_note: TextView? = null
    private var btn_commit: SuperButton? = null
    private var btn_close: ImageView? = null
    private var tv_title: TextView? = null

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        tv_address = findViewById(R.id.tv_address)
        edit_contact_name = findViewById(R.id.edit_contact_name)
        edit_contact_phone = findViewById(R.id.edit_contact_phone)
        btn_contacts_note = findViewById(R.id.btn_contacts_note)
        btn_commit = findViewById(R.id.btn_commit)
        btn_close = findViewById(R.id.btn_close)
        tv_title = findViewById(R.id.tv_title)

        // The watchers fire on every edit, including the setText calls below and in refreshData,
        // which keeps route in step with the two fields.
        edit_contact_name!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                route.contacter = HUtil.ValueOf(edit_contact_name)
            }
        })

        edit_contact_phone!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                route.tel = HUtil.ValueOf(edit_contact_phone)
            }
        })

        tv_address?.setOnClickListener(this)
        btn_contacts_note?.setOnClickListener(this)
        btn_commit?.setOnClickListener(this)
        btn_close?.setOnClickListener(this)
        // 数据回显
        tv_address?.text = route.address
        edit_contact_name?.setText(route.contacter)
        edit_contact_phone?.setText(route.tel)
        // Only 0 gets the shipper title and hints; every other value, not just 1, gets the
        // receiver ones.
        if (position == 0) {
            tv_title!!.text = "发货人信息"
            edit_contact_name!!.hint = "请输入发货人姓名"
            tv_address!!.hint = "请选择发货地"
        } else {
            tv_title!!.text = "收货人信息"
            edit_contact_name!!.hint = "请输入收货人姓名"
            tv_address!!.hint = "请选择收货地"
        }

        // 设置左Drawable
        HUtil.setTextViewDrawable(
            context, tv_address,
            if (route.type == 1) R.mipmap.ic_route_start else R.mipmap.ic_route_point_end, 0, 10
        )
    }

    /**
     * 刷新数据
     */
    fun refreshData(): ContactInfoDialog {
        // Before onCreate has bound the views, the safe calls make this do nothing. After that,
        // setting the two edit texts also fires their watchers, which write the same values back
        // into route.
        tv_address?.text = route.address
        edit_contact_phone?.setText(route.tel)
        edit_contact_name?.setText(route.contacter)
        return this
    }


    override fun onClick(v: View) {
        if (onClickListener == null) return
        when (v.id) {
            R.id.btn_close -> {
                dismiss()
            }
            R.id.btn_commit -> {
                // The commit checks run in order. An empty phone gets a role-specific prompt, and
                // a phone shorter than 11 characters gets a generic one; for example, 7 digits
                // fails and 11 or more passes. Either failure returns early and leaves the dialog
                // open.
                if (TextUtils.isEmpty(HUtil.ValueOf(edit_contact_phone))) {
                    val message = if (position == 0) "请输入发货人手机号码" else "请输入收货人手机号码"
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                    return
                }
                if (HUtil.ValueOf(edit_contact_phone).length < 11) {
                    Toast.makeText(context, "请输入正确的手机号码", Toast.LENGTH_SHORT).show()
                    return
                }
                // Name and phone are read again before the callback, so route holds the final
                // field text even if a watcher did not fire.
                if (onClickListener != null) {
                    route.contacter = HUtil.ValueOf(edit_contact_name)
                    route.tel = HUtil.ValueOf(edit_contact_phone)
                    onClickListener!!.onClickSure(position, route)
                }
                // The dialog closes only after the callback has run.
                dismiss()
            }
            R.id.btn_contacts_note -> {
                if (onClickListener != null) {
                    onClickListener!!.onClickConstactsNotes()
                }
            }

            // The address is not typed in the dialog; the listener gets position and route so the
            // caller can change the stop, and refreshData shows such changes while the dialog is
            // open.
            R.id.tv_address -> {
                if (onClickListener != null) {
                    onClickListener!!.onClickAddress(position, route)
                }
            }
        }
    }

    /**
     * onClickSure receives the same route object the dialog was built with, now carrying the
     * entered name and phone.
     */
    interface OnClickListener {
        fun onClickSure(position: Int, route: RoutePath)
        fun onClickConstactsNotes()
        fun onClickAddress(position: Int, route: RoutePath)
    }

    fun setOnClickListener(onClickListener: OnClickListener): ContactInfoDialog {
        this.onClickListener = onClickListener
        return this
    }

}
