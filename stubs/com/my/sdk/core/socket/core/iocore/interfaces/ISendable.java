// Stand-in for the ST push SDK's socket library interface of a frame to send (vendor SDK, not served; no socket client runs here).
package com.my.sdk.core.socket.core.iocore.interfaces;

public interface ISendable {
    /** The frame's bytes as they go on the wire. */
    byte[] parse();
}
