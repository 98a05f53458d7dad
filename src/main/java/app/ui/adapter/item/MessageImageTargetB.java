/*
 * Glide target that, once the bitmap arrives, rebuilds the stored item's content as a
 * SpannableString. The span covers the first occurrence of gname, and the text is written into the
 * row's content TextView. The item and holder are captured at construction, so a late load still
 * writes that item's text into that holder.
 */
package app.ui.adapter.item;

import android.graphics.Bitmap;
import android.text.SpannableString;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.obrirel.telnorix.model.RoomMsgItem;
import com.obrirel.telnorix.ui.adapter.base.VideoChatMsgAdapter;

import app.ui.widget.BitmapImageSpan;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Shows the loaded bitmap in place of the item's gname inside the message text.
 */
public class MessageImageTargetB extends SimpleTarget<Bitmap> {
    public final BaseViewHolder helper;
    public final RoomMsgItem item;
    public final VideoChatMsgAdapter adapter;

    public MessageImageTargetB(VideoChatMsgAdapter adapter, RoomMsgItem item, BaseViewHolder helper) {
        this.adapter = adapter;
        this.item = item;
        this.helper = helper;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
        SpannableString spannableString = new SpannableString(item.getContent());
        BitmapImageSpan span = new BitmapImageSpan(bitmap);
        // Only the first occurrence of gname is covered. A content without gname yields -1, and
        // setSpan rejects the negative start by throwing.
        int startIndex = item.getContent().indexOf(item.getGname());
        // Example: content "gave Star" with gname "Star" gives start 5 and end 9, covering the
        // four characters of the name.
        spannableString.setSpan(span, startIndex, startIndex + item.getGname().length(),
                1);
        ((TextView) helper.getView(com.google.android.material.R.id.content)).setText(spannableString);
    }
}
