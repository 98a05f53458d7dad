/*
 * RxJava Consumer that ignores the UploadResult contents and passes the fixed text success to
 * Toaster.suppressMessage on every emission.
 */
package app.main.listeners;

import com.obrirel.telnorix.ui.act.mvp.main.MainPresenter;

import io.reactivex.functions.Consumer;

import app.main.module.net.result.UploadResult;
import app.ui.helper2.Toaster;

/**
 * 结果消费者，收到结果时提示 "success"。
 */
public class MainSuccessConsumer implements Consumer<UploadResult> {

    public final MainPresenter presenter;

    public MainSuccessConsumer(MainPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(UploadResult t) {
        Toaster.suppressMessage("success");
    }
}
