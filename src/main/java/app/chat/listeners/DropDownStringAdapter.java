/*
 * Array adapter of strings whose drop-down rows come from the chat screen's layout inflater. Each
 * row shows the string at its position in a single TextView.
 */
package app.chat.listeners;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obrirel.telnorix.ui.act.mvp.msg.chat.LiLeChat;

public class DropDownStringAdapter extends ArrayAdapter<String> {
	public final LiLeChat chat;
	public DropDownStringAdapter(LiLeChat liLeChat, Context context, int i, String[] strings) {
		super(context, i, strings);
		this.chat = liLeChat;
	}
	@Override
	public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
		View v = convertView;
	    // Reuses convertView when the list supplies one and inflates only when it is null.
	    // attachToRoot false leaves adding the row to the parent.
	    if (v == null) {
	     v = chat.getLayoutInflater().inflate(2131493162, parent, false);
	    }
	    ((TextView) v.findViewById(2131297172)).setText(getItem(position));
	    return v;
	}
}
