/*
 * Empty class with no members, extending nothing but Object.
 */
package com.zs.sdkpay.base;

public class BaseFragment {}
