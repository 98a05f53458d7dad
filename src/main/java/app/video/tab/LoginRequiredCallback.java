package app.video.tab;

import com.obrirel.telnorix.ui.act.mvp.main.TelnorixMain;

import app.ui.widget.DialogHelper;

public class LoginRequiredCallback implements DialogHelper.LoginRequiredListener {


    public final VideoListFragment fragment;


    public LoginRequiredCallback(VideoListFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onLoginRequired() {
        // Only a TelnorixMain host gets restoreLastPosition. In any other activity this callback
        // does nothing.
        if (fragment.getActivity() instanceof TelnorixMain) {
            ((TelnorixMain) fragment.getActivity()).restoreLastPosition();
        }
    }
}
