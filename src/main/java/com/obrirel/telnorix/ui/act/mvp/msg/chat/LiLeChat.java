/*
 * Runs the chat screen for one conversation, picked by the "aid" intent extra, and shows its
 * history in a paged list. Text, voice, image and video messages are added to the list at once
 * with pending status, keyed by their millisecond timestamp, and that status is changed later by
 * presenter and upload callbacks. A paged gift grid sends gifts and plays a banner animation plus
 * queued animation files. EventBus events deliver incoming messages, gift pushes and refresh
 * requests. The public static accessors let the separate listener and callback classes read and
 * change this activity's state.
 */
package com.obrirel.telnorix.ui.act.mvp.msg.chat;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.hadcn.keyboard.ChatKeyboardLayout;
import cn.hadcn.keyboard.RecordingLayout;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.facebook.R;
import com.obrirel.telnorix.login.LoginManager;
import com.obrirel.telnorix.model.response.ChatHistoryResponse;
import com.obrirel.telnorix.model.GiftSystemResponse;
import com.obrirel.telnorix.model.ReceiveGiftPushModel;
import com.obrirel.telnorix.model.TranslateTextResponse;
import com.obrirel.telnorix.model.UserInfoResponse;
import com.obrirel.telnorix.model.VoiceMsgInfo;
import com.obrirel.telnorix.model.bean.GiftSystemBean;
import com.obrirel.telnorix.model.bean.SendTextBean;
import com.obrirel.telnorix.ui.act.mvp.me.other.premium.LiLePremiumMember;
import com.obrirel.telnorix.widgets.AnimatedImageView;
import com.obrirel.telnorix.widgets.widgetsa.GridViewPager;
import com.obrirel.telnorix.widgets.PageIndicator;
import com.obrirel.telnorix.widgets.easyrecyclerview.EasyRecyclerView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.gyf.immersionbar.ImmersionBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import app.util.log.Logger;
import app.login.annotation.MethodMarker;
import app.user.manager.UserManager;
import app.analytics.Analytics;
import app.client.core.common.permission.PermissionGroups;
import app.client.core.data.json.JsonUtil;
import app.net.rest.impl.GiftApiImpl;
import app.dialog.DialogUtils;
import app.notify.NotificationHelper;
import app.module.im.net.message.ChatMsgType;
import app.event.RecvSingleChatMessage;
import app.aspect.ClickExcept;
import app.aspect.SingleClickAspect;
import app.event2.UnreadEvent;
import app.event.detail.GiftPushState;
import app.event.detail.MessageWrapperEvent;
import app.event.detail.QuietEvent;
import app.image.load.ImageLoader;
import app.image.load.ImageRequest;
import app.ui.clicks.ImagePreviewActivity;
import app.client.core.ui.act.mvp.customer.order.missing.MissOrderActivity;
import app.media.cache.CachePaths;
import app.client.core.ui.act.mvp.gift.presenter.ClearCacheTask;
import app.client.core.ui.act.mvp.gift.presenter.PermissionCallback;
import app.client.core.ui.act.mvp.gift.presenter.PermissionDeniedHandler;
import app.client.core.ui.act.mvp.msg.chat.ChatBitmapTarget;
import app.chat.listeners.ChatCallInputListener;
import app.client.core.ui.act.mvp.msg.chat.ChatImageTarget;
import app.client.core.ui.act.mvp.msg.chat.ChatInputListener;
import app.chat.listeners.ChatItemClickAspect;
import app.chat.listeners.ChatItemLongClickListener;
import app.client.core.ui.act.mvp.msg.chat.ChatMessageView;
import app.client.core.ui.act.mvp.msg.chat.ChatPermissionCallback;
import app.client.core.ui.act.mvp.msg.chat.ChatPermissionCallback2;
import app.chat.listeners.ChatPermissionListener;
import app.chat.listeners.ChatScrollListener;
import app.chat.listeners.ChatTouchListener;
import app.chat.listeners.ChatView;
import app.chat.listeners.DropDownStringAdapter;
import app.client.core.ui.act.mvp.msg.chat.GiftAnimFinishedListener;
import app.client.core.ui.act.mvp.msg.chat.GiftAnimatorListener;
import app.chat.listeners.GiftAnimatorListener2;
import app.chat.listeners.GiftAnimatorListener3;
import app.chat.listeners.GiftPageListener;
import app.chat.listeners.GiftSendCallback;
import app.chat.listeners.ImageUploadListener;
import app.client.core.ui.act.mvp.msg.chat.PageChangeListener;
import app.chat.listeners.VideoPickPermissionCallback;
import app.chat.listeners.VoiceUploadListener2;
import app.telnorix.ui.act.other.FeedbackActivity;
import app.session.ui.ToolbarActivity;
import app.client.core.util.AnimatorUtils;
import app.ui.util.AppUtils;
import app.ui.util.DensityUtils;
import app.ui.util.FileUtil;
import app.ui.util.LayoutUtils;
import app.client.core.util.LoadErrorCallback;
import app.ui.util.PermissionHelper;
import app.client.core.util.RestartAppConsumer;
import app.ui.util.SpUtils;
import app.ui.util.ToastUtils;
import app.client.core.util.TransferHelper;
import app.ui.util.UriUtil;
import app.ui.util.ViewUtils;

public class LiLeChat extends ToolbarActivity implements ChatView, PermissionCallback, View.OnClickListener, ChatListAdapter.ItemListener {
    public final String TAG = LiLeChat.class.getName();

    /**
     * Gift catalogue shown by the gift pager; onGiftListLoaded refills this same list in place, so
     * the pager adapter built in setupGiftPager keeps seeing current data.
     */
    public List<GiftSystemBean> giftList = new ArrayList<>();

    /**
     * Read from the "isCustom" extra; when true the list adapter is created in the same mode as
     * for the stored customer id.
     */
    public boolean isCustom;
    public GridViewPager mRecyclerView;
    public Spinner spinner;
    public TextView storeText;
    /**
     * Index of the last row, set when a gift message is appended.
     */
    public int lastMsgIndex;
    /**
     * Path of the recorded voice file; it is set through setVoicePath and read by sendVoice, so it
     * must be set before sendVoice runs.
     */
    public String voicePath;
    /**
     * Assigned only through setPresenter; loadUserInfo and every send path use it, so it must be
     * set before initView reaches loadUserInfo.
     */
    public ChatMessageView mPresenter;
    /**
     * True while the panel toggled by setKeyboardVisible is open; onBackPressed and taps on the
     * message list close it first.
     */
    public boolean keyboardShown;
    /**
     * Target file for camera capture and album copy; createImageFile gives it a new name on each
     * call.
     */
    public File imageFile;
    /**
     * Timestamp of the newest gift message shown; addGiftMessage ignores any gift that is not
     * newer than this.
     */
    public long lastGiftTime;
    /**
     * Id of the other party; every message, gift push and notification call is filtered or keyed
     * by it.
     */
    public String chatAid;
    public ChatListAdapter adapter;
    /**
     * Set by requestSessionDialog and null before that call, yet onClickHandle, sendGift and
     * receiveRefreshMessage call it.
     */
    public PermissionDeniedHandler giftView;
    public ChatKeyboardLayout keyboardLayout;
    public UserInfoResponse userInfo;
    /**
     * Kept so onDestroy can dismiss the call-type sheet if it is still showing.
     */
    public BottomSheetDialog callTypeDialog;
    public String headUrl;
    /**
     * History page to request next; loadHistory(true) resets it to 1 and nextPageNum advances it.
     */
    public int pageNum = 1;
    /**
     * Backing list shared with ChatListAdapter; the static accessors and the timestamp-based
     * lookups work on this same instance.
     */
    public List<ChatHistoryResponse.HistoryList> mData = new ArrayList<>();
    /**
     * Time in seconds when a time separator was last shown; it is saved per chat under
     * "lastMsgTime" plus the aid.
     */
    public long lastMsgTime;
    /**
     * Window position of contentLayout, measured once by isTouchBelowContent and reused after
     * that.
     */
    public int[] locations;
    /**
     * Selected call type; -1 until setCallType sets it.
     */
    public int mCallType = -1;
    public ImageView avatarView;
    public RelativeLayout bottomLayout;
    public Button sendGiftButton;
    public RelativeLayout spinnerLayout;
    public PageIndicator pageIndicator;
    public String chatName;
    public TextView chatIdText;
    public ImageView targetAvatarView;
    public String uid;
    /**
     * Last popup menu from a long press; loadHistory dismisses it before reloading.
     */
    public PopupWindow popupWindow;
    public RelativeLayout giftPanelLayout;
    public LinearLayout emptyLayout;
    public LinearLayout loadingLayout;
    public AudioManager audioManager;
    public TextView goldCountText;
    public LinearLayout giftBoxLayout;
    public TextView giftNameText;
    public RelativeLayout giftAnimLayout;
    public ImageView senderAvatarView;
    public ImageView hundredsDigitView;
    public ImageView tensDigitView;
    public ImageView onesDigitView;
    public ImageView giftIconView;
    public TextView giftActionText;
    public AnimatedImageView giftAnimView;
    public FrameLayout contentLayout;
    /**
     * Menu inflated in onCreateOptionsMenu; updateMenuIcon does nothing while it is null.
     */
    public Menu menu;
    public RecordingLayout recordingLayout;
    public EasyRecyclerView recyclerView;
    /**
     * Checked by the pull-to-refresh listener before it loads older pages.
     */
    public boolean hasMore = true;
    /**
     * Set when the store is opened from this screen.
     */
    public boolean storeRequested;
    /**
     * Gift amount used by sendGift, which always sets it to 1.
     */
    public int giftCount;
    public int i = 0;
    /**
     * Position of the chosen gift in giftList; -1 means none, and sendGift shows a toast for -1.
     */
    public int selectedGiftIndex = -1;
    /**
     * Pager page refreshed after a gift from stock is sent.
     */
    public int pendingGiftIndex = -1;
    /**
     * Animation files waiting to play; enqueueGiftFile appends to it and playGiftFile only shows
     * one file at a time.
     */
    public List<File> giftFileQueue = new ArrayList<>();

    @Override
    @SuppressLint("CheckResult")
    public void onActivityResult(int requestCode, final int resultCode, final Intent data) {
        // Result routing follows the request codes this screen uses: 1 is the camera started by
        // takePicture, 2 copies a picked image into imageFile, and 3 sends a picked video.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (1 == requestCode) {
                sendCapturedImage();
            } else if (2 == requestCode) {
                try {
                    // The copy runs on the IO scheduler and the send runs back on the main thread;
                    // an exception here, such as a null result Intent, reaches the error consumer
                    // and only prints a stack trace.
                    Observable.create((ObservableOnSubscribe<File>) emitter -> {
                        InputStream input = getContentResolver().openInputStream(data.getData());
                        // A null stream emits nothing, so no image is sent.
                        if (input != null) {
                            // Overwrites imageFile, so createImageFile must have run before the
                            // picker was opened.
                            try (InputStream in = input; FileOutputStream output = new FileOutputStream(imageFile)) {
                                FileUtil.copyStream(in, output);
                            }

                            emitter.onNext(imageFile);
                        }
                    })
                            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((Consumer<File>) f -> {
                        sendCapturedImage();
                    }, Throwable::printStackTrace);
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            } else if (3 == requestCode) {
                // The content URI is turned into a file path because sendVideoFile works on paths.
                sendVideoFile(UriUtil.getPath(this, data.getData()));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The back key first closes the open panel and only finishes the screen when no panel is
        // open.
        if (keyboardShown) {
            setKeyboardVisible(!keyboardShown);
            return;
        }

        super.onBackPressed();
    }

    /**
     * Static join-point description of onClick, built once when the class loads and reused for
     * each click.
     */
    public static JoinPoint.StaticPart ajc$tjp_0;

    static {
        ajc$preClinit();
    }

    public static void ajc$preClinit() {
        // Describes onClick as a public void method taking one View named v, so the click aspect
        // can read its signature and annotations.
        Factory factory = new Factory("LiLeChat.java", LiLeChat.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.ui.act.mvp.msg.chat.LiLeChat",
                        "android.view.View", "v", "", "void"), 1653);
    }

    // Static accessors used by the helper classes of this screen.
    public static boolean isKeyboardShown(LiLeChat chat) {
        // Lets the external listener classes read and drive state held in this activity's fields.
        return chat.keyboardShown;
    }

    public static boolean getHasMore(LiLeChat chat) {
        return chat.hasMore;
    }

    public static EasyRecyclerView getRecyclerView(LiLeChat chat) {
        return chat.recyclerView;
    }

    public static List<ChatHistoryResponse.HistoryList> getData(LiLeChat chat) {
        return chat.mData;
    }

    public static int nextPageNum(LiLeChat chat) {
        // Returns the current page and then advances it: with pageNum 1 the caller gets 1 and the
        // next call gets 2.
        return chat.pageNum++;
    }

    public static String getTag(LiLeChat chat) {
        return chat.TAG;
    }

    public static String getVoicePath(LiLeChat chat) {
        return chat.voicePath;
    }

    public static void accessTakePicture(LiLeChat chat) {
        chat.takePicture();
    }

    public static void accessShowPickDialog(LiLeChat chat) {
        chat.showPickDialog();
    }

    public static void accessRequestPermission(LiLeChat chat) {
        chat.requestPermission();
    }

    public static int getPendingGiftIndex(LiLeChat chat) {
        return chat.pendingGiftIndex;
    }

    public static ChatListAdapter getAdapter(LiLeChat chat) {
        return chat.adapter;
    }

    public static int getCallType(LiLeChat chat) {
        return chat.mCallType;
    }

    public static String getUid(LiLeChat chat) {
        return chat.uid;
    }

    public static RecordingLayout getRecordingLayout(LiLeChat chat) {
        return chat.recordingLayout;
    }

    public static void accessRequestStoragePermission(LiLeChat chat) {
        chat.requestStoragePermission();
    }

    public static UserInfoResponse getUserInfo(LiLeChat chat) {
        return chat.userInfo;
    }

    public static ChatMessageView getPresenter(LiLeChat chat) {
        return chat.mPresenter;
    }

    public static void accessSendGift(LiLeChat chat) {
        chat.sendGift();
    }

    public static PageIndicator getPageIndicator(LiLeChat chat) {
        return chat.pageIndicator;
    }

    public static void accessCreateImageFile(LiLeChat chat) {
        chat.createImageFile();
    }

    public static GridViewPager getGridViewPager(LiLeChat chat) {
        return chat.mRecyclerView;
    }

    public static int getSelectedGiftIndex(LiLeChat chat) {
        return chat.selectedGiftIndex;
    }

    public static File getImageFile(LiLeChat chat) {
        return chat.imageFile;
    }

    public static String getChatName(LiLeChat chat) {
        return chat.chatName;
    }

    public static String getChatAid(LiLeChat chat) {
        return chat.chatAid;
    }

    public static int getGiftCount(LiLeChat chat) {
        return chat.giftCount;
    }

    public static List<File> getGiftFileQueue(LiLeChat chat) {
        return chat.giftFileQueue;
    }

    public static void accessPlayGiftFile(LiLeChat chat, File file) {
        chat.playGiftFile(file);
    }

    /**
     * Returns the new index so callers can assign and use it in one expression.
     */
    public static int setSelectedGiftIndex(LiLeChat chat, int index) {
        chat.selectedGiftIndex = index;
        return index;
    }

    public static int setCallType(LiLeChat chat, int mCallType) {
        chat.mCallType = mCallType;
        return mCallType;
    }

    public static void accessSendVoice(LiLeChat chat, String time) {
        chat.sendVoice(time);
    }

    public static void accessSetKeyboardVisible(LiLeChat chat, boolean shouldShow) {
        chat.setKeyboardVisible(shouldShow);
    }

    public static ChatKeyboardLayout getKeyboardLayout(LiLeChat chat) {
        return chat.keyboardLayout;
    }

    public static int setPendingGiftIndex(LiLeChat chat, int index) {
        chat.pendingGiftIndex = index;
        return index;
    }

    public static void accessUpdateCountBadge(LiLeChat chat, int beans, int giftType, boolean gif) {
        chat.updateCountBadge(beans, giftType, gif);
    }

    public static void accessEnqueueGiftFile(LiLeChat chat, File file) {
        chat.enqueueGiftFile(file);
    }

    public static void accessOnItemChildLongClick(LiLeChat chat, ChatHistoryResponse.HistoryList data, View view) {
        chat.onItemChildLongClick(data, view);
    }

    public static void accessUpdateTempMsg(LiLeChat chat, long time, String text) {
        chat.updateTempMsg(time, text);
    }

    public static void accessUpdateMsgStatus(LiLeChat chat, long time, String id, int status) {
        chat.updateMsgStatus(time, id, status);
    }

    public static void accessAddMessage(LiLeChat chat, String originMsg, String uid, int type, long timestamp, String mid) {
        chat.addMessageWithoutSuffix(originMsg, uid, type, timestamp, mid);
    }

    public static String setVoicePath(LiLeChat chat, String path) {
        chat.voicePath = path;
        return path;
    }

    public static void accessLoadHistory(LiLeChat chat, boolean load) {
        chat.loadHistory(load);
    }

    public static boolean accessIsTouchBelowContent(LiLeChat chat, MotionEvent ev) {
        return chat.isTouchBelowContent(ev);
    }

    @Override
    public void onClick(View v) {
        // Each click builds a join point for this activity and view, then routes through the
        // single-click aspect before the real handler runs.
        JoinPoint link = Factory.makeJP(ajc$tjp_0, this, this, v);
        SingleClickAspect aspect = SingleClickAspect.getInstance();
        ProceedingJoinPoint linkClosureAndJoinPoint = (ProceedingJoinPoint) link;
        aroundOnClick(this, v, link, aspect, linkClosureAndJoinPoint);
    }

    // Drops clicks that follow the previous one within a second, unless the method is marked as excepted.
    public static final void aroundOnClick(LiLeChat chat, View v, JoinPoint joinPoint, SingleClickAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        // With the aspect disabled, every click goes straight to the handler.
        if (!SingleClickAspect.isEnabled(aspect)) {
            onClickHandle(chat, v, proceedingJoinPoint);
            return;
        }
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                boolean except;
                // A ClickExcept annotation on the resolved method exempts it from throttling.
                if (method != null && method.isAnnotationPresent(ClickExcept.class)) {
                    except = true;
                } else {
                    except = false;
                }
                Logger.d("AOP", "the click method is except=" + except);
                if (except) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    onClickHandle(chat, v, proceedingJoinPoint);
                    return;
                }
            }
            // The last-click time is read from SingleClickAspect, not from this view, so a click
            // counts against any earlier click it recorded. Example: last click at 5000 ms and a
            // new one at 5600 ms gives a 600 ms gap, so the click is dropped; at 6000 ms it passes
            // and the stored time becomes 6000.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                onClickHandle(chat, v, proceedingJoinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable th) {
            th.printStackTrace();
            Logger.d("AOP", th.getMessage());
            // Any failure in the throttling check still runs the handler, so an error never
            // swallows a click.
            onClickHandle(chat, v, proceedingJoinPoint);
        }
    }

    public static final void onClickHandle(LiLeChat chat, View v, final JoinPoint joinPoint) {
        // The ids match views wired in bindViews: the refresh view, sendGiftButton, spinnerLayout
        // and storeText.
        switch (v.getId()) {
            case 2131296409:
                chat.giftView.refresh();
                break;

            case 2131296410:
                chat.sendGift();
                break;

            case 2131297072:
                chat.spinner.performClick();
                break;

            case 2131297315:
                // Records that the store was opened from here before moving to it.
                chat.storeRequested = true;
                LoginManager.getInstance().toStore(chat);
                break;
            case 2131297416:
                chat.setKeyboardVisible(!chat.keyboardShown);
                break;
            // Same id as the message list found in initEvents: a tap on the list closes an open
            // panel and does nothing when it is already closed.
            case 2131296590:
                if (chat.keyboardShown) {
                    chat.setKeyboardVisible(false);
                }
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(2131558401, menu);

        // Stored for updateMenuIcon, which changes the first item's icon once user info arrives.
        this.menu = menu;
        return true;
    }

    @MethodMarker(userDefine = 1)
    private void showChooseCallTypeDialog() {
        Analytics.getInstance().onEvent("call_type_dialog_show");
        // Talk and voice are offered only when the matching accept flags equal 1; the sheet's
        // choice goes to ChatCallInputListener.
        callTypeDialog = DialogUtils.showCallTypeSheet(this,
                userInfo.accept_talk == 1, userInfo.accept_voice == 1, new ChatCallInputListener(this), "chat");
    }

    public GiftSystemBean getGiftBean(int pos) {
        // Positions past the end return null, while -1 is not checked here, so callers check it
        // themselves, as sendGift does.
        if (giftList == null || pos >= giftList.size()) {
            return null;
        }

        return giftList.get(pos);
    }

    @Override
    public void onDestroy() {
        // Presenter cleanup and release of the shared load-error callback follow the dialog
        // dismissal, so none of them outlives the screen.
        super.onDestroy();

        if (this.callTypeDialog != null && this.callTypeDialog.isShowing()) {
            this.callTypeDialog.dismiss();
        }

        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        LoadErrorCallback.getInstance().release();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageWrapperEvent messageWrapperEvent) {
        RecvSingleChatMessage receivedMessageEvent = messageWrapperEvent.message;
        // Events of type 1 are ignored here.
        if (receivedMessageEvent.type == 1) {
            return;
        }

        // Only messages from the partner of this open chat are appended; others are left for other
        // handlers.
        if (chatAid.equals(receivedMessageEvent.aid)) {
            addMessage(receivedMessageEvent.msg, receivedMessageEvent.aid, receivedMessageEvent.msgContentType, receivedMessageEvent.timestamp, receivedMessageEvent.duration, receivedMessageEvent.mid);

            UnreadEvent unreadEvent = new UnreadEvent();
            // Every accepted message posts an unread event with a count of 1.
            unreadEvent.unread = 1;
            EventBus.getDefault().post(unreadEvent);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Both volume keys adjust the music stream, show the system volume UI and play a sound,
        // and the event is consumed so no other stream changes.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                return true;
            case KeyEvent.KEYCODE_VOLUME_UP:
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Without user info no call action is possible, so the item is passed to the base class
        // unchanged.
        if (userInfo == null) {
            return super.onOptionsItemSelected(item);
        }

        if (item.getItemId() == R.id.action_container) {
            // Status 2 only shows a toast. Status 0 opens the call sheet only when virtual_online
            // is 1. Status 1 shows a toast to male users and opens the sheet for others. Any other
            // status does nothing, but the analytics event below is logged for every status.
            switch (userInfo.status) {
                case 2:
                    ToastUtils.show(getResources().getString(2131755479));
                    break;
                case 0:
                    if (userInfo.virtual_online == 1) showChooseCallTypeDialog();
                    else ToastUtils.show(getResources().getString(2131755567));
                    break;
                case 1:
                    if (UserManager.getManager().isMale()) {
                        ToastUtils.show(getString(2131755510));
                    } else {
                        showChooseCallTypeDialog();
                    }
                    break;
            }

            Analytics.getInstance().onEvent("text_chat_bar_video_chat_click");
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        // Stops the pull-to-refresh spinner that initView started or a refresh triggered.
        recyclerView.setRefreshing(false);
        // Error code 10 opens one of two premium dialogs, chosen by whether the VIP level is
        // invalid; other codes show their message.
        if (errorCode == 10) {
            if (UserManager.getManager().isVipLevelInvalid()) {
                DialogUtils.showVipLevelDialog(this);
            } else {
                DialogUtils.showNotPremiumDialog(this, 2131755707, 2131755259);
            }
        } else {
            ToastUtils.show(errorMsg);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Clearing the current chat id and the active tag while paused means the notification code
        // no longer treats this chat as on screen.
        SpUtils.put("current_chat_aid", null);
        NotificationHelper.removeActiveTag(chatAid);
    }

    @Override
    public void onResume() {
        super.onResume();

        SpUtils.put("current_chat_aid", chatAid);
        // Coming to the foreground marks this chat as current and removes its pending
        // notifications with the three listed ids.
        NotificationHelper.cancelNotifications(chatAid, new int[]{1002, 1001, 3});
        NotificationHelper.addActiveTag(chatAid);

        // Refreshes the balance from UserManager, so changes made on other screens such as the
        // store show on return.
        if (goldCountText != null) {
            goldCountText.setText(String.valueOf(UserManager.getManager().getGold()));
        }
    }

    public final void sendVideoFile(String path) {
        Logger.debug("video origin path=" + path);

        String extension = FileUtil.getExtension(path);
        // The extension is lowercased, so ".MP4" is accepted the same as ".mp4".
        extension = extension.toLowerCase();
        if (!TextUtils.equals(extension, ".mp4")) {
            ToastUtils.show(getString(2131755247));
            return;
        }

        long fz = FileUtil.getSize(path);
        // 20971520 bytes is 20 × 1024 × 1024; a 25 MB file stops here with a toast.
        if (fz > 20971520L) {
            //20M大小限制
            ToastUtils.show(getString(2131755472));
            return;
        }

        // The video is copied into the app's own "video" directory under the same file name, and
        // the send uses that copy.
        File dir = getExternalFilesDir("video");
        if (dir == null || !dir.exists()) {
            ToastUtils.show(getString(2131755747));
            return;
        }
        String tempPath = dir.getAbsolutePath() + File.separatorChar + FileUtil.getName(path);

        FileUtil.copyFile(path, tempPath);
        File temp = new File(tempPath);
        // Checks that the copy produced a regular file before anything is shown or sent.
        if (temp.isDirectory() || !temp.exists()) {
            ToastUtils.show(getString(2131755747));
            return;
        }

        long timestamp = System.currentTimeMillis();
        // The same timestamp goes to the list entry and to sendVideo, so later status updates can
        // find this row.
        addMessageWithoutSuffix(temp.getAbsolutePath(), uid, ChatMsgType.MsgType.VIDEO.getValue(), timestamp, "");
        mPresenter.sendVideo(tempPath, timestamp);
    }

    public final void loadUserInfo() {
        // Reloads from page 1 before fetching the partner's profile.
        loadHistory(true);
        mPresenter.fetchUserInfo(chatAid);
    }

    public void bindViews() {
        giftAnimLayout = findViewById(2131297077);
        giftBoxLayout = findViewById(2131296832);

        giftNameText = findViewById(2131297370);
        senderAvatarView = findViewById(2131296734);
        hundredsDigitView = findViewById(2131296736);
        tensDigitView = findViewById(R.id.icon_group);
        onesDigitView = findViewById(com.google.android.gms.base.R.id.icon_only);
        giftIconView = findViewById(2131296735);
        avatarView = findViewById(2131296739);
        giftActionText = findViewById(R.id.forever);
        giftAnimView = findViewById(2131297443);
        contentLayout = findViewById(2131296644);
        spinner = findViewById(R.id.scrollView);
        mRecyclerView = findViewById(2131297061);
        sendGiftButton = findViewById(2131296410);

        spinnerLayout = findViewById(2131297072);
        pageIndicator = findViewById(2131296753);

        goldCountText = findViewById(2131297344);
        // Shows the stored balance at once; onResume and gift events update it later.
        goldCountText.setText(String.valueOf(UserManager.getManager().getGold()));

        bottomLayout = findViewById(2131297070);
        giftPanelLayout = findViewById(2131297071);
        emptyLayout = findViewById(2131296829);
        loadingLayout = findViewById(2131296831);
        hideLoadingLayout();
        storeText = findViewById(2131297315);

        setupSpinner();
        setupGiftPager();

        storeText.setOnClickListener(this);
        findViewById(2131296409).setOnClickListener(this);
        sendGiftButton.setOnClickListener(this);
        spinnerLayout.setOnClickListener(this);
        // Uses recyclerView, so initEvents must have found it before calling this method.
        recyclerView.setOnTouchListener(new ChatTouchListener(this));
    }

    public final void setupSpinner() {
        DropDownStringAdapter spinnerAdapter = new DropDownStringAdapter(this, this,
                2131493075, getResources().getStringArray(2130903057));
        spinner.setAdapter(spinnerAdapter);
    }

    public final void setupPageIndicator(int pageCount) {
        pageIndicator.setIndicatorVisible(true);

        ArrayList<PageIndicator.IndicatorItem> list = new ArrayList<>();
        // One indicator item per pager page, with the first page active.
        for (int index = 0; index < pageCount; index++) {
            list.add(new PageIndicator.IndicatorItem());
        }

        pageIndicator.setItems(list, true, true);
        pageIndicator.setActiveMarker(0);

        // Exactly one page hides the indicator; zero pages leave it visible with no items.
        pageIndicator.setVisibility(pageCount == 1 ? View.GONE : View.VISIBLE);
    }

    public final void setupKeyboard() {
        keyboardLayout.㣛(Arrays.asList(getResources().getStringArray(2130903058)), getString(2131755525));
        keyboardLayout.setKeyboardStyle(3);
        // The extra icon on the right is shown only to male users.
        keyboardLayout.setShowRightMoreIcon(UserManager.getManager().isMale());
        keyboardLayout.setGiftVisibilty(true);
        keyboardLayout.㣛(true, false);
        keyboardLayout.setOnChatKeyBoardListener(new ChatInputListener(this));
        // Message input is capped at 800 characters.
        keyboardLayout.setEtFilters(new InputFilter[]{new InputFilter.LengthFilter(800)});
        keyboardLayout.setEtHint(2131755303);
    }

    public final void takePicture() {
        // The camera writes straight into imageFile through this URI, so createImageFile must run
        // first.
        Uri takeUri = PermissionHelper.getImageUri(imageFile);

        Logger.debug("takePicture ==>" + takeUri);

        Intent openCameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
        openCameraIntent.putExtra("android.intent.extra.videoQuality", 1);
        openCameraIntent.putExtra("output", takeUri);

        // Request code 1 makes onActivityResult send the captured image.
        startActivityForResult(openCameraIntent, 1);
    }

    public final void createImageFile() {
        // The name is a hash of the current time in milliseconds, so each call points to a new
        // file in the "Lile" folder.
        imageFile = new File(Environment.getExternalStorageDirectory(), "/Lile/" + RestartAppConsumer.hash("" + System.currentTimeMillis()) + ".jpg");
        // Creates the folder on first use.
        if (!imageFile.getParentFile().exists()) {
            imageFile.getParentFile().mkdirs();
        }
    }

    public final void requestPermission() {
        // ChatPermissionCallback handles the result of the camera permission request.
        PermissionHelper.requestPermissions(this, new ChatPermissionCallback(this), new String[][]{PermissionGroups.CAMERA});
    }

    public final void setupGiftPager() {
        // The pager receives the giftList instance itself rather than a copy.
        mRecyclerView.setGridViewPagerDataAdapter(new GiftPageListener(this, giftList, 2, 4));
        mRecyclerView.addOnPageChangeListener(new PageChangeListener(this));
    }

    public final void hideLoadingLayout() {
        loadingLayout.setVisibility(View.GONE);
    }

    public final void requestStoragePermission() {
        PermissionHelper.requestPermissions(this, new VideoPickPermissionCallback(this), new String[][]{PermissionGroups.STORAGE});
    }

    public final void showPickDialog() {
        DialogUtils.showOptionsDialog(this, getResources().getStringArray(2130903048),
                index -> {
                    // Option 0 asks for camera-or-album permission; any other option asks for
                    // storage permission.
                    if (index == 0) {
                        PermissionHelper.requestPermissions(LiLeChat.this, new ChatPermissionCallback2(this), new String[][]{PermissionGroups.CAMERA_OR_ALBUM});
                    } else {
                        PermissionHelper.requestPermissions(LiLeChat.this, new ChatPermissionListener(this), new String[][]{PermissionGroups.STORAGE});
                    }
                });
    }

    @Override
    public void showLoadingState() {
        bottomLayout.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the loading layout's space, unlike the GONE used in hideLoadingLayout.
        loadingLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showEmptyState(String reason) {
        // The reason text is not shown; the empty layout replaces the gift panel.
        emptyLayout.setVisibility(View.VISIBLE);
        giftPanelLayout.setVisibility(View.GONE);
    }

    @Override
    public void initImmersionBar() {
        // Fits the status bar, adjusts for the soft keyboard and uses dark status-bar text.
        ImmersionBar.with(this).fitsSystemWindows(true).keyboardEnable(true).statusBarDarkFont(true).init();
    }

    @Override
    public int getLayoutId() {
        return 2131493064;
    }

    @Override
    public void initEvents() {
        findViewById(androidx.activity.R.id.tag_accessibility_heading).setVisibility(View.VISIBLE);
        chatIdText = findViewById(2131297379);
        targetAvatarView = findViewById(2131296730);
        // Tapping the header opens the partner's profile.
        findViewById(2131297067).setOnClickListener(v -> {
            openUserProfile(chatAid);
            Analytics.getInstance().onEvent("text_chat_bar_head_click");
        });
        keyboardLayout = findViewById(2131297456);
        recordingLayout = findViewById(2131297057);
        recyclerView = findViewById(2131296590);
        // Pull-to-refresh loads older history through loadHistory(false) only while hasMore is
        // true.
        recyclerView.setRefreshListener(() -> {
            if (hasMore) loadHistory(false);
        });
        recyclerView.addOnScrollListener(new ChatScrollListener(this));

        // Runs last because bindViews attaches a touch listener to the recyclerView found above.
        bindViews();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

        uid = UserManager.getManager().getUserId();
        // All chat identity comes from intent extras; the head and name are also stored so other
        // code can read the current partner.
        isCustom = getIntent().getBooleanExtra("isCustom", false);
        chatAid = getIntent().getStringExtra("aid");
        chatName = getIntent().getStringExtra("name");
        headUrl = getIntent().getStringExtra("head");

        SpUtils.put("current_chat_head", getIntent().getStringExtra("head"));
        SpUtils.put("current_chat_name", chatName);
        // Restores when this chat last showed a time separator, so the 180-second rule carries
        // over between visits.
        lastMsgTime = SpUtils.getLong(this, "lastMsgTime" + chatAid, 0L);

        toolbar.inflateMenu(2131558401);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Without an aid the screen cannot work, so it finishes before the adapter, presenter or
        // history are created.
        if (TextUtils.isEmpty(chatAid)) {
            ToastUtils.show(getString(2131755483));
            finish();
            return;
        }

        // The adapter's second argument is true for a custom chat or when the aid equals the
        // stored customer id.
        adapter = new ChatListAdapter(mData, isCustom || TextUtils.equals(SpUtils.getString("CUSTOMER_ID", null), chatAid));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setListener(this);
        adapter.setOnItemChildClickListener(new ChatItemClickAspect(this));
        adapter.setOnItemChildLongClickListener(new ChatItemLongClickListener(this));

        setupKeyboard();

        // Shows the spinner before the first history request, and onError hides it again.
        recyclerView.setRefreshing(true);

        new ChatPresenter(this);

        new ClearCacheTask(this, new GiftApiImpl());

        // Depends on mPresenter, which only setPresenter assigns.
        loadUserInfo();

        if (getIntent() != null) {
            // A gift push given as JSON in "Data" plays its effect as soon as the screen opens.
            String data = getIntent().getStringExtra("Data");
            if (!TextUtils.isEmpty(data)) {
                ReceiveGiftPushModel pushModel = JsonUtil.fromJson(data, ReceiveGiftPushModel.class);
                if (pushModel != null) {
                    showGiftEffect(false, pushModel);
                }
            }
        }
    }

    public void animateTranslationY(View view, int start, int end) {
        // Slides over 500 ms, while animateTranslationYFrom takes 300 ms.
        ObjectAnimator.ofFloat(view, "translationY", start, end).setDuration(500L).start();
    }

    public final void updateCountBadge(int beans, int giftType, boolean gif) {
        // Zero or negative amounts leave the digit views unchanged.
        if (beans <= 0) return;

        // Splits the amount into its last three decimal digits: 7 shows only "7", 23 shows "2" and
        // "3", 340 shows "3", "4" and "0", and 1234 shows only "2", "3" and "4".
        int less = beans % 10;
        int tens = (beans / 10) % 10;
        int hundreds = (beans / 100) % 10;

        hundredsDigitView.setVisibility(beans > 99 ? View.VISIBLE : View.GONE);
        tensDigitView.setVisibility(beans > 9 ? View.VISIBLE : View.GONE);
        if (hundreds != 0) {
            loadCountDigit(gif, giftType, hundreds, hundredsDigitView);
        }
        // A zero tens digit is still drawn when a hundreds digit precedes it, so 105 shows "0" in
        // the middle. A zero ones digit is drawn whenever a higher digit is shown, so 120 and 100
        // end in "0".
        if (tens != 0 || (hundreds != 0 && tens == 0)) {
            loadCountDigit(gif, giftType, tens, tensDigitView);
        }
        if (less != 0 || beans > 9) {
            loadCountDigit(gif, giftType, less, onesDigitView);
        }
    }

    public final void loadCountDigit(boolean gif, int giftType, int count, ImageView countDigitView) {
        // A destroyed activity skips the load, since the image target refers to its views.
        if (isDestroyed()) return;

        ImageLoader loader = ImageLoader.getInstance();
        ImageRequest.Builder builder = new ImageRequest.Builder();
        // Animated gifts load a digit image for this gift type with cache strategy 1, and other
        // gifts load the default digit image with strategy 3.
        builder.url(gif ? CachePaths.getGiftUrl(giftType, count) : CachePaths.getDefaultGiftUrl(count));
        builder.asBitmap();
        builder.animated(gif);
        builder.diskCacheStrategy(gif ? 1 : 3);
        builder.target(new ChatImageTarget(this, countDigitView));
        loader.load(this, builder.build());
    }

    @Override
    public void onGiftSent(ReceiveGiftPushModel model) {
        Logger.d("Gift", "send gift success");

        // Completes the server result with the sender and receiver data the list and banner need.
        model.head = UserManager.getManager().getHeadUrl();
        model.sendName = UserManager.getManager().getUserName();
        model.receiveName = chatName;
        model.receiveId = chatAid;
        model.sendId = UserManager.getManager().getUserId();

        GiftSystemBean giftBean = getGiftBean(selectedGiftIndex);

        // A gift held in stock is used up first and its pager page is refreshed. Otherwise
        // model.beans is added to the stored gold, and that sum is saved and shown.
        if (giftBean.number > 0) {
            giftBean.number--;
            mRecyclerView.refreshItem(pendingGiftIndex);
        } else {
            int gold = UserManager.getManager().getGold() + model.beans;
            UserManager.getManager().setGold(gold);

            goldCountText.setText(String.valueOf(gold));
        }

        addGiftMessage(true, model);
    }

    public void addGiftMessage(boolean self, ReceiveGiftPushModel gift) {
        // Only gifts newer than the last one shown are added; with lastGiftTime 1000, a gift at
        // 1000 or earlier does nothing, which also drops repeated pushes.
        if (gift.timestamp > lastGiftTime) {
            ChatHistoryResponse.HistoryList msg = new ChatHistoryResponse.HistoryList();
            msg.fromHead = gift.head;
            msg.msgType = ChatMsgType.MsgType.GIFT.getValue();
            msg.info = new VoiceMsgInfo("" + gift.timestamp);
            msg.info.fromUid = msg.fromUid = gift.sendId;
            msg.fromHead = gift.head;
            msg.fromUid = gift.sendId;
            msg.fromName = gift.sendName;
            msg.info.toUid = gift.receiveId;
            msg.info.gicon = gift.gicon;
            // Shows the display name when there is one, otherwise the plain gift name.
            msg.info.gname = TextUtils.isEmpty(gift.giftShowName) ? gift.gname : gift.giftShowName;
            msg.info.gid = gift.giftid;
            msg.fromName = gift.sendName;
            msg.timestamp = gift.timestamp;
            adapter.addData(msg);

            // Scrolls to the new row and records its index before the effect starts.
            recyclerView.scrollToPosition(mData.size() - 1);
            lastMsgIndex = mData.size() - 1;
            lastGiftTime = gift.timestamp;

            showGiftEffect(self, gift);
        }
    }

    public void showGiftEffect(boolean self, ReceiveGiftPushModel gift) {
        showGiftAnimation(self, gift);
    }

    public void showGiftAnimation(boolean self, ReceiveGiftPushModel payload) {
        if (payload == null) return;

        boolean gif = CachePaths.isGifGift(payload.giftid);

        ImageLoader avatarLoader = ImageLoader.getInstance();
        ImageRequest.Builder avatarBuilder = new ImageRequest.Builder();
        avatarBuilder.centerCrop();
        String userId;
        int gender;
        // Sets the banner avatar from the current user when self is true, otherwise from the chat
        // partner, with gender 0 when the profile has not loaded yet.
        if (self) {
            userId = UserManager.getManager().getUserId();
            gender = UserManager.getManager().getGender();
        } else {
            userId = chatAid;
            gender = userInfo == null ? 0 : userInfo.gender;
        }
        avatarBuilder.placeholderId(UserManager.getHeaderResId(userId, gender));
        avatarBuilder.imageView(senderAvatarView);
        avatarBuilder.url(self ? UserManager.getManager().getHeadUrl() : payload.head);
        avatarLoader.load(this, avatarBuilder.build());

        ImageLoader iconLoader = ImageLoader.getInstance();
        ImageRequest.Builder iconBuilder = new ImageRequest.Builder();
        iconBuilder.centerCrop();
        iconBuilder.placeholderId(2131231355);
        iconBuilder.imageView(giftIconView);
        iconBuilder.url(payload.gicon);
        iconBuilder.animated(true);
        iconBuilder.diskCacheStrategy(1);
        iconLoader.load(this, iconBuilder.build());

        ImageLoader countLoader = ImageLoader.getInstance();
        ImageRequest.Builder countBuilder = new ImageRequest.Builder();
        // Loads one more image with the value 10 into ChatBitmapTarget, using the same gif or
        // default choice as the digits.
        countBuilder.url(gif ? CachePaths.getGiftUrl(payload.giftid, 10) : CachePaths.getDefaultGiftUrl(10));
        countBuilder.asBitmap();
        countBuilder.animated(gif);
        countBuilder.diskCacheStrategy(gif ? 1 : 3);
        countBuilder.target(new ChatBitmapTarget(this));
        countLoader.load(this, countBuilder.build());

        updateCountBadge(payload.number, payload.giftid, gif);
        // When the current user is the sender, the banner shows the receiver's name; otherwise it
        // shows the sender's name, each with its own action text.
        giftActionText.setText(TextUtils.equals(payload.sendId, UserManager.getManager().getUserId()) ? 2131755389 : 2131755277);
        giftNameText.setText(TextUtils.equals(payload.sendId, UserManager.getManager().getUserId()) ? payload.receiveName : payload.sendName);

        AnimatorSet animatorSet = new AnimatorSet();

        // Both scale animators get number − 1 as their fourth argument, so a gift of 3 passes 2
        // and a gift of 1 passes 0.
        Animator scaleXAnim = AnimatorUtils.createPropertyAnimator(giftBoxLayout, "scaleX", 150L, payload.number == 1 ? 0 : payload.number - 1, new float[]{1.0F, 1.8F});
        scaleXAnim.addListener(new GiftAnimatorListener(this, payload, gif));
        Animator scaleYAnim = AnimatorUtils.createPropertyAnimator(giftBoxLayout, "scaleY", 150L, payload.number == 1 ? 0 : payload.number - 1, new float[]{1.0F, 1.8F});
        scaleYAnim.addListener(new GiftAnimatorListener2(this));
        animatorSet.addListener(new GiftAnimatorListener3(this, payload));
        // The banner first slides in from off-screen over 1000 ms, from the left or, in RTL
        // layouts, from the right. Then the two scale animators run together, and after them the
        // slide-out, the fade and a shift by the avatar width.
        animatorSet.play(scaleXAnim).with(scaleYAnim)
                .after(AnimatorUtils.createEnterAnimator(giftAnimLayout, 1000L,
                        new float[]{LayoutUtils.isRtl() ? giftAnimLayout.getMeasuredWidth() : -giftAnimLayout.getMeasuredWidth(), 0.0F}))
                .before(AnimatorUtils.createMoveAnimator(giftAnimLayout, 300L, 1200L, 0.0F,
                        LayoutUtils.isRtl() ? -DensityUtils.getScreenWidth() : DensityUtils.getScreenWidth()))
                .before(AnimatorUtils.createFadeAnimator(giftAnimLayout, 300L, 1200L, new float[]{1.0F, 0.0F}))
                .before(AnimatorUtils.createMoveAnimator(giftAnimLayout, 200L, 1000L, 0.0F,
                        LayoutUtils.isRtl() ? senderAvatarView.getMeasuredWidth() : -senderAvatarView.getMeasuredWidth()));

        animatorSet.start();
    }

    @Override
    public void updateLastMsgTime(long timestamp) {
        // Shows a toast and marks the message with this timestamp with status 1, the same status
        // used for failed sends.
        ToastUtils.show(getString(2131755485));
        updateMsgStatus(timestamp, "", 1);
    }

    @Override
    public void showSendError(String s) {
        if (adapter != null) {
            // The error text is passed to the adapter's translation display with the flag true,
            // unlike showTranslation, which passes false.
            adapter.showTranslation(true, new TranslateTextResponse(s, "", ""));
        }
    }

    @Override
    public void uploadVideo(String file, long time) {
        // After a video upload the resulting body is sent as a video message, and the original
        // timestamp lets onTextSent update the local row.
        SendTextBean text = new SendTextBean();
        text.msgBody = file;
        text.msgType = ChatMsgType.MsgType.VIDEO.getValue();
        text.aid = chatAid;
        text.timestamp = time;

        mPresenter.sendText(text);
    }

    @Override
    public void onTextSent(SendTextBean text) {
        // A successful send sets status 0 and stores the server message id on the row with the
        // same timestamp.
        updateMsgStatus(text.timestamp, text.mid, 0);
    }

    public final void updateMenuIcon(int status, int virtualOnline) {
        Menu menu = this.menu;
        if (menu == null) return;

        for (int index = 0; index < menu.size(); index++) {
            MenuItem item = menu.getItem(index);
            // Only the first menu item gets a status icon.
            if (index == 0) {
                int icon = 0;
                switch (status) {
                    case 0:
                        icon = 2131231141;
                        break;
                    case 1:
                        icon = 2131231424;
                        break;
                    case 2:
                        icon = 2131231293;
                        break;
                }

                // An offline user flagged as virtually online gets the same icon as status 1; any
                // status other than 0, 1 or 2 passes 0.
                if (status == 0 && virtualOnline == 1) icon = 2131231424;

                item.setIcon(icon);
            }
        }
    }

    @Override
    public void setPresenter(ChatMessageView presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void clearInput() {
    }

    @Override
    public void showGiftPanel() {
        emptyLayout.setVisibility(View.GONE);
        giftPanelLayout.setVisibility(View.VISIBLE);
    }

    public final void loadHistory(boolean load) {
        if (popupWindow != null) {
            // Closes any long-press popup, since the rows it points to may be replaced.
            popupWindow.dismiss();
        }

        // A full reload starts again from page 1; older pages use pageNum as advanced through
        // nextPageNum.
        if (load) pageNum = 1;
        mPresenter.getChatHistoryList(pageNum, chatAid, load);
    }

    @Override
    public void showError(String error) {
        if (TextUtils.isEmpty(error)) {
            // An empty error text falls back to a default message.
            ToastUtils.show(getString(2131755196));
        } else {
            ToastUtils.show(error);
        }

        hideLoadingLayout();
        bottomLayout.setVisibility(View.GONE);
    }

    @Override
    public void hideGiftPanel() {
        emptyLayout.setVisibility(View.GONE);
        giftPanelLayout.setVisibility(View.GONE);
    }

    @Override
    public void hideAllPanels() {
        giftPanelLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
        hideLoadingLayout();
        emptyLayout.setVisibility(View.GONE);
    }

    @Override
    public void restoreUnsentText(SendTextBean text) {
        updateMsgStatus(text.timestamp, "", 1);
    }

    public final void openUserProfile(String userId) {
        LoginManager.getInstance().toHomePageById(this, userId);
    }

    @Override
    public void onGiftClicked(boolean typeSend, int giftId, int pos) {
        // Every gift click hides all panels before the gift's status is changed.
        hideAllPanels();
        // Positions past the end of the list are ignored.
        if (pos <= giftList.size() - 1) {
            GiftSystemBean bean = giftList.get(pos);
            if (bean == null) return;

            if (typeSend) {
                // Sending sets status 2, and any other click sets status 1 and hides the same
                // panels again.
                bean.status = 2;
            } else {
                bean.status = 1;

                giftPanelLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                hideLoadingLayout();
                emptyLayout.setVisibility(View.GONE);
            }

            // Refreshes the page that holds the gift: positions 0 to 7 refresh page 0 and 8 to 15
            // page 1, while 16 and above refresh nothing. Position 10, for example, refreshes page
            // 1.
            if (pos < 8) {
                mRecyclerView.refreshItem(0);
            } else if (pos < 16) {
                mRecyclerView.refreshItem(1);
            }
        }
    }

    @Override
    public void showUserInfo(UserInfoResponse userInfo) {
        // Stores the profile's head and name only when no head was stored yet, such as when the
        // intent gave none.
        if (TextUtils.isEmpty(SpUtils.getString("current_chat_head", null))) {
            SpUtils.put("current_chat_head", userInfo.head);
            SpUtils.put("current_chat_name", userInfo.name);
        }
        adapter.updateUserInfo(userInfo);
        this.chatName = userInfo.name;
        this.headUrl = userInfo.head;
        this.userInfo = userInfo;
        chatIdText.setText("ID:" + userInfo.rid);
        // Line breaks in the name become tabs so the title stays on one line; an empty name is
        // used as it is.
        setTitle(TextUtils.isEmpty(userInfo.name) ? userInfo.name : userInfo.name.replace("\n", "\t"));
        ImageLoader loader = ImageLoader.getInstance();
        ImageRequest.Builder builder = new ImageRequest.Builder();
        builder.url(userInfo.head);
        builder.centerCrop();
        // userInfo was assigned above, so the placeholder uses the partner's gender.
        builder.placeholderId(UserManager.getHeaderResId(chatAid, this.userInfo == null ? 0 : this.userInfo.gender));
        builder.imageView(targetAvatarView);
        loader.load(this, builder.build());

        updateMenuIcon(userInfo.status, userInfo.virtual_online);

        // This view is visible only to male users, and only when the partner's propertyType is 1.
        ViewUtils.setViewVisibility(findViewById(2131296700), (UserManager.getManager().isMale() && this.userInfo != null && this.userInfo.propertyType == 1) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void requestSessionDialog(PermissionDeniedHandler handler) {
        // This is the only place giftView is set; it is refreshed at once.
        this.giftView = handler;
        giftView.refresh();
    }

    @Override
    public void onGiftListLoaded(GiftSystemResponse response) {
        // Refills the shared list in place instead of replacing it, so the pager adapter and
        // getGiftBean keep the same instance.
        if (giftList.size() > 0) {
            giftList.clear();
        }

        giftList.addAll(response.list);
        updateGiftList(this.giftList, response.gold);
    }

    public final void setKeyboardVisible(boolean shouldShow) {
        // Asking for the current state does nothing, so no animation plays twice.
        if (shouldShow == this.keyboardShown) {
            return;
        }

        // Showing the panel hides the input keyboard view, and hiding the panel shows it again.
        keyboardLayout.getKeyBoard().setVisibility(shouldShow ? View.GONE : View.VISIBLE);
        if (shouldShow) {
            this.keyboardShown = true;
            // The content slides up by its own height when shown and back to 0 when hidden; its
            // height is read at call time.
            this.animateTranslationY(this.contentLayout, 0, -this.contentLayout.getHeight());
        } else {
            this.keyboardShown = false;
            this.animateTranslationYFrom(this.contentLayout, -this.contentLayout.getHeight(), 0);
        }
    }

    public void animateTranslationYFrom(View view, int start, int end) {
        ObjectAnimator.ofFloat(view, "translationY", start, end).setDuration(300L).start();
    }

    @Override
    public void showTranslation(TranslateTextResponse response) {
        if (adapter != null) {
            adapter.showTranslation(false, response);
        }
    }

    public void updateGiftList(List<GiftSystemBean> giftList, int gold) {
        // The giftList parameter is not read; the pager is redrawn from its own adapter data and
        // the indicator rebuilt for the new page count.
        mRecyclerView.notifyDataSetChanged();
        setupPageIndicator(mRecyclerView.getPageCount());

        // Saves the balance reported with the gift list under "golds".
        SpUtils.putInt("golds", gold);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveRefreshMessage(QuietEvent event) {
        // Events can arrive after the screen is destroyed, and then they are ignored.
        if (isDestroyed()) {
            return;
        }

        // Reloads the history from page 1 and the profile, then refreshes the gift view.
        loadUserInfo();
        giftView.refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveGiftMessage(GiftPushState event) {
        // Only gifts sent by this chat's partner are handled, and only those with status 0.
        if (!TextUtils.equals(chatAid, event.model.sendId)) {
            return;
        }

        if (event.status == 0) {
            addGiftMessage(false, event.model);

            if (goldCountText != null) {
                goldCountText.setText(String.valueOf(UserManager.getManager().getGold()));
            }
        }
    }

    public final void sendGift() {
        int index = selectedGiftIndex;
        // -1 means no gift is selected, so the user gets a prompt instead.
        if (index == -1) {
            ToastUtils.showRes(2131755547);
            return;
        }
        giftCount = 1;
        GiftSystemBean bean = getGiftBean(index);
        // Male users confirm first through a dialog, and the send happens in GiftSendCallback;
        // other users send at once with count 1.
        if (UserManager.getManager().isMale()) {
            DialogUtils.showSendGiftConfirmDialog(this, bean.giftShowName, new GiftSendCallback(this, bean));
        } else {
            giftView.sendGift(bean, giftCount, chatAid, 0);
        }
    }

    public final void playGiftFile(File file) {
        // Skips when the screen is destroyed, the file is missing or another animation is still
        // visible.
        if (!isDestroyed() && file != null && file.exists()) {
            if (giftAnimView.getVisibility() == View.VISIBLE) {
                return;
            }
            // Clears the old image first and plays the new file once; the finish listener runs
            // when it ends.
            giftAnimView.setImageResource(0);
            giftAnimView.setLoopCount(1);
            giftAnimView.setImageURI(Uri.fromFile(file));
            giftAnimView.setOnFinishedListener(new GiftAnimFinishedListener(this));
            giftAnimView.setVisibility(View.VISIBLE);
        }
    }

    public final void enqueueGiftFile(File file) {
        // Every file is queued, and playback starts only when nothing is playing.
        giftFileQueue.add(file);
        if (giftAnimView.getVisibility() != View.VISIBLE) {
            playGiftFile(file);
        }
    }

    public final void sendCapturedImage() {
        // Only an existing, non-empty regular file is sent, so a cancelled capture or a failed
        // copy sends nothing.
        if (imageFile != null && imageFile.exists() && imageFile.length() > 0L && !imageFile.isDirectory()) {

            long timestamp = System.currentTimeMillis();
            addMessageWithoutSuffix(imageFile.getAbsolutePath(), uid, ChatMsgType.MsgType.IMAGE.getValue(), timestamp, "");
            TransferObserver observer = TransferHelper.upload(imageFile);
            // The upload listener gets the same timestamp so it can update the local row.
            observer.setTransferListener(new ImageUploadListener(this, observer, timestamp));
        }
    }

    public final void sendVoice(final String time) {
        final long timestamp = System.currentTimeMillis();
        FileUtil.getSize(voicePath);

        // The voice row carries the recorded duration through voiceTime, and uploadFile uses the
        // same timestamp.
        addMessage(voicePath, uid, ChatMsgType.MsgType.VOICE.getValue(), timestamp, time, "");
        uploadFile(voicePath, timestamp, time);
        Analytics.getInstance().onEvent("chat_voice_send_click");
    }

    public final void uploadFile(String item, final long timestamp, final String time) {
        File file = new File(item);

        // Voice files go under the "/talk" folder of the transfer base path, keeping their file
        // name.
        TransferObserver observer = TransferHelper.upload(TransferHelper.getBasePath() + "/talk", file.getName(), file);
        if (observer == null) {
            // If no upload could start, the row is marked with status 1 at once.
            updateMsgStatus(timestamp, "", 1);
            return;
        }

        observer.setTransferListener(new VoiceUploadListener2(this, observer, item, timestamp, time));
    }

    public final void addMessageWithoutSuffix(String originMsg, String uid, int type, long timestamp, String mid) {
        // Passes an empty voice duration, since only voice messages need one.
        addMessage(originMsg, uid, type, timestamp, "", mid);
    }

    public final void addMessage(String originMsg, String uid, int type, long timestamp, String voiceTime, String mid) {
        // A new message is dropped when the last item has the same timestamp, so a repeated
        // delivery adds nothing; an empty list always accepts.
        if (mData.size() > 0 && mData.get(mData.size() - 1).timestamp == timestamp) {
            return;
        }

        ChatHistoryResponse.HistoryList msg = new ChatHistoryResponse.HistoryList();
        msg.msgType = type;
        msg.msg = originMsg;
        long time = System.currentTimeMillis() / 1000L;
        // Uses the clock in seconds, not the message timestamp. A separator time is set only when
        // at least 180 s passed since the last one: with lastMsgTime 1000, a message at 1100 gets
        // none, and one at 1200 gets 1200, which is then saved.
        if ((time - lastMsgTime) >= 180L) {
            msg.stime = time;
            lastMsgTime = time;
            SpUtils.putLong(this, "lastMsgTime" + chatAid, lastMsgTime);
        }
        msg.fromUid = uid;
        // New rows start with status 2; later callbacks change it to 0 or 1.
        msg.msgstatus = 2;
        msg.mid = mid;
        msg.timestamp = timestamp;
        if (ChatMsgType.MsgType.VOICE.getValue() == type) {
            // Only voice messages get an info object, which holds the duration.
            msg.info = new VoiceMsgInfo(voiceTime);
        }

        adapter.addData(msg);

        // The position is read from the list's adapter after the add, so it is the new last row.
        int num = recyclerView.getAdapter().getItemCount() - 1;
        recyclerView.scrollToPosition(num);

        // The row before the new one is rebound too, when there is one.
        if ((num - 1) >= 0) {
            adapter.notifyItemChanged(num - 1);
        }
    }

    public final void updateMsgStatus(long time, String id, int status) {
        // Finds the first row with this exact timestamp; when no row matches, nothing changes.
        for (ChatHistoryResponse.HistoryList msg : adapter.getData()) {
            if (msg.timestamp == time) {
                msg.msgstatus = status;
                msg.mid = id;

                // Sets the id together with the status, so failure paths overwrite it with an
                // empty id.
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    public final void updateTempMsg(long time, String text) {
        for (ChatHistoryResponse.HistoryList msg : adapter.getData()) {
            if (msg.timestamp == time) {
                // Does not redraw the list. The value decides the voice resend path in
                // onItemChildClick.
                msg.tempMsg = text;

                break;
            }
        }
    }

    public final boolean isTouchBelowContent(MotionEvent ev) {
        // Measures the content position once; later calls reuse the cached value.
        if (locations == null) {
            locations = new int[2];
            contentLayout.getLocationInWindow(locations);
        }
        // Raw screen Y below the content's top edge counts as inside or below the content.
        return ev.getRawY() > locations[1];
    }

    public void onItemChildClick(final ChatHistoryResponse.HistoryList data, View view) {
        switch (view.getId()) {
            case 2131296638:
                // The gift dialog opens only from another user's message.
                if (!TextUtils.equals(UserManager.getManager().getUserId(), data.fromUid)) {
                    DialogUtils.showChatHeadDialog(this, data, this.userInfo);
                    Analytics.getInstance().onEvent("chat_item_gift_click");
                }
                break;
            case com.wdullaer.materialdatetimepicker.R.id.homeAsUp:
                // open user profile
                openUserProfile(data.fromUid);
                Analytics.getInstance().onEvent("chat_item_head_click");
                break;
            case 2131296639:
                // Resending marks the row with status 2 again before the send starts.
                data.msgstatus = 2;
                adapter.notifyDataSetChanged();
                if (data.msgType == ChatMsgType.MsgType.TEXT.getValue()) {
                    SendTextBean sendTextBean = new SendTextBean();
                    sendTextBean.msgBody = data.msg;
                    sendTextBean.aid = chatAid;
                    sendTextBean.msgType = ChatMsgType.MsgType.TEXT.getValue();
                    sendTextBean.timestamp = data.timestamp;
                    mPresenter.sendText(sendTextBean);
                } else if (data.msgType == ChatMsgType.MsgType.VOICE.getValue()) {
                    // A voice row with tempMsg set is resent as a message with its stored body;
                    // without it the audio file is uploaded again with the old timestamp.
                    if (!TextUtils.isEmpty(data.tempMsg)) {
                        SendTextBean sendTextBean = new SendTextBean();
                        sendTextBean.msgBody = data.msg;
                        sendTextBean.aid = chatAid;
                        sendTextBean.timestamp = data.timestamp;
                        sendTextBean.msgType = ChatMsgType.MsgType.VOICE.getValue();
                        sendTextBean.msgInfo = new VoiceMsgInfo(data.info.time);
                        mPresenter.sendText(sendTextBean);
                    } else {
                        Logger.e(TAG, "pushVoice.");
                        uploadFile(data.msg, data.timestamp, data.info.time);
                    }
                } else if (data.msgType == ChatMsgType.MsgType.VIDEO.getValue()) {
                    // Videos go through the full checks, copy and send again.
                    sendVideoFile(data.msg);
                }
                break;
            case 2131296717:
                Intent intent = new Intent(this, ImagePreviewActivity.class);
                // Opens the image preview for the message body with a scale-up transition from the
                // tapped view.
                intent.putExtra("URL", data.msg);
                startActivity(intent, ActivityOptionsCompat.makeScaleUpAnimation(view, view.getWidth() / 2, view.getHeight() / 2, 0, 0).toBundle());
                break;
            case 2131297264:
                // open whats app
                Analytics.getInstance().onEvent("click_customer_whatsapp");
                // The number comes from the stored "p_whatsapp" value, or from the built-in
                // default when none is stored.
                openWhatsApp(SpUtils.getString("p_whatsapp", "+15555550100"));
                break;
            case R.id.media_actions:
                Analytics.getInstance().onEvent("click_customer_missorder");
                startActivity(new Intent(this, MissOrderActivity.class));
                break;
            case 2131296938:
                // open feedback
                Analytics.getInstance().onEvent("click_customer_feedback");
                startActivity(new Intent(this, FeedbackActivity.class));
                break;
            case 2131297337:
                LiLePremiumMember.startActivity(this, "textchat");
                break;
        }
    }

    public final void onItemChildLongClick(final ChatHistoryResponse.HistoryList data, View view) {
        int itemRes = 0;
        switch (view.getId()) {
            case 2131296717:
                // Images offer only one choice, and option 0 deletes.
                popupWindow = DialogUtils.showPopupMenu(view, getResources().getStringArray(2130903060), index -> {
                    if (index == 0) {
                        deleteMessage(data);
                    }
                });
                break;
            case 2131297332:
            case 2131297335:
                // Text rows use the copy-and-delete list, and other rows use the same list as
                // images.
                itemRes = data.msgType == ChatMsgType.MsgType.TEXT.getValue() ? 2130903055 : 2130903060;

                popupWindow = DialogUtils.showPopupMenu(view, getResources().getStringArray(itemRes), index -> {
                    switch (index) {
                        case 0:
                            // copy or delete msg
                            if (data.msgType == ChatMsgType.MsgType.TEXT.getValue()) {
                                // copy
                                ClipboardManager clip = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                                clip.setText(data.msg);
                            } else {
                                deleteMessage(data);
                            }
                            break;
                        case 1:
                            // delete
                            deleteMessage(data);
                            break;
                    }
                });
                break;
        }
    }

    public final void deleteMessage(ChatHistoryResponse.HistoryList data) {
        // The server delete uses the message id and the local removal uses the row object, so a
        // row without an id is still removed locally.
        this.mPresenter.deleteMessage(data.mid);
        adapter.getData().remove(data);
        adapter.notifyDataSetChanged();
    }

    public final void openWhatsApp(String number) {
        Intent whatsappIntent = new Intent("android.intent.action.MAIN");
        whatsappIntent.setComponent(new ComponentName("com.whatsapp", "com.whatsapp.Conversation"));
        // Every plus sign is removed from the number before it is turned into a WhatsApp chat id.
        whatsappIntent.putExtra("jid", number.replace("+", "") + "@s.whatsapp.net");
        try {
            startActivity(whatsappIntent);
        } catch (Exception ex) {
            AppUtils.openApp(this, "com.whatsapp");
        }
    }
}
