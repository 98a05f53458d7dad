/*
 * Fixed list of three tab titles, read from the fragment's string resources in the constructor, so
 * the fragment must be attached then.
 */
package app.ui.explore.userlist;

import java.util.ArrayList;

public class TabTitleList extends ArrayList<String> {
    public final VideoChatFragment fragment;

    public TabTitleList(VideoChatFragment fragment) {
        this.fragment = fragment;
        add(this.fragment.getString(2131755576));
        add(this.fragment.getString(2131755656));
        add(this.fragment.getString(2131755671));
    }
}
