/*
 * Wraps one RankResponse.Reward in a final field fixed by the constructor; it is not an AppEvent.
 */
package app.event2;

import com.obrirel.telnorix.model.RankResponse;

public class RewardHolder {
    public final RankResponse.Reward reward;

    public RewardHolder(RankResponse.Reward reward) {
        this.reward = reward;
    }
}
