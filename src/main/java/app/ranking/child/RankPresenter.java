package app.ranking.child;

/**
 * The fragment calls loadRank on each refresh and onDestroy when it is destroyed.
 */
public interface RankPresenter {
    void onDestroy();

    /**
     * get ranking list
     *
     * @param type rank type
     * @param pos  rank period key
     */
    void loadRank(int type, String pos);
}
