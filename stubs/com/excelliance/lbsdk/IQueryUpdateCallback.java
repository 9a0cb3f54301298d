/*
 * Stand-in for the Lebian update service's callback (com.excelliance.lbsdk.IQueryUpdateCallback).
 */
package com.excelliance.lbsdk;

public interface IQueryUpdateCallback {
    void onUpdateResult(int result);
}
