// Stand-in for the MSA OAID SDK's result callback (the SDK is not served by a registry).
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
