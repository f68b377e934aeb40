// Stand-in for Google Play services' sign-in client: its sign-in intent names the one local account
// (see GoogleSignIn) and the scopes asked for; signing out leaves nothing to clear.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {

	private final GoogleSignInOptions options;

	GoogleSignInClient(GoogleSignInOptions options) {
		this.options = options;
	}

	public Intent getSignInIntent() {
		return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN")
				.putExtra(GoogleSignIn.EXTRA_ACCOUNT, GoogleSignIn.LOCAL_ACCOUNT)
				.putExtra(GoogleSignIn.EXTRA_EMAIL, options.requestEmail)
				.putStringArrayListExtra("scopes", options.scopes);
	}

	public Task<Void> signOut() {
		return Tasks.forResult(null);
	}
}
