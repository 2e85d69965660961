// Stand-in for Facebook Login's FacebookException: the error a failed login reports.
package com.facebook;

public class FacebookException extends RuntimeException {
}
