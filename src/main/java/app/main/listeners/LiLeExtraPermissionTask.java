/*
 * Runnable that passes each path from Logger.getLogFiles to LiLeMain.uploadFileStatic. Only when
 * extraFlag was set at construction does it do the same for the AgoraEngineManager list.
 */
package app.main.listeners;

import com.obrirel.telnorix.ui.act.mvp.main.LiLeMain;

import java.util.List;

import app.video.chat.live.AgoraEngineManager;
import app.util.log.Logger;

/**
 * 把 Logger 提供的每个文件交给 LiLeMain 处理；
 * extraFlag 为真时，再处理 AgoraEngineManager 返回的文件列表（列表可能为 null）。
 */
public class LiLeExtraPermissionTask implements Runnable {

    public final LiLeMain main;
    public final boolean extraFlag;

    public LiLeExtraPermissionTask(LiLeMain main, boolean flag) {
        this.main = main;
        this.extraFlag = flag;
    }

    @Override
    public void run() {
        for (String logFile : Logger.getLogFiles()) {
            LiLeMain.uploadFileStatic(main, logFile);
        }
        if (extraFlag) {
            List<String> extraLogs = AgoraEngineManager.collectLogFiles();
            // A null list is skipped so the loop cannot throw, and the Logger paths have already
            // been handed off by then.
            if (extraLogs != null) {
                for (String logFile : extraLogs) {
                    LiLeMain.uploadFileStatic(main, logFile);
                }
            }
        }
    }
}
