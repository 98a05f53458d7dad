/*
 * Turns a deep-link URL into an Intent for one of the app's screens by testing its path segments
 * against fixed keywords and copying some query parameters into extras. Segments match by
 * membership anywhere in the path, not by position, so /x/main/y and /main both pick the main
 * screen. Callers get either an Intent with its target class set or null, so one null check covers
 * every outcome.
 */
package app.ui.helper2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.obrirel.telnorix.login.login.TelnorixLogin;
import com.obrirel.telnorix.ui.act.mvp.main.TelnorixMain;
import com.obrirel.telnorix.ui.act.mvp.main.home.other.TelnorixHomePage;
import com.obrirel.telnorix.ui.act.mvp.me.other.premium.TelnorixPremiumMember;
import com.obrirel.telnorix.ui.act.mvp.me.report.TelnorixReport;
import com.obrirel.telnorix.ui.act.mvp.me.store.TelnorixStore;
import com.obrirel.telnorix.ui.act.mvp.me.wallet.wallet.TelnorixWallet;
import com.obrirel.telnorix.ui.act.mvp.msg.chat.TelnorixChat;
import com.obrirel.telnorix.ui.act.mvp.msg.other.TelnorixCallsRecord;
import com.obrirel.telnorix.ui.act.mvp.msg.other.TelnorixOfficial;

import java.util.List;

import app.util.log.Logger;

public class DeepLinkParser {
    /**
     * deeplink消息解析
     * @param context context
     * @param url  deep link
     * @return  目标界面 intent，解析失败时为 null
     */
    public static Intent parseDeepLink(Context context, String url) {
        // Returns null on any failure: a null or unparsable URL, an empty path, a path it does not
        // map, a missing aid, or a non-numeric "type".
        Logger.debug("parseUri url " + url);
        // Extras are added as the branches run; at the end, only whether a class was set decides
        // the result.
        Intent i = new Intent();
        try {
            Uri uri = Uri.parse(url);
            List<String> pathSegments = uri.getPathSegments();
            if (pathSegments == null || pathSegments.isEmpty()) {
                throw new Exception("uri path null");
            }
            // Branches are checked in order and the first match wins. A path with both "pay" and
            // "main" opens the wallet. An unmatched path gets no target class, and null below.
            if (pathSegments.contains("pay")) {
                //我的钱包
                i.putExtra("checkLogin", true);
                // Only the pay and gold branches add checkLogin=true.
                i.setClass(context, TelnorixWallet.class);
            } else if (pathSegments.contains("recharge")) {
                i.setClass(context, TelnorixStore.class);
            } else if (pathSegments.contains("main")) {
                //首页
                i.setClass(context, TelnorixMain.class);

                // Within main, the position extra is 0 for videochat, 1 for rank, 2 for message
                // and 3 for me, tested in that order. With none of them, main opens with no
                // position extra.
                if (pathSegments.contains("videochat")) {
                    //视聊
                    i.putExtra("position", 0);
                } else if (pathSegments.contains("rank")) {
                    //排行榜
                    i.putExtra("position", 1);
                    // type goes through Integer.parseInt, so type=abc throws and the whole link
                    // yields null. pos stays a String and is read only when type is present; for
                    // example, ?type=2&pos=5 gives type 2 and pos "5".
                    String type = uri.getQueryParameter("type");
                    if (!TextUtils.isEmpty(type)) {
                        i.putExtra("type", Integer.parseInt(type));
                        String pos = uri.getQueryParameter("pos");
                        if (!TextUtils.isEmpty(pos)) {
                            i.putExtra("pos", pos);
                        }
                    }
                } else if (pathSegments.contains("message")) {
                    //消息
                    i.putExtra("position", 2);
                } else if (pathSegments.contains("me")) {
                    //我
                    i.putExtra("position", 3);
                }
            } else if (pathSegments.contains("official")) {
                //官方
                i.setClass(context, TelnorixOfficial.class);
            } else if (pathSegments.contains("msg")) {
                //聊天
                String aid = uri.getQueryParameter("aid");
                if (TextUtils.isEmpty(aid)) {
                    throw new Exception("msg no aid");
                }
                // Only msg, homepage and videocall need aid, which is passed on as a String; for
                // example, /msg?aid=42 opens chat with aid "42".
                i.setClass(context, TelnorixChat.class);
                i.putExtra("aid", aid);
            } else if (pathSegments.contains("homepage")) {
                //主页
                String aid = uri.getQueryParameter("aid");
                if (TextUtils.isEmpty(aid)) {
                    throw new Exception("homepage no aid");
                }
                i.setClass(context, TelnorixHomePage.class);
                i.putExtra("aid", aid);
            } else if (pathSegments.contains("vip")) {
                //会员
                i.setClass(context, TelnorixPremiumMember.class);
            } else if (pathSegments.contains("gold")) {
                i.putExtra("checkLogin", true);
                i.setClass(context, TelnorixReport.class);
            } else if (pathSegments.contains("login")) {
                //登录
                i.setClass(context, TelnorixLogin.class);
            } else if (pathSegments.contains("call")) {
                //通话记录
                i.setClass(context, TelnorixCallsRecord.class);
            } else if (pathSegments.contains("videocall")) {
                //视频通话
                String aid = uri.getQueryParameter("aid");
                if (TextUtils.isEmpty(aid)) {
                    throw new Exception("videocall no aid");
                }
                // videocall targets the same screen as homepage and adds callType as given, which
                // is null when the query lacks it.
                i.setClass(context, TelnorixHomePage.class);
                i.putExtra("aid", aid);
                i.putExtra("callType", uri.getQueryParameter("callType"));
            }
        } catch (Throwable ex) {
            // The cause is discarded; the URL logged at the start is the only trace of a failed
            // parse.
            return null;
        }
        // getComponent is non-null only after a branch has called setClass; for example, /profile
        // matches nothing and gives null.
        return i.getComponent() == null ? null : i;
    }
}
