package app.rank.ranking;

/**
 * 排行榜界面及数据层处理
 */

public interface RankingPresenterContract {

    /**
     * Called from the fragment's onDestroy.
     */
    void onDestroy();

    /**
     * 加载排行榜
     *
     * @param type 排行榜类型
     * @param pos  排行榜位置

     */
    void loadRank(int type, String pos);

}
