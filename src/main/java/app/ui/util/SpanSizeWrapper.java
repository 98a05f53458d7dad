package app.ui.util;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * The span size lookup that SpanHelper installs: it asks the provider for each position and
 * hands it the lookup that was in place before, to fall back on.
 */
public class SpanSizeWrapper extends GridLayoutManager.SpanSizeLookup {
    private final SpanHelper.SpanSizeProvider provider;
    private final GridLayoutManager layoutManager;
    private final GridLayoutManager.SpanSizeLookup originalLookup;

    public SpanSizeWrapper(SpanHelper.SpanSizeProvider provider, GridLayoutManager layoutManager,
            GridLayoutManager.SpanSizeLookup originalLookup) {
        this.provider = provider;
        this.layoutManager = layoutManager;
        this.originalLookup = originalLookup;
    }

    @Override
    public int getSpanSize(int position) {
        return provider.getSpanSize(layoutManager, originalLookup, position);
    }
}
