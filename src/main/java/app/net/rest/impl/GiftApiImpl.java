package app.net.rest.impl;

import android.text.TextUtils;

import com.obrirel.telnorix.model.GiftSystemResponse;
import com.obrirel.telnorix.model.SendGiftResponse;
import com.obrirel.telnorix.model.bean.GiftSystemBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import app.chat.client.net.rx.ResponseTransformer;
import app.chat.client.net.rx.Schedulers;
import app.gift.present.GiftFiles;
import app.gift.present.GiftRecord;
import app.net.api.extra.GiftApi;
import app.network.api.HttpClientProvider;
import app.ui.helper.FileUtils;
import io.reactivex.Observable;
import okhttp3.ResponseBody;

/**
 * The GiftApi implementation: the gift list, sending a gift, and fetching a gift's animation
 * files into the gift cache (GiftFiles) so the call and chat screens can play it.
 */
public class GiftApiImpl implements GiftApi {

    @Override
    public Observable<GiftSystemResponse> getGiftSystem() {
        return HttpClientProvider.getApiService()
                .getGiftList()
                .compose(ResponseTransformer.transformer())
                .compose(Schedulers.mainThread());
    }

    /**
     * Fetches the gift's files from its url unless they are cached already. A .zip is unpacked
     * into the gift's folder; any other file is kept as the gift's webp. Answers status 2 when the
     * gift can be played afterwards, 1 otherwise; the caller picks the threads.
     */
    @Override
    public Observable<GiftRecord> buyGift(GiftSystemBean bean) {
        if (GiftFiles.findGiftFile(bean.rid, bean.gname) != null) {
            return Observable.just(record(bean, GiftSystemBean.STATUS_SUCCESS));
        }
        if (TextUtils.isEmpty(bean.url)) {
            return Observable.just(record(bean, GiftSystemBean.STATUS_ERROR));
        }
        return HttpClientProvider.getApiService()
                .getFromUrl(bean.url)
                .map(body -> {
                    save(bean, body);
                    return record(bean, GiftFiles.findGiftFile(bean.rid, bean.gname) != null
                            ? GiftSystemBean.STATUS_SUCCESS : GiftSystemBean.STATUS_ERROR);
                });
    }

    /** Sends a gift; request is the signed body the presenter built with ParamUtils. */
    @Override
    public Observable<SendGiftResponse> sendGift(String request) {
        return HttpClientProvider.getApiService()
                .sendGift(request)
                .compose(ResponseTransformer.transformer())
                .compose(Schedulers.mainThread());
    }

    public static GiftRecord record(GiftSystemBean bean, int status) {
        GiftRecord record = new GiftRecord();
        record.rid = bean.rid;
        record.pos = bean.position;
        record.status = status;
        return record;
    }

    public static void save(GiftSystemBean bean, ResponseBody body) throws IOException {
        try {
            if (!bean.url.toLowerCase().endsWith(".zip")) {
                FileUtils.writeBytes(GiftFiles.getGiftFilePath(bean.rid, bean.gname), body.bytes());
                return;
            }
            File dir = new File(GiftFiles.GIFT_DIR + bean.rid);
            dir.mkdirs();
            try (ZipInputStream zip = new ZipInputStream(body.byteStream())) {
                ZipEntry entry;
                while ((entry = zip.getNextEntry()) != null) {
                    if (entry.isDirectory()) {
                        continue;
                    }
                    // Only the entry's file name is used, so an entry can't be written outside the
                    // gift's folder.
                    File file = new File(dir, new File(entry.getName()).getName());
                    try (OutputStream out = new FileOutputStream(file)) {
                        FileUtils.copyStream(zip, out);
                    }
                }
            }
        } finally {
            body.close();
        }
    }
}
