package app.profile.infoedit;

import com.obrirel.telnorix.model.bean.InfoEditHeaderBean;
import com.obrirel.telnorix.ui.act.mvp.me.other.info.TelnorixInfoEdit;

import java.util.List;

import app.ui.adapter.item.InfoEditHeaderAdapter;
import app.ui.widget.DialogHelper;

/**
 * The options for one photo of the profile edit grid: 0 makes it the main avatar, 1 removes it.
 */
public class AvatarOptionListener implements DialogHelper.OptionListener {
    public final AvatarItemClickListener listener;
    public final int position;

    public AvatarOptionListener(AvatarItemClickListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onOptionSelected(int index) {
        TelnorixInfoEdit edit = listener.edit;
        InfoEditHeaderAdapter adapter = TelnorixInfoEdit.getHeadAdapter(edit);
        List<InfoEditHeaderBean> items = adapter.getItems();
        if (position >= items.size()) {
            return;
        }
        edit.headChanged = true;
        if (index == 0) {
            edit.selectHeadAt(position);
            return;
        }
        boolean wasHead = items.get(position).isHead;
        items.remove(position);
        // A full grid has no "add" slot; removing a photo gives it back at the end.
        if (items.isEmpty() || !items.get(items.size() - 1).isAdd) {
            InfoEditHeaderBean addBean = new InfoEditHeaderBean();
            addBean.isAdd = true;
            items.add(addBean);
        }
        // The first photo left takes over as main avatar when the main one was removed.
        if (wasHead && !items.get(0).isAdd) {
            edit.selectHeadAt(0);
        } else {
            adapter.notifyDataSetChanged();
        }
    }
}
