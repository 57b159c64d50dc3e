// Stand-in for com.tapjoy.TJActionRequest (Tapjoy, not on Maven Central): only named in listener
// signatures; no request is ever made here.
package com.tapjoy;

/**
 * Empty here; Tapjoy's TJActionRequest has completed() and cancelled().
 */
public interface TJActionRequest {
}
