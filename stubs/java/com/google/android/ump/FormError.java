// Stand-in for the User Messaging Platform's FormError: an error code and its message.
package com.google.android.ump;

public interface FormError {
    int getErrorCode();

    String getMessage();
}
