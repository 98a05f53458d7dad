/*
 * Binds money history entries into money_detail_item rows: title, description, an amount line
 * chosen by action, a formatted ctime, and an optional clickable link inside the description view.
 * The amount strings pass through Html.fromHtml, so those resources may carry markup.
 */
package com.obrirel.telnorix.ui.adapter.base;

import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obrirel.telnorix.R;
import com.obrirel.telnorix.model.response.MoneyDetailResponse;
import com.obrirel.telnorix.widgets.widgetsa.AutoLinkStyleTextView;

import java.util.List;

import app.ui.util.DateFormatUtils;
import app.ui.adapter.item.MoneyDetailClickListener;

public class MoneyDetailAdapter extends BaseQuickAdapter<MoneyDetailResponse.MoneyDetailBean, BaseViewHolder> {
    public MoneyDetailAdapter(List<MoneyDetailResponse.MoneyDetailBean> data) {
        super(R.layout.money_detail_item, data);
    }

    @Override
    public void convert(BaseViewHolder helper, MoneyDetailResponse.MoneyDetailBean item) {
        helper.setText(R.id.detail_title, item.title);
        helper.setText(R.id.content, item.desc);
        // Action 1 shows change through earn_coins in green and action 2 through cash_withdrawal
        // in red; any other action leaves that view's text and colour as they were.
        switch (item.action) {
            case 1:
                helper.setText(com.wdullaer.materialdatetimepicker.R.id.mdtp_month_text_view, Html.fromHtml(mContext.getString(R.string.earn_coins, item.change + "")));
                helper.setTextColor(com.wdullaer.materialdatetimepicker.R.id.mdtp_month_text_view, Color.parseColor("#31CC6F"));
                break;
            case 2:
                helper.setText(com.wdullaer.materialdatetimepicker.R.id.mdtp_month_text_view, Html.fromHtml(mContext.getString(R.string.cash_withdrawal, String.valueOf(item.change))));
                helper.setTextColor(com.wdullaer.materialdatetimepicker.R.id.mdtp_month_text_view, Color.parseColor("#FE283F"));
                break;
        }
        helper.setText(R.id.detail_time, DateFormatUtils.formatDateTime(item.ctime));
        AutoLinkStyleTextView textView = (AutoLinkStyleTextView) helper.getView(R.id.content);
        // Both branches set the link value and callback, so a recycled row never keeps the
        // previous entry's link; a non-empty aid decides whether there is a link, and rid is the
        // value shown.
        if (!TextUtils.isEmpty(item.aid)) {
            textView.setDefaultTextValue(String.valueOf(item.rid));
            textView.setOnClickCallBack(new MoneyDetailClickListener(this, helper));
        } else {
            textView.setDefaultTextValue(null);
            textView.setOnClickCallBack(null);
        }
    }
}
