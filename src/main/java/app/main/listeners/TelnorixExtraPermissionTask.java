/*
 * Runnable that hands each Logger.getLogFiles path to TelnorixMain.uploadFileStatic. Then, if
 * extraFlag is true, it does the same for each path from StreamPublisher.collectLogFiles, in that
 * order on whatever thread runs it.
 */
package app.main.listeners;

import com.obrirel.telnorix.ui.act.mvp.main.TelnorixMain;

import java.util.List;

import app.videochat.ui.StreamPublisher;
import app.util.log.Logger;

/**
 * 把 Logger 提供的每个文件交给 TelnorixMain 处理；
 * extraFlag 为真时，再处理 StreamPublisher 返回的文件列表（列表可能为 null）。
 */
public class TelnorixExtraPermissionTask implements Runnable {

    public final TelnorixMain main;
    public final boolean extraFlag;

    public TelnorixExtraPermissionTask(TelnorixMain main, boolean flag) {
        this.main = main;
        this.extraFlag = flag;
    }

    @Override
    public void run() {
        for (String logFile : Logger.getLogFiles()) {
            TelnorixMain.uploadFileStatic(main, logFile);
        }
        if (extraFlag) {
            List<String> extraLogs = StreamPublisher.collectLogFiles();
            // A null result is treated like an empty list, and the Logger paths are already handed
            // off before this check.
            if (extraLogs != null) {
                for (String logFile : extraLogs) {
                    TelnorixMain.uploadFileStatic(main, logFile);
                }
            }
        }
    }
}
