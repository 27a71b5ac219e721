/*
 * Hosts one of two user-list fragments and forwards their actions to a SecondaryUserPresenter,
 * whose results come back through the ManageUsersView callbacks. initContent sets things up in a
 * fixed order: read extras, inflate the layout and create the presenter, attach the presenter, set
 * up the toolbar, then pick the fragment from the "startFragment" extra. Only the chosen fragment
 * is created, so each callback checks its target field for null and drops results meant for a
 * fragment that does not exist.
 */
package com.telnovel.smarthome.presentation.mvp.multiUserSettings;

import app.presenter2.BaseGatewayActivity;
import logging.Logger2;
import app.model2.MultipleAccountsUser;
import app.users.ManageUsersFragment;
import app.users.ManageUsersView;
import app.users.SecondaryUserPresenter;
import app.users.SecondaryUsersFragment;
import app.res.LayoutIds;
import app.res.StringIds;
import app.res.ViewIds;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.telnovel.smarthome.presentation.framework.BaseFragment;

import androidx.appcompat.app.ActionBar;

import java.util.List;

public class ManageUsersActivity extends BaseGatewayActivity implements ManageUsersView, BaseFragment.ViewContract {
	/**
	 * Assigned at the start of initContent; every logging method relies on that having run.
	 */
	public Logger2 logger = null;

	public Toolbar toolbar;
	public TextView titleView;

	/**
	 * At most one of these two is set, by showSecondaryUsersFragment or showManageUsersFragment.
	 */
	public SecondaryUsersFragment secondaryUsersFragment = null;
	public ManageUsersFragment manageUsersFragment = null;

	/**
	 * Read from the "parent" extra. It selects the fragment mode and the title when the
	 * secondary-users fragment is chosen.
	 */
	public Boolean isParentUser;
	public String startFragment;

	public SecondaryUserPresenter presenter;

	/**
	 * Each key is read only if present, so a missing key leaves the field at its prior value.
	 */
	private void readIntentExtras() {
		Bundle extras = getIntent().getExtras();
		if (extras != null) {

			if (extras.containsKey("startFragment")) {
				startFragment = extras.getString("startFragment");
			}
			if (extras.containsKey("parent")) {
				isParentUser = (Boolean) extras.getSerializable("parent");
			}
		}
	}

	private void updateTitle(String title) {
		titleView.setText(title);
	}

	private void hideKeyboard() {
		InputMethodManager inputMethodManager =
				(InputMethodManager) this.getSystemService(
						INPUT_METHOD_SERVICE);
		// Uses the decor view's window token, so the keyboard is hidden whichever view holds
		// focus.
		inputMethodManager.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
	}

	private void setupToolbar() {
		logger.debug("setupActionBar: ");
		setSupportActionBar(toolbar);
		// The selected state is what lets a marquee-ellipsized TextView scroll.
		titleView.setSelected(true);

		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
			// The system title is hidden because titleView shows the title.
			actionBar.setDisplayShowTitleEnabled(false);
		}

	}

	private void navigateBack() {
		hideKeyboard();
		finish();
	}

	@Override
	public void onGatewayDisconnected(boolean disconnected) {

	}

	/**
	 * Swaps the container's content and records the step under the tag, so Back undoes the swap.
	 */
	private void replaceFragment(Fragment replaceInstance, String tag) {
		logger.debug("replaceFragment: ");
		androidx.fragment.app.FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		fragmentTransaction.replace(ViewIds.usersContainer, replaceInstance);
		fragmentTransaction.addToBackStack(tag);
		fragmentTransaction.commit();
	}

	/**
	 * Like the other action methods here, it only calls the presenter; results arrive later
	 * through the show* callbacks.
	 */
	public void requestOtp() {
		presenter.logoutAllUsers();
	}

	@Override
	public void resetNavigationState() {

	}

	public void sendOtpToUser(String userId) {
		presenter.logoutUser(userId);
	}

	@Override
	public void showVerifyError(final Throwable throwable) {
		logger.debug("processVerifyError: ");
		if (secondaryUsersFragment != null) {
			secondaryUsersFragment.showFailure(throwable);
		}
	}

	@Override
	public void showAccounts(final List<MultipleAccountsUser> accounts) {
		logger.debug("renderAccounts: ");
		if (secondaryUsersFragment != null) {
			secondaryUsersFragment.showUsers(accounts);
		}
	}

	@Override
	public void initFields() {
		setContentView(LayoutIds.multi_users_layout);

		toolbar = findViewById(ViewIds.toolbar);
		titleView = findViewById(ViewIds.titleTextView);

		// The presenter is created here, so initFields must run before attachPresenter.
		presenter = new SecondaryUserPresenter(this);
	}

	public final void showManageUsersFragment() {
		logger.debug("manageUsersFragment: ");
		manageUsersFragment = ManageUsersFragment.newInstance();
		replaceFragment(manageUsersFragment, "ManageUsersFragment");
	}

	public void startAddUser() {
		presenter.loadParentAccounts();
	}

	public void confirmUserDeletion() {
		presenter.loadLoggedInUsers();
	}

	@Override
	public void showManageAccounts(final List<MultipleAccountsUser> accounts) {
		logger.debug("renderManageAccounts: ");
		if (manageUsersFragment != null) {
			manageUsersFragment.showUsers(accounts);
		}
	}

	public void loadUsers() {
		presenter.loadSecondaryAccounts2();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;
		// The toolbar's up arrow hides the keyboard and finishes; any other item goes to the
		// superclass.
		if (item.getItemId() == android.R.id.home) {
			navigateBack();
		} else {
			handled = super.onOptionsItemSelected(item);
		}
		return handled;
	}

	@Override
	public void showDeleted() {
		logger.debug("secondaryUserDeleted: ");
		if (secondaryUsersFragment != null) {
			secondaryUsersFragment.showDeleted();
		}
	}

	public void deleteSecondaryUser(String userId) {
		logger.debug("deleteSecondaryUser: ");
		presenter.deleteSecondaryUser(userId);
	}

	public void onSuccess(final Boolean success) {

	}

	@Override
	public void onSyncFinished() {

	}

	@Override
	public void showDeleteError(final Throwable throwable) {
		logger.debug("processDeleteError: ");
		if (secondaryUsersFragment != null) {
			secondaryUsersFragment.showErrorMessage(throwable);
		}
	}

	public final void showSecondaryUsersFragment(boolean isParent) {
		logger.debug("secondaryUsersFragment: ");
		secondaryUsersFragment = SecondaryUsersFragment.newInstance(isParent);
		replaceFragment(secondaryUsersFragment, "SecondaryUsersFragment");
	}

	@Override
	public void showVerified() {
		logger.debug("secondaryUserVerified: ");
		if (secondaryUsersFragment != null) {
			secondaryUsersFragment.showVerified();
		}
	}

	@Override
	public void showOtpSent() {
		logger.debug("onOtpSent: ");
		if (secondaryUsersFragment != null) {
			secondaryUsersFragment.showOtpSent();
		}
	}

	public void verifySecondaryUser(String userId, String code) {
		logger.debug("verifySecondaryUser: ");
		// The presenter takes the code first and the user id second, the reverse of this method's
		// parameters.
		presenter.verifySecondaryUser(code, userId);
	}

	@Override
	public void showResendError() {
		logger.debug("processOTPError: ");
		if (secondaryUsersFragment != null) {
			secondaryUsersFragment.showGenericError();
		}
	}

	public void resendOtp(String userId) {
		logger.debug("resendOtpForSecondaryUser: ");
		presenter.resendOtp(userId);
	}

	@Override
	public void initContent() {
		logger = Logger2.forClass(ManageUsersActivity.class);
		logger.debug("initView: ");

		readIntentExtras();
		initFields();

		attachPresenter(this, presenter);
		setupToolbar();

		// Chosen by prefix. "ManageUsersFragment…" shows the manage list.
		// "SecondaryUsersFragment…" shows the secondary list with the title picked by
		// isParentUser. Any other non-empty value shows no fragment.
		if (!startFragment.isEmpty()) {
			if (startFragment.startsWith("ManageUsersFragment")) {
				showManageUsersFragment();

				updateTitle(getString(StringIds.manage_users_title));
			}else {
				if (startFragment.startsWith("SecondaryUsersFragment")) {
					showSecondaryUsersFragment(isParentUser);
					updateTitle(isParentUser ? getString(StringIds.secondary_users_title) : getString(StringIds.parent_users_title));
				}
			}
		}
	}

	@Override
	public void setPinEntryEnabled(boolean enabled) {

	}
}
