package app.chat.listeners;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obrirel.telnorix.ui.act.mvp.msg.chat.LiLeChat;

import u38b2.u172b.u38db.u1e3c.u38db.u43e6_2;
import u38b2.u172b.u38db.u1e3c.ub26.ub26_2;

/**
 * Puts the loaded bitmap into the chat avatar view.
 */
public class LiLeChatBitmapTarget extends u43e6_2<Bitmap> {

    public final LiLeChat chat;

    public LiLeChatBitmapTarget(LiLeChat chat) {
        this.chat = chat;
    }

    @Override
    public void 㣛(@NonNull Bitmap resource, @Nullable ub26_2<? super Bitmap> callback) {
        chat.avatarView.setImageBitmap(resource);
    }
}
