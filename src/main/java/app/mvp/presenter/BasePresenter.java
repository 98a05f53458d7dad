/*
 * Holds a view of type T for a presenter, along with an RxJava CompositeDisposable that collects
 * subscriptions so onDestroy can dispose them all at once. After onDestroy clears mView, getView
 * does not return the null field: it logs the call stack and returns whatever EmptyViewFactory
 * builds for viewClass. setView can attach a view again later.
 */
package app.mvp.presenter;

import android.util.Log;

import androidx.annotation.NonNull;

import app.util.log.Logger;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.CompositeDisposable;

import java.lang.reflect.ParameterizedType;
import java.util.HashMap;
import java.util.Map;

public abstract class BasePresenter<T> {

    /** Scheme of the app's own links; a web page link with it is routed in the app (UriRouter). */
    public static final String SCHEME = "telnorix://";

    /**
     * view层实例
     */
    public T mView;
    public CompositeDisposable dataManager = new CompositeDisposable();
    public Map<String, Disposable> callbacks = new HashMap<>();

    // 获取当前类绑定的泛型View的Class
    public final Class<T> viewClass;

    @SuppressWarnings("unchecked")
    public BasePresenter(@NonNull T view) {
        this.mView = view;
        // The subclass must extend BasePresenter directly with a concrete class as its type
        // argument; otherwise getGenericSuperclass is not a ParameterizedType, or the argument is
        // not a Class, and the cast throws.
        viewClass = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    @NonNull
    public T getView() {
        if (mView == null) {
            Logger.e("view is null " + Log.getStackTraceString(new Throwable()));
            return EmptyViewFactory.newInstance(viewClass);
        } else {
            return mView;
        }
    }

    /**
     * 当前界面销毁 释放
     * 所有请求&回调
     */
    public void onDestroy() {
        // CompositeDisposable.clear disposes every added subscription; nulling the field
        // afterwards makes subscribe and removeCallback do nothing from then on.
        if (dataManager != null) {
            dataManager.clear();
            dataManager = null;
        }
        // Only a non-empty map is cleared and nulled; an empty one is left in place.
        if (callbacks != null && callbacks.size() > 0) {
            callbacks.clear();
            callbacks = null;
        }
        this.mView = null;
    }

    public void subscribe(@NonNull Disposable disposable) {
        if (dataManager != null) {
            dataManager.add(disposable);
        }
    }

    public void removeCallback(Disposable callback) {
        // CompositeDisposable.remove also disposes the callback when it was in the set.
        if (dataManager != null && callback != null)
            dataManager.remove(callback);
    }

    /**
     * 更新Presenter中的View对象
     */
    public void setView(@NonNull T view) {
        // Lets a recreated view be attached after onDestroy has nulled mView, so getView returns
        // it again.
        this.mView = view;
    }

}
