/*
 * Base activity for screens with the shared header: setContentView wraps each screen's layout in a
 * header container, binds the header views and installs the toolbar as the action bar, after which
 * the presenter drives the header through the View contract methods. Menu taps are passed to the
 * presenter or open dialogs and other activities directly, while the presenter's
 * prepareOptionsMenu sets item states. Skin colors and header data are applied by a
 * LayoutProcessor built on each updateLayout call. The presenter and services are written into the
 * protected fields by the members injector.
 */
package com.privivio.beast.ui.header;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pkmmte.view.CircularImageView;
import com.squareup.picasso.Picasso;
import com.privivio.beast.Application;
import com.privivio.beast.R;
import com.privivio.beast.domain.branding.SkinColors;
import com.privivio.beast.domain.login.Authentication;
import com.privivio.beast.domain.user.profile.Account;
import com.privivio.beast.domain.user.profile.Profile;
import com.privivio.beast.modules.branding.SkinsService;
import com.privivio.beast.modules.common.HeaderModel;
import com.privivio.beast.modules.common.tasks.ui.WhiteBackgroundTransformation;
import com.privivio.beast.modules.system.SystemService;
import com.privivio.beast.modules.user.UserService;
import com.privivio.beast.ui.BaseActivity;

abstract public class HeaderActivity<T extends HeaderActivityContract.Presenter> extends BaseActivity<T> implements HeaderActivityContract.View {
  /**
   * Bound to the looper of the thread that constructs the activity, normally the main thread.
   */
  protected final Handler handler = new Handler();
  /**
   * Set in setContentView; onCreateOptionsMenu dereferences it, so content must be set before the
   * options menu is created.
   */
  private android.support.v7.app.ActionBar actionbar;
  /**
   * Kept so a repeated showLoginSettings call does not stack a second dialog, and so
   * hideLoginSettings can dismiss it.
   */
  private AlertDialog settingsDialog;
  /**
   * These four fields are filled by ButterKnife.bind in setContentView and stay null before that
   * call.
   */
  @Bind(R.id.progressBar) protected ProgressBar progressBar;
  @Bind(R.id.header) protected Toolbar toolbar;
  @Bind(R.id.headerContainerView) protected LinearLayout headerContainerView;
  @Bind(R.id.impersonationBar) protected TextView impersonationBar;
  protected SkinsService skinsService;
  protected SystemService systemService;
  protected UserService userService;
  protected Picasso picasso;

  /**
   * Signature fits a layout onClick handler; it always reports a toolbox click to the presenter.
   */
  public void goHome(View view) {
    presenter.onToolboxClick();
  }

  /**
   * Reverses showFullScreenView: clears the fullscreen window flag, shows the header container
   * again and makes it the content view, replacing the full-screen container.
   */
  @Override public void hideFullScreenView() {
    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    headerContainerView.setVisibility(View.VISIBLE);
    setContentView(headerContainerView);
  }

  @Override public void hideLoginSettings() {
    if (settingsDialog != null && settingsDialog.isShowing()) {
      settingsDialog.dismiss();
    }
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    // The title is hidden here as well as in setContentView, because this options menu is a
    // separate menu from the toolbar's.
    getMenuInflater().inflate(R.menu.menu, menu);
    actionbar.setDisplayShowTitleEnabled(false);
    return true;
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    final int id = item.getItemId();
    boolean retVal;

    // Items guarded by isEnabled are still consumed when disabled, returning true without acting;
    // the remaining items act unconditionally.
    switch (id) {
      case R.id.menuHome:
        if(item.isEnabled()) {
          presenter.onHomeClick();
        }
        retVal = true;
        break;
      case R.id.menuSearch:
        if(item.isEnabled()) {
          presenter.onSearchClick();
        }
        retVal = true;
        break;
      case R.id.menuNotificationList:
        if(item.isEnabled()) {
          showNotificationList();
        }
        retVal = true;
        break;
      case R.id.menuHelp:
        if(item.isEnabled()) {
          presenter.onHelpClick();
        }
        retVal = true;
        break;
      case R.id.menuReload:
        presenter.onRefresh();
        retVal = true;
        break;
      case R.id.menuDesktop:
        presenter.setDesktopMode(true);
        retVal = true;
        break;
      case R.id.menuMobile:
        presenter.setDesktopMode(false);
        retVal = true;
        break;
      case R.id.menuAbout:
        showAbout();
        retVal = true;
        break;
      case R.id.menuLoginSettings:
        presenter.showLoginSettings();
        retVal = true;
        break;
      case R.id.menuNotificationSettings:
        showNotificationSettings();
        retVal = true;
        break;
      case R.id.menuPrivacyPolicy:
        showPrivacyPolicy();
        retVal = true;
        break;
      case R.id.menuLogout:
        presenter.onLogout();
        retVal = true;
        break;
      // Unknown ids are logged and left to the superclass, whose return value is passed on.
      default:
        Log.d("Header", "Undefined action for: " + item.getTitle());
        retVal = super.onOptionsItemSelected(item);

        break;
    }

    return retVal;
  }

  @Override public boolean onPrepareOptionsMenu(Menu menu) {
    // The presenter sets item visibility and enabled state; returning true keeps the menu shown.
    presenter.prepareOptionsMenu(menu);

    return true;
  }

  @Override public void processImpersonationBar(Profile profile) {
    // The bar shows only for an impersonated session, with the account's full name and group name
    // filling the two placeholders of impersonationString; a null profile hides it, and a non-null
    // profile must have a non-null session.
    if (profile != null && profile.getSession().getImpersonated()) {
      Account account = profile.getProfile();
      String tpl = getString(R.string.impersonationString, account.getFullName(), account.getGroup().getName());
      impersonationBar.setText(tpl);
      impersonationBar.setVisibility(View.VISIBLE);
    } else {
      // GONE rather than INVISIBLE, so the bar takes no space when there is no impersonation.
      impersonationBar.setText(null);
      impersonationBar.setVisibility(View.GONE);
    }
  }

  @Override public void resetMenu() {
    // Re-runs the presenter's menu preparation against the toolbar's own menu, not the options
    // menu passed to onPrepareOptionsMenu.
    presenter.prepareOptionsMenu(toolbar.getMenu());
  }

  @Override public void setAvatarVisible(boolean showAvatar) {
    // Layouts without an avatar view are skipped; INVISIBLE keeps the avatar's space in the header
    // while hidden.
    View view = findViewById(R.id.avatar);
    if (view != null) {
      if (showAvatar) {
        view.setVisibility(View.VISIBLE);
      } else {
        view.setVisibility(View.INVISIBLE);
      }
    }
  }

  @Override public void setContentView(int layoutResID) {
    // Every screen layout is inflated into activity_content of the shared header_container, so the
    // header views exist by the time ButterKnife.bind runs, which is why the bind must come after
    // the inflation.
    super.setContentView(R.layout.header_container);
    ViewGroup container = findViewById(R.id.activity_content);
    getLayoutInflater().inflate(layoutResID, container, true);

    ButterKnife.bind(this);
    // The toolbar must be set as the support action bar first so that getSupportActionBar returns
    // the toolbar-backed bar kept in actionbar.
    setSupportActionBar(toolbar);
    actionbar = getSupportActionBar();

    // The toolbar's own menu is filled here, so setDesktopMode, resetMenu and the avatar touch
    // check can find their items before any options menu exists.
    getMenuInflater().inflate(R.menu.menu, toolbar.getMenu());
    actionbar.setDisplayShowTitleEnabled(false);
  }

  @Override public void setDesktopMode(Boolean isDesktopMode) {
    Menu menu = toolbar.getMenu();
    // Exactly one mode item is visible: in desktop mode only menuMobile shows, otherwise only
    // menuDesktop; the Boolean is unboxed, so it must not be null.
    menu.findItem(R.id.menuDesktop).setVisible(!isDesktopMode);
    menu.findItem(R.id.menuMobile).setVisible(isDesktopMode);
  }

  @Override public void setFullScreenMode(Boolean visible) {
    // The same flag drives both status bar and toolbar visibility.
    setStatusBarVisibility(visible);
    setToolbarVisibility(visible);
  }

  @Override public void setHamburgerVisible(boolean visible) {
    // No null check here, unlike setAvatarVisible, so the current layout must contain
    // hamburgerInMenu.
    View button = findViewById(R.id.hamburgerInMenu);

    if (visible) {
      button.setVisibility(View.VISIBLE);
    } else {
      button.setVisibility(View.INVISIBLE);
    }
  }

  @Override public void setProgressBar(int progress) {
    progressBar.setProgress(progress);

    // Values below 100 show the bar and 100 or more hide it; for example 40 shows a bar at 40
    // percent, while 100 hides a finished load.
    if (progress < 100) {
      progressBar.setVisibility(View.VISIBLE);
    } else {
      progressBar.setVisibility(View.INVISIBLE);
    }
  }

  @Override public void setToolbarVisibility(Boolean visible) {
    // GONE removes the toolbar from the layout entirely; a null Boolean would fail on unboxing.
    toolbar.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  /**
   * Shows the about dialog
   */
  protected void showAbout() {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    // The title is the about title, a space, then the app version.
    builder.setTitle(getString(R.string.aboutTitle) + " " + Application.getAppVersion(this))
        .setMessage(R.string.aboutMessage)
        .setPositiveButton(R.string.ok, (di, id) -> di.dismiss());

    Dialog dialog = builder.create();

    dialog.show();
  }

  /**
   * Confirm dismisses the dialog before running onConfirm, while deny only runs onDeny and relies
   * on the dialog's own dismissal of button clicks; both callbacks must be non-null.
   */
  @Override public void showAlertDialog(String title, String message, String confirmText, Runnable onConfirm, String denyText, Runnable onDeny) {
    AlertDialog.Builder builder = new AlertDialog.Builder(this)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(confirmText, (di, id) -> {
          di.dismiss();
          onConfirm.run();
        })
        .setNegativeButton(denyText, (di, id) -> onDeny.run());

    Dialog dialog = builder.create();
    dialog.show();
  }

  @Override public void showFullScreenView(FrameLayout container) {
    // The window gets the fullscreen flag and the given container replaces the content view;
    // hideFullScreenView undoes these steps.
    headerContainerView.setVisibility(View.GONE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    setContentView(container);
  }

  @Override public void showLoginSettings(Authentication authentication, boolean disabled) {
    // A new dialog is built only when none is showing, so repeated requests do not stack dialogs.
    if (settingsDialog == null || !settingsDialog.isShowing()) {
      LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(R.layout.login_settings, null);
      EditText usernameInput = layout.findViewById(R.id.username);
      EditText passwordInput = layout.findViewById(R.id.password);

      // The inputs are prefilled with the given credentials.
      usernameInput.setText(authentication.username);
      passwordInput.setText(authentication.password);

      // When disabled, the positive button reads save instead of login; both labels lead to
      // onLoginSettingsConfirmed, and cancel has no listener, so it just closes the dialog.
      Integer positiveButtonLabel = disabled ? R.string.save : R.string.login;
      AlertDialog.Builder builder = new AlertDialog.Builder(this)
          .setView(layout)
          .setTitle(getString(R.string.loginSettingsTitle))
          .setPositiveButton(positiveButtonLabel, (dialogInterface, which) -> onLoginSettingsConfirmed(layout, dialogInterface, which))
          .setNegativeButton(R.string.cancel, null);

      settingsDialog = builder.create();
      settingsDialog.show();
    }
  }

  @Override public void showNotificationList() {
    // Each of these three methods opens a separate activity, a class named Activity in its own
    // package, with no extras.
    startActivity(new Intent(this, com.privivio.beast.ui.notification.list.Activity.class));
  }

  @Override public void showNotificationSettings() {
    startActivity(new Intent(this, com.privivio.beast.ui.notification.settings.Activity.class));
  }

  @Override public void showPrivacyPolicy() {
    startActivity(new Intent(this, com.privivio.beast.ui.privacyPolicy.Activity.class));
  }

  @Override public void updateAvatar(Account account) {
    // A new touch listener is set on every call; it returns false so the touch still reaches the
    // view's other handlers, and it reports an account click only on press-down while menuAccount
    // is enabled in the toolbar menu.
    CircularImageView avatarView = findViewById(R.id.avatar);
    if (avatarView != null) {
      avatarView.setOnTouchListener(
          (v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN && toolbar.getMenu().findItem(R.id.menuAccount).isEnabled()) {
              presenter.onAccountClick();
            }

            return false;
          }
      );

      // Picasso loads the avatar asynchronously from the URI built by the user service, passes it
      // through WhiteBackgroundTransformation, then shows it in the avatar view.
      picasso
          .load(userService.buildAvatarUri(account))
          .transform(new WhiteBackgroundTransformation())
          .into(avatarView);
    }
  }

  @Override public void updateLayout(SkinColors skinColors, HeaderModel headerModel) {
    // A null skin falls back to the built-in colors, so the processor always receives colors.
    if (skinColors == null) skinColors = skinsService.getBuiltInSkinColors();
    // A fresh LayoutProcessor is built on each call and given the header views before process()
    // applies them.
    LayoutProcessor layoutProcessor = new LayoutProcessor(this, toolbar, skinColors);
    layoutProcessor.setHeaderContainerView(headerContainerView);
    layoutProcessor.setProgressBar(progressBar);
    layoutProcessor.setHeaderModel(headerModel);
    layoutProcessor.setAvatarView(findViewById(R.id.avatar));
    layoutProcessor.setImpersonation(impersonationBar);
    layoutProcessor.process();
  }

  /**
   * The inputs are read back from the dialog layout at confirm time, so the values entered in the
   * dialog are what reaches the presenter.
   */
  final private void onLoginSettingsConfirmed(LinearLayout layout, DialogInterface dialogInterface, int which) {
    EditText usernameInput = layout.findViewById(R.id.username);
    EditText passwordInput = layout.findViewById(R.id.password);

    Authentication authentication = new Authentication(usernameInput.getText().toString(), passwordInput.getText().toString());
    presenter.loginOrSaveCredentials(authentication);
    dialogInterface.dismiss();
  }
}
