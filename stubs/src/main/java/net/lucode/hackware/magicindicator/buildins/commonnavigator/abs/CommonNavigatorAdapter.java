// Stand-in for MagicIndicator 1.7.0 (not served): supplies the navigator's tab titles and indicator.
// Some callers implement the two factory methods under their obfuscated names ᐕ and 㥠; each pair
// reaches the same place.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;

public abstract class CommonNavigatorAdapter {
    private final DataSetObservable mDataSetObservable = new DataSetObservable();

    public abstract int getCount();

    /** The title view of tab index. */
    public IPagerTitleView getTitleView(Context context, int index) {
        return ᐕ(context, index);
    }

    /** getTitleView under its obfuscated name. */
    public IPagerTitleView ᐕ(Context context, int index) {
        return null;
    }

    /** The indicator, or null for none. */
    public IPagerIndicator getIndicator(Context context) {
        return 㥠(context);
    }

    /** getIndicator under its obfuscated name. */
    public IPagerIndicator 㥠(Context context) {
        return null;
    }

    public final void registerDataSetObserver(DataSetObserver observer) {
        mDataSetObservable.registerObserver(observer);
    }

    /** Rebuilds the navigator's tabs. */
    public final void notifyDataSetChanged() {
        mDataSetObservable.notifyChanged();
    }
}
