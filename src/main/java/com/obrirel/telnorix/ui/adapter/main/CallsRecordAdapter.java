/*
 * Fills each call-history row in convert from one CallsRecord: a circular avatar with the default
 * head icon as its placeholder, the name, a VIP mark, an icon and label for the call's direction
 * and outcome, and the formatted call time.
 */
package com.obrirel.telnorix.ui.adapter.main;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obrirel.telnorix.R;
import com.obrirel.telnorix.model.response.CallsRecordResponse;

import app.chat.base.util.misc.TimeFormatter;
import app.image.load.ImageLoader;
import app.image.load.ImageRequest;

/**
 * The call history: the other side's avatar and name, a VIP mark, the call's direction and
 * outcome, and when it was made.
 */
public class CallsRecordAdapter extends BaseQuickAdapter<CallsRecordResponse.CallsRecord, BaseViewHolder> {

    public CallsRecordAdapter() {
        super(R.layout.item_calls_record);
    }

    @Override
    protected void convert(BaseViewHolder helper, CallsRecordResponse.CallsRecord item) {
        ImageRequest.Builder builder = new ImageRequest.Builder();
        builder.url(item.head);
        builder.imageView((ImageView) helper.getView(R.id.iv_call_head));
        builder.circleCrop();
        builder.placeholderId(R.drawable.default_head_icon);
        ImageLoader.getInstance().load(mContext, builder.build());
        helper.setText(R.id.tv_call_name, item.name);
        // setGone shows the VIP mark only when propertyType is 1 and removes it from the layout
        // otherwise.
        helper.setGone(R.id.iv_call_vip, item.propertyType == 1);
        // whoCall 2 means the user was called; status 0 means the call was connected.
        boolean incoming = item.whoCall == 2;
        // There are four outcomes. Status 0 with whoCall 2 reads incoming, and status 0 with any
        // other whoCall reads outgoing. Any other status with whoCall 2 reads missed, and
        // otherwise no answer; for example, status 3 with whoCall 1 reads no answer.
        if (item.status == 0) {
            helper.setImageResource(R.id.iv_call_state, incoming ? R.drawable.call_success_in : R.drawable.call_success_out);
            helper.setText(R.id.tv_call_state, incoming ? R.string.adapter_call_incoming : R.string.adapter_call_outgoing);
        } else {
            helper.setImageResource(R.id.iv_call_state, incoming ? R.drawable.call_missed_in : R.drawable.call_missed_out);
            helper.setText(R.id.tv_call_state, incoming ? R.string.adapter_call_missed : R.string.adapter_call_no_answer);
        }
        // ctime goes straight to TimeFormatter.formatTimestamp for display.
        helper.setText(R.id.tv_call_time, TimeFormatter.formatTimestamp(item.ctime));
    }
}
