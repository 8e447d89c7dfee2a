// Stand-in for the ad SDK's marker interface com.qq.e.base.IStart (marks the app's start activity).
package com.qq.e.base;

public interface IStart {
}
