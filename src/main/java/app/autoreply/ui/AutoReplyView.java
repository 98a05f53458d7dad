/*
 * View callbacks driven by the auto-reply presenter's result handlers: show a fetched setting,
 * show the off state, or set the switch.
 */
package app.autoreply.ui;

import com.obrirel.telnorix.model.AutoReplyBean;

import app.mvp.presenter.view.LoadDataView;

public interface AutoReplyView extends LoadDataView<AutoReplyContract> {
    void showAutoReply(AutoReplyBean autoReplyBean);

    void showSwitchOff();

    void setSwitchChecked(boolean z);
}
