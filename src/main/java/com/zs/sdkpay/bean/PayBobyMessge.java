/*
 * Empty class with no fields or methods.
 */
package com.zs.sdkpay.bean;

public class PayBobyMessge
{

}
