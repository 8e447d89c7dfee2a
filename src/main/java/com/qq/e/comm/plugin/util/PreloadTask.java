/*
 * Loads the owner's primary class names and then its secondary class names with Class.forName. It
 * logs each outcome and records each success back into the owner through ClassPreloader's static
 * accessors. Missing classes are logged and skipped. Any other error from loading or class
 * initialization propagates out of run and stops the remaining names.
 */
package com.qq.e.comm.plugin.util;

import stringguard.core.codec.runtime.impl.StringDecoder;
import stringguard.core.codec.runtime.impl.TextDecoder;

public class PreloadTask implements Runnable {
  /**
   * The task shares this ClassPreloader, and all reads and writes on it go through its static
   * accessors.
   */
  public final ClassPreloader owner;

  public PreloadTask(ClassPreloader classPreloader) {
    this.owner = classPreloader;
  }

  @Override
  public void run() {
    // The accessor is dispatched again on every call. A null or empty primary array skips straight
    // to the secondary pass.
    if (ClassPreloader.getPrimaryClasses(this.owner) != null && ClassPreloader.getPrimaryClasses(this.owner).length > 0) {
      String[] classNames = ClassPreloader.getPrimaryClasses(this.owner);
      int length = classNames.length;
      int i = 0;
      while (i < length) {
        String cls = classNames[i];
        try {
          // The one-argument forName also runs the class's static initializers, so the class is
          // fully initialized afterwards.
          Class.forName(cls);
          StringBuilder sb = new StringBuilder();
          sb.append(ClassPreloader.getLogPrefix());
          sb.append(TextDecoder.decode(new byte[]{}, 71));
          sb.append(cls);
          Logger.log(sb.toString(), new Object[0]);
          ClassPreloader.addLoadedClass(this.owner, cls);
        } catch (ClassNotFoundException unused) {
          StringBuilder sb2 = new StringBuilder();
          sb2.append(ClassPreloader.getLogPrefix());
          sb2.append(StringDecoder.decode(new byte[]{}, 153));
          sb2.append(cls);
          Logger.log(sb2.toString(), new Object[0]);
        }
        i++;
      }
    }
    // A null secondary array ends run without doing any work, and an empty one returns explicitly.
    if (ClassPreloader.getSecondaryClasses(this.owner) != null)
      if (ClassPreloader.getSecondaryClasses(this.owner).length <= 0) {
        return;
      } else {
        String[] classNames = ClassPreloader.getSecondaryClasses(this.owner);
        int length = classNames.length;
        int i = 0;
        while (i < length) {
          String cls = classNames[i];
          try {
            Class.forName(cls);
            StringBuilder sb = new StringBuilder();
            sb.append(ClassPreloader.getLogPrefix());
            sb.append(TextDecoder.decode(new byte[]{-25, -113, -22, -104, -3, -35, -76, -57, -25, -122, -90, -59, -87, -56, -69, -56, 39, -101, 1}, 147));
            sb.append(cls);
            Logger.log(sb.toString(), new Object[0]);
            // Successes from this pass go to the secondary record through addSecondaryClass, not
            // through addLoadedClass.
            ClassPreloader.addSecondaryClass(this.owner, cls);
          } catch (ClassNotFoundException ignored) {
            StringBuilder sb2 = new StringBuilder();
            sb2.append(ClassPreloader.getLogPrefix());
            sb2.append(TextDecoder.decode(new byte[]{}, 27));
            sb2.append(cls);
            Logger.log(sb2.toString(), new Object[0]);
          }
          i++;
        }
      }
  }
}
