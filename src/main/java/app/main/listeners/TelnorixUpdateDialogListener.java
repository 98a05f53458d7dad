package app.main.listeners;

import android.content.DialogInterface;

import com.obrirel.telnorix.model.UpdateInfo;
import com.obrirel.telnorix.ui.act.mvp.main.TelnorixMain;

/**
 * 更新提示对话框按钮点击监听。
 * 点击后把该更新信息交给 TelnorixMain 处理。
 */
public class TelnorixUpdateDialogListener implements DialogInterface.OnClickListener {

    public final TelnorixMain main;
    public final UpdateInfo.UpdateBean updateBean;

    public TelnorixUpdateDialogListener(TelnorixMain main, UpdateInfo.UpdateBean bean) {
        this.main = main;
        this.updateBean = bean;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is ignored, so any button hands the same updateBean to TelnorixMain.
        TelnorixMain.showUpdateStatic(main, updateBean);
    }
}
