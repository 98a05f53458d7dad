/*
 * Keeps a two-state icon, with an optional label, in sync with a checked flag. The Builder looks
 * up the views by id in an Activity and collects drawable and string resource ids. build passes
 * the Builder to the constructor, which copies everything and shows the unchecked resources.
 * onClick and setChecked change the flag, and toggle repaints both views from it.
 */
package app.ui.widget;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.StringRes;

public class ToggleItem {
    public ImageView icon;
    public TextView label;
    /**
     * Starts false, matching the unchecked resources the constructor applies.
     */
    public boolean isChecked = false;
    @DrawableRes
    public int checkedIconRes;
    @DrawableRes
    public int uncheckedIconRes;
    @StringRes
    public int uncheckedTextRes;
    @StringRes
    public int checkedTextRes;

    public ToggleItem(Builder builder) {
        this.icon = Builder.getIcon(builder);
        this.label = Builder.getLabel(builder);
        this.checkedIconRes = Builder.getCheckedIconRes(builder);
        this.checkedTextRes = Builder.getCheckedTextRes(builder);
        this.uncheckedIconRes = Builder.getUncheckedIconRes(builder);
        this.uncheckedTextRes = Builder.getUncheckedTextRes(builder);
        // The label is optional. The icon is not, because it is used below without a null check.
        if (label != null) {
            label.setText(uncheckedTextRes);
        }
        icon.setImageResource(uncheckedIconRes);

    }

    public void onClick() {
        setChecked(!isChecked);
    }

    public void setChecked(boolean checked) {
        // XOR is true only when the requested state differs, so setting the current state again
        // does not repaint.
        if (isChecked ^ checked) {
            this.isChecked = checked;
            toggle();
        }
    }

    /**
     * Despite its name, this does not flip isChecked; it redraws the icon and label from the
     * current value.
     */
    public void toggle() {
        icon.setImageResource(isChecked ? checkedIconRes : uncheckedIconRes);
        if (label != null) {
            label.setText(isChecked ? checkedTextRes : uncheckedTextRes);
        }
    }

    public void setContainerVisibility(int visibility) {
        ((View) icon.getParent()).setVisibility(visibility);
    }

    /**
     * Any resource id left unset stays 0.
     */
    public static class Builder {
        public Activity mContext;
        public ImageView icon;
        public TextView label;
        @DrawableRes
        public int checkedIconRes;
        @DrawableRes
        public int uncheckedIconRes;
        @StringRes
        public int checkedTextRes;
        @StringRes
        public int uncheckedTextRes;

        public Builder(Activity context) {
            mContext = context;
        }

        /**
         * Static accessors that the ToggleItem constructor uses to read the builder's fields.
         */
        public static int getUncheckedTextRes(Builder builder) {
            return builder.uncheckedTextRes;
        }

        public static int getCheckedTextRes(Builder builder) {
            return builder.checkedTextRes;
        }

        public static int getUncheckedIconRes(Builder builder) {
            return builder.uncheckedIconRes;
        }

        public static int getCheckedIconRes(Builder builder) {
            return builder.checkedIconRes;
        }

        public static TextView getLabel(Builder builder) {
            return builder.label;
        }

        public static ImageView getIcon(Builder builder) {
            return builder.icon;
        }

        public Builder setLabel(@IdRes int id) {
            // findViewById searches the Activity's current content, so this must run after that
            // content is set; an id that is not found yields null.
            label = mContext.findViewById(id);
            return this;
        }

        public Builder setCheckedIconRes(@DrawableRes int checkedIconRes) {
            this.checkedIconRes = checkedIconRes;
            return this;
        }

        public Builder setUncheckedIconRes(@DrawableRes int unCheckedIconRes) {
            this.uncheckedIconRes = unCheckedIconRes;
            return this;
        }

        public Builder setCheckedTextRes(@StringRes int checkedTextRes) {
            this.checkedTextRes = checkedTextRes;
            return this;
        }

        public Builder setUncheckedTextRes(@StringRes int unCheckedTextRes) {
            this.uncheckedTextRes = unCheckedTextRes;
            return this;
        }

        public Builder setIcon(@IdRes int id) {
            icon = mContext.findViewById(id);
            return this;
        }

        public ToggleItem build() {
            return new ToggleItem(this);
        }
    }
}
