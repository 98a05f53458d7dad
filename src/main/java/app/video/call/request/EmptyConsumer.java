package app.video.call.request;

import u1e3c.u38b2.u38b2.u38b2_2;

import app.network.api.result.UploadResult;

public class EmptyConsumer implements u38b2_2<UploadResult> {
    public final VideoCallPresenter presenter;

    public EmptyConsumer(VideoCallPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(UploadResult o) {
        //do nothing
    }
}
