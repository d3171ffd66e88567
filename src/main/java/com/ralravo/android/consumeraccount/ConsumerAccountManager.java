/*
 * Declares an empty class with no fields or methods.
 */
package com.ralravo.android.consumeraccount;

public class ConsumerAccountManager
{
}
