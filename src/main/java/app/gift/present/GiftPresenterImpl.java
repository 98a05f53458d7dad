/*
 * Drives the gift screen through GiftApi observables, each registered with the base presenter's
 * subscribe. loadGifts shows the catalogue and then starts a download for every entry,
 * downloadGift fetches one gift, and sendGift posts a gift and shows it as received. Each flow has
 * its own error callback class, and download outcomes reach the view as showDownloadResult with a
 * rid and row position.
 */
package app.gift.present;

import com.obrirel.telnorix.model.GiftSystemResponse;
import com.obrirel.telnorix.model.ReceiveGiftPushModel;
import com.obrirel.telnorix.model.RequestFactory;
import com.obrirel.telnorix.model.bean.GiftSystemBean;
import com.stringcare.library.SC;

import java.util.HashMap;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import app.analytics.Analytics;
import app.net.api.extra.GiftApi;
import app.chat.client.net.rx.RxSchedulers;
import app.mvp.presenter.BasePresenter;
import app.ui.helper.ParamUtils;
import app.util.log.Logger;

public class GiftPresenterImpl extends BasePresenter<GiftView> implements GiftPresenter {

    /**
     * Counter that numbers gifts within a handleGiftList call. It is reset at the start of each
     * call, so every load numbers its rows from 0.
     */
    public int pos = 0;
    public GiftApi mApi;


    public GiftPresenterImpl(GiftView view, GiftApi api) {
        super(view);
        mApi = api;
        // Gives the view a reference to this presenter as soon as it is built.
        getView().requestSessionDialog(this);
    }

    /**
     * Positions are stamped in list order, so three gifts get 0, 1 and 2. Results reach the view
     * in completion order, so the view matches them by rid and position. Errors that still reach
     * the subscriber are only logged.
     */
    public void handleGiftList(GiftSystemResponse data){
        if (data == null) return;
        List<GiftSystemBean> list_all = data.list;
        if (list_all == null || list_all.size() == 0) {
            return;
        }
        pos = 0;

        subscribe(Observable.fromIterable(data.list)
                .flatMap(m -> {
                    m.position = pos;
                    pos++;
                    // A failed download becomes a record with status 1 instead of an error, so one
                    // failure does not end the stream and the other gifts still report.
                    return mApi.buyGift(m)
                            .onErrorResumeNext(e -> {
                                //这里是需要返回一个状态告知是否下载成功
                                GiftRecord r = new GiftRecord();
                                r.rid = m.rid;
                                r.pos = m.position;
                                r.status = 1;
                                return Observable.just(r);
                            });
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(r -> {
                    // Status 2 counts as success; any other status, including the 1 built above,
                    // is reported as a failure.
                    if (r.status == 2) {
                        getView().showDownloadResult(true, r.rid, r.pos);
                    } else {
                        getView().showDownloadResult(false, r.rid, r.pos);
                    }
                }, new LogErrorCallback(GiftPresenterImpl.this)));
    }

    @Override
    public void loadGifts() {

        getView().showLoading();

        // Loading is hidden only on success; on failure ViewErrorCallback shows the error.
        // handleGiftList runs after showGiftList, so the list is on screen before any download
        // result arrives.
        subscribe(mApi.getGiftSystem()
                .subscribe(data -> {
                    getView().hideLoading();
                    getView().showGiftList(data);
                    handleGiftList(data);
                }, new ViewErrorCallback(this)));
    }

    @Override
    public void sendGift(final GiftSystemBean bean, final int num, String userId, int love) {

        HashMap<String, String> map = new HashMap<>();
        map.put("num", num + "");

        // The event name carries the gift name, e.g. gift_send_rose, with the count passed as a
        // string parameter.
        Analytics.getInstance().logEvent("gift_send_" + bean.gname, map);

        getView().showSendLoading();

        String sendGiftRequest = RequestFactory.createSendGiftRequest(bean, num, userId, love);
        Logger.log("SendGift-POST", sendGiftRequest);
        subscribe(mApi.sendGift(ParamUtils.buildParams(sendGiftRequest, SC.reveal(2131755484)))
                .subscribe(data -> {
                    // The model is built from the sent bean; only the timestamp comes from the
                    // server reply. On failure ToastErrorCallback shows the message.
                    ReceiveGiftPushModel rGift = new ReceiveGiftPushModel();
                    rGift.giftid = bean.rid;
                    // The cost is stored as a negative amount: price 10 and num 3 give -30.
                    rGift.beans = -(bean.price * num);
                    rGift.gname = bean.gname;
                    rGift.giftShowName = bean.giftShowName;
                    rGift.number = num;
                    rGift.gicon = bean.gicon;
                    rGift.timestamp = data.timestamp;
                    handleReceivedGift(rGift);
                }, new ToastErrorCallback(this)));
    }


    public final void handleReceivedGift(final ReceiveGiftPushModel model) {
        getView().showReceivedGift(model);
        getView().hideSendLoading();
    }

    @Override
    public void downloadGift(GiftSystemBean bean) {
        // Unlike handleGiftList, the result is reported with the bean's rid and position rather
        // than the record's, and SilentErrorCallback drops errors.
        subscribe(mApi.buyGift(bean)
                .compose(RxSchedulers.ioToMain())
                .subscribe(r -> {
                    if (r.status == 2) {
                        getView().showDownloadResult(true, bean.rid, bean.position);
                    } else {
                        getView().showDownloadResult(false, bean.rid, bean.position);
                        Logger.e("Gift", "download gift error=" + r.status + " rid=" + bean.rid + " pos" + bean.position);
                    }

                }, new SilentErrorCallback(this)));
    }

}
