/*
 * Screen that lets the user edit four reply texts and turn an auto-reply switch on or off, serving
 * as the view half of a presenter pair. initView creates AutoReplyPresenter and then asks it to
 * load. Results come back through showAutoReply, onError, onRequestStart, onRequestComplete and
 * showSwitchOff. The four rows A to D are wired the same way in initEvents and change state
 * together through setSwitchChecked, which clears, disables and masks every field when true and
 * re-enables them when false. submitReply collects the trimmed texts and sends them to
 * saveAutoReply only when all four are non-empty.
 */
package com.obrirel.telnorix.ui.act.mvp.me.reply

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.fragment.app.DialogFragment
import app.autoreply.ui.ActivityReplyTextWatcher
import app.autoreply.ui.ActivitySubmitClickListener
import app.autoreply.ui.ActivitySwitchListener
import app.autoreply.ui.AutoReplyContract
import app.autoreply.ui.AutoReplyPresenter
import app.autoreply.ui.AutoReplyView
import app.autoreply.ui.ClearTextClickListener
import app.autoreply.ui.DisabledEditTextClickListener
import app.autoreply.ui.HintFocusChangeListener
import app.autoreply.ui.ScrollEditTouchListenerAlt
import app.session.ui.ToolbarActivity
import app.ui.helper.DrawableTextHelper
import app.ui.helper2.Toaster
import app.ui.util.ViewUtils
import app.ui.widget.DialogHelper
import com.obrirel.telnorix.model.AutoReplyBean
import com.gyf.immersionbar.ImmersionBar
import tv.danmaku.ijk.media.exo.R
import vn.luongvo.widget.iosswitchview.SwitchView

class TelnorixAutoReply : ToolbarActivity(), AutoReplyView {
    /**
     * Assigned only in setPresenter. As a lateinit, any read before that assignment, such as
     * loadAutoReply in initView, throws UninitializedPropertyAccessException.
     */
    lateinit var mPresenter: AutoReplyContract
    /**
     * Created once in initEvents. onRequestStart shows it under the tag localClassName and
     * onRequestComplete dismisses it, so each start should be paired with a completion.
     */
    lateinit var mLoadingDialog: DialogFragment
    /**
     * Made visible in showAutoReply, once loaded data is applied.
     */
    lateinit var mRootView: View
    lateinit var mEditA: EditText
    lateinit var mEditB: EditText
    lateinit var mEditC: EditText
    lateinit var mEditD: EditText
    lateinit var mSwitchView: SwitchView
    lateinit var mSubmitView: View
    lateinit var mSwitchText: TextView

    override fun getLayoutId() = R.layout.qs_me_auto_reply_setting

    override fun setPresenter(presenter: AutoReplyContract) {
        mPresenter = presenter
    }

    /**
     * The error code is ignored; only the message is shown.
     */
    override fun onError(code: Int, message: String?) = Toaster.showToast(message)

    /**
     * Looks up each row's mask, length and icon views and passes them to applyEditState, so all
     * four rows always share one state. Then it sets the submit button: true disables it with the
     * modified colour and the on-text, and false enables it with the button colour and the
     * off-text. Passing true empties all four fields.
     */
    override fun setSwitchChecked(isChecked: Boolean) {
        var editView = findViewById<View>(R.id.edit_mask_a)
        var editLengthView = findViewById<TextView>(R.id.edit_length_a)
        var icEditView = findViewById<TextView>(R.id.ic_edit_a)
        applyEditState(isChecked, mEditA, editView, editLengthView, icEditView)
        editView = findViewById<View>(R.id.edit_mask_b)
        editLengthView = findViewById<TextView>(R.id.edit_length_b)
        icEditView = findViewById<TextView>(R.id.ic_edit_b)
        applyEditState(isChecked, mEditB, editView, editLengthView, icEditView)
        editView = findViewById(R.id.edit_mask_c)
        editLengthView = findViewById(R.id.edit_length_c)
        icEditView = findViewById(R.id.ic_edit_c)
        applyEditState(isChecked, mEditC, editView, editLengthView, icEditView)
        editView = findViewById(R.id.edit_mask_d)
        editLengthView = findViewById(R.id.edit_length_d)
        icEditView = findViewById(R.id.ic_edit_d)
        applyEditState(isChecked, mEditD, editView, editLengthView, icEditView)
        if (isChecked) {
            mSubmitView.isEnabled = false
            mSubmitView.setBackgroundColor(ContextCompat.getColor(this, R.color.qs_main_modified_color))
            mSwitchText.text = getString(R.string.qs_auto_reply_setting_switch_on_text)
        } else {
            mSubmitView.isEnabled = true
            mSubmitView.setBackgroundColor(ContextCompat.getColor(this, R.color.qs_button_color))
            mSwitchText.text = getString(R.string.qs_my_switch_turn_off)
        }
    }

    override fun onRequestStart() = mLoadingDialog.show(supportFragmentManager, localClassName)

    override fun initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .keyboardEnable(true)
                .init()
    }

    override fun initEvents() {
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setTitle(R.string.qs_auto_reply_title)

        // The dialog must exist before onRequestStart runs, because that method shows it without a
        // check.
        mLoadingDialog = DialogHelper.createLoadingDialog(this, resources.getString(R.string.vlog_loading_waiting))
        setupTextViews()
        mRootView = findViewById(R.id.root_view)
        mEditA = findViewById(R.id.edit_a)
        mEditB = findViewById(R.id.edit_b)
        mEditC = findViewById(R.id.edit_c)
        mEditD = findViewById(R.id.edit_d)

        // Each row gets its own listeners over its own length, icon and clear views. These calls
        // need the edit fields assigned just above, since setupEditField uses them at once.
        setupEditField(mEditA, findViewById(R.id.edit_length_a),
                findViewById(R.id.ic_edit_a), findViewById(R.id.clear_a))
        setupEditField(mEditB, findViewById(R.id.edit_length_b),
                findViewById(R.id.ic_edit_b), findViewById(R.id.clear_b))
        setupEditField(mEditC, findViewById(R.id.edit_length_c),
                findViewById(R.id.ic_edit_c), findViewById(R.id.clear_c))
        setupEditField(mEditD, findViewById(R.id.edit_length_d),
                findViewById(R.id.ic_edit_d), findViewById(R.id.clear_d))
        mSubmitView = findViewById(R.id.submit)
        mSubmitView.setOnClickListener(ActivitySubmitClickListener(this))
        mSwitchView = findViewById(R.id.switch_auto_reply)

        mSwitchView.setOnCheckedChangeListener(ActivitySwitchListener(this))
        mSwitchText = findViewById(R.id.switch_text)
    }

    override fun initView(state: Bundle?) {
        // the presenter registers itself through setPresenter
        AutoReplyPresenter(this)
        // mPresenter must already be set by this point; otherwise this lateinit read throws.
        mPresenter.loadAutoReply()
    }

    /**
     * Wires one row: touch and focus listeners on the field, a text watcher given the field
     * together with its clear, icon and length views, and click listeners on the clear and icon
     * views. Setting a click listener makes the icon clickable, and applyEditState later sets
     * isClickable explicitly.
     */
    fun setupEditField(text: EditText, lengthView: TextView, iconView: View, clearView: View) {
        setupTouchListener(text)
        setupFocusListener(text, iconView)
        bindTextWatcher(text, lengthView, iconView, clearView)
        clearView.setOnClickListener(ClearTextClickListener(text))
        iconView.setOnClickListener(DisabledEditTextClickListener(text))
    }

    /**
     * The lint suppression covers attaching a touch listener without a matching performClick call
     * in this method.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun setupTouchListener(text: EditText) {
        text.setOnTouchListener(ScrollEditTouchListenerAlt(text))
    }

    fun setupFocusListener(text: EditText, iconView: View) {
        text.setOnFocusChangeListener(HintFocusChangeListener(text, iconView))
    }

    fun bindTextWatcher(text: EditText, lengthView: TextView, iconView: View, clearView: View) {
        // addTextChangedListener adds a watcher rather than replacing one, so calling this twice
        // on a field attaches two watchers. Programmatic setText calls, as in showAutoReply and
        // applyEditState, also trigger it.
        text.addTextChangedListener(ActivityReplyTextWatcher(this, text, clearView, iconView, lengthView))
    }

    /**
     * Notice texts are sized 14 and the four reply labels 18 through ViewUtils.withTextSize. The
     * example texts are parsed as HTML with CSS colours honoured. The notice_2 string takes the
     * app name as its format argument.
     */
    fun setupTextViews() {
        var v = findViewById<TextView>(R.id.notice_0)
        v.text = ViewUtils.withTextSize(getString(R.string.qs_auto_reply_setting_notice_0), 14)
        v = findViewById(R.id.notice_1)
        v.text = ViewUtils.withTextSize(getString(R.string.qs_auto_reply_setting_notice_1), 14)
        v = findViewById(R.id.notice_2)
        v.text = ViewUtils.withTextSize(getString(R.string.qs_auto_reply_setting_notice_2, getString(R.string.app_name)), 14)
        v = findViewById(R.id.notice_3)
        v.text = ViewUtils.withTextSize(getString(R.string.qs_auto_reply_setting_notice_3), 14)
        v = findViewById(R.id.reply_text_a)
        v.text = ViewUtils.withTextSize(getString(R.string.qs_auto_reply_setting_reply_a), 18)
        v = findViewById(R.id.reply_text_b)
        v.text = ViewUtils.withTextSize(getString(R.string.qs_auto_reply_setting_reply_b), 18)
        v = findViewById(R.id.reply_text_c)
        v.text = ViewUtils.withTextSize(getString(R.string.qs_auto_reply_setting_reply_c), 18)
        v = findViewById(R.id.reply_text_d)
        v.text = ViewUtils.withTextSize(getString(R.string.qs_auto_reply_setting_reply_d), 18)
        v = findViewById(R.id.reply_eg_a)
        v.text = HtmlCompat.fromHtml(getString(R.string.qs_auto_reply_setting_eg_a), HtmlCompat.FROM_HTML_OPTION_USE_CSS_COLORS)
        v = findViewById(R.id.reply_eg_b)
        v.text = HtmlCompat.fromHtml(getString(R.string.qs_auto_reply_setting_eg_b), HtmlCompat.FROM_HTML_OPTION_USE_CSS_COLORS)
        v = findViewById(R.id.reply_eg_c)
        v.text = HtmlCompat.fromHtml(getString(R.string.qs_auto_reply_setting_eg_c), HtmlCompat.FROM_HTML_OPTION_USE_CSS_COLORS)
        v = findViewById(R.id.reply_eg_d)
        v.text = HtmlCompat.fromHtml(getString(R.string.qs_auto_reply_setting_eg_d), HtmlCompat.FROM_HTML_OPTION_USE_CSS_COLORS)
    }

    /**
     * When checked is true it empties the field, disables it, switches to the masked background
     * and the disabled icon in hint colour, makes the icon clickable and hides the length counter.
     * When false it restores the normal background, the enabled field, the primary-colour icon, a
     * non-clickable icon and a visible counter, but leaves the text as it is.
     */
    fun applyEditState(checked: Boolean, editText: EditText, editMask: View, editLength: TextView, icon: TextView) {
        if (checked) {
            editText.setText("")
            editMask.setBackgroundResource(R.drawable.qs_background_text_box_mask)
            editText.isEnabled = false
            icon.setTextColor(ContextCompat.getColor(this, R.color.qs_text_hint_color))
            DrawableTextHelper.setDrawableStart(icon, R.drawable.qs_ic_auto_reply_edit_disabled)
            icon.isClickable = true
            editLength.visibility = View.GONE
        } else {
            editMask.setBackgroundResource(R.drawable.qs_background_text_box)
            editText.isEnabled = true
            icon.setTextColor(ContextCompat.getColor(this, R.color.qs_text_primary_color))
            DrawableTextHelper.setDrawableStart(icon, R.drawable.qs_ic_auto_reply_edit)
            icon.isClickable = false
            editLength.visibility = View.VISIBLE
        }
    }

    /**
     * For each row, non-empty content hides the edit icon and fills the field. Empty or null
     * content shows the icon and hides the clear view, and leaves the field's current text
     * unchanged. TextUtils.isEmpty treats null and "" alike.
     */
    override fun showAutoReply(autoReplyBean: AutoReplyBean) {
        mRootView.visibility = View.VISIBLE
        var clearView: View
        var icEditView: View
        if (!TextUtils.isEmpty(autoReplyBean.contentA)) {
            icEditView = findViewById<View>(R.id.ic_edit_a)
            icEditView.visibility = View.GONE
            mEditA.setText(autoReplyBean.contentA)
        } else {
            icEditView = findViewById(R.id.ic_edit_a)
            icEditView.visibility = View.VISIBLE
            clearView = findViewById(R.id.clear_a)
            clearView.visibility = View.GONE
        }
        if (!TextUtils.isEmpty(autoReplyBean.contentB)) {
            icEditView = findViewById(R.id.ic_edit_b)
            icEditView.visibility = View.GONE
            mEditB.setText(autoReplyBean.contentB)
        } else {
            icEditView = findViewById(R.id.ic_edit_b)
            icEditView.visibility = View.VISIBLE
            clearView = findViewById(R.id.clear_b)
            clearView.visibility = View.GONE
        }
        if (!TextUtils.isEmpty(autoReplyBean.contentC)) {
            icEditView = findViewById(R.id.ic_edit_c)
            icEditView.visibility = View.GONE
            mEditC.setText(autoReplyBean.contentC)
        } else {
            icEditView = findViewById(R.id.ic_edit_c)
            icEditView.visibility = View.VISIBLE
            clearView = findViewById(R.id.clear_c)
            clearView.visibility = View.GONE
        }
        if (!TextUtils.isEmpty(autoReplyBean.contentD)) {
            icEditView = findViewById(R.id.ic_edit_d)
            icEditView.visibility = View.GONE
            mEditD.setText(autoReplyBean.contentD)
        } else {
            icEditView = findViewById(R.id.ic_edit_d)
            icEditView.visibility = View.VISIBLE
            clearView = findViewById(R.id.clear_d)
            clearView.visibility = View.GONE
        }
        // replyType 2 calls setSwitchChecked(true), which clears the four fields just filled
        // above. Any other value, including 0 or an unknown type, enables editing. The flag passed
        // to ᔎ is always the opposite of the one passed to setSwitchChecked.
        when (autoReplyBean.replyType) {
            2 -> {
                setSwitchChecked(true)
                mSwitchView.ᔎ(false)
            }
            else -> {
                setSwitchChecked(false)
                mSwitchView.ᔎ(true)
            }
        }
    }

    /**
     * Shows the change tip, then closes the screen.
     */
    override fun showSwitchOff() {
        Toaster.showToastRes(R.string.qs_auto_reply_change_tip)
        finish()
    }

    /**
     * Because each text is trimmed, whitespace-only input counts as empty. For example, contentA =
     * "  " fails the check, a toast asks for all content, and saveAutoReply is not called. No
     * length limit is checked here.
     */
    fun submitReply() {
        val autoReplyBean = AutoReplyBean()
        autoReplyBean.contentA = mEditA.text.toString().trim()
        autoReplyBean.contentB = mEditB.text.toString().trim()
        autoReplyBean.contentC = mEditC.text.toString().trim()
        autoReplyBean.contentD = mEditD.text.toString().trim()
        if (TextUtils.isEmpty(autoReplyBean.contentA) || TextUtils.isEmpty(autoReplyBean.contentB) ||
                TextUtils.isEmpty(autoReplyBean.contentC) || TextUtils.isEmpty(autoReplyBean.contentD)) {
            Toaster.showToastRes(R.string.qs_auto_reply_input_all_content)
            return
        }
        mPresenter.saveAutoReply(autoReplyBean)
    }

    /**
     * Dismissing assumes onRequestStart showed the dialog first.
     */
    override fun onRequestComplete() {
        mLoadingDialog.dismiss()
    }

    companion object {
        /**
         * Builds an explicit intent for this activity and starts it from the given context.
         */
        fun startActivity(context: Context) =
                context.startActivity(Intent(context, TelnorixAutoReply::class.java))
    }

}
