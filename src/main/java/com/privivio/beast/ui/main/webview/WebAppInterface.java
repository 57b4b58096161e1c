/*
 * Exposes one method to page JavaScript that routes a content link to one of two places: a
 * download through the main presenter, or an in-app image or video preview activity.
 */
package com.privivio.beast.ui.main.webview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;

import com.privivio.beast.modules.common.MediaTypeService;
import com.privivio.beast.modules.common.UriService;
import com.privivio.beast.ui.main.MainActivityContract;
import com.privivio.beast.ui.preview.BaseActivity;

import javax.inject.Inject;

public class WebAppInterface {
  private final Context context;
  private final UriService uriService;
  private final MediaTypeService mediaTypeService;
  private final MainActivityContract.Presenter presenter;

  @Inject
  public WebAppInterface(
      Context context,
      UriService uriService,
      MediaTypeService mediaTypeService,
      MainActivityContract.Presenter presenter
  ) {
    this.context = context;
    this.uriService = uriService;
    this.mediaTypeService = mediaTypeService;
    this.presenter = presenter;
  }

  /**
   * FLAG_ACTIVITY_NEW_TASK is set because the injected context need not be an Activity, and
   * starting an activity from a non-Activity context requires it.
   */
  private void preview(Uri uri, Class<? extends BaseActivity<?>> activity) {
    Intent intent = new Intent(context, activity)
        .setData(uri)
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }

  @JavascriptInterface
  public void handleContent(String downloadUrl, String previewUrl, String mediaType, boolean download) {
    // The download flag takes priority over the media type. Otherwise an image or video type opens
    // the preview on previewUrl, and any other type falls back to downloading downloadUrl. For
    // example, an image type with download false previews, while the same call with download true
    // downloads.
    if (download) {
      presenter.downloadFile(uriService.parse(downloadUrl));
    } else if (mediaTypeService.isPreviewableImage(mediaTypeService.parse(mediaType))) {
      preview(
          uriService.parse(previewUrl),
          com.privivio.beast.ui.preview.image.Activity.class);
    } else if (mediaTypeService.isPreviewableVideo(mediaTypeService.parse(mediaType))) {
      preview(
          uriService.parse(previewUrl),
          com.privivio.beast.ui.preview.video.Activity.class);
    } else {
      presenter.downloadFile(uriService.parse(downloadUrl));
    }
  }
}
