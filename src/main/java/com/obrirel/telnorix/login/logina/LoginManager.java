/*
 * Gates in-app navigation behind a login check. Each @MethodMarker entry method builds an AspectJ
 * join point from a static part prepared when the class loads, then passes it with its arguments
 * to a matching advice method. The advice reads the marker back from the reflected method. If
 * UserManager reports a logged-in user, it runs the open or start helper for that entry; otherwise
 * it passes the marker's userDefine to handleUserDefine, which shows the login dialog for value 1.
 * Callers share one LoginManager from getInstance, while the static parts are class-wide fields
 * set once by the static initializer.
 */
package com.obrirel.telnorix.login.logina;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.obrirel.telnorix.core.App;
import com.obrirel.telnorix.model.VChatMsg;
import com.obrirel.telnorix.ui.act.mvp.main.home.other.TelnorixHomePage;
import com.obrirel.telnorix.ui.act.mvp.main.match.an.TelnorixAnQuickMatch;
import com.obrirel.telnorix.ui.act.mvp.main.match.au.TelnorixAuQuickMatch;
import com.obrirel.telnorix.ui.act.mvp.me.other.info.TelnorixInfoEdit;
import com.obrirel.telnorix.ui.act.mvp.me.other.other.block.TelnorixBlockRecord;
import com.obrirel.telnorix.ui.act.mvp.me.reply.TelnorixAutoReply;
import com.obrirel.telnorix.ui.act.mvp.me.store.TelnorixStore;
import com.obrirel.telnorix.ui.act.mvp.me.wallet.wallet.TelnorixWallet;
import com.obrirel.telnorix.ui.act.mvp.me.watchlist.TelnorixWatchlist;
import com.obrirel.telnorix.ui.act.mvp.msg.chat.TelnorixChat;
import com.obrirel.telnorix.ui.act.mvp.msg.other.TelnorixCallsRecord;
import com.obrirel.telnorix.ui.act.mvpa.video.call.agora.TelnorixAgoraVideoChat;
import com.obrirel.telnorix.ui.act.mvpa.video.call.zego.TelnorixZegoVideoChat;
import com.obrirel.telnorix.ui.act.other.dialog.TelnorixRechargeDialog;
import com.obrirel.telnorix.ui.act.other.dialog.TelnorixRechargeGclidDialog;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import app.login.annotation.MethodMarker;
import app.login.aspect.LoginAction;
import app.login.aspect.LoginCheckAspect;
import app.user.manager.UserManager;
import app.analytics.Analytics;
import app.util.log.Logger;

/**
 * Keeps no per-call state of its own: login state is read from UserManager on every check, and the
 * join point static parts are static, so one instance serves every caller.
 */
public class LoginManager implements LoginAction {
    /**
     * Volatile so that a thread reading it outside the lock in getInstance sees a fully
     * constructed object. Being public, it can also be read or replaced directly from elsewhere.
     */
    public static volatile LoginManager instance;

    /**
     * Double-checked locking: the outer check avoids the lock once the instance exists, and the
     * inner check stops two threads from both creating one. Example: threads A and B both see
     * null; A takes the class lock and creates the instance, then B takes the lock, sees a
     * non-null instance and returns A's object.
     */
    public static LoginManager getInstance() {
        if (instance == null) {
            synchronized (LoginManager.class) {
                if (instance == null) {
                    instance = new LoginManager();
                }
            }
        }
        return instance;
    }

    /**
     * This marker leaves userDefine at its default, unlike the others, which set 1. A logged-out
     * caller therefore reaches handleUserDefine with that default and sees the login dialog only
     * if the default equals 1.
     */
    @MethodMarker
    public void toHomePage(Context context) {
        // Pairs the static part built at class load with this call's receiver, used as both this
        // and target, and its argument. The cast in the next call relies on the runtime's join
        // point object also being a ProceedingJoinPoint.
        JoinPoint joinPoint = Factory.makeJP(homePageJoinPoint, this, this, context);
        adviceToHomePage(this, context, joinPoint, LoginCheckAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * With userDefine 1, a logged-out caller gets the login dialog instead of the followed list;
     * openFollowing does the actual opening.
     */
    @MethodMarker(userDefine = 1)
    public void goFollowing(Context context) {
        JoinPoint joinPoint = Factory.makeJP(followingJoinPoint, this, this, context);
        adviceGoFollowing(this, context, joinPoint, LoginCheckAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Logged-out callers get the login dialog; logged-in ones reach openInfoEdit through
     * adviceGoInfoEdit.
     */
    @MethodMarker(userDefine = 1)
    public void goInfoEdit(Context context) {
        JoinPoint joinPoint = Factory.makeJP(infoEditJoinPoint, this, this, context);
        adviceGoInfoEdit(this, context, joinPoint, LoginCheckAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    @MethodMarker(userDefine = 1)
    public void goWallet(FragmentActivity context, boolean shouldFinish) {
        // The boolean is boxed with Conversions so it can sit in the join point's arguments next
        // to the activity; the advice gets the primitive directly as well.
        JoinPoint joinPoint = Factory.makeJP(walletJoinPoint, this, this, context, Conversions.booleanObject(shouldFinish));
        adviceGoWallet(this, context, shouldFinish, joinPoint, LoginCheckAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Follower list counterpart of goFollowing; both open the same screen, told apart only by the
     * title extra.
     */
    @MethodMarker(userDefine = 1)
    public void goFollowers(Context context) {
        JoinPoint joinPoint = Factory.makeJP(followersJoinPoint, this, this, context);
        adviceGoFollowers(this, context, joinPoint, LoginCheckAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Gated the same way; the logged-in path hands the context to TelnorixCallsRecord's own start
     * method.
     */
    @MethodMarker(userDefine = 1)
    public void goCallsRecord(Context context) {
        JoinPoint joinPoint = Factory.makeJP(callsRecordJoinPoint, this, this, context);
        adviceGoCallsRecord(this, context, joinPoint, LoginCheckAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * The logged-in path goes through redirectToStore, which calls the two-argument overload with
     * false. That overload's own join point and login check therefore run as well, and the caller
     * stays open.
     */
    @MethodMarker(userDefine = 1)
    public void toStore(FragmentActivity context) {
        JoinPoint joinPoint = Factory.makeJP(storeJoinPoint, this, this, context);
        adviceToStore(this, context, joinPoint, LoginCheckAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Shares its name with the one-argument overload; storeWithFinishJoinPoint's boolean parameter
     * in its signature is what lets the advice resolve this method rather than that one.
     */
    @MethodMarker(userDefine = 1)
    public void toStore(FragmentActivity context, boolean shouldFinish) {
        JoinPoint joinPoint = Factory.makeJP(storeWithFinishJoinPoint, this, this, context, Conversions.booleanObject(shouldFinish));
        adviceToStoreWithFinish(this, context, shouldFinish, joinPoint, LoginCheckAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
    /**
     * get2000 only decides which recharge screen openRecharge starts; the login check is the same
     * for both values.
     */
    @MethodMarker(userDefine = 1)
    public void toRecharge(FragmentActivity context, boolean get2000) {
        JoinPoint joinPoint = Factory.makeJP(rechargeJoinPoint, this, this, context, Conversions.booleanObject(get2000));
        adviceToRecharge(this, context, get2000, joinPoint, LoginCheckAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    @MethodMarker(userDefine = 1)
    public void toBlockRecord(Context context) {
        JoinPoint joinPoint = Factory.makeJP(blockRecordJoinPoint, this, this, context);
        adviceToBlockRecord(this, context, joinPoint, LoginCheckAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    @MethodMarker(userDefine = 1)
    public void toAutoReply(Context context) {
        JoinPoint joinPoint = Factory.makeJP(autoReplyJoinPoint, this, this, context);
        adviceToAutoReply(this, context, joinPoint, LoginCheckAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * vChatMsg must be non-null on the logged-in path, since startVideoChat reads its channel and
     * type fields directly.
     */
    @MethodMarker(userDefine = 1)
    public void videoChat(FragmentActivity context, VChatMsg vChatMsg) {
        JoinPoint joinPoint = Factory.makeJP(videoChatJoinPoint, this, this, context, vChatMsg);
        adviceVideoChat(this, context, vChatMsg, joinPoint, LoginCheckAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * The list is passed on unchanged to whichever quick match screen openQuickMatch picks from
     * the current user's gender.
     */
    @MethodMarker(userDefine = 1)
    public void quickMatch(Context context, ArrayList<String> ams) {
        JoinPoint joinPoint = Factory.makeJP(quickMatchJoinPoint, this, this, context, ams);
        adviceQuickMatch(this, context, ams, joinPoint, LoginCheckAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    @MethodMarker(userDefine = 1)
    public void textChat(Context context, boolean isCustom, String aid, String name, String head, int gender) {
        // Six arguments exceed the fixed-arity makeJP overloads, so they are packed into an Object
        // array, with the boolean and the int boxed. The advice still receives the primitives
        // separately for openChat.
        JoinPoint joinPoint = Factory.makeJP(textChatJoinPoint, this, this,
                new Object[]{context, Conversions.booleanObject(isCustom), aid, name, head, Conversions.intObject(gender)});
        adviceTextChat(this, context, isCustom, aid, name, head, gender, joinPoint, LoginCheckAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Not annotated and not routed through an advice method, so it opens any user's home page by
     * aid with no login check. By contrast, openHomePage always uses the current user's id.
     */
    public void openHomePageWithAid(Context context, String aid) {
        Intent intent = new Intent(context, TelnorixHomePage.class);
        intent.putExtra("aid", aid);
        context.startActivity(intent);
    }

    /**
     * Only value 1 opens the login dialog; any other value leaves a logged-out call with no
     * visible effect.
     */
    public void handleUserDefine(int userDefine) {
        if (userDefine == 1) {
            App.getInstance().showLoginDialog();
        }
    }

    /**
     * Each advice method calls this on the singleton at the moment of the call, so a login
     * completed between two taps is seen by the second tap.
     */
    public boolean isLoggedIn() {
        return UserManager.getManager().isLoggedIn();
    }

    static {
        // Runs when the class loads, before any entry method can build a join point. The static
        // part fields declared below have no initializers, so the values set here survive. Adding
        // explicit initializers to those declarations would reset the fields, because static
        // initializers run in textual order.
        initJoinPoints();
    }

    public static JoinPoint.StaticPart homePageJoinPoint;
    public static JoinPoint.StaticPart walletJoinPoint;
    public static JoinPoint.StaticPart rechargeJoinPoint;
    public static JoinPoint.StaticPart storeWithFinishJoinPoint;
    public static JoinPoint.StaticPart blockRecordJoinPoint;
    public static JoinPoint.StaticPart autoReplyJoinPoint;
    public static JoinPoint.StaticPart videoChatJoinPoint;
    public static JoinPoint.StaticPart textChatJoinPoint;
    public static JoinPoint.StaticPart followersJoinPoint;
    public static JoinPoint.StaticPart followingJoinPoint;
    public static JoinPoint.StaticPart infoEditJoinPoint;
    public static JoinPoint.StaticPart quickMatchJoinPoint;
    public static JoinPoint.StaticPart callsRecordJoinPoint;
    public static JoinPoint.StaticPart storeJoinPoint;

    /**
     * Each makeMethodSig call takes modifier flags ("1" is public), the method name, the declaring
     * class, colon-separated parameter types, colon-separated parameter names, an empty exception
     * list and the return type. The type list must match the real parameters so getMethod can
     * resolve the method. Example: "androidx.fragment.app.FragmentActivity:boolean" matches
     * toStore(FragmentActivity, boolean) and keeps it apart from toStore(FragmentActivity).
     */
    public static void initJoinPoints() {
        Factory factory = new Factory("LoginManager.java", LoginManager.class);
        homePageJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "toHomePage", "com.obrirel.telnorix.login.logina.LoginManager", "android.content.Context", "context", "", "void"), 91);
        walletJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "goWallet", "com.obrirel.telnorix.login.logina.LoginManager", "androidx.fragment.app.FragmentActivity:boolean", "context:shouldFinish", "", "void"), 104);
        storeWithFinishJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "toStore", "com.obrirel.telnorix.login.logina.LoginManager", "androidx.fragment.app.FragmentActivity:boolean", "context:shouldFinish", "", "void"), 185);
        rechargeJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "toRecharge", "com.obrirel.telnorix.login.logina.LoginManager", "androidx.fragment.app.FragmentActivity:boolean", "context:get2000", "", "void"), 196);
        blockRecordJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "toBlockRecord", "com.obrirel.telnorix.login.logina.LoginManager", "android.content.Context", "context", "", "void"), 205);
        autoReplyJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "toAutoReply", "com.obrirel.telnorix.login.logina.LoginManager", "android.content.Context", "context", "", "void"), 210);
        videoChatJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "videoChat", "com.obrirel.telnorix.login.logina.LoginManager", "androidx.fragment.app.FragmentActivity:com.obrirel.telnorix.model.VChatMsg", "context:vChatMsg", "", "void"), 114);
        textChatJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "textChat", "com.obrirel.telnorix.login.logina.LoginManager", "android.content.Context:boolean:java.lang.String:java.lang.String:java.lang.String:int", "context:isCustom:aid:name:head:gender", "", "void"), 130);
        followersJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "goFollowers", "com.obrirel.telnorix.login.logina.LoginManager", "android.content.Context", "context", "", "void"), 142);
        followingJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "goFollowing", "com.obrirel.telnorix.login.logina.LoginManager", "android.content.Context", "context", "", "void"), 149);
        infoEditJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "goInfoEdit", "com.obrirel.telnorix.login.logina.LoginManager", "android.content.Context", "context", "", "void"), 156);
        quickMatchJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "quickMatch", "com.obrirel.telnorix.login.logina.LoginManager", "android.content.Context:java.util.ArrayList", "context:data", "", "void"), 162);
        callsRecordJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "goCallsRecord", "com.obrirel.telnorix.login.logina.LoginManager", "android.content.Context", "context", "", "void"), 171);
        storeJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "toStore", "com.obrirel.telnorix.login.logina.LoginManager", "androidx.fragment.app.FragmentActivity", "context", "", "void"), 176);
    }

    // Login check: runs the target only for a logged-in user, otherwise handles the marker's userDefine.
    public static final void adviceToHomePage(LoginManager manager, Context context, JoinPoint joinPoint, LoginCheckAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        // The signature is the MethodSignature built in initJoinPoints. If it or its reflected
        // method is missing, the home page opens straight away with no login check.
        MethodSignature methodSignature = (MethodSignature) proceedingJoinPoint.getSignature();
        if (methodSignature == null || methodSignature.getMethod() == null) {
            openHomePage(manager, context, proceedingJoinPoint);
            return;
        }
        // The marker is read from the reflected public entry method, so the entry's userDefine
        // value decides what a logged-out call does. If the method has no marker, nothing opens
        // and no dialog shows.
        MethodMarker userDefine = methodSignature.getMethod().getAnnotation(MethodMarker.class);
        if (userDefine == null) {
            return;
        }
        if (getInstance().isLoggedIn()) {
            openHomePage(manager, context, proceedingJoinPoint);
        } else {
            getInstance().handleUserDefine(userDefine.userDefine());
        }
    }

    /**
     * Same three-way gate, ending in openFollowing: it opens directly when the method can't be
     * resolved, does nothing without a marker, and otherwise opens only for a logged-in user.
     */
    public static final void adviceGoFollowing(LoginManager manager, Context context, JoinPoint joinPoint, LoginCheckAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        MethodSignature methodSignature = (MethodSignature) proceedingJoinPoint.getSignature();
        if (methodSignature == null || methodSignature.getMethod() == null) {
            openFollowing(manager, context, proceedingJoinPoint);
            return;
        }
        MethodMarker userDefine = methodSignature.getMethod().getAnnotation(MethodMarker.class);
        if (userDefine == null) {
            return;
        }
        if (getInstance().isLoggedIn()) {
            openFollowing(manager, context, proceedingJoinPoint);
        } else {
            getInstance().handleUserDefine(userDefine.userDefine());
        }
    }

    /**
     * Gate for the profile editor. Only the context is forwarded, because openInfoEdit supplies
     * its own fixed argument.
     */
    public static final void adviceGoInfoEdit(LoginManager manager, Context context, JoinPoint joinPoint, LoginCheckAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        MethodSignature methodSignature = (MethodSignature) proceedingJoinPoint.getSignature();
        if (methodSignature == null || methodSignature.getMethod() == null) {
            openInfoEdit(manager, context, proceedingJoinPoint);
            return;
        }
        MethodMarker userDefine = methodSignature.getMethod().getAnnotation(MethodMarker.class);
        if (userDefine == null) {
            return;
        }
        if (getInstance().isLoggedIn()) {
            openInfoEdit(manager, context, proceedingJoinPoint);
        } else {
            getInstance().handleUserDefine(userDefine.userDefine());
        }
    }

    /**
     * shouldFinish is forwarded unchanged on each path that opens the wallet. On the logged-out
     * path it is dropped, so the caller is not finished even when true was asked for.
     */
    public static final void adviceGoWallet(LoginManager manager, FragmentActivity context, boolean shouldFinish, JoinPoint joinPoint, LoginCheckAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        MethodSignature methodSignature = (MethodSignature) proceedingJoinPoint.getSignature();
        if (methodSignature == null || methodSignature.getMethod() == null) {
            openWallet(manager, context, shouldFinish, proceedingJoinPoint);
            return;
        }
        MethodMarker userDefine = methodSignature.getMethod().getAnnotation(MethodMarker.class);
        if (userDefine == null) {
            return;
        }
        if (getInstance().isLoggedIn()) {
            openWallet(manager, context, shouldFinish, proceedingJoinPoint);
        } else {
            getInstance().handleUserDefine(userDefine.userDefine());
        }
    }

    /**
     * Same gate as adviceGoFollowing; the two differ only in which helper picks the watchlist
     * title.
     */
    public static final void adviceGoFollowers(LoginManager manager, Context context, JoinPoint joinPoint, LoginCheckAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        MethodSignature methodSignature = (MethodSignature) proceedingJoinPoint.getSignature();
        if (methodSignature == null || methodSignature.getMethod() == null) {
            openFollowers(manager, context, proceedingJoinPoint);
            return;
        }
        MethodMarker userDefine = methodSignature.getMethod().getAnnotation(MethodMarker.class);
        if (userDefine == null) {
            return;
        }
        if (getInstance().isLoggedIn()) {
            openFollowers(manager, context, proceedingJoinPoint);
        } else {
            getInstance().handleUserDefine(userDefine.userDefine());
        }
    }

    /**
     * Gate for the calls record screen; on the open paths the context goes straight to
     * openCallsRecord.
     */
    public static final void adviceGoCallsRecord(LoginManager manager, Context context, JoinPoint joinPoint, LoginCheckAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        MethodSignature methodSignature = (MethodSignature) proceedingJoinPoint.getSignature();
        if (methodSignature == null || methodSignature.getMethod() == null) {
            openCallsRecord(manager, context, proceedingJoinPoint);
            return;
        }
        MethodMarker userDefine = methodSignature.getMethod().getAnnotation(MethodMarker.class);
        if (userDefine == null) {
            return;
        }
        if (getInstance().isLoggedIn()) {
            openCallsRecord(manager, context, proceedingJoinPoint);
        } else {
            getInstance().handleUserDefine(userDefine.userDefine());
        }
    }

    /**
     * Opening here means redirectToStore, which re-enters toStore(context, false). A logged-in
     * call therefore passes this gate and then the two-argument overload's gate before the store
     * starts.
     */
    public static final void adviceToStore(LoginManager manager, FragmentActivity context, JoinPoint joinPoint, LoginCheckAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        MethodSignature methodSignature = (MethodSignature) proceedingJoinPoint.getSignature();
        if (methodSignature == null || methodSignature.getMethod() == null) {
            redirectToStore(manager, context, proceedingJoinPoint);
            return;
        }
        MethodMarker userDefine = methodSignature.getMethod().getAnnotation(MethodMarker.class);
        if (userDefine == null) {
            return;
        }
        if (getInstance().isLoggedIn()) {
            redirectToStore(manager, context, proceedingJoinPoint);
        } else {
            getInstance().handleUserDefine(userDefine.userDefine());
        }
    }

    /**
     * The target of the re-entry from redirectToStore. Its shouldFinish value reaches openStore,
     * which decides whether the calling activity is finished.
     */
    public static final void adviceToStoreWithFinish(LoginManager manager, FragmentActivity context, boolean shouldFinish, JoinPoint joinPoint, LoginCheckAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        MethodSignature methodSignature = (MethodSignature) proceedingJoinPoint.getSignature();
        if (methodSignature == null || methodSignature.getMethod() == null) {
            openStore(manager, context, shouldFinish, proceedingJoinPoint);
            return;
        }
        MethodMarker userDefine = methodSignature.getMethod().getAnnotation(MethodMarker.class);
        if (userDefine == null) {
            return;
        }
        if (getInstance().isLoggedIn()) {
            openStore(manager, context, shouldFinish, proceedingJoinPoint);
        } else {
            getInstance().handleUserDefine(userDefine.userDefine());
        }
    }

    /**
     * The logged-out path ignores get2000, and the login dialog shows for userDefine 1 whichever
     * recharge screen was asked for.
     */
    public static final void adviceToRecharge(LoginManager manager, FragmentActivity context, boolean get2000, JoinPoint joinPoint, LoginCheckAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        MethodSignature methodSignature = (MethodSignature) proceedingJoinPoint.getSignature();
        if (methodSignature == null || methodSignature.getMethod() == null) {
            openRecharge(manager, context, get2000, proceedingJoinPoint);
            return;
        }
        MethodMarker userDefine = methodSignature.getMethod().getAnnotation(MethodMarker.class);
        if (userDefine == null) {
            return;
        }
        if (getInstance().isLoggedIn()) {
            openRecharge(manager, context, get2000, proceedingJoinPoint);
        } else {
            getInstance().handleUserDefine(userDefine.userDefine());
        }
    }

    /**
     * Gate for the block record screen, with the same resolve, marker and login checks as the
     * others.
     */
    public static final void adviceToBlockRecord(LoginManager manager, Context context, JoinPoint joinPoint, LoginCheckAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        MethodSignature methodSignature = (MethodSignature) proceedingJoinPoint.getSignature();
        if (methodSignature == null || methodSignature.getMethod() == null) {
            openBlockRecord(manager, context, proceedingJoinPoint);
            return;
        }
        MethodMarker userDefine = methodSignature.getMethod().getAnnotation(MethodMarker.class);
        if (userDefine == null) {
            return;
        }
        if (getInstance().isLoggedIn()) {
            openBlockRecord(manager, context, proceedingJoinPoint);
        } else {
            getInstance().handleUserDefine(userDefine.userDefine());
        }
    }

    /**
     * Gate for the auto reply screen; a logged-in call ends in openAutoReply.
     */
    public static final void adviceToAutoReply(LoginManager manager, Context context, JoinPoint joinPoint, LoginCheckAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        MethodSignature methodSignature = (MethodSignature) proceedingJoinPoint.getSignature();
        if (methodSignature == null || methodSignature.getMethod() == null) {
            openAutoReply(manager, context, proceedingJoinPoint);
            return;
        }
        MethodMarker userDefine = methodSignature.getMethod().getAnnotation(MethodMarker.class);
        if (userDefine == null) {
            return;
        }
        if (getInstance().isLoggedIn()) {
            openAutoReply(manager, context, proceedingJoinPoint);
        } else {
            getInstance().handleUserDefine(userDefine.userDefine());
        }
    }

    /**
     * vChatMsg is not checked here; it is first read in startVideoChat, and on the logged-out path
     * it is never read.
     */
    public static final void adviceVideoChat(LoginManager manager, FragmentActivity context, VChatMsg vChatMsg, JoinPoint joinPoint, LoginCheckAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        MethodSignature methodSignature = (MethodSignature) proceedingJoinPoint.getSignature();
        if (methodSignature == null || methodSignature.getMethod() == null) {
            startVideoChat(manager, context, vChatMsg, proceedingJoinPoint);
            return;
        }
        MethodMarker userDefine = methodSignature.getMethod().getAnnotation(MethodMarker.class);
        if (userDefine == null) {
            return;
        }
        if (getInstance().isLoggedIn()) {
            startVideoChat(manager, context, vChatMsg, proceedingJoinPoint);
        } else {
            getInstance().handleUserDefine(userDefine.userDefine());
        }
    }

    /**
     * All six chat arguments pass unchanged to openChat on both open paths.
     */
    public static final void adviceTextChat(LoginManager manager, Context context, boolean isCustom, String aid, String name, String head, int gender, JoinPoint joinPoint, LoginCheckAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        MethodSignature methodSignature = (MethodSignature) proceedingJoinPoint.getSignature();
        if (methodSignature == null || methodSignature.getMethod() == null) {
            openChat(manager, context, isCustom, aid, name, head, gender, proceedingJoinPoint);
            return;
        }
        MethodMarker userDefine = methodSignature.getMethod().getAnnotation(MethodMarker.class);
        if (userDefine == null) {
            return;
        }
        if (getInstance().isLoggedIn()) {
            openChat(manager, context, isCustom, aid, name, head, gender, proceedingJoinPoint);
        } else {
            getInstance().handleUserDefine(userDefine.userDefine());
        }
    }

    /**
     * The raw ArrayList parameter receives the ArrayList of strings from quickMatch; its elements
     * are not inspected on the way to openQuickMatch.
     */
    public static final void adviceQuickMatch(LoginManager manager, Context context, ArrayList arrayList, JoinPoint joinPoint, LoginCheckAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        MethodSignature methodSignature = (MethodSignature) proceedingJoinPoint.getSignature();
        if (methodSignature == null || methodSignature.getMethod() == null) {
            openQuickMatch(manager, context, arrayList, proceedingJoinPoint);
            return;
        }
        MethodMarker userDefine = methodSignature.getMethod().getAnnotation(MethodMarker.class);
        if (userDefine == null) {
            return;
        }
        if (getInstance().isLoggedIn()) {
            openQuickMatch(manager, context, arrayList, proceedingJoinPoint);
        } else {
            getInstance().handleUserDefine(userDefine.userDefine());
        }
    }

    /**
     * Opens the user's own home page: the aid extra is the id UserManager holds at the moment of
     * opening, not a caller-supplied value.
     */
    public static final void openHomePage(LoginManager loginManager, Context context, JoinPoint joinPoint) {
        Intent intent = new Intent(context, TelnorixHomePage.class);
        intent.putExtra("aid", UserManager.getManager().getUserId());
        context.startActivity(intent);
    }

    /**
     * Shares TelnorixWatchlist with openFollowers. The int title extra picks the list: 0 here, 1
     * there.
     */
    public static final void openFollowing(LoginManager loginManager, Context context, JoinPoint joinPoint) {
        Intent intent = new Intent(context, TelnorixWatchlist.class);
        intent.putExtra("title", 0);
        context.startActivity(intent);
    }

    /**
     * Delegates to the screen's own start method, passing the fixed value 3 as is.
     */
    public static final void openInfoEdit(LoginManager loginManager, Context context, JoinPoint joinPoint) {
        TelnorixInfoEdit.start(context, 3);
    }

    /**
     * Starts the wallet first and finishes the caller afterwards only when shouldFinish is true.
     * With false, the caller stays on the back stack, so back returns to it.
     */
    public static final void openWallet(LoginManager loginManager, FragmentActivity context, boolean shouldFinish, JoinPoint joinPoint) {
        context.startActivity(new Intent(context, TelnorixWallet.class));
        if (shouldFinish) {
            context.finish();
        }
    }

    /**
     * Has no marker of its own; the login check comes from goWallet, which it calls with
     * shouldFinish false.
     */
    public void toWallet(FragmentActivity context) {
        goWallet(context, false);
    }

    /**
     * Follower list: the same screen as openFollowing, with title 1.
     */
    public static final void openFollowers(LoginManager loginManager, Context context, JoinPoint joinPoint) {
        Intent intent = new Intent(context, TelnorixWatchlist.class);
        intent.putExtra("title", 1);
        context.startActivity(intent);
    }

    /**
     * Uses the screen's own static start method, so any extras that screen needs are set there.
     */
    public static final void openCallsRecord(LoginManager loginManager, Context context, JoinPoint joinPoint) {
        TelnorixCallsRecord.startActivity(context);
    }

    /**
     * Forwards with shouldFinish false, so the caller remains after the store opens.
     */
    public static final void redirectToStore(LoginManager loginManager, FragmentActivity context, JoinPoint joinPoint) {
        loginManager.toStore(context, false);
    }

    /**
     * Same start-then-maybe-finish order as openWallet, targeting TelnorixStore.
     */
    public static final void openStore(LoginManager loginManager, FragmentActivity context, boolean shouldFinish, JoinPoint joinPoint) {
        context.startActivity(new Intent(context, TelnorixStore.class));
        if (shouldFinish) {
            context.finish();
        }
    }

    /**
     * true starts TelnorixRechargeGclidDialog and false starts TelnorixRechargeDialog. Both are
     * launched as activities with no extras.
     */
    public static final void openRecharge(LoginManager loginManager, FragmentActivity context, boolean get2000, JoinPoint joinPoint) {
        if (get2000) {
            context.startActivity(new Intent(context, TelnorixRechargeGclidDialog.class));
        } else {
            context.startActivity(new Intent(context, TelnorixRechargeDialog.class));
        }
    }

    /**
     * Hands the context to TelnorixBlockRecord's own static start method.
     */
    public static final void openBlockRecord(LoginManager loginManager, Context context, JoinPoint joinPoint) {
        TelnorixBlockRecord.startActivity(context);
    }

    /**
     * The start method is reached through the Kotlin companion object of TelnorixAutoReply.
     */
    public static final void openAutoReply(LoginManager loginManager, Context context, JoinPoint joinPoint) {
        TelnorixAutoReply.Companion.startActivity(context);
    }

    /**
     * channel picks the video screen: 0 opens TelnorixZegoVideoChat, 1 opens
     * TelnorixAgoraVideoChat, and any other value opens nothing. Both screens get false as their
     * last argument. Example: channel 1 with type 2 opens TelnorixAgoraVideoChat and then logs the
     * voice event.
     */
    public static final void startVideoChat(LoginManager loginManager, FragmentActivity context, VChatMsg vChatMsg, JoinPoint joinPoint) {
        Logger.i("VideoChat", "videoChat startActivity");
        int channel = vChatMsg.channel;
        if (channel == 0) {
            TelnorixZegoVideoChat.startActivity3(context, vChatMsg, false);
        } else if (channel == 1) {
            TelnorixAgoraVideoChat.startActivity2(context, vChatMsg, false);
        }
        // The analytics event is logged after the channel branch in every case, even when no
        // screen opened: type 0 counts as video and any other type as voice.
        if (vChatMsg.type == 0) {
            Analytics.getInstance().onEvent("chat_video_chat_start");
        } else {
            Analytics.getInstance().onEvent("chat_voice_chat_start");
        }
    }

    /**
     * isMale is read when the screen opens. Users for whom it is true go to
     * TelnorixAuQuickMatch.launch, and everyone else goes to TelnorixAnQuickMatch.start, each with
     * the same list.
     */
    public static final void openQuickMatch(LoginManager loginManager, Context context, ArrayList arrayList, JoinPoint joinPoint) {
        if (UserManager.getManager().isMale()) {
            TelnorixAuQuickMatch.launch(context, arrayList);
        } else {
            TelnorixAnQuickMatch.start(context, arrayList);
        }
    }

    /**
     * Reached only through adviceTextChat. Turns the caller's chat details into extras on a
     * TelnorixChat intent and starts it from the given context.
     */
    public static final void openChat(LoginManager loginManager, Context context, boolean isCustom, String aid, String name, String head, int gender, JoinPoint joinPoint) {
        // TelnorixChat reads these extras by key, so the keys and value types, gender as int and
        // isCustom as boolean, must stay in step with that screen.
        Intent intent = new Intent(context, TelnorixChat.class);
        intent.putExtra("aid", aid);
        intent.putExtra("gender", gender);
        intent.putExtra("name", name);
        intent.putExtra("head", head);
        intent.putExtra("isCustom", isCustom);
        context.startActivity(intent);
    }
}
