// Stand-in for Cling support's Channel (UPnP library, not served): the audio channels of the
// RenderingControl service.
package org.fourthline.cling.support.model;

public enum Channel {
    Master, LF, RF, CF, LFE, LS, RS, LFC, RFC, SD, SL, SR, T, B
}
