/*
 * Callback that receives the index of a newly selected page.
 */
package app.list.adapter;

public interface OnPageSelectedListener {
    void onPageSelected(int position);
}
