package com.privivio.beast.ui.preview;

/**
 * Base of the image and video preview screens; each subclass shows the intent's URI in preview.
 */
public abstract class BaseActivity<T extends BaseActivityContract.Presenter<?>>
        extends com.privivio.beast.ui.BaseActivity<T>
        implements BaseActivityContract.View {
}
