/*
 * Runs a one-to-one chat screen with a single peer whose id arrives in the "aid" extra. Message
 * history is loaded page by page through the chat presenter. Outgoing text, voice, image and video
 * messages appear as local rows before their upload or send finishes, and later status callbacks
 * find those rows again by their millisecond timestamp. A gift presenter fills a paged gift grid
 * and sends the selected gift; a sent gift or a gift push for this peer appends a gift row and
 * plays an animation. Event bus subscribers feed incoming messages, gift pushes and refresh
 * requests into the same list, and public static accessors let the separate listener classes read
 * and change this activity's state.
 */
package com.obrirel.telnorix.ui.act.mvp.msg.chat;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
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
import com.obrirel.telnorix.login.logina.LoginManager;
import com.obrirel.telnorix.model.GiftSystemResponse;
import com.obrirel.telnorix.model.ReceiveGiftPushModel;
import com.obrirel.telnorix.model.TranslateTextResponse;
import com.obrirel.telnorix.model.UserInfoResponse;
import com.obrirel.telnorix.model.VoiceMsgInfo;
import com.obrirel.telnorix.model.bean.GiftSystemBean;
import com.obrirel.telnorix.model.bean.SendTextBean;
import com.obrirel.telnorix.model.bean.TranslateAudioBean;
import com.obrirel.telnorix.model.bean.TranslateTextBean;
import com.obrirel.telnorix.model.response.ChatHistoryResponse;
import com.obrirel.telnorix.model.response.ChatHistoryResponse.HistoryList;
import com.obrirel.telnorix.ui.act.TelnorixPhoto;
import com.obrirel.telnorix.ui.act.mvp.me.other.premium.TelnorixPremiumMember;
import com.obrirel.telnorix.ui.act.mvp.me.wallet.order.TelnorixMissOrder;
import com.obrirel.telnorix.ui.act.other.TelnorixFeedback;
import com.obrirel.telnorix.ui.act.other.subscription.TelnorixSubscriptionDialog;
import com.obrirel.telnorix.widgets.PageIndicator;
import com.obrirel.telnorix.widgets.easyrecyclerview.EasyRecyclerView;
import com.obrirel.telnorix.widgets.AnimatedImageView;
import com.obrirel.telnorix.widgets.widgetsa.GridViewPager;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.gyf.immersionbar.ImmersionBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import app.analytics.Analytics;
import app.client.core.data.json.JsonUtil;
import app.net.rest.impl.GiftApiImpl;
import app.event2.UnreadEvent;
import app.event.detail.GiftPushState;
import app.event.detail.MessageWrapperEvent;
import app.event.detail.QuietEvent;
import app.image.load.ImageLoader;
import app.image.load.ImageRequest;
import app.login.annotation.MethodMarker;
import app.user.manager.UserManager;
import app.module.im.net.message.ChatMsgType;
import app.event.RecvSingleChatMessage;
import app.notify.NotificationHelper;
import app.ui.helper2.PermissionList;
import app.session.ui.ToolbarActivity;
import app.gift.present.GiftFiles;
import app.gift.present.GiftPresenter;
import app.gift.present.GiftPresenterImpl;
import app.gift.present.GiftView;
import app.chat.listeners.ChatCallTypeListener;
import app.chat.listeners.ChatVideoPickCallback;
import app.chat.listeners.ChatItemChildClickListener;
import app.chat.listeners.ChatItemLongClickListener2;
import app.chat.listeners.ChatLanguageSpinnerAdapter;
import app.chat.listeners.ChatMessageView;
import app.chat.listeners.ChatScrollListener;
import app.chat.listeners.ChatStoragePermissionCallback;
import app.chat.listeners.ChatView;
import app.chat.listeners.GiftAnimatorListener;
import app.chat.listeners.GiftAnimatorListener2;
import app.chat.listeners.GiftGridPagerListener;
import app.chat.listeners.GiftSendCallback;
import app.chat.listeners.GridPageChangeListener;
import app.chat.listeners.ImageQueueFinishListener;
import app.chat.listeners.ImageUploadListener;
import app.chat.listeners.TelnorixChatBitmapTarget;
import app.chat.listeners.TelnorixChatImageTarget;
import app.chat.listeners.TelnorixChatInputListener;
import app.chat.listeners.TelnorixChatPermissionCallback;
import app.chat.listeners.TelnorixChatTouchListener;
import app.chat.listeners.ChatPermissionDeniedCallback;
import app.chat.listeners.ScaleAnimatorListener;
import app.chat.listeners.VoiceUploadListener;
import app.ui.util.ViewUtils;
import app.ui.helper.AnimatorHelper;
import app.ui.helper.SoundPlayer;
import app.ui.helper.FileUtils;
import app.ui.util.EmojiFilter;
import app.ui.helper2.AppStoreOpener;
import app.ui.util.DensityUtils;
import app.ui.helper2.DeviceInfo;
import app.ui.helper2.LanguageHelper;
import app.ui.helper2.PermissionHelper;
import app.ui.helper2.PrefsUtil;
import app.ui.helper2.S3Uploader;
import app.client.core.utils.tools.StringUtil;
import app.ui.helper2.Toaster;
import app.ui.helper2.UriPathUtils;
import app.ui.widget.DialogHelper;
import app.util.log.Logger;

public class TelnorixChat extends ToolbarActivity implements ChatView, GiftView, View.OnClickListener, ChatListAdapter.TranslateListener {

    /**
     * Used as the log tag and handed to the listener classes through getTag.
     */
    public final String TAG = TelnorixChat.class.getName();
    public EasyRecyclerView chatList;

    public AudioManager audioManager;
    public ChatKeyboardLayout keyboardLayout;
    public RecordingLayout recordingLayout;
    /**
     * Set only through setPresenter. It loads history and the peer profile, sends text, watches
     * video uploads, deletes and translates.
     */
    public ChatMessageView mPresenter;
    /**
     * Set in requestSessionDialog, which also starts the first gift load.
     */
    public GiftPresenter chatPanel;
    public ChatListAdapter adapter;

    /**
     * GiftGridPagerListener reads this same list, so showGiftList refills it in place instead of
     * assigning a new list.
     */
    public List<GiftSystemBean> giftList = new ArrayList<>();

    /**
     * The signed-in user's id, used as the sender of every local outgoing row.
     */
    public String uid;
    /**
     * History page to request next, counted from 1. A replacing load resets it to 1, and the
     * static nextPage returns it and then increments it.
     */
    public int page = 1;
    /**
     * Handed to the adapter at construction. addMessageWithMid checks its last row for duplicates,
     * and addGiftMessage scrolls by its size.
     */
    public List<ChatHistoryResponse.HistoryList> mData = new ArrayList<>();
    /**
     * Taken from the latest history response. While false, pull-to-refresh is disabled and the
     * refresh listener loads nothing.
     */
    public boolean hasNextPage = true;

    public String chatAid;
    public String chatName;
    public String headUrl;
    public String voicePath; // 录制的声音保存的地址
    public UserInfoResponse userInfo;
    public int i = 0;
    /**
     * Destination for both the camera capture and the copied gallery image. createPhotoFile must
     * have set it before either is started, and sendPhoto reads it back.
     */
    public File photoFile;
    /**
     * -1 until a listener stores a call type through setCallType.
     */
    public int mCallType = -1;
    public Menu menu;
    public boolean isCustomService;
    public BottomSheetDialog callTypeDialog;
    public FrameLayout rootLayout;
    /**
     * Index into giftList of the selected gift, or -1 when none is selected. onGiftClick refuses
     * to send while it is -1.
     */
    public int giftPosition = -1;
    public int giftCount = -1;

    public GridViewPager mRecyclerView;
    public PageIndicator pageIndicator;

    public TextView nameView;
    public ImageView headImage;
    public ImageView avatarImage;
    public ImageView hundredsImage;
    public ImageView tensImage;
    public ImageView onesImage;
    public ImageView rightGiftIcon;
    public TextView giftHintText;
    public ImageView giftIcon;
    public AnimatedImageView animatedImage;
    public RelativeLayout giftView;

    public Spinner spinner;
    public PopupWindow popupWindow;
    /**
     * onGiftClick sets it to 1 just before a gift is sent, and it is exposed to the listeners
     * through getSendMode.
     */
    public int sendMode;
    /**
     * Queue of gift animation files. queueFile appends to it, and only one file plays at a time in
     * animatedImage.
     */
    public List<File> pendingFiles = new ArrayList<>();
    /**
     * Window position of rootLayout, filled on the first touch check and reused afterwards.
     */
    public int[] locations;
    public LinearLayout scaleLayout;
    /**
     * Timestamp of the newest gift row added. Gifts with an equal or older timestamp are dropped
     * by addGiftMessage.
     */
    public long lastGiftTimestamp;
    public boolean storeOpened;
    public int lastListPosition;
    public RelativeLayout contentLayout;
    public RelativeLayout emptyState;
    public LinearLayout emptyLayout;
    public LinearLayout offlineLayout;
    public TextView goldsText;
    public Button backButton;
    public RelativeLayout spinnerLayout;
    /**
     * Time, in seconds, of the last row that received a time label. It is kept in preferences per
     * peer under "lastMsgTime" plus chatAid.
     */
    public long lastMsgTime;
    public TextView storeButton;
    /**
     * True while the keyboard view is gone and rootLayout is shifted up by its own height.
     * setKeyboardHidden is the only method that changes it.
     */
    public boolean keyboardHidden;

    // Static accessors used by the listener classes of this screen.
    public static ChatListAdapter getAdapter(TelnorixChat chat) { return chat.adapter; }
    public static String getChatAid(TelnorixChat chat) { return chat.chatAid; }
    public static EasyRecyclerView getChatList(TelnorixChat chat) { return chat.chatList; }
    public static List<HistoryList> getData(TelnorixChat chat) { return chat.mData; }
    public static ChatKeyboardLayout getKeyboardLayout(TelnorixChat chat) { return chat.keyboardLayout; }
    public static RecordingLayout getRecordingLayout(TelnorixChat chat) { return chat.recordingLayout; }
    public static ChatMessageView getPresenter(TelnorixChat chat) { return chat.mPresenter; }
    public static GridViewPager getGridViewPager(TelnorixChat chat) { return chat.mRecyclerView; }
    public static List<File> getPendingFiles(TelnorixChat chat) { return chat.pendingFiles; }
    public static File getPhotoFile(TelnorixChat chat) { return chat.photoFile; }
    public static String getTag(TelnorixChat chat) { return chat.TAG; }
    public static String getUid(TelnorixChat chat) { return chat.uid; }
    public static String getChatName(TelnorixChat chat) { return chat.chatName; }
    public static UserInfoResponse getUserInfo(TelnorixChat chat) { return chat.userInfo; }
    public static int getCallType(TelnorixChat chat) { return chat.mCallType; }
    public static void setCallType(TelnorixChat chat, int callType) { chat.mCallType = callType; }
    /** True when the gold balance is too low for this call type (see isGiftAvailable). */
    public static boolean checkCallType(TelnorixChat chat, int callType) { return chat.isGiftAvailable(callType); }
    public static int getSendMode(TelnorixChat chat) { return chat.sendMode; }
    public static String getVoicePath(TelnorixChat chat) { return chat.voicePath; }
    public static void setVoicePath(TelnorixChat chat, String path) { chat.voicePath = path; }
    public static int getGiftPosition(TelnorixChat chat) { return chat.giftPosition; }
    public static void setGiftPosition(TelnorixChat chat, int position) { chat.giftPosition = position; }
    /** The gift grid page of the selected gift is kept in giftCount. */
    public static int getGiftPage(TelnorixChat chat) { return chat.giftCount; }
    public static void setGiftPage(TelnorixChat chat, int page) { chat.giftCount = page; }
    public static boolean isKeyboardHidden(TelnorixChat chat) { return chat.keyboardHidden; }
    public static boolean hasNextPage(TelnorixChat chat) { return chat.hasNextPage; }
    /** Returns the current history page and moves page on to the next older one. */
    public static int nextPage(TelnorixChat chat) { return chat.page++; }
    public static void setKeyboardHiddenFor(TelnorixChat chat, boolean hidden) { chat.setKeyboardHidden(hidden); }
    public static boolean isTouchInChatAreaFor(TelnorixChat chat, MotionEvent event) { return chat.isTouchBelowPanel(event); }
    public static void createImageFile(TelnorixChat chat) { chat.createPhotoFile(); }
    public static void takePicture(TelnorixChat chat) { chat.takePicture(); }
    public static void requestPermissionFor(TelnorixChat chat) { chat.requestPermission(); }
    public static void requestStoragePermissionFor(TelnorixChat chat) { chat.requestStoragePermission(); }
    public static void showPickDialogFor(TelnorixChat chat) { chat.showPhotoSourceDialog(); }
    public static void sendVoice(TelnorixChat chat, String duration) { chat.sendVoice(duration); }
    public static void addMessageFor(TelnorixChat chat, String path, String from, int type, long timestamp, String mid) { chat.addMessage(path, from, type, timestamp, mid); }
    public static void showGifPreviewFor(TelnorixChat chat, File file) { chat.showGifPreview(file); }
    public static void showGiftFile(TelnorixChat chat, File file) { chat.queueFile(file); }
    public static void updateTempMessage(TelnorixChat chat, long timestamp, String path) { chat.updateTempMessage(timestamp, path); }
    public static void updateMessageStatusFor(TelnorixChat chat, long timestamp, String mid, int status) { chat.updateMessageStatus(timestamp, mid, status); }
    /** Draws the repeat count of a gift animation as digit images. */
    public static void updateUnreadBadgeFor(TelnorixChat chat, int number, int giftid, boolean fileReady) { chat.showGiftRoll(number, giftid, fileReady); }
    public static void showItemMenu(TelnorixChat chat, HistoryList item, View view) { chat.showItemMenu(item, view); }
    /** A click in the gift grid sends the selected gift, as the send button does. */
    public static void refreshGiftPanel(TelnorixChat chat) { chat.onGiftClick(); }

    @Override
    public int getLayoutId() {
        return 2131493076;
    }

    /**
     * showLoading, hideLoading and showError switch between emptyState and offlineLayout, and each
     * of them hides offlineLayout or emptyState so at most one of the two is visible.
     */
    @Override
    public void showLoading() {
        offlineLayout.setVisibility(View.GONE);
        emptyState.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        offlineLayout.setVisibility(View.GONE);
        emptyState.setVisibility(View.GONE);
    }

    /**
     * Hides only emptyLayout; offlineLayout keeps whatever visibility it had.
     */
    public final void hideOfflineHint() {
        emptyLayout.setVisibility(View.GONE);
    }

    @Override
    public void showError(String msg) {
        offlineLayout.setVisibility(View.VISIBLE);
        emptyState.setVisibility(View.GONE);
    }

    @Override
    public void showReceivedGift(ReceiveGiftPushModel response) {
        Logger.d("Gift", "send gift success");
        response.head = UserManager.getManager().getHeadUrl();
        response.sendName = UserManager.getManager().getUserName();
        response.receiveName = chatName;
        response.receiveId = chatAid;
        response.sendId = UserManager.getManager().getUserId();
        GiftSystemBean bean = getGiftBean(giftPosition);
        // If the chosen gift still has an owned count, one is used up and grid page giftCount is
        // redrawn. Otherwise the gold balance becomes the current gold plus response.beans, and
        // the new value is shown.
        if (bean.number > 0) {
            bean.number--;
            mRecyclerView.refreshItem(giftCount);
        } else {
            int golds = UserManager.getManager().getGold() + response.beans;
            UserManager.getManager().setGold(golds);
            goldsText.setText(String.valueOf(golds));
        }
        // anim is true here, so the animation shows the current user's avatar and the peer's name.
        addGiftMessage(true, response);
    }

    /**
     * A null or empty text falls back to a fixed string resource. The gift content layouts are
     * then hidden in every case.
     */
    @Override
    public void showToast(String toast) {
        if (TextUtils.isEmpty(toast)) {
            Toaster.showToast(getString(2131755220));
        } else {
            Toaster.showToast(toast);
        }
        hideOfflineHint();
        contentLayout.setVisibility(View.GONE);
    }

    @Override
    public void showSendLoading() {
        // Shows the content layout and makes emptyLayout invisible while it keeps its space;
        // hideSendLoading reverses this and also hides the loading and offline layouts.
        contentLayout.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void hideSendLoading() {
        emptyState.setVisibility(View.GONE);
        contentLayout.setVisibility(View.GONE);
        hideOfflineHint();
        offlineLayout.setVisibility(View.GONE);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // 初始化控制音量
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

        uid = UserManager.getManager().getUserId();

        Intent intent = getIntent();

        isCustomService = intent.getBooleanExtra("isCustom", false);
        chatAid = intent.getStringExtra("aid");
        chatName = intent.getStringExtra("name");
        headUrl = intent.getStringExtra("head");

        // The head and name are stored in preferences so that showUserInfo fills them in only when
        // no head was passed in.
        PrefsUtil.putString("current_chat_head", intent.getStringExtra("head"));
        PrefsUtil.putString("current_chat_name", chatName);

        // Restoring the saved time keeps the three-minute spacing of time labels across visits; 0
        // means the first new row gets a label.
        lastMsgTime = PrefsUtil.getLong(this, "lastMsgTime" + chatAid, 0L);

        toolbar.inflateMenu(2131558401);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Without a peer id nothing can be loaded or sent, so the screen closes before the adapter
        // is built.
        if (TextUtils.isEmpty(chatAid)) {
            Toaster.showToast(getString(2131755528));
            finish();
            return;
        }
        // The second argument is true for customer service chats, either from the "isCustom" extra
        // or when chatAid equals the stored "CUSTOMER_ID".
        adapter = new ChatListAdapter(mData, isCustomService || TextUtils.equals(PrefsUtil.getString("CUSTOMER_ID", null), chatAid));
        chatList.setLayoutManager(new LinearLayoutManager(this));
        chatList.setAdapter(adapter);
        adapter.setTranslateListener(this);
        adapter.setOnItemChildClickListener(new ChatItemChildClickListener(this));
        adapter.setOnItemChildLongClickListener(new ChatItemLongClickListener2(this));
        initKeyboard();
        // The refresh spinner stays on until showHistory or onError turns it off.
        chatList.setRefreshing(true);

        // The new presenters are not kept here. fetchUserInfo, called next, needs mPresenter,
        // which only setPresenter assigns, so the ChatPresenter constructor has to call it.
        new ChatPresenter(this);
        new GiftPresenterImpl(this, new GiftApiImpl());
        fetchUserInfo();

        if (getIntent() != null) {
            // The optional "Data" extra holds a gift push as JSON. When it parses, the gift is
            // animated with fromLocal false, which uses the peer's avatar and gender.
            String data = getIntent().getStringExtra("Data");
            if (!TextUtils.isEmpty(data)) {
                ReceiveGiftPushModel model = JsonUtil.fromJson(data,
                        ReceiveGiftPushModel.class);
                if (model != null) {
                    showGift(false, model);
                }
            }
        }
    }

    /**
     * Reloads the first history page, replacing the list, and asks for the peer's profile, which
     * comes back through showUserInfo. A QuietEvent runs it again.
     */
    public final void fetchUserInfo() {
        loadChatHistory(true);
        mPresenter.fetchUserInfo(chatAid);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case 2131297463:
                setKeyboardHidden(!keyboardHidden);
                break;
            case 2131296417:
                // Requests the gift list again; the result arrives in showGiftList.
                chatPanel.loadGifts();
                break;
            case 2131296604:
                // A click on the chat list while the keyboard is hidden brings the keyboard back
                // and nothing else happens.
                if (keyboardHidden) {
                    setKeyboardHidden(false);
                    return;
                }
                break;
            case 2131297359:
                // Records that the store was opened before leaving for it.
                storeOpened = true;
                LoginManager.getInstance().toStore(TelnorixChat.this);
                break;
            case 2131296418:
                onGiftClick();
                break;
            case 2131297110:
                spinner.performClick();
                break;
            default:
                break;
        }
    }

    @Override
    public void setPresenter(ChatMessageView presenter) {
        mPresenter = presenter;
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).fitsSystemWindows(true).keyboardEnable(true).statusBarColor(2131099699).init();
    }

    @Override
    public void clearInput() {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(2131558401, menu);
        // Kept so updateMenuIcon can change the first item's icon; until this runs, updateMenuIcon
        // does nothing.
        this.menu = menu;
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Until the peer profile has arrived, menu items fall through to the default handling.
        if (userInfo == null) {
            return super.onOptionsItemSelected(item);
        }
        // The peer's status decides the reaction. Status 0 opens the call type dialog only when
        // virtual_online is 1; status 1 shows a message to male users and the dialog to others;
        // status 2 always shows a message. The analytics event is logged for every status, unknown
        // ones included.
        if (item.getItemId() == 2131296313) {
            switch (userInfo.status) {
                case 0:
                    if (userInfo.virtual_online == 1) {
                        showChooseCallTypeDialog();
                    } else {
                        Toaster.showToast(getResources().getString(2131755620));
                    }
                    break;
                case 1:
                    if (UserManager.getManager().isMale()) {
                        Toaster.showToast(getString(2131755558));
                    } else {
                        showChooseCallTypeDialog();
                    }
                    break;
                case 2:
                    Toaster.showToast(getResources().getString(2131755524));
                    break;
                default:
                    break;
            }
            Analytics.getInstance().onEvent("text_chat_bar_video_chat_click");
        }
        return super.onOptionsItemSelected(item);
    }

    @MethodMarker(userDefine = 1)
    private void showChooseCallTypeDialog() {
        if (!UserManager.getManager().isPremium()) {
            TelnorixSubscriptionDialog.launchDefault((Context) this);
            return;
        }
        Analytics.getInstance().onEvent("call_type_dialog_show");
        callTypeDialog = DialogHelper.showCallTypeDialog(this, userInfo.accept_talk == 1, userInfo.accept_voice == 1,
                new ChatCallTypeListener(this), "chat");
    }

    @SuppressLint("CheckResult")
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Any result other than RESULT_OK is ignored. Request code 1 is the camera started by
        // takePicture, which wrote straight into photoFile; 2 is a picked image; 3 is a picked
        // video.
        if (resultCode == RESULT_OK) {
            if (1 == requestCode) {
                sendPhoto();
            } else if (2 == requestCode) {
                try {
                    // copy the picked image into photoFile off the main thread, then send it
                    Observable.create((ObservableOnSubscribe<File>) emitter -> {
                        try (InputStream input = getContentResolver().openInputStream(intent.getData())) {
                            if (input != null) {
                                try (FileOutputStream output = new FileOutputStream(photoFile)) {
                                    FileUtils.copyStream(input, output);
                                }
                                emitter.onNext(photoFile);
                            }
                        }
                    }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe((Consumer<File>) file -> sendPhoto(), Throwable::printStackTrace);
                } catch (Throwable e) {
                    e.printStackTrace();
                }

            } else if (3 == requestCode) {
                // The video's content Uri is turned into a file path before sendVideo checks it.
                sendVideo(UriPathUtils.getPath(this, intent.getData()));
            }
        }
    }

    /**
     * 发送照片
     */
    public final void sendPhoto() {
        if (photoFile != null && photoFile.exists() && photoFile.length() > 0 && !photoFile.isDirectory()) {
            long uploadTimestamp = System.currentTimeMillis();
            addMessage(photoFile.getAbsolutePath(), uid, ChatMsgType.MsgType.IMAGE.getValue(), uploadTimestamp, "");
            TransferObserver imageObserver = S3Uploader.uploadPicFile(photoFile);
            imageObserver.setTransferListener(new ImageUploadListener(this, imageObserver, uploadTimestamp));
        }
    }

    /**
     * Accepts only files whose extension, lowercased, equals ".mp4". 20971520 bytes is 20 × 1024 ×
     * 1024, so a 25 MiB file is refused with a message. The file is copied into the app's external
     * "video" directory, and the copy, not the original, is shown and uploaded.
     */
    public final void sendVideo(String path) {
        Logger.info("video origin path=" + path);
        if (TextUtils.equals(FileUtils.getExtension(path).toLowerCase(), ".mp4")) {
            if (FileUtils.getFileSize(path) > 20971520L) {
                Toaster.showToast(getString(2131755508));
                return;
            }
            // A missing directory or a copy that did not produce a file stops the send with the
            // same message.
            File sendFile = getExternalFilesDir("video");
            if (sendFile == null || !sendFile.exists()) {
                Toaster.showToast(getString(2131755809));
                return;
            }
            String targetPath = sendFile.getAbsolutePath() + File.separatorChar + FileUtils.getFileName(path);
            FileUtils.copyFile(path, targetPath);
            File file = new File(targetPath);
            if (file.isDirectory() || !file.exists()) {
                Toaster.showToast(getString(2131755809));
                return;
            }
            long uploadTimestamp = System.currentTimeMillis();
            addMessage(file.getAbsolutePath(), uid, ChatMsgType.MsgType.VIDEO.getValue(), uploadTimestamp, "");
            // The presenter receives the timestamp so that later status changes hit this row.
            mPresenter.observeUpload(targetPath, uploadTimestamp);
        } else {
            Toaster.showToast(getString(2131755271));
        }
    }

    @Override
    public void onImageSent(String result, long timestamp) {
        SendTextBean message = new SendTextBean();
        message.msgBody = result;
        message.msgType = ChatMsgType.MsgType.VIDEO.getValue();
        message.aid = chatAid;
        message.timestamp = timestamp;
        mPresenter.sendText(message);
    }

    @Override
    public void onError(int code, String msg) {
        chatList.setRefreshing(false);
        // Code 10 opens the subscription dialog with argument 2; every other code shows the
        // server's message.
        if (code == 10) {
            TelnorixSubscriptionDialog.launch(this, 2);
        } else {
            Toaster.showToast(msg);
        }

    }

    @Override
    public void onTextSent(SendTextBean message) {
        updateMessageStatus(message.timestamp, message.mid, 0);
    }


    @Override
    public void onDestroy() {
        // Closes the call type dialog, lets the presenter release its work and releases the shared
        // sound player.
        super.onDestroy();
        if (callTypeDialog != null && callTypeDialog.isShowing()) {
            callTypeDialog.dismiss();
        }
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        SoundPlayer.getInstance().release();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageWrapperEvent event) {
        RecvSingleChatMessage recvSingleChatMessage = event.message;
        if (recvSingleChatMessage.type == 1) {
            return;
        }
        if (chatAid.equals(recvSingleChatMessage.aid)) {
            addMessageWithMid(recvSingleChatMessage.msg, recvSingleChatMessage.aid, recvSingleChatMessage.msgContentType, recvSingleChatMessage.timestamp, recvSingleChatMessage.duration, recvSingleChatMessage.mid);
            UnreadEvent unreadEvent = new UnreadEvent();
            unreadEvent.unread = 1;
            EventBus.getDefault().post(unreadEvent);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onBackPressed() {
        // The first back press restores a hidden keyboard; only a press with the keyboard shown
        // leaves the screen.
        if (keyboardHidden) {
            setKeyboardHidden(!keyboardHidden);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Does nothing when the state already matches, so repeated calls never start a second slide.
     * Hiding slides rootLayout from 0 to minus its height over 500 ms; showing slides it back over
     * 300 ms. With a height of 600 px, the hidden translationY is -600.
     */
    public final void setKeyboardHidden(boolean hidden) {
        if (hidden == keyboardHidden) {
            return;
        }

        keyboardLayout.getKeyBoard().setVisibility(hidden ? View.GONE : View.VISIBLE);

        if (hidden) {
            keyboardHidden = true;
            slideY(rootLayout, 0, -rootLayout.getHeight());
        } else {
            keyboardHidden = false;
            slideYFast(rootLayout, -rootLayout.getHeight(), 0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveGiftMessage(GiftPushState response) {
        if (!TextUtils.equals(chatAid, response.model.sendId)) {
            return;
        }
        if (response.status == 0) {
            addGiftMessage(false, response.model);
            if (goldsText != null) {
                goldsText.setText(String.valueOf(UserManager.getManager().getGold()));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveRefreshMessage(QuietEvent event) {
        if (isDestroyed()) return;
        fetchUserInfo();
        chatPanel.loadGifts();
    }

    @Override
    public void showUserInfo(UserInfoResponse response) {
        if (TextUtils.isEmpty(PrefsUtil.getString("current_chat_head", null))) {
            PrefsUtil.putString("current_chat_head", response.head);
            PrefsUtil.putString("current_chat_name", response.name);
        }
        adapter.setUserInfo(response);
        chatName = response.name;
        headUrl = response.head;
        userInfo = response;
        // chatName was just set to response.name. An empty name is used as is; otherwise newlines
        // become tabs so the title stays on one line.
        setTitle(TextUtils.isEmpty(chatName) ? response.name : response.name.replace("\n", "\t"));

        ImageLoader loader = ImageLoader.getInstance();
        ImageRequest.Builder builder = new ImageRequest.Builder();
        builder.url(response.head);
        builder.centerCrop();
        // The placeholder depends on the peer id and gender; gender 0 is used when no profile is
        // present.
        builder.placeholderId(UserManager.getHeaderResId(chatAid, userInfo == null ? 0 : userInfo.gender));
        builder.imageView(headImage);
        loader.load(this, builder.build());

        updateMenuIcon(response.status, response.virtual_online);

        // The view is shown only to male users whose peer has propertyType 1, and hidden
        // otherwise.
        if (UserManager.getManager().isMale() && userInfo != null && userInfo.propertyType == 1) {
            ViewUtils.setVisibility(findViewById(2131296727), View.VISIBLE);
        } else {
            ViewUtils.setVisibility(findViewById(2131296727), View.GONE);
        }
    }


    /**
     * Stores the path on the first row whose timestamp matches, without a redraw. The resend path
     * uses a non-empty tempMsg to skip a second voice upload.
     */
    public final void updateTempMessage(long timestamp, String voicePath) {
        for (HistoryList msg : adapter.getData()) {
            if (msg.timestamp == timestamp) {
                msg.tempMsg = voicePath;
                break;
            }
        }
    }

    /**
     * Updates the first row whose timestamp matches; with no match nothing changes. The status
     * values in use are 2 while sending, 0 once sent and 1 on failure.
     */
    public final void updateMessageStatus(long timestamp, String mid, int msgstatus) {
        for (HistoryList msg : adapter.getData()) {
            if (msg.timestamp == timestamp) {
                msg.msgstatus = msgstatus;
                msg.mid = mid;
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    public void onItemChildClick(HistoryList historyList, View view) {
        // Handles clicks inside a row, chosen by the clicked view's id. The gift dialog opens only
        // for rows the current user did not send.
        switch (view.getId()) {
            case 2131296658:
                if (!TextUtils.equals(UserManager.getManager().getUserId(), historyList.fromUid)) {
                    DialogHelper.showChatDialog(this, historyList, userInfo);
                    Analytics.getInstance().onEvent("chat_item_gift_click");
                }
                break;
            case 2131296659:
                // resend a message that failed
                historyList.msgstatus = 2;
                adapter.notifyDataSetChanged();
                if (historyList.msgType == ChatMsgType.MsgType.TEXT.getValue()) {
                    SendTextBean message = new SendTextBean();
                    message.msgBody = historyList.msg;
                    message.aid = chatAid;
                    message.msgType = ChatMsgType.MsgType.TEXT.getValue();
                    message.timestamp = historyList.timestamp;
                    mPresenter.sendText(message);
                } else if (historyList.msgType == ChatMsgType.MsgType.VOICE.getValue()) {
                    if (!TextUtils.isEmpty(historyList.tempMsg)) {
                        SendTextBean message = new SendTextBean();
                        message.msgBody = historyList.msg;
                        message.aid = chatAid;
                        message.timestamp = historyList.timestamp;
                        message.msgType = ChatMsgType.MsgType.VOICE.getValue();
                        message.msgInfo = new VoiceMsgInfo(historyList.info.time);
                        mPresenter.sendText(message);
                    } else {
                        Logger.e(TAG, "pushVoice.");
                        uploadVoice(historyList.msg, historyList.timestamp, historyList.info.time);
                    }
                } else if (historyList.msgType == ChatMsgType.MsgType.VIDEO.getValue()) {
                    mPresenter.observeUpload(historyList.msg, historyList.timestamp);
                }
                break;
            case 2131296745:
                openUserProfile(historyList.fromUid);
                Analytics.getInstance().onEvent("chat_item_head_click");
                break;
            case 2131296746:
                Intent intent = new Intent(this, TelnorixPhoto.class);
                intent.putExtra("URL", historyList.msg);
                // Opens the full image with a scale-up transition that starts from the centre of
                // the clicked view.
                startActivity(intent, ActivityOptionsCompat.makeScaleUpAnimation(view, view.getWidth() / 2, view.getHeight() / 2, 0, 0).toBundle());
                break;
            case 2131296968:
                Analytics.getInstance().onEvent("click_customer_missorder");
                startActivity(new Intent(this, TelnorixMissOrder.class));
                break;
            case 2131296971:
                Analytics.getInstance().onEvent("click_customer_feedback");
                startActivity(new Intent(this, TelnorixFeedback.class));
                break;
            case 2131297307:
                Analytics.getInstance().onEvent("click_customer_whatsapp");
                // The number comes from preferences under "p_whatsapp", with a fixed default when
                // none is stored.
                openWhatsApp(PrefsUtil.getString("p_whatsapp", "+15550100123"));
                break;
            case 2131297382:
                TelnorixPremiumMember.startActivity(this, "textchat");
                break;
            default:
                break;
        }
    }

    /**
     * The popup is kept in popupWindow so loadChatHistory can dismiss it. On the image view,
     * option 0 deletes. On the other two views, text rows get a list whose option 0 copies the
     * text to the clipboard, other rows get the image list whose option 0 deletes, and option 1
     * deletes in both lists.
     */
    public final void showItemMenu(HistoryList historyList, View view) {
        int id = view.getId();
        int resId = 2130903061;
        if (id == 2131296746) {
            popupWindow = DialogHelper.showOptionPopup(view, getResources().getStringArray(2130903061), index -> {
                if (index == 0) {
                    deleteMessage(historyList);
                }
            });
        } else if (id == 2131297377 || id == 2131297380) {
            popupWindow = DialogHelper.showOptionPopup(view, getResources().getStringArray(
                    historyList.msgType == ChatMsgType.MsgType.TEXT.getValue() ? 2130903056 : resId), index -> {
                if (index == 0) {
                    if (historyList.msgType == ChatMsgType.MsgType.TEXT.getValue()) {
                        ClipboardManager clipboardManager = (ClipboardManager) TelnorixChat.this.getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboardManager.setText(historyList.msg);
                    } else {
                        deleteMessage(historyList);
                    }
                } else if (index == 1) {
                    deleteMessage(historyList);
                }
            });
        }
    }

    /**
     * Passes the row's mid to the presenter, then removes the row locally and redraws the whole
     * list.
     */
    public final void deleteMessage(HistoryList historyList) {
        mPresenter.loadMessages(historyList.mid);
        adapter.getData().remove(historyList);
        adapter.notifyDataSetChanged();
    }

    /**
     * Animates translationY from start to end over 500 ms; slideYFast does the same over 300 ms.
     */
    public void slideY(View target, int start, int end) {
        ObjectAnimator.ofFloat(target, "translationY", start, end).setDuration(500).start();
    }

    public void slideYFast(View target, int start, int end) {
        ObjectAnimator.ofFloat(target, "translationY", start, end).setDuration(300).start();
    }

    /**
     * Uploads under the user's daily path plus "/talk" with the file's own name. When no upload
     * can be started, the row is marked as failed at once; otherwise VoiceUploadListener gets the
     * path, timestamp and duration to finish the send.
     */
    public final void uploadVoice(String path, final long timestamp, final String time) {
        File file = new File(path);
        final TransferObserver voiceObserver = S3Uploader.upload(S3Uploader.getUserDailyPath() + "/talk", file.getName(), file);
        if (voiceObserver == null) {
            updateMessageStatus(timestamp, "", 1);
            return;
        }
        voiceObserver.setTransferListener(new VoiceUploadListener(this, voiceObserver, path, timestamp, time));
    }

    /**
     * Uses the path that the recording listener stored through setVoicePath. The local row is
     * added first with the duration, and the upload carries the same timestamp so its result
     * updates that row.
     */
    public final void sendVoice(String duration) {
        long timestamp = System.currentTimeMillis();
        FileUtils.getFileSize(voicePath);
        addMessageWithMid(voicePath, uid, ChatMsgType.MsgType.VOICE.getValue(), timestamp, duration, "");
        uploadVoice(voicePath, timestamp, duration);
        Analytics.getInstance().onEvent("chat_voice_send_click");
    }

    // 打开照相机
    public final void takePicture() {
        Uri uri = PermissionHelper.getFileUri(photoFile);
        Logger.info("takePicture ==>" + uri);
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        openCameraIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(openCameraIntent, 1);
    }

    /**
     * The file name is a hash of the current milliseconds, under "Telnorix" on external storage,
     * and missing parent folders are created.
     */
    public final void createPhotoFile() {
        photoFile = new File(Environment.getExternalStorageDirectory(), "/Telnorix/" + StringUtil.hash("" + System.currentTimeMillis()) + ".jpg");
        if (!photoFile.getParentFile().exists()) {
            photoFile.getParentFile().mkdirs();
        }
    }

    /**
     * Option 0 asks for the camera permission, and every other option asks for storage. The
     * callback objects decide what happens once the permission is granted.
     */
    public final void showPhotoSourceDialog() {
        DialogHelper.showOptionList(this, getResources().getStringArray(2130903049), (DialogHelper.OptionListener) which -> {
            if (which == 0) {
                PermissionHelper.requestPermissions(this, new ChatStoragePermissionCallback(this), new String[][]{PermissionList.CAMERA});
            } else {
                PermissionHelper.requestPermissions(this, new TelnorixChatPermissionCallback(this), new String[][]{PermissionList.STORAGE});
            }
        });
    }

    public final void requestPermission() {
        PermissionHelper.requestPermissions(this, new ChatPermissionDeniedCallback(this), new String[][]{PermissionList.MICROPHONE});
    }

    public final void requestStoragePermission() {
        PermissionHelper.requestPermissions(this, new ChatVideoPickCallback(this), new String[][]{PermissionList.STORAGE});
    }

    @Override
    public void showSendError(String msg) {
        if (adapter == null) return;
        adapter.updateTranslation(true, new TranslateTextResponse(msg, "", ""));
    }

    @Override
    public void restoreUnsentText(SendTextBean message) {
        // Status 1 marks the row with this timestamp as failed, which shows it for a resend.
        updateMessageStatus(message.timestamp, "", 1);
    }

    @Override
    public void onTranslate(HistoryList historyList) {
        if (mPresenter != null) {
            String userLanguage = LanguageHelper.toTranslateCode(UserManager.getManager().getLanguageCode());
            String country = Locale.getDefault().getCountry();
            String language = Locale.getDefault().getLanguage();
            if (TextUtils.isEmpty(userLanguage)) {
                userLanguage = language;
            }
            if (TextUtils.equals("zh", userLanguage)) {
                userLanguage += "-" + country;
            }
            String targetguage = userInfo != null ? LanguageHelper.toTranslateCode(userInfo.languageCode) : "";
            if (TextUtils.isEmpty(targetguage)) {
                targetguage = "en";
            }
            String content = EmojiFilter.removeEmoji(historyList.msg);
            if (TextUtils.isEmpty(content)) {
                showTranslation(new TranslateTextResponse(historyList.mid, historyList.msg, ""));
                return;
            }
            // voice is translated from the peer's language into the user's language
            if (historyList.msgType == ChatMsgType.MsgType.VOICE.getValue() && userInfo != null) {
                Toaster.suppressMessage("sourceLanguage = " + targetguage + " , targetLanguage = " + userLanguage);
                mPresenter.translateAudio(new TranslateAudioBean("" + historyList.mid, historyList.fromUid, targetguage, userLanguage, ""));
            } else if (historyList.msgType == ChatMsgType.MsgType.TEXT.getValue()) {
                // Text requests carry only the user's language; rows that are neither voice nor
                // text are not translated.
                mPresenter.translateText(new TranslateTextBean("" + historyList.mid, historyList.fromUid, userLanguage, ""));
            }
        }
    }

    @Override
    public void showHistory(boolean isReplace, ChatHistoryResponse history) {
        chatList.setRefreshing(false);
        hasNextPage = history.nextPage;
        chatList.getSwipeToRefresh().setEnabled(hasNextPage);
        if (history.list != null) {
            Collections.reverse(history.list);
        }
        if (isReplace) {
            adapter.getData().clear();
            page = 1;
            if (history.list != null) {
                HistoryList warning = new HistoryList();
                warning.itemType = 4;
                history.list.add(warning);
            }
        }
        if (history.list != null) {
            adapter.addData(0, history.list);
        }
        if (isReplace && adapter.getData().size() != 0) {
            chatList.scrollToPosition(adapter.getData().size() - 1);
        }

        updateMenuIcon(history.status, history.virtual_online);
    }

    public final void updateMenuIcon(int status, int virtual) {
        // Only the first menu item changes. Statuses 0, 1 and 2 each pick an icon resource, and
        // any other status passes 0.
        if (menu == null) {
            return;
        }
        for (int index = 0; index < menu.size(); index++) {
            MenuItem customItem = menu.getItem(index);
            if (index == 0) {
                int resId = 0;
                switch (status) {
                    case 0:
                        resId = 2131231185;
                        break;
                    case 1:
                        resId = 2131231502;
                        break;
                    case 2:
                        resId = 2131231362;
                        break;
                }
                // a virtually online user gets the same icon as status 1
                if (status == 0 && virtual == 1) {
                    resId = 2131231502;
                }
                customItem.setIcon(resId);
            }
        }
    }

    public final void openUserProfile(String aid) {
        LoginManager.getInstance().openHomePageWithAid(this, aid);
    }

    public final void openWhatsApp(String phone) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        phone = phone.replace("+", "");
        intent.setComponent(new ComponentName("com.whatsapp", "com.whatsapp.Conversation"));
        intent.putExtra("jid", phone + "@s.whatsapp.net");
        try {
            startActivity(intent);
        } catch (Exception ex) {
            AppStoreOpener.openAppStore(this, "com.whatsapp");
        }
    }

    public final void loadChatHistory(boolean isReplace) {
        // An open row popup is dismissed, since the rows it belongs to may be replaced.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        if (isReplace) {
            page = 1;
        }
        // A replacing load always asks for page 1, and the result arrives in showHistory, or in
        // onError on failure.
        mPresenter.getChatHistoryList(page, chatAid, isReplace);
    }

    /**
     * Adds a row without a voice duration.
     */
    public final void addMessage(String path, String from, int type, long timestamp, String mid) {
        addMessageWithMid(path, from, type, timestamp, "", mid);
    }

    /**
     * Adds a local row at the bottom of the list. The row's timestamp is the key that later status
     * updates use to find it. If the last row already has this timestamp, the call is
     * ignored, so a repeated delivery adds nothing.
     */
    public final void addMessageWithMid(String path, String from, int type, long timestamp, String duration, String mid) {
        if (mData.size() > 0) {
            if (mData.get(mData.size() - 1).timestamp == timestamp) return;
        }
        HistoryList history = new HistoryList();
        history.msgType = type;
        history.msg = path;
        // show a time label at most once every three minutes
        long currentSecond = System.currentTimeMillis() / 1000;
        // lastMsgTime is in seconds. If it is 1000 and the current time is 1150, then 150 < 180
        // and the row has no label; at 1180 the row is labelled and 1180 is saved.
        if (currentSecond - lastMsgTime >= 3 * 60) {
            history.stime = currentSecond;
            lastMsgTime = currentSecond;
            PrefsUtil.putLong(this, "lastMsgTime" + chatAid, lastMsgTime);
        }
        history.fromUid = from;
        // Every new row starts in the sending state, including rows received from the peer through
        // onEvent.
        history.msgstatus = 2;
        history.mid = mid;
        history.timestamp = timestamp;
        if (type == ChatMsgType.MsgType.VOICE.getValue()) {
            history.info = new VoiceMsgInfo(duration);
        }
        adapter.addData(history);

        // Scrolls to the new last row and redraws the row that was last before it; with only one
        // row there is nothing to redraw.
        int len = chatList.getAdapter().getItemCount();
        chatList.scrollToPosition(len - 1);

        if (len - 2 >= 0) {
            adapter.notifyItemChanged(len - 2);
        }
    }

    @Override
    public void initEvents() {
        findViewById(R.id.top).setVisibility(View.VISIBLE);
        headImage = findViewById(2131296759);

        findViewById(2131297105).setOnClickListener(view -> {
            openUserProfile(chatAid);
            Analytics.getInstance().onEvent("text_chat_bar_head_click");
        });

        keyboardLayout = findViewById(2131297501);
        recordingLayout = findViewById(2131297095);
        chatList = findViewById(2131296604);
        chatList.setRefreshListener(() -> {
            if (hasNextPage) {
                loadChatHistory(false);
            }
        });
        chatList.addOnScrollListener(new ChatScrollListener(this));

        initViews();
    }

    /**
     * Binds the gift panel and its animation views, shows the gold balance from the account,
     * builds the language spinner and gift grid, and attaches click and touch handlers.
     */
    public void initViews() {
        giftView = findViewById(2131297115);
        scaleLayout = findViewById(2131296859);
        nameView = findViewById(2131297415);
        avatarImage = findViewById(2131296763);
        hundredsImage = findViewById(2131296765);
        tensImage = findViewById(2131296766);
        onesImage = findViewById(2131296767);
        rightGiftIcon = findViewById(2131296764);
        giftIcon = findViewById(2131296768);
        giftHintText = findViewById(2131296676);
        animatedImage = findViewById(2131297488);
        rootLayout = findViewById(2131296664);

        spinner = findViewById(2131297211);
        mRecyclerView = findViewById(2131297099);
        backButton = findViewById(2131296418);
        spinnerLayout = findViewById(2131297110);
        pageIndicator = findViewById(2131296782);
        goldsText = findViewById(2131297389);
        goldsText.setText(String.valueOf(UserManager.getManager().getGold()));

        contentLayout = findViewById(2131297108);
        emptyState = findViewById(2131297109);
        offlineLayout = findViewById(2131296856);
        emptyLayout = findViewById(2131296858);

        hideOfflineHint();
        storeButton = findViewById(2131297359);
        initSpinner();
        initGridPager();
        storeButton.setOnClickListener(this);
        findViewById(2131296417).setOnClickListener(this);
        findViewById(2131297463).setOnClickListener(this);
        backButton.setOnClickListener(this);
        spinnerLayout.setOnClickListener(this);
        chatList.setOnTouchListener(new TelnorixChatTouchListener(this));
    }

    /**
     * The input is limited to 800 characters, and the extra right icon is shown only to male
     * users.
     */
    public final void initKeyboard() {
        List<String> titles = Arrays.asList(getResources().getStringArray(2130903059));
        keyboardLayout.㣛(titles, getString(2131755574));
        keyboardLayout.setKeyboardStyle(3);
        keyboardLayout.setShowRightMoreIcon(UserManager.getManager().isMale());
        keyboardLayout.setGiftVisibilty(true);
        keyboardLayout.㣛(true, false);
        keyboardLayout.setOnChatKeyBoardListener(new TelnorixChatInputListener(this));
        keyboardLayout.setEtFilters(new InputFilter[]{new InputFilter.LengthFilter(800)});
        keyboardLayout.setEtHint(2131755328);
    }

    public final void initSpinner() {
        ChatLanguageSpinnerAdapter languageSpinnerAdapter = new ChatLanguageSpinnerAdapter(this, this, 2131493089, getResources().getStringArray(2130903058));
        spinner.setAdapter(languageSpinnerAdapter);
    }


    public final void initGridPager() {
        // The listener reads giftList directly, so the grid follows changes to that list after
        // mRecyclerView.notifyDataSetChanged.
        mRecyclerView.setGridViewPagerDataAdapter(new GiftGridPagerListener(this, giftList, 2, 4));
        mRecyclerView.addOnPageChangeListener(new GridPageChangeListener(this));
    }

    /**
     * Every file is queued, but it plays at once only when no preview is showing.
     */
    public final void queueFile(File file) {
        pendingFiles.add(file);
        if (animatedImage.getVisibility() != View.VISIBLE) {
            showGifPreview(file);
        }
    }

    public final void showGifPreview(File giftFile) {
        // Nothing plays once the activity is destroyed or when the file is missing. The image is
        // cleared, then loaded to play once, and ImageQueueFinishListener runs when it finishes.
        if (isDestroyed() || giftFile == null || !giftFile.exists())
            return;
        if (animatedImage.getVisibility() == View.VISIBLE) {
            // a preview is still playing
            return;
        }

        animatedImage.setImageResource(0);
        animatedImage.setLoopCount(1);
        animatedImage.setImageURI(Uri.fromFile(giftFile));
        animatedImage.setOnFinishedListener(new ImageQueueFinishListener(this));
        animatedImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void showDownloadResult(boolean downloaded, int total, int index) {
        hideSendLoading();

        if (index > giftList.size() - 1)
            return;

        GiftSystemBean bean = giftList.get(index);
        if (bean == null)
            return;
        if (downloaded) {
            bean.status = 2;
        } else {
            bean.status = 1;
            emptyState.setVisibility(View.GONE);
            contentLayout.setVisibility(View.GONE);
            hideOfflineHint();
            offlineLayout.setVisibility(View.GONE);
        }
        // Redraws the gift grid page holding the index: 0..7 are on page 0, 8..15 on page 1, and
        // higher indexes redraw nothing. Index 9, for example, redraws page 1.
        if (index < 8) {
            mRecyclerView.refreshItem(0);
        } else if (index < 16) {
            mRecyclerView.refreshItem(1);
        }
    }

    /**
     * Only indexes 0 and 1 have thresholds. Index 0 with 50 gold gives true, index 1 with exactly
     * 10 gold gives false, and every other index gives false.
     */
    public final boolean isGiftAvailable(int giftIndex) {
        int golds = UserManager.getManager().getGold();
        if (giftIndex == 0 && golds < 62 || giftIndex == 1 && golds < 10) {
            return true;
        }
        return false;
    }

    /**
     * Returns null when the index is at or past the end of giftList.
     */
    public GiftSystemBean getGiftBean(int index) {
        if (giftList != null && index < giftList.size()) {
            return giftList.get(index);
        }
        return null;
    }

    @Override
    public void requestSessionDialog(GiftPresenter presenter) {
        chatPanel = presenter;
        chatPanel.loadGifts();
    }

    @Override
    public void showGiftList(GiftSystemResponse response) {
        if (giftList.size() > 0) {
            giftList.clear();
        }
        giftList.addAll(response.list);
        showGiftPages(giftList, response.gold);
    }

    public void showGiftPages(List<GiftSystemBean> list, int golds) {
        mRecyclerView.notifyDataSetChanged();
        initPageIndicator(mRecyclerView.getPageCount());
        PrefsUtil.putInt("golds", golds);
    }

    /**
     * Creates one marker per page and activates the first. The indicator is hidden only when there
     * is exactly one page.
     */
    public final void initPageIndicator(int pageCount) {
        pageIndicator.setIndicatorVisible(true);
        ArrayList<PageIndicator.IndicatorItem> items = new ArrayList<>();
        for (int i = 0; i < pageCount; i++)
            items.add(new PageIndicator.IndicatorItem());
        pageIndicator.setItems(items, true, true);
        pageIndicator.setActiveMarker(0);
        pageIndicator.setVisibility(pageCount == 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void updateLastMsgTime(long timestamp) {
        Toaster.showToast(getString(2131755530));
        updateMessageStatus(timestamp, "", 1);
    }

    @Override
    public void onResume() {
        // Stores this peer as the current chat, cancels this peer's notifications with the listed
        // ids and marks it active; onPause clears the stored id and removes the tag.
        super.onResume();
        PrefsUtil.putString("current_chat_aid", chatAid);
        NotificationHelper.cancelNotifications(chatAid, new int[]{1002, 1001, 3});
        NotificationHelper.addActiveTag(chatAid);
        if (goldsText != null) {
            goldsText.setText(String.valueOf(UserManager.getManager().getGold()));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        PrefsUtil.putString("current_chat_aid", null);
        NotificationHelper.removeActiveTag(chatAid);
    }

    /**
     * anim true means the current user sent the gift, so the avatar comes from the user's account;
     * otherwise it comes from response.head with the peer's gender. When the gift's files are
     * complete, images come from the per-gift files; otherwise generic assets are used with a
     * different disk cache setting.
     */
    public void showGiftAnimation(boolean anim, ReceiveGiftPushModel response) {
        if (response == null) return;
        boolean fileReady = GiftFiles.isGiftComplete(response.giftid);

        ImageLoader avatarLoader = ImageLoader.getInstance();
        ImageRequest.Builder avatarBuilder = new ImageRequest.Builder();
        avatarBuilder.centerCrop();
        avatarBuilder.placeholderId(UserManager.getHeaderResId(anim ? UserManager.getManager().getUserId() : chatAid, anim ? UserManager.getManager().getGender() : (userInfo == null ? 0 : userInfo.gender)));
        avatarBuilder.imageView(avatarImage);
        avatarBuilder.url(anim ? UserManager.getManager().getHeadUrl() : response.head);
        avatarLoader.load(this, avatarBuilder.build());

        ImageLoader iconLoader = ImageLoader.getInstance();
        ImageRequest.Builder iconBuilder = new ImageRequest.Builder();
        iconBuilder.centerCrop();
        iconBuilder.placeholderId(2131231422);
        iconBuilder.imageView(rightGiftIcon);
        iconBuilder.url(response.gicon);
        iconBuilder.animated(true);
        iconBuilder.diskCacheStrategy(1);
        iconLoader.load(this, iconBuilder.build());

        ImageLoader frameLoader = ImageLoader.getInstance();
        ImageRequest.Builder frameBuilder = new ImageRequest.Builder();
        frameBuilder.url(fileReady ? GiftFiles.getPngPath(response.giftid, 10) : GiftFiles.getNumberAssetUrl(10));
        frameBuilder.asBitmap();
        frameBuilder.animated(fileReady);
        frameBuilder.diskCacheStrategy(fileReady ? 1 : 3);
        frameBuilder.target(new TelnorixChatBitmapTarget(this));
        frameLoader.load(this, frameBuilder.build());

        showGiftRoll(response.number, response.giftid, fileReady);

        // When the current user is the sender, the hint and name describe the receiver; otherwise
        // they describe the sender.
        giftHintText.setText(TextUtils.equals(response.sendId, UserManager.getManager().getUserId()) ? 2131755416 : 2131755302);
        nameView.setText(TextUtils.equals(response.sendId, UserManager.getManager().getUserId()) ? response.receiveName : response.sendName);
        AnimatorSet scaleSet = new AnimatorSet();

        // Both scale animations go from 1.0 to 1.8 and get number minus 1 as their count, with 0
        // for a single gift.
        Animator scaleXAnim = AnimatorHelper.animateProperty(scaleLayout, "scaleX", 150L, response.number == 1 ? 0 : response.number - 1, new float[]{1.0f, 1.8f});
        scaleXAnim.addListener(new GiftAnimatorListener2(this, response, fileReady));
        Animator scaleYAnim = AnimatorHelper.animateProperty(scaleLayout, "scaleY", 150L, response.number == 1 ? 0 : response.number - 1, new float[]{1.0f, 1.8f});
        scaleYAnim.addListener(new ScaleAnimatorListener(this));

        scaleSet.addListener(new GiftAnimatorListener(this, response));

        // The panel enters from the left edge, or from the right in a right-to-left layout. The
        // scale pair plays after the one-second slide-in, and the slide, fade and avatar slide
        // animations start once the scale has finished.
        float fromX = DeviceInfo.isRtl() ? giftView.getMeasuredWidth() : -giftView.getMeasuredWidth();
        float toX = DeviceInfo.isRtl() ? -DensityUtils.dp() : DensityUtils.dp();
        float fromX2 = DeviceInfo.isRtl() ? avatarImage.getMeasuredWidth() : -avatarImage.getMeasuredWidth();
        scaleSet.play(scaleXAnim).with(scaleYAnim)
                .after(AnimatorHelper.translateXNoDelay(giftView, 1000L, new float[]{fromX, 0.0f}))
                .before(AnimatorHelper.translateX(giftView, 300L, 1200L, 0.0f, toX))
                .before(AnimatorHelper.fadeAlpha(giftView, 300L, 1200L, new float[]{1.0f, 0.0f}))
                .before(AnimatorHelper.translateX(giftView, 200L, 1000L, 0.0f, fromX2));
        scaleSet.start();
    }

    public void showGift(boolean fromLocal, ReceiveGiftPushModel model) {
        showGiftAnimation(fromLocal, model);
    }

    /**
     * Splits the count into digits and loads one image for each digit shown. For 105 the digits
     * are 1, 0 and 5, and all three are shown. For 7, only the ones digit loads and the tens image
     * is hidden. Counts above 999 show their last three digits, and a count of 0 or less shows
     * nothing.
     */
    public final void showGiftRoll(int number, int giftid, boolean fileReady) {
        if (number <= 0) {
            return;
        }
        int ones = number % 10;
        int tens = number / 10 % 10;
        int hundreds = number / 100 % 10;
        hundredsImage.setVisibility(number <= 99 ? View.GONE : View.VISIBLE);
        tensImage.setVisibility(number > 9 ? View.VISIBLE : View.GONE);
        if (hundreds != 0) {
            loadGiftNumber(fileReady, giftid, hundreds, hundredsImage);
        }
        // a zero digit is drawn only when a higher digit is shown
        if (tens != 0 || hundreds != 0) {
            loadGiftNumber(fileReady, giftid, tens, tensImage);
        }
        if (ones != 0 || tens != 0 || hundreds != 0) {
            loadGiftNumber(fileReady, giftid, ones, onesImage);
        }
    }

    public final void loadGiftNumber(boolean fileReady, int giftid, int digit, ImageView view) {
        // Nothing is loaded once the activity is destroyed.
        if (isDestroyed()) {
            return;
        }
        ImageLoader loader = ImageLoader.getInstance();
        ImageRequest.Builder builder = new ImageRequest.Builder();
        // Each digit image comes either from the gift's own file for that digit or from a generic
        // digit asset, and TelnorixChatImageTarget places the result in view.
        builder.url(fileReady ? GiftFiles.getPngPath(giftid, digit) : GiftFiles.getNumberAssetUrl(digit));
        builder.asBitmap();
        builder.animated(fileReady);
        builder.diskCacheStrategy(fileReady ? 1 : 3);
        builder.target(new TelnorixChatImageTarget(this, view));
        loader.load(this, builder.build());
    }

    public void addGiftMessage(boolean anim, ReceiveGiftPushModel response) {
        // A timestamp equal to or older than the last gift's is dropped, so a repeated push
        // neither adds a row nor animates. The row's name prefers giftShowName over gname, and the
        // newest timestamp is remembered before the animation starts.
        if (response.timestamp <= lastGiftTimestamp) {
            return;
        }
        HistoryList outMsg = new HistoryList();
        outMsg.fromHead = response.head;
        outMsg.msgType = ChatMsgType.MsgType.GIFT.getValue();
        outMsg.info = new VoiceMsgInfo(response.timestamp + "");
        outMsg.info.fromUid = response.sendId;
        outMsg.info.gicon = response.gicon;
        outMsg.info.gname = TextUtils.isEmpty(response.giftShowName) ? response.gname : response.giftShowName;
        outMsg.info.gid = response.giftid;
        outMsg.info.toUid = response.receiveId;
        outMsg.fromUid = response.sendId;
        outMsg.fromName = response.sendName;
        outMsg.fromHead = response.head;
        outMsg.timestamp = response.timestamp;
        adapter.addData(outMsg);
        chatList.scrollToPosition(mData.size() - 1);
        lastListPosition = mData.size() - 1;
        lastGiftTimestamp = response.timestamp;
        showGift(anim, response);
    }

    public final void onGiftClick() {
        // With no gift selected, a message is shown. Male users confirm in a dialog whose
        // GiftSendCallback sends the gift; other users send at once with sendMode 1 and 0 as the
        // last argument.
        if (giftPosition == -1) {
            Toaster.showToastResOnMainThread(2131755599);
        } else {
            sendMode = 1;
            GiftSystemBean bean = getGiftBean(giftPosition);
            if (UserManager.getManager().isMale()) {
                DialogHelper.showGiftConfirmDialog(this, bean.giftShowName, new GiftSendCallback(this, bean));
            } else {
                chatPanel.sendGift(bean, sendMode, chatAid, 0);
            }
        }
    }

    // whether the touch lies below the top of the root layout
    public final boolean isTouchBelowPanel(MotionEvent event) {
        // The position is measured once and reused, so later moves of rootLayout do not change the
        // boundary.
        if (locations == null) {
            locations = new int[2];
            rootLayout.getLocationInWindow(locations);
        }
        return event.getRawY() > locations[1];
    }

    @Override
    public void showTranslation(TranslateTextResponse response) {
        // The adapter is null when initView ended early; otherwise the translation goes to the
        // adapter with the flag false.
        if (adapter == null) return;
        adapter.updateTranslation(false, response);
    }
}
