/*
 * Carries no data; the init callback only signals that init finished.
 */
package com.ck.sdk;

public class InitResult
{
}
