package app.chat.listeners;

import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obrirel.telnorix.R;
import com.obrirel.telnorix.ui.act.mvp.msg.chat.ChatListAdapter;

/**
 * A clickable span that binds the given TextView when the name is tapped.
 */
public class ChatNameClickSpan extends ClickableSpan {
    public final ChatListAdapter adapter;
    public final ChatListAdapter.MyViewHolder helper;
    public final TextView view;

    public ChatNameClickSpan(ChatListAdapter adapter, ChatListAdapter.MyViewHolder helper, TextView view) {
        this.adapter = adapter;
        this.helper = helper;
        this.view = view;
    }

    @Override
    public void onClick(@NonNull View widget) {
        // Binds the view stored at construction, not the widget that received the tap.
        helper.getHolderView(R.id.user_name_top_adapter).bindName(view);
    }
}
