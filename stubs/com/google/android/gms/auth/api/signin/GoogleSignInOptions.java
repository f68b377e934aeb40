// Stand-in for Google Play services' sign-in options: whether the email is asked for and which scopes.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;

public class GoogleSignInOptions {

	public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(false, new ArrayList<>());

	final boolean requestEmail;
	final ArrayList<String> scopes;

	private GoogleSignInOptions(boolean requestEmail, ArrayList<String> scopes) {
		this.requestEmail = requestEmail;
		this.scopes = scopes;
	}

	public static final class Builder {
		private boolean requestEmail;
		private final ArrayList<String> scopes;

		public Builder(GoogleSignInOptions options) {
			requestEmail = options.requestEmail;
			scopes = new ArrayList<>(options.scopes);
		}

		public Builder requestEmail() {
			requestEmail = true;
			return this;
		}

		public Builder requestScopes(Scope scope, Scope... more) {
			scopes.add(scope.getScopeUri());
			for (Scope s : more) scopes.add(s.getScopeUri());
			return this;
		}

		public GoogleSignInOptions build() {
			return new GoogleSignInOptions(requestEmail, scopes);
		}
	}
}
