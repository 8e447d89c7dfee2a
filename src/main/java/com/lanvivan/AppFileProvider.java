/*
 * Subclasses FileProvider without changes, giving the app its own provider class to declare.
 */
package com.lanvivan;

import androidx.core.content.FileProvider;

public class AppFileProvider extends FileProvider{
}
