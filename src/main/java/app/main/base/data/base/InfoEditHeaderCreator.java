/*
 * Rebuilds InfoEditHeaderBean objects from a Parcel through the bean's Parcel constructor, and
 * makes typed arrays of the asked size for Android's Parcelable unmarshalling.
 */
package app.main.base.data.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.obrirel.telnorix.model.bean.InfoEditHeaderBean;

/**
 * Parcelable.Creator of InfoEditHeaderBean.
 */
public class InfoEditHeaderCreator implements Parcelable.Creator<InfoEditHeaderBean> {

    @Override
    public InfoEditHeaderBean createFromParcel(Parcel source) {
        return new InfoEditHeaderBean(source);
    }

    @Override
    public InfoEditHeaderBean[] newArray(int size) {
        return new InfoEditHeaderBean[size];
    }
}
