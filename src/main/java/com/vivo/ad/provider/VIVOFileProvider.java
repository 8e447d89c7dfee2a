package com.vivo.ad.provider;

import androidx.core.content.FileProvider;

/** The SDK's own FileProvider, through which downloaded apks are handed to the installer. */
public class VIVOFileProvider extends FileProvider {
}
