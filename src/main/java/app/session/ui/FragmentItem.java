package app.session.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Base of the tab and page fragments: inflates getLayoutId() into rootView, then runs the
 * subclass's view setup hooks (initView, initViews, initEvents), in that order.
 */
public abstract class FragmentItem extends Fragment {
    public View rootView;

    public abstract int getLayoutId();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initViews();
        initEvents();
    }

    public void initView() {
    }

    public void initViews() {
    }

    public void initEvents() {
    }

    /**
     * Looks the view up in this fragment's own layout.
     */
    public <T extends View> T findViewById(int id) {
        return rootView.findViewById(id);
    }
}
