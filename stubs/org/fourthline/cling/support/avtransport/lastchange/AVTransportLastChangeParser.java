// Stand-in for Cling support's AVTransportLastChangeParser (UPnP library, not served): the
// AVTransport variables of a LastChange event, each as its text value.
package org.fourthline.cling.support.avtransport.lastchange;

import org.fourthline.cling.support.lastchange.LastChangeParser;

public class AVTransportLastChangeParser extends LastChangeParser {
}
