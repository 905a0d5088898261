/*
 * Supplies the headers and parameters that one statistics report sends.
 */
package com.calsario.behavior;

import java.util.Map;

public interface Behavior {

    Map<String, String> parameters();

    Map<String, String> headers();

}
