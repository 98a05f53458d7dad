package app.telnorix.ui.home.listener;

import androidx.annotation.NonNull;

import com.obrirel.telnorix.ui.act.mvp.main.home.other.LiLeHomePage;

import u38b2.u38db.u38db.u172b_2;
import u38b2.u38db.u38db.u3550_2;

public class LiLeHomePageRefreshListener implements u3550_2.u128b_2 {

    public final LiLeHomePage page;

    public LiLeHomePageRefreshListener(LiLeHomePage page) {
        this.page = page;
    }

    /**
     * Refreshes the page on every call; the dialog and action arguments are not used.
     */
    @Override
    public void 㣛(@NonNull u3550_2 dialog, @NonNull u172b_2 action) {
        LiLeHomePage.refresh(page);
    }
}
