/*
 * Binds each money-detail record to one row of a fixed layout: title, desc and the formatted ctime
 * are copied in, while the change amount goes through one of two HTML format strings chosen by
 * action, each with its own text colour. The description view is an AutoLinkStyleTextView whose
 * click callback is built from this adapter and the row's holder.
 */
package com.obrirel.telnorix.ui.adapter.adapter;

import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.R;
import com.obrirel.telnorix.model.response.MoneyDetailResponse;
import com.obrirel.telnorix.widgets.widgetsa.AutoLinkStyleTextView;

import java.util.List;

import app.chat.base.util.misc.TimeFormatter;
import app.ui.adapter.click.MoneyDetailClickListenerAlt;

public class MoneyDetailAdapter extends BaseQuickAdapter<MoneyDetailResponse.MoneyDetailBean, BaseViewHolder> {
    public MoneyDetailAdapter(List<MoneyDetailResponse.MoneyDetailBean> data) {
        super(2131493227, data);
    }

    @Override
    public void convert(BaseViewHolder helper, MoneyDetailResponse.MoneyDetailBean item) {
        helper.setText(R.id.title, item.title);
        helper.setText(2131296544, item.desc);
        // When action is neither 1 nor 2, the amount view keeps the text and colour that an
        // earlier record bound into the recycled row.
        if (item.action == 1) {
            // The change value fills a format resource, and the result is parsed as HTML so that
            // markup in the resource is rendered as styling.
            helper.setText(2131296949, Html.fromHtml(mContext.getString(2131755531, "" + item.change)));
            helper.setTextColor(2131296949, Color.parseColor("#31CC6F"));
        } else if (item.action == 2) {
            helper.setText(2131296949, Html.fromHtml((mContext.getString(2131755720, String.valueOf(item.change)))));
            helper.setTextColor(2131296949, Color.parseColor("#FE283F"));
        }
        // ctime is passed to TimeFormatter.formatDateTime as it stands, and that call alone
        // decides how the date is shown.
        helper.setText(R.id.time, TimeFormatter.formatDateTime(item.ctime));

        AutoLinkStyleTextView desc = helper.getView(2131296544);
        // The clickable id and its callback are set only when aid is non-empty. The description
        // then offers rid as its default text value; otherwise both are cleared for a reused row.
        if (!TextUtils.isEmpty(item.aid)){
            desc.setDefaultTextValue(String.valueOf(item.rid));
            desc.setOnClickCallBack(new MoneyDetailClickListenerAlt(this,helper));
        } else {
            desc.setDefaultTextValue(null);
            desc.setOnClickCallBack(null);
        }

    }
}
