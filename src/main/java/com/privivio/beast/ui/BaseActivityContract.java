/*
 * Groups the interfaces that tie a base activity to its presenter. The View offers screen-level
 * actions such as modals, orientation, permissions and activity launches. The Presenter receives
 * lifecycle and activity-result events and, through AppSettingsListener, app-settings updates. A
 * separate Dialog interface describes a two-button alert.
 */
package com.privivio.beast.ui;

import android.content.Intent;

import com.privivio.beast.domain.common.RequestCode;
import com.privivio.beast.ui.components.AppSettingsListener;

public interface BaseActivityContract {
  interface Dialog {
    void showAlertDialog(String title, String message, String buttonText, Runnable onOkButtonClick, String cancelButtonText, Runnable onCancelButtonClick);
  }

  /**
   * BaseActivity forwards onResume and activity results to this interface and calls
   * updateAppSettings, inherited from AppSettingsListener, when a retry is pressed.
   */
  interface Presenter extends AppSettingsListener {
    void onActivityResult(int requestCode, int result, Intent data);
    void onCreate();
    void onRefresh();
    void onResume();
    void requestWritePermissions();
    void startActivity(Intent intent, RequestCode requestCode);
  }

  interface View {
    /**
     * Hands a result back for the framework's default handling after the presenter has seen it.
     */
    void completeActivityResult(int requestCode, int result, Intent data);
    void goBack();
    void requestWritePermissions();
    void setFullScreenMode(Boolean isFullScreen);
    void setOrientation(boolean locked);
    void setStatusBarVisibility(Boolean visible);
    void showModalAppDisabled();
    void showModalAppUpdate(String downloadUrl);
    /**
     * onRetry may be queued with others and run only when the user presses the dialog's button.
     */
    void showModalConnectionError(Runnable onRetry);
    void showToast(String text);
    void startActivity(Intent intent, RequestCode requestCode);
  }
}
