package app.videochat.ui;

import android.content.Context;

import app.main.module.net.result.UploadResult;
import app.ui.helper2.Toaster;
import io.reactivex.functions.Consumer;

public class ReportUserCallback implements Consumer<UploadResult> {
    public final VideoChatPresenter presenter;
    public final Context context;

    public ReportUserCallback(VideoChatPresenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
    }

    /**
     * Shows the same fixed report message as the profile screen, whatever the outcome.
     */
    @Override
    public void accept(UploadResult uploadResult) {
        Toaster.showToast(context.getString(2131755789));
    }
}
