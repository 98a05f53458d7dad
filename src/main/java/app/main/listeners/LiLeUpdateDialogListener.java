/*
 * Dialog click listener that forwards the UpdateBean captured at construction to
 * LiLeMain.showUpdateStatic.
 */
package app.main.listeners;

import android.content.DialogInterface;

import com.obrirel.telnorix.model.UpdateInfo;
import com.obrirel.telnorix.ui.act.mvp.main.LiLeMain;

/**
 * 更新提示对话框按钮点击监听。
 * 点击后把该更新信息交给 LiLeMain 处理。
 */
public class LiLeUpdateDialogListener implements DialogInterface.OnClickListener {

    public final LiLeMain main;
    public final UpdateInfo.UpdateBean updateBean;

    public LiLeUpdateDialogListener(LiLeMain main, UpdateInfo.UpdateBean bean) {
        this.main = main;
        this.updateBean = bean;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Neither dialog nor which is read, so every button on the attached dialog triggers this
        // same call.
        LiLeMain.showUpdateStatic(main, updateBean);
    }
}
