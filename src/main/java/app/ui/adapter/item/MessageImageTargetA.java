/*
 * Glide target that waits for a bitmap, then rebuilds the message text from the item's content
 * with a BitmapImageSpan over the first occurrence of gname. The result goes into the row's
 * content TextView. The item and holder are fixed at construction, so the text written comes from
 * that item and not from whatever the holder shows later.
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
public class MessageImageTargetA extends SimpleTarget<Bitmap> {
    public final BaseViewHolder helper;
    public final RoomMsgItem item;
    public final VideoChatMsgAdapter adapter;

    public MessageImageTargetA(VideoChatMsgAdapter adapter, RoomMsgItem item, BaseViewHolder helper) {
        this.adapter = adapter;
        this.item = item;
        this.helper = helper;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
        SpannableString spannableString = new SpannableString(item.getContent());
        BitmapImageSpan span = new BitmapImageSpan(bitmap);
        // indexOf finds only the first match. If gname does not occur, it returns -1, and setSpan
        // with a negative start throws.
        int startIndex = item.getContent().indexOf(item.getGname());
        // Example: content "sent Rose x1" with gname "Rose" gives start 5 and end 9, so the span
        // covers exactly those four characters.
        spannableString.setSpan(span, startIndex, startIndex + item.getGname().length(),
                1);
        ((TextView) helper.getView(com.google.android.material.R.id.content)).setText(spannableString);
    }
}
