/*
 * Lists languages for single choice. View types 0 to 2 are plain rows with a highlighted
 * background, and type 3 is a card with a background image and a check mark. Selection lives only
 * in selectedPosition: a tap calls setSelectedPosition, which rebinds every row. The row whose
 * position matches then highlights itself and reports its code and name to the listener.
 * bindSplitItem uses extractBracketText to split a name into its bracketed part and the rest.
 */
package com.obrirel.telnorix.ui.adapter.base;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obrirel.telnorix.R;
import com.obrirel.telnorix.model.response.LanguageListResponse;

import java.util.List;

import app.ui.util.ViewUtils;

public class LanguageChooseListAdapter extends BaseMultiItemQuickAdapter<LanguageListResponse.LanguageInfo, BaseViewHolder> {
    /**
     * -1 matches no adapter position, so nothing is selected until a row is tapped or the field is
     * set directly; setting it directly triggers no rebind.
     */
    public int selectedPosition = -1;
    public OnLanguageSelectedListener listener;

    public LanguageChooseListAdapter(List<LanguageListResponse.LanguageInfo> data, Context context, OnLanguageSelectedListener listener) {
        super(data);
        addItemType(0, R.layout.gender_item);
        addItemType(1, R.layout.gender_item);
        addItemType(2, R.layout.language_choose_item);
        addItemType(3, R.layout.gender_hearder);
        mContext = context;
        this.listener = listener;
    }

    @Override
    public void convert(BaseViewHolder holder, LanguageListResponse.LanguageInfo item) {
        switch (holder.getItemViewType()) {
            case 0:
            case 1:
            case 2:
                bindSelectableItem(holder, item);
                break;
            case 3:
                bindSplitItem(holder, item);
                break;
        }
    }

    // ---------- 普通 item 绑定（type=0/1/2） ----------
    public final void bindSelectableItem(BaseViewHolder holder, LanguageListResponse.LanguageInfo item) {
        holder.setText(R.id.language_name, item.languageName);
        int position = holder.getAdapterPosition();
        // The listener is called while binding, not in the click handler, so it fires each time
        // the selected row is bound, including after every rebind or scroll; listener must be
        // non-null by then.
        if (position == selectedPosition) {
            ViewUtils.setBackground(holder.getView(R.id.language_container), R.drawable.common_btn_normal);
            listener.onLanguageSelected(item.languageCode, item.languageName);
        } else {
            ViewUtils.setBackground(holder.getView(R.id.language_container), R.drawable.search_country_check_title_bg);
        }
        holder.itemView.setOnClickListener(v -> setSelectedPosition(position));
    }

    /**
     * 设置选中位置
     */
    public void setSelectedPosition(int position) {
        // Tapping the row that is already selected returns early, so the list is not rebound and
        // the listener is not called again.
        if (selectedPosition == position) return;
        selectedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * 从括号中提取文本，无括号或括号内为空则返回原文
     */
    public final String extractBracketText(String text) {
        // Only the first '(' and first ')' count: "English (US)" gives "US", "Chinese ()" gives
        // the original, ")x(" gives the original because ')' comes first; a null text throws.
        int start = text.indexOf("(");
        int end = text.indexOf(")");
        if (start != -1 && end != -1 && start <= end) {
            // 提取括号内内容（不含左右括号）
            int startIndex = start + 1;           // 去掉左括号
            String bracketContent = text.substring(startIndex, end);

            if(TextUtils.isEmpty(bracketContent)){
                return text;
            }
            return bracketContent;
        }
        return text; // 无括号则原样返回
    }

    // ---------- 分组 item 绑定（type=3） ----------
    public final void bindSplitItem(BaseViewHolder holder, LanguageListResponse.LanguageInfo item) {
        // 提取括号内容作为标题
        String title = extractBracketText(item.languageName);
        // 提取括号外部分
        String right = item.languageName.replace("(" + title + ")", "");

        // "Español (Spain)" shows "Spain" as title and "Español" on the right after trimming; a
        // name without brackets shows in both views, because removing "(name)" finds nothing.
        ViewUtils.setText(holder.getView(com.facebook.R.id.title), title.trim());
        ViewUtils.setText(holder.getView(R.id.title_right), right.trim());
        ViewUtils.loadImage((ImageView) holder.getView(R.id.background), item.background);
        int position = holder.getAdapterPosition();
        if (position == selectedPosition) {
            ViewUtils.setVisibility(holder.getView(R.id.select), View.VISIBLE);
            listener.onLanguageSelected(item.languageCode, item.languageName);
        } else {
            ViewUtils.setVisibility(holder.getView(R.id.select), View.GONE);
        }
        holder.itemView.setOnClickListener(v -> setSelectedPosition(position));
    }

    /**
     * Receives the code and name of the selected language each time its row is bound.
     */
    public interface OnLanguageSelectedListener {
        void onLanguageSelected(String code, String name);
    }
}
