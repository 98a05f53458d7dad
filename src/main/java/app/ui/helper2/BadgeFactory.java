/*
 * Creates QBadgeView badges bound to a target view, with zero gravity offset and the given
 * drag-state listener. The two factories differ in the colors and the background drawable they
 * apply.
 */
package app.ui.helper2;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import q.rorbin.badgeview.QBadgeView;

/**
 * 消息 badge 创建工厂
 */
public class BadgeFactory {
    public static QBadgeView createRedBadge(Context context, View view, q.rorbin.badgeview.Badge.OnDragStateChangedListener callback) {

        QBadgeView qBadge = new QBadgeView(context);
        qBadge.bindTarget(view);
        qBadge.䆟(Color.parseColor("#f80a4d"));
        // The false flag means the offsets are given in pixels rather than dp; both offsets are
        // zero here.
        qBadge.setGravityOffset(0f, 0f, false);
        qBadge.ພ(false);
        qBadge.㣛(8f, true);
        qBadge.㣛(callback);
        return qBadge;
    }

    public static QBadgeView createDarkBadge(Context context, View view, q.rorbin.badgeview.Badge.OnDragStateChangedListener callback) {

        QBadgeView qBadge = new QBadgeView(context);
        qBadge.bindTarget(view);
        // The dark badge takes its background from a drawable resource given by numeric id, and it
        // sets a color through a different call than the red one.
        qBadge.setBadgeBackground(context.getResources().getDrawable(2131231170));
        qBadge.ր(Color.parseColor("#313338"));
        qBadge.setGravityOffset(0f, 0f, false);
        qBadge.ພ(false);
        qBadge.㣛(8f, true);
        qBadge.㣛(callback);
        return qBadge;
    }
}
