package com.ralravo.android.application.filecompressor.provider;

import android.support.v4.content.FileProvider;

/**
 * Custom file provider declared as its own class so that it can be registered
 * separately from other file providers.
 */
public class GenericFileProvider extends FileProvider {

}
