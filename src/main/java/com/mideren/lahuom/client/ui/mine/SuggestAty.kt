/*
 * A feedback form that rejects empty input and hands the text to SuggestPresenter. It also keeps a
 * live character counter under the input. When the presenter reports success through add(), the
 * screen returns RESULT_OK to its caller and closes.
 */
package com.mideren.lahuom.client.ui.mine

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher

import com.mideren.lahuom.client.R
import com.mideren.lahuom.client.presenter.UserCollection
import com.mideren.lahuom.client.ui.base.CommonMvpActivity
import com.loper7.base.utils.HUtil

import kotlinx.android.synthetic.main.activity_suggest.*

class SuggestAty : CommonMvpActivity<UserCollection.SuggestView, UserCollection.SuggestPresenter>(),UserCollection.SuggestView {

    override fun initPresenter(): UserCollection.SuggestPresenter = UserCollection.SuggestPresenter()

    override fun getContentViewId(): Int = R.layout.activity_suggest

    // Returning null gives no view as a target for this screen's loading state.
    override fun loadingTarget(): Any? = null

    override fun reLoading() {

    }

    override fun initData() {
    }

    override fun initListener() {
        tv_commit.setOnClickListener {
            val content = HUtil.ValueOf(edt_suggest)
            // Empty input shows the "please enter feedback" prompt and returns before the
            // presenter is called.
            if (TextUtils.isEmpty(content)){
                showMessage("请输入反馈内容")
                return@setOnClickListener
            }
            presenter.addSuggest(content)
        }

        edt_suggest.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                val content = HUtil.ValueOf(edt_suggest)
                // The counter is rebuilt from the whole field after each edit, so 12 typed
                // characters show "12/100".
                tv_count.text = "${content.length}/100"
            }
        })
    }

    // This is the SuggestView callback for a successful submission. Setting RESULT_OK before
    // backward() lets the opening screen see the success.
    override fun add() {
        showMessage("提交成功")
        setResult(RESULT_OK)
        backHelper.backward()
    }
}
