// Stand-in for Google UMP's consent form: only its dismissal listener, told the form's error or null.
package com.google.android.ump;

public interface ConsentForm {

    interface OnConsentFormDismissedListener {

        void onConsentFormDismissed(FormError formError);
    }
}
