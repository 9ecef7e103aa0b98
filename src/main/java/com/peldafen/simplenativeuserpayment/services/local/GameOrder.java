package com.peldafen.simplenativeuserpayment.services.local;

/**
 * A payment order kept on the device: its id and its LOCAL_GAMEORDER_STATUS ordinal.
 */
public class GameOrder {
    long gameOrderId;
    /**
     * This holds a LOCAL_GAMEORDER_STATUS ordinal. Reordering the constants changes what stored
     * values mean.
     */
    int status;

    public GameOrder(long gameOrderId, int status) {
        this.gameOrderId = gameOrderId;
        this.status = status;
    }

    public long getGameOrderId() {
        return gameOrderId;
    }

    public int getStatus() {
        return status;
    }
}
