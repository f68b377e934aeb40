// Stand-in for Google Play services' signed-in account: the local account's name as email (when asked
// for) and as an android.accounts.Account of type com.google.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;

public class GoogleSignInAccount {

	private final String name;
	private final boolean withEmail;

	GoogleSignInAccount(String name, boolean withEmail) {
		this.name = name;
		this.withEmail = withEmail;
	}

	public String getEmail() {
		return withEmail ? name : null;
	}

	public Account getAccount() {
		return new Account(name, "com.google");
	}
}
