/*
 * Presenter operations for the auto-reply screen: fetch the current setting, or save a changed
 * one.
 */
package app.autoreply.ui;

import com.obrirel.telnorix.model.AutoReplyBean;

public interface AutoReplyContract {
    void loadAutoReply();

    void saveAutoReply(AutoReplyBean autoReplyBean);
}
