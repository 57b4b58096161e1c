/*
 * Defines both sides of the header screens: the presenter receives the user's header and menu
 * actions, and the view exposes the operations the presenter uses to change the header, the menu,
 * the dialogs and the full-screen state. Both sides also extend the shared base contracts,
 * including the Dialog contract. Full-screen show and hide and desktop mode appear on both sides,
 * so the presenter can forward those calls to the view.
 */
package com.privivio.beast.ui.header;

import android.view.Menu;
import android.widget.FrameLayout;

import com.privivio.beast.domain.branding.SkinColors;
import com.privivio.beast.domain.login.Authentication;
import com.privivio.beast.domain.user.profile.Account;
import com.privivio.beast.domain.user.profile.Profile;
import com.privivio.beast.modules.common.HeaderModel;
import com.privivio.beast.ui.BaseActivityContract;

public interface HeaderActivityContract {
    interface Presenter extends BaseActivityContract.Presenter, BaseActivityContract.Dialog {
        void hideFullScreenView();

        void loginOrSaveCredentials(Authentication authentication);

        void onAccountClick();

        void onHelpClick();

        void onHomeClick();

        void onLogout();

        void onSearchClick();

        void onToolboxClick();

        /**
         * Called with either the options menu or the toolbar's own menu; implementations set item
         * states on whichever menu they are given.
         */
        void prepareOptionsMenu(Menu menu);

        void setDesktopMode(Boolean desktopMode);

        void showFullScreenView(FrameLayout container);

        void showLoginSettings();
    }

    interface View extends BaseActivityContract.View, BaseActivityContract.Dialog {
        void hideFullScreenView();

        void hideLoginSettings();

        void processImpersonationBar(Profile profile);

        void resetMenu();

        void setAvatarVisible(boolean showAvatar);

        void setDesktopMode(Boolean desktopMode);

        void setHamburgerVisible(boolean visible);

        void setProgressBar(int progress);

        void setToolbarVisibility(Boolean visible);

        void showFullScreenView(FrameLayout container);

        /**
         * disabled selects the save label instead of login for the confirm button.
         */
        void showLoginSettings(Authentication authentication, boolean disabled);

        void showNotificationList();

        void showNotificationSettings();

        void showPrivacyPolicy();

        void updateAvatar(Account account);

        void updateLayout(SkinColors skinColors, HeaderModel headerModel);
    }
}
