/*
 * Turns an in-app link into an Intent for the matching screen. The URI's path segments are tested
 * for keywords in a fixed order, and the first hit picks the activity, with extras copied from
 * query parameters. Any failure returns null, while a path with no known keyword returns an Intent
 * that has no target class.
 */
package app.ui.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.obrirel.telnorix.ui.act.mvp.main.LiLeMain;
import com.obrirel.telnorix.ui.act.mvp.main.home.other.LiLeHomePage;
import com.obrirel.telnorix.ui.act.mvp.me.other.premium.LiLePremiumMember;
import com.obrirel.telnorix.ui.act.mvp.me.report.LiLeReport;
import com.obrirel.telnorix.ui.act.mvp.msg.chat.LiLeChat;

import java.util.List;

import app.util.log.Logger;
import app.ui.login.GuideActivity;
import app.chat.msg.listener.CallsRecordActivity;
import app.chat.msg.listener.OfficialActivity;
import app.ui.common.module.main.page.wallet.pay.PayActivity;
import app.ui.common.module.main.page.wallet.recharge.RechargeActivity;

public class UriRouter {

    public static Intent toIntent(Context ctx, String uri) {
        Logger.debug("parseUri url " + uri);
        Intent intent = new Intent();
        try {
            Uri u = Uri.parse(uri);
            List<String> paths = u.getPathSegments();
            // An empty path throws into the catch below, so the caller gets null.
            if (paths == null || paths.isEmpty()) {
                throw new Exception("uri path null");
            }

            // Keywords may sit in any segment and earlier checks win, e.g. path /main/pay opens
            // PayActivity, not the main screen.
            if (paths.contains("pay")) {
                // checkLogin is set only for pay and gold.
                intent.putExtra("checkLogin", true);
                intent.setClass(ctx, PayActivity.class);
            } else if (paths.contains("recharge")) {//充值页面
                intent.setClass(ctx, RechargeActivity.class);
            } else if (paths.contains("main")) {
                intent.setClass(ctx, LiLeMain.class);
                // Tab index 0 to 3; with no tab keyword, no position extra is added.
                if (paths.contains("videochat")) {
                    intent.putExtra("position", 0);
                } else if (paths.contains("rank")) {
                    intent.putExtra("position", 1);
                    String type = u.getQueryParameter("type");
                    if (!TextUtils.isEmpty(type)) {
                        // For example, query type=2&pos=5 gives int type 2 and string pos "5". pos
                        // is read only when type is present, and a non-numeric type throws
                        // NumberFormatException, which makes the method return null.
                        intent.putExtra("type", Integer.parseInt(type));
                        String pos = u.getQueryParameter("pos");
                        if (!TextUtils.isEmpty(pos)) intent.putExtra("pos", pos);
                    }
                } else if (paths.contains("message")) {
                    intent.putExtra("position", 2);
                } else if (paths.contains("me")) {
                    intent.putExtra("position", 3);
                }
            } else if (paths.contains("official")) {//官方活动
                intent.setClass(ctx, OfficialActivity.class);
            } else if (paths.contains("msg")) {
                String aid = u.getQueryParameter("aid");
                // A missing or empty aid makes the whole routing fail with null rather than open
                // the chat.
                if (TextUtils.isEmpty(aid)) throw new Exception("msg no aid");
                intent.setClass(ctx, LiLeChat.class);
                intent.putExtra("aid", aid);
            } else if (paths.contains("homepage")) { //个人主页
                String aid = u.getQueryParameter("aid");
                if (TextUtils.isEmpty(aid)) throw new Exception("homepage no aid");
                intent.setClass(ctx, LiLeHomePage.class);
                intent.putExtra("aid", aid);
            } else if (paths.contains("vip")) { //vip界面
                intent.setClass(ctx, LiLePremiumMember.class);
            } else if (paths.contains("gold")) {//报告页面
                intent.putExtra("checkLogin", true);
                intent.setClass(ctx, LiLeReport.class);
            } else if (paths.contains("login")) {//登录界面
                intent.setClass(ctx, GuideActivity.class);
            } else if (paths.contains("call")) {//通话记录
                intent.setClass(ctx, CallsRecordActivity.class);
            } else if (paths.contains("videocall")) {//视频通话请求
                // Opens the home page like the homepage case, adding callType, which is null when
                // that parameter is absent.
                String aid = u.getQueryParameter("aid");
                if (TextUtils.isEmpty(aid)) throw new Exception("videocall no aid");
                intent.setClass(ctx, LiLeHomePage.class);
                intent.putExtra("aid", aid);
                intent.putExtra("callType", u.getQueryParameter("callType"));
            }
        } catch (Throwable ex) {
            // Every throwable lands here, including parse errors from the branches above.
            return null;
        }
        return intent;
    }
}
