// Stand-in for Google Play services' sign-in (com.google.android.gms.auth.api.signin), which can't be
// had here. It answers for one local account, LOCAL_ACCOUNT: the client's sign-in intent names it, and
// handing that intent back as the sign-in screen's result signs it in. Only the members this app calls.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {

	public static final String LOCAL_ACCOUNT = "local@localhost";
	static final String EXTRA_ACCOUNT = "authAccount";
	static final String EXTRA_EMAIL = "requestEmail";

	private GoogleSignIn() {
	}

	public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
		return new GoogleSignInClient(options);
	}

	public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
		String name = data == null ? null : data.getStringExtra(EXTRA_ACCOUNT);
		if (!LOCAL_ACCOUNT.equals(name)) return Tasks.forException(new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED)));
		return Tasks.forResult(new GoogleSignInAccount(name, data.getBooleanExtra(EXTRA_EMAIL, false)));
	}
}
