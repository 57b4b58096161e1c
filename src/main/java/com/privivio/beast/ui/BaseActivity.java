/*
 * Base Android activity that plays the View side of the base contract. It forwards lifecycle and
 * activity-result events to the presenter and offers modal dialogs, permission requests,
 * orientation and status-bar control for the presenter to call. Dialogs are built in one place,
 * and button actions run through wrappers that log any exception and then dismiss the dialog.
 * Connection-error retries are queued so that several failures share one dialog whose button
 * drains the queue. Subclasses must set presenter before lifecycle callbacks run.
 */
package com.privivio.beast.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.privivio.beast.R;
import com.privivio.beast.domain.common.RequestCode;

import java.util.concurrent.LinkedBlockingQueue;

public abstract class BaseActivity<T extends BaseActivityContract.Presenter>
  extends AppCompatActivity
  implements BaseActivityContract.View {

  protected final String TAG = getClass().getName();
  protected T presenter;
  /**
   * Holds the retry actions waiting on the shared connection-error dialog; the queue is emptied
   * when that dialog's button is pressed.
   */
  private LinkedBlockingQueue<Runnable> connectionErrorCallbacks = new LinkedBlockingQueue<>();

  // -- Alert Dialogs

  private AlertDialog buildDialog(String title, String message, String buttonText, Runnable onPositiveButtonClick, String cancelButtonText, Runnable onNegativeButtonClick) {
    // The negative button is added only when its callback is given, so ok and retry dialogs show a
    // single button.
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle(title)
      .setMessage(message)
      .setPositiveButton(buttonText, (dialog, which) -> runPositiveAction(onPositiveButtonClick, dialog, which));

    if (onNegativeButtonClick != null) {
      builder.setNegativeButton(cancelButtonText, (dialog, which) -> runNegativeAction(onNegativeButtonClick, dialog, which));
    }

    return builder.create();
  }

  final void runPositiveAction(Runnable callback, DialogInterface dialogInterface, int id) {
    // The callback runs inside a try, so an exception thrown by it is logged and the dialog is
    // still dismissed.
    try {
      callback.run();
    } catch(Exception e) {
      Log.d(TAG + "#Ok", e.getMessage());
    }
    dialogInterface.dismiss();
  }

  final void runNegativeAction(Runnable callback, DialogInterface dialogInterface, int id) {
    // Mirrors runPositiveAction, logging under a separate tag suffix.
    try {
      callback.run();
    } catch (Exception e) {
      Log.d(TAG + "#Cancel", e.getMessage());
    }
    dialogInterface.dismiss();
  }

  final void updateAppSettingsOnRetry() {
    // Retrying after the app-disabled modal repeats the settings check with no follow-up action.
    presenter.updateAppSettings(null);
  }

  final void openUrl(String url) {
    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
  }

  final void runConnectionErrorCallbacks() {
    // Runs queued retries oldest first, removing each one before it runs.
    while (!connectionErrorCallbacks.isEmpty()) {
      connectionErrorCallbacks.remove().run();
    }
  }

  @Override
  public void completeActivityResult(int requestCode, int resultCode, Intent data) {
    // Sends a result on to the framework's default handling; this is needed because
    // onActivityResult below is redirected to the presenter.
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void goBack() {
    super.onBackPressed();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // super is not called here, so default handling happens only when the presenter calls
    // completeActivityResult.
    presenter.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onResume() {
    // The presenter is notified before the framework's own onResume runs.
    presenter.onResume();
    super.onResume();
  }

  @Override
  public void requestWritePermissions() {
    // The outcome arrives through the framework's permission-result callback under the
    // WRITE_STORAGE request code.
    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
      RequestCode.WRITE_STORAGE.getValue());
  }

  @Override
  public void setFullScreenMode(Boolean isFullScreen) {
    setStatusBarVisibility(isFullScreen);
  }

  @Override
  public void setOrientation(boolean locked) {
    if (locked) {
      // Reads the system auto-rotate setting, treating a missing value as off (0). With it on, the
      // lock allows both landscape sides by sensor; otherwise it is fixed to landscape.
      boolean autoRotateOn = android.provider.Settings.System.getInt(getContentResolver(),
        android.provider.Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
      setRequestedOrientation(autoRotateOn ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    } else {
      // UNSPECIFIED hands orientation choice back to the system.
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }
  }

  @Override
  public void setStatusBarVisibility(Boolean visible) {
    // SYSTEM_UI_FLAG_VISIBLE clears all flags, so showing the bar also drops any other system-UI
    // flags set on the decor view.
    getWindow().getDecorView().setSystemUiVisibility(visible ? View.SYSTEM_UI_FLAG_VISIBLE : View.SYSTEM_UI_FLAG_FULLSCREEN);
  }

  @Override
  public void showModalAppDisabled() {
    Resources res = getResources();
    showModalRetry(
      res.getString(R.string.appDisabledTitle),
      res.getString(R.string.appDisabledMessage),
      res.getString(R.string.navigation_tryAgain),
      this::updateAppSettingsOnRetry
    );
  }

  @Override
  public void showModalAppUpdate(String downloadUrl) {
    Resources res = getResources();
    showModalRetry(
      res.getString(R.string.updateTitle),
      res.getString(R.string.updateMessage),
      res.getString(R.string.updateNow),
      () -> openUrl(downloadUrl)
    );
  }

  @Override
  public void showModalConnectionError(Runnable onRetry) {
    // Every callback is queued, but only the first one added to an empty queue opens a dialog. For
    // example, three failures before a retry give one dialog, and pressing its button runs all
    // three.
    connectionErrorCallbacks.add(onRetry);
    if (connectionErrorCallbacks.size() <= 1) {
      Resources res = getResources();
      showModalRetry(
        res.getString(R.string.reconnectTitle),
        res.getString(R.string.reconnectMessage),
        res.getString(R.string.navigation_tryAgain),
        this::runConnectionErrorCallbacks
      );
    }
  }

  protected void showModalOk(String title, String message, String buttonText, Runnable onOkClick) {
    AlertDialog modal = buildDialog(title, message, buttonText, onOkClick, null, null);
    // Tapping outside does not dismiss this dialog, but back still can.
    modal.setCanceledOnTouchOutside(false);
    modal.show();
  }

  protected void showModalOkCancel(String title, String message, String okButtonText, Runnable onOkClick, String cancelButtonText, Runnable onCancelClick) {
    AlertDialog modal = buildDialog(title, message, okButtonText, onOkClick, cancelButtonText, onCancelClick);
    // Same outside-tap rule as showModalOk, with a second button bound to onCancelClick.
    modal.setCanceledOnTouchOutside(false);
    modal.show();
  }

  protected void showModalRetry(String title, String message, String buttonText, Runnable onRetryClick) {
    AlertDialog modal = buildDialog(title, message, buttonText, onRetryClick, null, null);
    // setCancelable(false) blocks both back and outside taps, so pressing the button is the only
    // way out.
    modal.setCancelable(false);
    modal.show();
  }

  @Override
  public void showToast(String text) {
    Toast.makeText(this, text, Toast.LENGTH_LONG).show();
  }

  @Override
  public void startActivity(Intent intent, RequestCode requestCode) {
    // Maps RequestCode to its int value; the result returns through onActivityResult to the
    // presenter.
    startActivityForResult(intent, requestCode.getValue());
  }
}
