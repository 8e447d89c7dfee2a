/*
 * Supplies device identifiers through methods a to d of interface u. Each method returns null when
 * the provider was built with enabled false.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.identity.IdentifierType;
import com.tencent.turingfd.sdk.ams.au.u;

public final class DeviceInfoProvider implements u {

  public final boolean enabled;
  public final Context context;

  public DeviceInfoProvider(boolean enabled, Context context) {
    this.enabled = enabled;
    this.context = context;
  }

  @Override
  public String a() {
    // a returns the Android ID, c the IMSI and d the IMEI, each read with the stored context. b
    // returns the model from GDTADManager's device status.
    return this.enabled ? IdentifierType.ANDROIDID.getReader().read(this.context) : null;
  }

  @Override
  public String b() {
    return this.enabled ? GDTADManager.getInstance().getDeviceStatus().model : null;
  }

  @Override
  public String c() {
    return this.enabled ? IdentifierType.IMSI.getReader().read(this.context) : null;
  }

  @Override
  public String d() {
    return this.enabled ? IdentifierType.IMEI.getReader().read(this.context) : null;
  }
}
