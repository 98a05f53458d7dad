/*
 * Builds its view tree in code rather than from a layout. Each constructor calls init, which nests
 * a RecyclerView filling a SwipeRefreshLayout that in turn fills this FrameLayout. The list
 * methods pass straight to that RecyclerView, and the refresh methods pass to the
 * SwipeRefreshLayout. Since init leaves pulling switched off, setRefreshListener must be called
 * before a pull can start a refresh.
 */
package com.obrirel.telnorix.widgets.easyrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * A RecyclerView inside a SwipeRefreshLayout: pulling down calls the refresh listener, and the list
 * calls are passed on to the RecyclerView.
 */
public class EasyRecyclerView extends FrameLayout {

    /**
     * Set once in init and not reassigned in this class; callers can reach them directly or
     * through the getters.
     */
    public SwipeRefreshLayout swipeToRefresh;
    public RecyclerView recyclerView;

    public EasyRecyclerView(Context context) {
        super(context);
        init(context);
    }

    public EasyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EasyRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Final because the constructors call it; an override would run before a subclass's own fields
     * are initialised.
     */
    public final void init(Context context) {
        swipeToRefresh = new SwipeRefreshLayout(context);
        recyclerView = new RecyclerView(context);
        swipeToRefresh.addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(swipeToRefresh, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Pulling does nothing until a refresh listener is set.
        swipeToRefresh.setEnabled(false);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public SwipeRefreshLayout getSwipeToRefresh() {
        return swipeToRefresh;
    }

    /**
     * Switches pulling on before setting the listener, which undoes the disable in init; nothing
     * here switches it off again.
     */
    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        swipeToRefresh.setEnabled(true);
        swipeToRefresh.setOnRefreshListener(listener);
    }

    /**
     * Only shows or hides the spinner and does not call the listener, so callers pass false to end
     * a refresh once their data has arrived.
     */
    public void setRefreshing(boolean refreshing) {
        swipeToRefresh.setRefreshing(refreshing);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public RecyclerView.Adapter getAdapter() {
        return recyclerView.getAdapter();
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    public void addOnScrollListener(RecyclerView.OnScrollListener listener) {
        recyclerView.addOnScrollListener(listener);
    }

    public void scrollToPosition(int position) {
        recyclerView.scrollToPosition(position);
    }

    /**
     * The RecyclerView takes the touches, so the listener goes on it.
     */
    @Override
    public void setOnTouchListener(OnTouchListener listener) {
        recyclerView.setOnTouchListener(listener);
    }
}
