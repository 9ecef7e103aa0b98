/*
 * Kinds of shop item: consumable, non-consumable or subscription.
 */
package com.peldafen.base.userpayment;

public enum ITEM_TYPE {
    consume,
    unconsume,
    subscription
}
