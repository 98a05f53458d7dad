/*
 * Auto-reply settings screen with four reply text fields, a switch and a submit button. In
 * initView the activity builds a presenter, which must hand itself back through setPresenter, and
 * then asks it to load the saved settings. initEvents binds the views and attaches listener
 * objects to each field, and it must run before any presenter callback, because every view field
 * is lateinit. The presenter's showAutoReply fills the fields and sets the switch, submitAutoReply
 * checks the input and passes it to the presenter, and the per-field setSwitchChecked overload
 * turns each field's controls on or off together.
 */
package app.autoreply.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent

import androidx.core.text.HtmlCompat

import com.obrirel.telnorix.R
import com.obrirel.telnorix.model.AutoReplyBean
import com.gyf.immersionbar.ImmersionBar

class AutoReplyActivity : app.session.ui.ToolbarActivity(), app.autoreply.ui.AutoReplyView {

    /**
     * Assigned only by setPresenter; any access before that throws because the property is
     * lateinit.
     */
    lateinit var mPresenter: app.autoreply.ui.AutoReplyContract

    lateinit var mRootView: android.view.View

    lateinit var mEditA: android.widget.EditText

    lateinit var mEditB: android.widget.EditText

    lateinit var mEditC: android.widget.EditText

    lateinit var mEditD: android.widget.EditText

    lateinit var mSubmitView: android.view.View

    lateinit var mSwitchView: vn.luongvo.widget.iosswitchview.SwitchView

    /**
     * Created once in initEvents, then shown and dismissed around each presenter request.
     */
    lateinit var mLoadingDialog: androidx.fragment.app.DialogFragment

    lateinit var mSwitchText: android.widget.TextView

    override fun getLayoutId(): Int = R.layout.activity_auto_reply

    override fun initImmersionBar() {
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarDarkFont(true).keyboardEnable(true).init()
    }

    override fun initView(savedInstanceState: android.os.Bundle?) {
        // The new presenter is not stored here, so mPresenter is set only if the presenter calls
        // setPresenter with itself before the next line reads it.
        app.autoreply.ui.AutoReplyPresenter(this)
        mPresenter.loadAutoReply()
    }

    override fun setPresenter(presenter: app.autoreply.ui.AutoReplyContract) {
        this.mPresenter = presenter
    }

    override fun onError(code: Int, msg: String?) {
        app.ui.util.ToastUtils.showToast(msg)
    }

    override fun onRequestStart() {
        // The tag is the activity's local class name, so each show uses the same tag on the
        // support fragment manager.
        mLoadingDialog.show(supportFragmentManager, localClassName)
    }

    override fun onRequestComplete() {
        mLoadingDialog.dismiss()
    }

    override fun showAutoReply(autoReplyBean: AutoReplyBean) {
        mRootView.visibility = android.view.View.VISIBLE
        // For each of the four slots, a saved text is put into the field and the edit icon is
        // hidden. An empty slot shows the icon and hides the clear button, leaving the field
        // blank.
        if (!android.text.TextUtils.isEmpty(autoReplyBean.getContentA())) {
            findViewById<android.view.View>(R.id.ic_edit_a).visibility = android.view.View.GONE
            mEditA.setText(autoReplyBean.getContentA())
        } else {
            findViewById<android.view.View>(R.id.ic_edit_a).visibility = android.view.View.VISIBLE
            findViewById<android.view.View>(R.id.clear_a).visibility = android.view.View.GONE
        }

        if (!android.text.TextUtils.isEmpty(autoReplyBean.getContentB())) {
            findViewById<android.view.View>(R.id.ic_edit_b).visibility = android.view.View.GONE
            mEditB.setText(autoReplyBean.getContentB())
        } else {
            findViewById<android.view.View>(R.id.ic_edit_b).visibility = android.view.View.VISIBLE
            findViewById<android.view.View>(R.id.clear_b).visibility = android.view.View.GONE
        }

        if (!android.text.TextUtils.isEmpty(autoReplyBean.getContentC())) {
            findViewById<android.view.View>(R.id.ic_edit_c).visibility = android.view.View.GONE
            mEditC.setText(autoReplyBean.getContentC())
        } else {
            findViewById<android.view.View>(R.id.ic_edit_c).visibility = android.view.View.VISIBLE
            findViewById<android.view.View>(R.id.clear_c).visibility = android.view.View.GONE
        }

        if (!android.text.TextUtils.isEmpty(autoReplyBean.getContentD())) {
            findViewById<android.view.View>(R.id.ic_edit_d).visibility = android.view.View.GONE
            mEditD.setText(autoReplyBean.getContentD())
        } else {
            findViewById<android.view.View>(R.id.ic_edit_d).visibility = android.view.View.VISIBLE
            findViewById<android.view.View>(R.id.clear_d).visibility = android.view.View.GONE
        }

        // Reply type 2 locks the custom reply fields and shows the switch as off
        when (autoReplyBean.getReplyType()) {
            // setSwitchChecked(true) runs after the texts were filled and clears every field
            // again. For example, reply type 2 with slot A saved as "Hi" first shows "Hi", then
            // ends with A empty and disabled and the submit button disabled.
            2 -> {
                setSwitchChecked(true)
                mSwitchView.ᔎ(false)
            }

            else -> {
                // Any other reply type, including unexpected values, leaves the fields editable
                // with their loaded text and enables submit.
                setSwitchChecked(false)
                mSwitchView.ᔎ(true)
            }
        }
    }

    override fun showSwitchOff() {
        // Shows the saved toast and closes the screen, so nothing here needs to be reset.
        app.ui.util.ToastUtils.showToastRes(R.string.saved)
        finish()
    }

    override fun initEvents() {
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setTitle(R.string.auto_reply)
        // The dialog has to exist before any request starts, because onRequestStart shows it
        // without a check.
        mLoadingDialog = app.dialog.DialogUtils.createLoadingDialog(this, resources.getString(R.string.vlog_loading_waiting))

        // Notice texts are set before the view fields are bound; they are looked up by id directly
        // and do not depend on those fields.
        setNoticeTexts()

        mRootView = findViewById(R.id.root_view)

        mEditA = findViewById(R.id.edit_a)

        mEditB = findViewById(R.id.edit_b)

        mEditC = findViewById(R.id.edit_c)

        mEditD = findViewById(R.id.edit_d)

        // Every slot gets the same wiring: a touch listener, a focus listener, a text watcher and
        // click handlers for its clear button and edit icon. The four id sets must match the ones
        // used in showAutoReply and setSwitchChecked.
        setupEditField(mEditA, findViewById<android.widget.TextView>(R.id.edit_length_a), findViewById<android.view.View>(R.id.ic_edit_a), findViewById<android.view.View>(R.id.clear_a))
        setupEditField(mEditB, findViewById<android.widget.TextView>(R.id.edit_length_b), findViewById<android.view.View>(R.id.ic_edit_b), findViewById<android.view.View>(R.id.clear_b))
        setupEditField(mEditC, findViewById<android.widget.TextView>(R.id.edit_length_c), findViewById<android.view.View>(R.id.ic_edit_c), findViewById<android.view.View>(R.id.clear_c))
        setupEditField(mEditD, findViewById<android.widget.TextView>(R.id.edit_length_d), findViewById<android.view.View>(R.id.ic_edit_d), findViewById<android.view.View>(R.id.clear_d))

        // The submit and switch listeners get the activity itself, so they can reach its public
        // methods.
        mSubmitView = findViewById<android.view.View>(R.id.submit).also { it.setOnClickListener(app.autoreply.ui.FragmentSubmitClickListener(this)) }
        mSwitchView = findViewById<vn.luongvo.widget.iosswitchview.SwitchView>(R.id.switch_auto_reply).also { it.setOnCheckedChangeListener(app.autoreply.ui.FragmentSwitchListener(this)) }
        mSwitchText = findViewById<android.widget.TextView>(R.id.switch_text)
    }

    fun setupEditField(editText: android.widget.EditText, lengthView: android.widget.TextView, iconView: android.view.View, clearView: android.view.View) {
        bindTouchListener(editText)
        bindFocusListener(editText, iconView)
        bindTextWatcher(editText, lengthView, iconView, clearView)
        // The clear button and the edit icon each get their own listener bound to this slot's
        // EditText.
        clearView.setOnClickListener(app.autoreply.ui.ClearTextClickListenerAlt(editText))
        iconView.setOnClickListener(app.autoreply.ui.DisabledEditTextClickListenerAlt(editText))
    }

    @SuppressLint("ClickableViewAccessibility")
    fun bindTouchListener(editText: android.widget.EditText) {
        editText.setOnTouchListener(app.autoreply.ui.ScrollEditTouchListener(editText))
    }

    fun bindFocusListener(editText: android.widget.EditText, iconView: android.view.View) {
        editText.onFocusChangeListener = app.autoreply.ui.HintFocusChangeListenerAlt(editText, iconView)
    }

    fun setNoticeTexts() {
        // Notice paragraphs use size 14 and section headings size 18. The third notice has the app
        // name inserted into its format string.
        findViewById<android.widget.TextView>(R.id.notice1).text = app.ui.util.ViewUtils.createSizedText(getString(R.string.rule_auto_reply_information_1), 14)
        findViewById<android.widget.TextView>(R.id.notice2).text = app.ui.util.ViewUtils.createSizedText(getString(R.string.rule_auto_reply_information_2), 14)
        findViewById<android.widget.TextView>(R.id.notice3).text = app.ui.util.ViewUtils.createSizedText(getString(R.string.rule_auto_reply_information_3, getString(R.string.app_name)), 14)
        findViewById<android.widget.TextView>(R.id.notice4).text = app.ui.util.ViewUtils.createSizedText(getString(R.string.rule_auto_reply_information_4), 14)
        findViewById<android.widget.TextView>(R.id.content1).text = app.ui.util.ViewUtils.createSizedText(getString(R.string.type_the_content_of_reply_at_the_box_title), 18)
        findViewById<android.widget.TextView>(R.id.content2).text = app.ui.util.ViewUtils.createSizedText(getString(R.string.title_example), 18)
        findViewById<android.widget.TextView>(R.id.content3).text = app.ui.util.ViewUtils.createSizedText(getString(R.string.automatic_reply_feature), 18)
        findViewById<android.widget.TextView>(R.id.content4).text = app.ui.util.ViewUtils.createSizedText(getString(R.string.turn_on_automatic_reply_feature), 18)
        // The example strings are parsed as HTML, so markup in those resources is rendered rather
        // than shown as raw text.
        findViewById<android.widget.TextView>(R.id.contentEg1).text = HtmlCompat.fromHtml(getString(R.string.content_eg1), 256)
        findViewById<android.widget.TextView>(R.id.contentEg2).text = HtmlCompat.fromHtml(getString(R.string.content_eg2), 256)
        findViewById<android.widget.TextView>(R.id.contentEg3).text = HtmlCompat.fromHtml(getString(R.string.content_eg3), 256)
        findViewById<android.widget.TextView>(R.id.contentEg4).text = HtmlCompat.fromHtml(getString(R.string.content_eg4), 256)
    }

    fun bindTextWatcher(editText: android.widget.EditText, lengthView: android.widget.TextView, iconView: android.view.View, clearView: android.view.View) {
        // One watcher per field, built with the activity and that field's clear button, icon and
        // length label.
        val watcher = app.autoreply.ui.FragmentReplyTextWatcher(this, editText, clearView, iconView, lengthView)
        editText.addTextChangedListener(watcher)
    }

    fun submitAutoReply() {
        // A new bean is built each time and only its four contents are set; no reply type is put
        // on it here.
        val autoReplyBean = AutoReplyBean()
        autoReplyBean.setContentA(mEditA.text.toString().trim())
        autoReplyBean.setContentB(mEditB.text.toString().trim())
        autoReplyBean.setContentC(mEditC.text.toString().trim())
        autoReplyBean.setContentD(mEditD.text.toString().trim())
        // Each text is trimmed first, so a field holding only spaces counts as empty. With A="Hi",
        // B="OK", C="  " and D="Yes", C becomes "", the toast is shown and no save request is
        // made.
        if (android.text.TextUtils.isEmpty(autoReplyBean.getContentA()) || android.text.TextUtils.isEmpty(autoReplyBean.getContentB())
            || android.text.TextUtils.isEmpty(autoReplyBean.getContentC()) || android.text.TextUtils.isEmpty(autoReplyBean.getContentD())
        ) {
            app.ui.util.ToastUtils.showToastRes(R.string.automatic_reply_feature_must_allow_reply_or_noc)
            return
        }

        // Reached only when all four trimmed texts are non-empty.
        mPresenter.saveAutoReply(autoReplyBean)
    }

    /**
     * Applies the same state to all four slots, then sets the submit button and the switch label.
     */
    override fun setSwitchChecked(z: Boolean) {
        // Each ic_edit view is cast to TextView; the cast throws if the layout gives that id any
        // other view type.
        setSwitchChecked(z, mEditA, findViewById<android.view.View>(R.id.edit_mask_a), findViewById<android.widget.TextView>(R.id.edit_length_a), findViewById<android.view.View>(R.id.ic_edit_a) as android.widget.TextView)
        setSwitchChecked(z, mEditB, findViewById<android.view.View>(R.id.edit_mask_b), findViewById<android.widget.TextView>(R.id.edit_length_b), findViewById<android.view.View>(R.id.ic_edit_b) as android.widget.TextView)
        setSwitchChecked(z, mEditC, findViewById<android.view.View>(R.id.edit_mask_c), findViewById<android.widget.TextView>(R.id.edit_length_c), findViewById<android.view.View>(R.id.ic_edit_c) as android.widget.TextView)
        setSwitchChecked(z, mEditD, findViewById<android.view.View>(R.id.edit_mask_d), findViewById<android.widget.TextView>(R.id.edit_length_d), findViewById<android.view.View>(R.id.ic_edit_d) as android.widget.TextView)
        // When checked, submit is disabled and given a flat color, so no save can start while the
        // fields are locked.
        if (z) {
            mSubmitView.isEnabled = false
            mSubmitView.setBackgroundColor(androidx.core.content.ContextCompat.getColor(this, R.color.color_eb))
            mSwitchText.text = getString(R.string.enable)
            return
        }

        mSubmitView.isEnabled = true
        // When unchecked, the selector drawable replaces the flat color set by the checked branch,
        // restoring the button's normal look.
        mSubmitView.background = androidx.core.content.ContextCompat.getDrawable(this, R.drawable.btn_blue_bg_selector)
        mSwitchText.text = getString(R.string.disable)
    }

    /**
     * Locks or unlocks one slot: its EditText, the background view behind it, its length label and
     * its edit icon.
     */
    fun setSwitchChecked(z: Boolean, editText: android.widget.EditText, editReplaceView: android.view.View, lengthView: android.widget.TextView, editIconView: android.widget.TextView) {
        if (z) {
            // Locking discards the typed text; the unchecked branch does not restore it, so the
            // field stays empty after unlocking.
            editText.setText("")
            editReplaceView.setBackgroundResource(R.drawable.bg_disabled_edit)
            editText.isEnabled = false
            editIconView.setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.black_a_26))
            app.ui.util.TextDrawableUtil.setDrawable(editIconView, R.drawable.ic_edit_gray)
            // The icon is clickable only while the field is locked, so its click listener from
            // setupEditField can respond only in that state.
            editIconView.isClickable = true
            lengthView.visibility = android.view.View.GONE
            return
        }

        editReplaceView.setBackgroundResource(R.drawable.bg_normal_edit)
        editText.isEnabled = true
        editIconView.setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.black_a_b2))
        app.ui.util.TextDrawableUtil.setDrawable(editIconView, R.drawable.ic_edit_black)
        editIconView.isClickable = false
        // Unlocking shows the length label again and uses the dark icon tint and drawable in place
        // of the gray ones.
        lengthView.visibility = android.view.View.VISIBLE
    }

    companion object {
        /**
         * No extras are passed; the screen loads its own state through the presenter in initView.
         */
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, AutoReplyActivity::class.java))
        }
    }
}
