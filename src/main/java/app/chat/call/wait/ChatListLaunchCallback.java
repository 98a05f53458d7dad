/*
 * Runs when a Long-emitting Rx source fires and ignores the value. If the waiting screen is not
 * destroyed and the user list is non-empty, it opens RecommendGridActivity with the list under the
 * "data" extra. It then finishes the screen in every case.
 */
package app.chat.call.wait;

import android.content.Intent;
import android.os.Parcelable;

import com.obrirel.telnorix.model.UserListResponse;

import java.util.ArrayList;

import app.match.recommend.aop.RecommendGridActivity;
import io.reactivex.functions.Consumer;

public class ChatListLaunchCallback implements Consumer<Long> {
    public final CallWaitActivity activity;
    public final UserListResponse listResponse;

    public ChatListLaunchCallback(CallWaitActivity activity, UserListResponse listResponse) {
        this.activity = activity;
        this.listResponse = listResponse;
    }

    @Override
    public void accept(Long aLong) {
        if (!activity.isDestroyed()){
            if (listResponse.list != null && !listResponse.list.isEmpty()) {
                Intent intent = new Intent(activity, RecommendGridActivity.class);
                // The cast requires the list's runtime type to be an ArrayList; any other list
                // type throws ClassCastException here.
                intent.putParcelableArrayListExtra("data", (ArrayList<? extends Parcelable>) listResponse.list);
                activity.startActivity(intent);
            }
        }
        activity.finish();
    }

}
