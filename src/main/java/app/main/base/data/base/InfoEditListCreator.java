/*
 * Rebuilds InfoEditListBean objects from a Parcel through the bean's Parcel constructor, and makes
 * typed arrays of the asked size for Android's Parcelable unmarshalling.
 */
package app.main.base.data.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.obrirel.telnorix.model.bean.InfoEditListBean;

/**
 * Parcelable.Creator of InfoEditListBean.
 */
public class InfoEditListCreator implements Parcelable.Creator<InfoEditListBean> {

    @Override
    public InfoEditListBean createFromParcel(Parcel source) {
        return new InfoEditListBean(source);
    }

    @Override
    public InfoEditListBean[] newArray(int size) {
        return new InfoEditListBean[size];
    }
}
