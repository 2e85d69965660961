// Stand-in for the User Messaging Platform's ConsentForm: the project only listens for its dismissal.
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }
}
