// Stand-in for LabelsView 1.6.x (not served): shows a list of texts as labels that wrap onto new
// lines, and in single or multi select mode toggles a label's selection when tapped, marks it and
// tells the listener.
package com.donkingliang.labels;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class LabelsView extends ViewGroup {
    private static final int SELECTED_COLOR = 0xff046cea;
    private static final int NORMAL_COLOR = 0xff666666;

    private final int spacing;
    private final List<String> labels = new ArrayList<>();
    private SelectType selectType = SelectType.NONE;
    private OnLabelSelectChangeListener onLabelSelectChangeListener;

    public LabelsView(Context context) {
        this(context, null);
    }

    /**
     * Reads none of the library's XML attributes, such as label text color, label background,
     * margins or select type; spacing is fixed at 8dp and the colors at the constants above.
     */
    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = (int) (8 * context.getResources().getDisplayMetrics().density);
    }

    /** Shows one label per text, none selected. */
    public void setLabels(List<String> texts) {
        removeAllViews();
        labels.clear();
        if (texts == null) {
            return;
        }
        labels.addAll(texts);
        for (int i = 0; i < texts.size(); i++) {
            int position = i;
            TextView label = new TextView(getContext());
            label.setText(texts.get(i));
            label.setPadding(spacing * 2, spacing, spacing * 2, spacing);
            label.setOnClickListener(v -> onLabelClick((TextView) v, position));
            setLabelSelected(label, false);
            addView(label);
        }
    }

    /** NONE (the library's default) leaves taps without effect. */
    public void setSelectType(SelectType type) {
        selectType = type == null ? SelectType.NONE : type;
        clearAllSelect();
    }

    public void setOnLabelSelectChangeListener(OnLabelSelectChangeListener listener) {
        onLabelSelectChangeListener = listener;
    }

    /** Deselects every label without telling the listener, as the library does. */
    public void clearAllSelect() {
        for (int i = 0; i < getChildCount(); i++) {
            setLabelSelected((TextView) getChildAt(i), false);
        }
    }

    private void onLabelClick(TextView label, int position) {
        if (selectType == SelectType.NONE) {
            return;
        }
        boolean select = !label.isSelected();
        if (select && selectType == SelectType.SINGLE) {
            for (int i = 0; i < getChildCount(); i++) {
                TextView other = (TextView) getChildAt(i);
                if (other != label && other.isSelected()) {
                    setLabelSelected(other, false);
                    notifySelectChange(other, false, i);
                }
            }
        }
        setLabelSelected(label, select);
        notifySelectChange(label, select, position);
    }

    private void notifySelectChange(TextView label, boolean isSelect, int position) {
        if (onLabelSelectChangeListener != null) {
            onLabelSelectChangeListener.onLabelSelectChange(label, labels.get(position), isSelect, position);
        }
    }

    /** A selected label is filled and white; an unselected one is outlined. */
    private void setLabelSelected(TextView label, boolean selected) {
        label.setSelected(selected);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(spacing * 2);
        background.setStroke(Math.max(1, spacing / 4), selected ? SELECTED_COLOR : NORMAL_COLOR);
        background.setColor(selected ? SELECTED_COLOR : Color.TRANSPARENT);
        label.setBackground(background);
        label.setTextColor(selected ? Color.WHITE : NORMAL_COLOR);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec);
        int available = maxWidth - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            if (lineWidth > 0 && lineWidth + spacing + w > available) {
                height += lineHeight + spacing;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += (lineWidth > 0 ? spacing : 0) + w;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
            usedWidth = Math.max(usedWidth, lineWidth);
        }
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int right = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            if (x > getPaddingLeft() && x + w > right) {
                x = getPaddingLeft();
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + child.getMeasuredHeight());
            x += w + spacing;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
    }

    /** How taps select labels. */
    public enum SelectType {
        NONE, SINGLE, MULTI
    }

    /** Told when a tap selects or deselects a label; data is the label's text. */
    public interface OnLabelSelectChangeListener {
        void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position);
    }
}
