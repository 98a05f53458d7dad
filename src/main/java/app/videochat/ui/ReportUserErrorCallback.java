package app.videochat.ui;

import android.content.Context;

import app.network.api.ResponseErrorConsumer;
import app.ui.helper2.Toaster;

public class ReportUserErrorCallback extends ResponseErrorConsumer {
    public final VideoChatPresenter presenter;
    public final Context context;

    public ReportUserErrorCallback(VideoChatPresenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
    }

    /**
     * Shows the same fixed report message whatever the error, as the profile screen does.
     */
    @Override
    public void onError(int code, String msg) {
        Toaster.showToast(context.getString(2131755789));
    }
}
