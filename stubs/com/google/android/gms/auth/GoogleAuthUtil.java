// Stand-in for Google Play services' token service (com.google.android.gms.auth.GoogleAuthUtil), which
// can't be had here: hands out an access token for the one local account the sign-in stand-in signs in
// (GoogleSignIn.LOCAL_ACCOUNT), one per account and scope, until cleared. Only the calls
// google-api-client-android's GoogleAccountCredential makes.
package com.google.android.gms.auth;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignIn;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class GoogleAuthUtil {

	private static final Map<String, String> tokens = new HashMap<>();

	private GoogleAuthUtil() {
	}

	public static synchronized String getToken(Context context, String accountName, String scope) throws IOException, GoogleAuthException {
		if (!GoogleSignIn.LOCAL_ACCOUNT.equals(accountName)) throw new GoogleAuthException("BadUsername");
		String token = tokens.get(accountName + " " + scope);
		if (token == null) {
			token = "local-" + UUID.randomUUID();
			tokens.put(accountName + " " + scope, token);
		}
		return token;
	}

	public static synchronized void clearToken(Context context, String token) throws IOException, GoogleAuthException {
		tokens.values().remove(token);
	}
}
