/*
 * Runnable that, when run, calls FrameDrawer.init with the App returned by App.getInstance().
 */
package app.ui.listener;

import com.obrirel.telnorix.core.App;

import recorder.FrameDrawer;

public class RunInitTask implements Runnable {

    public final App app;


    public RunInitTask(App app) {
        this.app = app;
    }


    @Override
    public void run() {
        FrameDrawer.init(App.getInstance());
    }

}
