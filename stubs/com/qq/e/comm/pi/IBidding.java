// Stand-in for an outside ad SDK's bidding interface (no registry serves it).
package com.qq.e.comm.pi;

/**
 * Declares no methods here, unlike the SDK's bidding interface.
 */
public interface IBidding {
}
