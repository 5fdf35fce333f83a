/*
 * Holds one process-wide set of host settings and passes session questions on to LoginManager. The
 * host fills the fields through the setters before the login screens run. reload and prepare hand
 * the stored context to LoginManager, so setContext must run before either of them. The session
 * reads (isLoggedIn, getAccessToken, getUserData) and saveUserData go straight to LoginManager and
 * its session store, and keep no copy here. endpoint rewrites request URLs whenever a server
 * override is set.
 */
package com.fennenex.loginccid;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.fennenex.loginccid.Backend.RegIDInput;
import com.fennenex.loginccid.Backend.UserData;

import account.LoginFragment;
import app.auth.IconSpec;
import app.auth.LoginManager;
import okhttp3.HttpUrl;

/**
 * What the host app sets before it starts LoginCCIDActivity, reached through getInstance(). The
 * session itself is read from LoginManager.
 */
public final class AppConfig {
    /**
     * Created eagerly when the class loads, so every caller of getInstance shares the same
     * settings for the life of the process.
     */
    public static final AppConfig instance = new AppConfig();

    /**
     * Passed to LoginManager by reload and prepare. It stays null until setContext runs.
     */
    private Context context;
    private IconSpec iconSpec;
    private RegIDInput regIdInput;
    private String appVersion;
    private boolean nativeLogin;
    private boolean autofillDisabled;
    /**
     * Unlike the other reference fields, this one starts non-null: it is LoginFragment until the
     * host sets another class.
     */
    private Class<? extends Fragment> loginFragmentClass = LoginFragment.class;
    private String appleClientId = "";
    private boolean facebookEnabled;
    private boolean googleEnabled;
    private String termsUrl;
    private String links;
    /**
     * Changed only through its setter. isLoggedIn reads LoginManager, not this flag, so the two
     * are not kept in step.
     */
    private boolean sessionActive;
    /** Origin (e.g. "http://127.0.0.1:8080") that replaces the API's own; null keeps the defaults. */
    private String serverUrl;

    public static AppConfig getInstance() {
        return instance;
    }

    /** Restores the stored session; the login screen calls it before it shows. */
    public void reload() {
        LoginManager.INSTANCE.restoreSession(context);
    }

    /** Opens the session store without restoring, for screens that may save a new session. */
    public void prepare() {
        LoginManager.INSTANCE.getSessionStore().init(context);
    }

    public boolean isLoggedIn() {
        return LoginManager.INSTANCE.isLoggedIn();
    }

    public String getAccessToken() {
        return LoginManager.INSTANCE.getAccessToken();
    }

    public UserData getUserData() {
        return LoginManager.INSTANCE.getCurrentUser();
    }

    public void saveUserData(UserData data) {
        LoginManager.INSTANCE.getSessionStore().saveUserData(data);
    }

    /**
     * Returns the same object as getRegIdInput.
     */
    public RegIDInput defaultRegIdInput() {
        return regIdInput;
    }

    /** The given URL, moved to serverUrl's origin when one is set. */
    public HttpUrl endpoint(HttpUrl url) {
        // With no override, the caller's own URL object is returned unchanged.
        if (serverUrl == null) return url;
        // Parsed again on every call. HttpUrl.get throws IllegalArgumentException for a value it
        // cannot parse, so a bad serverUrl fails at the first rewritten request, not in
        // setServerUrl.
        HttpUrl origin = HttpUrl.get(serverUrl);
        return url.newBuilder().scheme(origin.scheme()).host(origin.host()).port(origin.port()).build();
    }

    public Context getContext() { return context; }
    public void setContext(Context context) { this.context = context; }
    public IconSpec getIconSpec() { return iconSpec; }
    public void setIconSpec(IconSpec iconSpec) { this.iconSpec = iconSpec; }
    public RegIDInput getRegIdInput() { return regIdInput; }
    public void setRegIdInput(RegIDInput regIdInput) { this.regIdInput = regIdInput; }
    public String getAppVersion() { return appVersion; }
    public void setAppVersion(String appVersion) { this.appVersion = appVersion; }
    public boolean isNativeLogin() { return nativeLogin; }
    public void setNativeLogin(boolean nativeLogin) { this.nativeLogin = nativeLogin; }
    public boolean isAutofillDisabled() { return autofillDisabled; }
    public void setAutofillDisabled(boolean autofillDisabled) { this.autofillDisabled = autofillDisabled; }
    public Class<? extends Fragment> getLoginFragmentClass() { return loginFragmentClass; }
    public void setLoginFragmentClass(Class<? extends Fragment> loginFragmentClass) { this.loginFragmentClass = loginFragmentClass; }
    public String getAppleClientId() { return appleClientId; }
    public void setAppleClientId(String appleClientId) { this.appleClientId = appleClientId; }
    public boolean isFacebookEnabled() { return facebookEnabled; }
    public void setFacebookEnabled(boolean facebookEnabled) { this.facebookEnabled = facebookEnabled; }
    public boolean isGoogleEnabled() { return googleEnabled; }
    public void setGoogleEnabled(boolean googleEnabled) { this.googleEnabled = googleEnabled; }
    public String getTermsUrl() { return termsUrl; }
    public void setTermsUrl(String termsUrl) { this.termsUrl = termsUrl; }
    public String getLinks() { return links; }
    public void setLinks(String links) { this.links = links; }
    public boolean isSessionActive() { return sessionActive; }
    public void setSessionActive(boolean sessionActive) { this.sessionActive = sessionActive; }
    public String getServerUrl() { return serverUrl; }
    public void setServerUrl(String serverUrl) { this.serverUrl = serverUrl; }
}
