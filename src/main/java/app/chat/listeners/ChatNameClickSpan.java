package app.chat.listeners;

import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obrirel.telnorix.R;
import com.obrirel.telnorix.ui.act.mvp.msg.chat.ChatListAdapter;

/**
 * A clickable span that reports a tap as a child click of its row, to the adapter's
 * OnItemChildClickListener.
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
        // Reports the view stored at construction, not the widget that received the tap.
        helper.addChildClickViewId(R.id.user_name_top_adapter).dispatchChildClick(view);
    }
}
