package com.ck.sdk;

/**
 * The channel's pay plugin: answers through CKSDK.onPayResult, or CKSDK.onResult(11, ...) on failure.
 */
public interface IPay
{
    /**
     * data carries the product, count and price that the game asked for.
     */
    void pay(PayParams data);
}
