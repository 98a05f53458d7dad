/*
 * Ignores the Long it receives: if the waiting screen is not destroyed and the response holds a
 * non-empty user list, it opens the recommend dialog with that list under "data", then closes the
 * waiting screen either way.
 */
package app.video.call.request;

import android.content.Intent;
import android.os.Parcelable;

import com.obrirel.telnorix.model.UserListResponse;
import com.obrirel.telnorix.ui.act.mvp.main.home.recommend.TelnorixAnRecommendDialog;
import com.obrirel.telnorix.ui.act.mvpa.video.other.waiting.TelnorixCallingWait;

import java.util.ArrayList;

import io.reactivex.functions.Consumer;

public class RecommendDialogConsumer implements Consumer<Long> {
    public final TelnorixCallingWait wait;
    public final UserListResponse response;

    public RecommendDialogConsumer(TelnorixCallingWait wait, UserListResponse response) {
        this.wait = wait;
        this.response = response;
    }

    @Override
    public void accept(Long aLong) {
        if (!wait.isDestroyed()) {
            if (response.list != null && !response.list.isEmpty()) {
                Intent intent = new Intent(wait, TelnorixAnRecommendDialog.class);
                // The cast needs response.list to be an ArrayList of Parcelable items, or it
                // throws ClassCastException.
                intent.putParcelableArrayListExtra("data", (ArrayList<? extends Parcelable>) response.list);
                wait.startActivity(intent);
            }
        }
        wait.finish();
    }
}
