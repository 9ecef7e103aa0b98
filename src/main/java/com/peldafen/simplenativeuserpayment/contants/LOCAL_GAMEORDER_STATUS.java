package com.peldafen.simplenativeuserpayment.contants;

/**
 * States of a local order, stored by ordinal: keep the order of the constants.
 */
public enum LOCAL_GAMEORDER_STATUS {
    /** The purchase has been launched and is not paid yet. */
    PAYING,
    /** Paid and checked, waiting for the game to consume it. */
    PAID_NOT_CONSUMED
}
