/*
 * Handles chat keyboard layout events for a video chat activity. It enables or disables message
 * translation, closes the more menu and scrolls the list, and shows or hides the gift and keyboard
 * buttons based on the layout's state. It also turns typed text into a group message that the
 * presenter sends. It reaches the activity's keyboard layout, message adapter and list helpers
 * through BaseVideoChatActivity's static accessors.
 */
package app.videochat.ui;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import cn.hadcn.keyboard.ChatKeyboardLayout;

import com.obrirel.telnorix.R;
import com.obrirel.telnorix.model.bean.GroupMsgModel;

import app.ui.util.DensityUtils;
import app.ui.helper2.TimerObservables;
import app.analytics.Analytics;

public class ChatKeyboardListener extends ChatKeyboardLayout.u1e3c_2 {
    public final BaseVideoChatActivity activity;

    public ChatKeyboardListener(BaseVideoChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackPressed() {
        BaseVideoChatActivity.getKeyboardLayout(activity).㾣();
    }

    @Override
    public void ଦ(boolean show) {
        super.ଦ(show);
        Analytics.getInstance().onEvent("open_or_close_translate_view");
        // The adapter may not exist yet, so the flag is set only when it does; the analytics event
        // fires either way.
        if (BaseVideoChatActivity.getMsgAdapter(activity) != null) {
            BaseVideoChatActivity.getMsgAdapter(activity).setTranslateDisabled(!show);
        }
    }

    @Override
    public void ᜫ() {
        super.ᜫ();
        // onClick toggles the menu, so the visibility dispatched afterward comes from the state
        // isOpen() reports after that toggle.
        if (activity.moreMenu.isOpen()) {
            activity.moreMenu.onClick();
            activity.moreMenu.dispatchChange(activity.moreMenu.isOpen() ? View.VISIBLE : View.GONE);
        }
        
        BaseVideoChatActivity.callScrollMsgToBottom(activity);
    }

    @Override
    public void Ⱗ(int height) {
        Log.v("test", "style=" + BaseVideoChatActivity.getKeyboardLayout(activity).getKeyboardState() + ",h=" + height);
        
        // When け() returns false, the gift button, gift view and keyboard button are shown;
        // otherwise all three are hidden.
        if (!BaseVideoChatActivity.getKeyboardLayout(activity).け()) {
            activity.openGiftButton.setVisibility(View.VISIBLE);
            activity.findViewById(R.id.gift_view).setVisibility(View.VISIBLE);
            activity.keyboardButton.setVisibility(View.VISIBLE);
        } else {
            activity.openGiftButton.setVisibility(View.GONE);
            activity.findViewById(R.id.gift_view).setVisibility(View.GONE);
            activity.keyboardButton.setVisibility(View.GONE);
        }

        // The bottom margin is 0 dp when ᮝ() is true or the keyboard state is 101, and 100 dp
        // otherwise, converted to pixels.
        BaseVideoChatActivity.callSetMsgListBottomMargin(activity, DensityUtils.dpToPx(BaseVideoChatActivity.getKeyboardLayout(activity).ᮝ() || BaseVideoChatActivity.getKeyboardLayout(activity).getKeyboardState() == 101 ? 0.0F : 100.0F));
        if (activity.presenter != null) {
            activity.presenter.subscribe(TimerObservables.timerMillis(600L).subscribe(new ChatPresenterNoopConsumer(this)));
        }
    }

    @Override
    public void 㩚(String text) {
        super.㩚(text);
        // TextUtils.isEmpty treats null and empty text alike, so neither one sends a message.
        if (TextUtils.isEmpty(text)) return;
        Analytics.getInstance().onEvent("video_chat_click_send_text");
        BaseVideoChatActivity.getKeyboardLayout(activity).㣕();
        // The message carries the local name and uid as sender, the peer's name, the peer's aid as
        // recipient and the current time.
        GroupMsgModel groupMsgModel = new GroupMsgModel();
        groupMsgModel.timestamp = System.currentTimeMillis();
        GroupMsgModel.UserInfo userInfo = new GroupMsgModel.UserInfo();
        userInfo.fromName = activity.mName;
        userInfo.fromUid = activity.mUid;
        userInfo.name = activity.peerName;
        groupMsgModel.toUid = activity.peerAid;
        groupMsgModel.msgBody = text;
        groupMsgModel.userInfo = userInfo;
        activity.presenter.sendGroupMessage(groupMsgModel);
    }
}
