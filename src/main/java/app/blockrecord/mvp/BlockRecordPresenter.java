package app.blockrecord.mvp;

/**
 * Lets the block-list screen load its list and signal destruction.
 */
public interface BlockRecordPresenter {
    /**
     * 加载黑名单列表
     */
    void loadBlockList();

    /**
     * 界面销毁调用
     */
    void onDestroy();
}
