/*
 * Single-method callback whose onBack returns a boolean result to its caller.
 */
package com.soltalix.comp.helper.bottomInputHelper;

public interface OnBackListener {
    boolean onBack();
}
