/*
 * Supplies the dropdown rows for a spinner of strings, inflating each row through the chat
 * screen's layout inflater and writing the string at that position into the row's text view. The
 * closed spinner view still comes from ArrayAdapter's own getView and the constructor's resource.
 */
package app.chat.listeners;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obrirel.telnorix.ui.act.mvp.msg.chat.TelnorixChat;

public class ChatLanguageSpinnerAdapter extends ArrayAdapter<String> {


    public final TelnorixChat chat;

    public ChatLanguageSpinnerAdapter(TelnorixChat chat, @NonNull Context context, int resource,
                                      @NonNull String[] objects) {
        super(context, resource, objects);
        this.chat = chat;
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View row = convertView;

        // Only a null convertView inflates a fresh row, which is not attached because the spinner
        // adds it itself.
        if (row == null) {
            row = chat.getLayoutInflater()
                    .inflate(2131493181, parent, false);
        }

        // The text is set on every call, since a recycled row still shows its previous position's
        // string.
        TextView tv = row.findViewById(2131297212);
        tv.setText(getItem(position));

        return row;
    }

}
