/*
 * Posted by RewardController after a failed load; it reloads the ad for adId, or the default ad
 * when that unit has none.
 */
package com.peldafen.simplenativemax;

class RewardLoadTask implements Runnable {
    final RewardController rewardController;
    final String adId;

    RewardLoadTask(RewardController rewardController, String adId) {
        this.rewardController = rewardController;
        this.adId = adId;
    }

    @Override
    public void run() {
        rewardController.getAdFromId(adId).loadAd();

    }
}
