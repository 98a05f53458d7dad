/*
 * Binds an icon and an optional label to a checked state and swaps both between checked and
 * unchecked resources. Builder looks up the views by id in an Activity and collects the four
 * resource ids. build passes them to the constructor, which shows the unchecked resources. onClick
 * flips the state through setChecked, which redraws only when the state actually changes.
 */
package app.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.StringRes;

public class ToggleItem {
    /**
     * Starts false to match the unchecked resources the constructor applies.
     */
    public boolean isChecked = false;
    public ImageView icon;
    public TextView label;
    @DrawableRes
    public int checkedImageRes;
    @StringRes
    public int checkedTextRes;
    @DrawableRes
    public int uncheckedImageRes;
    @StringRes
    public int uncheckedTextRes;

    public ToggleItem(Builder builder) {
        this.icon = Builder.getIcon(builder);
        this.label = Builder.getLabel(builder);
        this.checkedImageRes = Builder.getCheckedImageRes(builder);
        this.checkedTextRes = Builder.getCheckedTextRes(builder);
        this.uncheckedImageRes = Builder.getUncheckedImageRes(builder);
        this.uncheckedTextRes = Builder.getUncheckedTextRes(builder);

        // The label is optional, but the icon is dereferenced without a check, so a null icon
        // throws here.
        if (this.label != null) {
            this.label.setText(this.uncheckedTextRes);
        }

        this.icon.setImageResource(this.uncheckedImageRes);
    }



    public void onClick() {
        setChecked(!isChecked);
    }

    public void setChecked(boolean checked) {
        // XOR is true only when the requested state differs from the current one, so repeated
        // calls with the same value do nothing.
        if (isChecked ^ checked) {
            isChecked = checked;
            toggle();
        }
    }

    /**
     * Applies the resources for the current isChecked value; it does not flip the state itself.
     */
    public void toggle() {
        icon.setImageResource(isChecked ? checkedImageRes : uncheckedImageRes);
        if (label != null) {
            label.setText(isChecked ? checkedTextRes : uncheckedTextRes);
        }
    }

    /**
     * Sets visibility on the icon's direct parent, so the label is hidden with it only when both
     * share that container.
     */
    public void setContainerVisibility(int visibility) {
        ((View) icon.getParent()).setVisibility(visibility);
    }

    public static class Builder {
        public ImageView icon;
        @StringRes
        public int checkedTextRes;
        @DrawableRes
        public int checkedImageRes;
        @DrawableRes
        public int uncheckedImageRes;
        @StringRes
        public int uncheckedTextRes;
        public TextView label;
        /**
         * Views are looked up in this Activity's layout, so the ids must be present there when
         * withIcon or withLabel is called.
         */
        public Activity mContext;

        public Builder(Activity context) {
            this.mContext = context;
        }


        /**
         * An id that is not found leaves label null, and ToggleItem treats that as having no
         * label.
         */
        public Builder withLabel(@IdRes int labelId) {
            this.label = mContext.findViewById(labelId);
            return this;
        }

        /**
         * Any resource id that is never set stays 0.
         */
        public Builder withCheckedImageRes(@DrawableRes int checkedImageRes) {
            this.checkedImageRes = checkedImageRes;
            return this;
        }

        public Builder withUncheckedImageRes(@DrawableRes int uncheckedImageRes) {
            this.uncheckedImageRes = uncheckedImageRes;
            return this;
        }

        public Builder withCheckedTextRes(@StringRes int checkedTextRes) {
            this.checkedTextRes = checkedTextRes;
            return this;
        }

        public Builder withUncheckedTextRes(@StringRes int uncheckedTextRes) {
            this.uncheckedTextRes = uncheckedTextRes;
            return this;
        }

        /**
         * Must be called before build: an id that is not found leaves icon null, and the
         * constructor then throws.
         */
        public Builder withIcon(@IdRes int iconId) {
            this.icon = mContext.findViewById(iconId);
            return this;
        }

        public ToggleItem build() {
            return new ToggleItem(this);
        }

        /**
         * These static accessors supply the builder's fields to the ToggleItem constructor.
         */
        public static ImageView getIcon(Builder builder) {
            return builder.icon;
        }

        public static int getCheckedTextRes(Builder builder) {
            return builder.checkedTextRes;
        }

        public static int getCheckedImageRes(Builder builder) {
            return builder.checkedImageRes;
        }

        public static int getUncheckedImageRes(Builder builder) {
            return builder.uncheckedImageRes;
        }

        public static int getUncheckedTextRes(Builder builder) {
            return builder.uncheckedTextRes;
        }

        public static TextView getLabel(Builder builder) {
            return builder.label;
        }
    }
}
