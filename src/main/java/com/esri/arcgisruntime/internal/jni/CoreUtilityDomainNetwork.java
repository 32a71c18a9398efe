/*
 * Wraps a native domain network. It exposes the network's identity (id, name, alias and instance
 * id), its structure-network flag, subnetwork controller type and tier type. It also returns its
 * network sources, tiers and tier groups, and looks up a single tier or tier group by name.
 * Strings arrive from native code as UTF-8 byte arrays and are decoded here, while collections
 * arrive as CoreArray handles. The instance id is fetched once and cached, and the native object
 * is released at most once through dispose() from finalize().
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreUtilityDomainNetwork implements HasInstanceId {

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  protected long handle;

  /**
   * Caches the native instance id. The field is volatile, so a value written by one thread is seen
   * by other threads calling getInstanceId().
   */
  private volatile Long mInstanceId;

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  protected CoreUtilityDomainNetwork() {
  }

  // Wraps an existing native handle; a zero handle yields null.
  public static CoreUtilityDomainNetwork fromHandle(long handle) {
    CoreUtilityDomainNetwork type = handle != 0
      ? new CoreUtilityDomainNetwork()
      : null;
    if (type != null) {
      if (type.handle != 0) {
        nativeDestroy(type.handle);
      }
      type.handle = handle;
    }
    return type;
  }

  public long getHandle() {
    return handle;
  }

  @Override
  public Long getInstanceId() {
    // If two threads both see null, both call nativeGetInstanceId, and the later write wins.
    if (mInstanceId == null) {
      mInstanceId = new Long(nativeGetInstanceId(getHandle()));
    }
    return mInstanceId;
  }

  private static native long nativeGetInstanceId(long handle);

  protected static native void nativeDestroy(long handle);

  private void dispose() {
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      handle = 0;
    }
  }

  public String getAlias() {
    byte[] result = nativeGetAlias(getHandle());
    // A null array from native code is returned as a null String, not an empty one.
    String ret = null;
    if(result != null) {
      try {
        ret = new String(result, "UTF-8");
      } catch (UnsupportedEncodingException uee) {
        // The JVM always supports UTF-8, but the checked exception must still be handled; it is
        // rethrown as an ArcGISRuntimeException with the user-defined-failure code.
        throw new ArcGISRuntimeException(ArcGISRuntimeErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, uee);
      }
    }
    return ret;
  }

  private static native byte[] nativeGetAlias(long handle);

  public int getDomainNetworkId() {
    return nativeGetDomainNetworkId(getHandle());
  }

  private static native int nativeGetDomainNetworkId(long handle);

  public boolean isStructureNetwork() {
    return nativeGetIsStructureNetwork(getHandle());
  }

  private static native boolean nativeGetIsStructureNetwork(long handle);

  public String getName() {
    byte[] result = nativeGetName(getHandle());
    // Decoded the same way as getAlias: null stays null, and bytes are read as UTF-8.
    String ret = null;
    if(result != null) {
      try {
        ret = new String(result, "UTF-8");
      } catch (UnsupportedEncodingException uee) {
        throw new ArcGISRuntimeException(ArcGISRuntimeErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, uee);
      }
    }
    return ret;
  }

  private static native byte[] nativeGetName(long handle);

  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreUtilityDomainNetwork.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  public CoreArray getNetworkSources() {
    return CoreArray.fromHandle(nativeGetNetworkSources(getHandle()));
  }

  private static native long nativeGetNetworkSources(long handle);

  public SubnetworkControllerType getSubnetworkControllerType() {
    return SubnetworkControllerType.fromValue(nativeGetSubnetworkControllerType(getHandle()));
  }

  private static native int nativeGetSubnetworkControllerType(long handle);

  public CoreArray getTierGroups() {
    return CoreArray.fromHandle(nativeGetTierGroups(getHandle()));
  }

  private static native long nativeGetTierGroups(long handle);

  public TierType getTierType() {
    return TierType.fromValue(nativeGetTierType(getHandle()));
  }

  private static native int nativeGetTierType(long handle);

  public CoreArray getTiers() {
    return CoreArray.fromHandle(nativeGetTiers(getHandle()));
  }

  private static native long nativeGetTiers(long handle);

  public CoreUtilityTierGroup getTierGroup(String tierGroupName) {
    // The name is passed as a Java String, unlike the UTF-8 byte arrays that getName and getAlias
    // receive. A 0 handle from native code comes back as null.
    return CoreUtilityTierGroup.fromHandle(nativeGetTierGroup(getHandle(), tierGroupName));
  }

  private static native long nativeGetTierGroup(long handle, String tierGroupName);

  public CoreUtilityTier getTier(String tierName) {
    return CoreUtilityTier.fromHandle(nativeGetTier(getHandle(), tierName));
  }

  private static native long nativeGetTier(long handle, String tierName);

}
